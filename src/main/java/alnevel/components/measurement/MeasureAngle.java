/*
 * Measures the angle at a vertex between two rays, each given by one point, both in raw
 * coordinates and after the inherited offset-and-ratio transform. Points are stored raw; the
 * getTransform getters apply (value - offset) * ratio on each call, and getTransformAngle builds
 * its vectors from them. getAngle and getTransformAngle return 0 to 360, picking the side from the
 * sign of a cross product, while the ray-angle getters give atan2 directions in -180 to 180.
 */
package alnevel.components.measurement;

public class MeasureAngle extends GeometryMeasureBase {
    protected float mVertexX;
    protected float mVertexY;
    protected float mStartRayX;
    protected float mStartRayY;
    protected float mStopRayX;
    protected float mStopRayY;

    /**
     * A ratio of 1 and an offset of 0 make every transformed value equal its raw one.
     */
    public MeasureAngle(float vertexX, float vertexY, float startRayX, float startRayY, float stopRayX, float stopRayY) {
        this(1, 1, 0, 0, vertexX, vertexY, startRayX, startRayY, stopRayX, stopRayY);
    }

    public MeasureAngle(float ratioX, float ratioY, float offsetX, float offsetY, float vertexX, float vertexY, float startRayX, float startRayY, float stopRayX, float stopRayY) {
        super(ratioX, ratioY, offsetX, offsetY);
        mVertexX = vertexX;
        mVertexY = vertexY;
        mStartRayX = startRayX;
        mStartRayY = startRayY;
        mStopRayX = stopRayX;
        mStopRayY = stopRayY;
    }

    public void setsVertex(float x, float y) {
        mVertexX = x;
        mVertexY = y;
    }

    public void setsStartRayPoint(float x, float y) {
        mStartRayX = x;
        mStartRayY = y;
    }

    public void setsStopRayPoint(float x, float y) {
        mStopRayX = x;
        mStopRayY = y;
    }

    public void sets(float vertexX, float vertexY, float startRayX, float startRayY, float stopRayX, float stopRayY) {
        mVertexX = vertexX;
        mVertexY = vertexY;
        mStartRayX = startRayX;
        mStartRayY = startRayY;
        mStopRayX = stopRayX;
        mStopRayY = stopRayY;
    }

    public float getVertexX() {
        return mVertexX;
    }

    public float getVertexY() {
        return mVertexY;
    }

    public float getStartRayX() {
        return mStartRayX;
    }

    public float getStartRayY() {
        return mStartRayY;
    }

    public float getStopRayX() {
        return mStopRayX;
    }

    public float getStopRayY() {
        return mStopRayY;
    }

    public float getTransformVertexX() {
        return (mVertexX - mOffsetX) * mRatioX;
    }

    public float getTransformVertexY() {
        return (mVertexY - mOffsetY) * mRatioY;
    }

    public float getTransformStartRayX() {
        return (mStartRayX - mOffsetX) * mRatioX;
    }

    public float getTransformStartRayY() {
        return (mStartRayY - mOffsetY) * mRatioY;
    }

    public float getTransformStopRayX() {
        return (mStopRayX - mOffsetX) * mRatioX;
    }

    public float getTransformStopRayY() {
        return (mStopRayY - mOffsetY) * mRatioY;
    }

    /**
     * Takes vectors from the vertex to the start and stop points; acos of their normalized dot
     * product gives 0 to 180, and a negative cross product vA·vD − vC·vB turns this into 360 minus
     * that. Example: with the vertex at (0,0), start (1,0) and stop (0,1), the dot product is 0
     * and the cross product is 1, giving 90; swapping start and stop gives a cross product of −1
     * and 270. The result is 0 if either ray has zero length.
     */
    public float getAngle() {
        float vA = mStartRayX - mVertexX;
        float vB = mStartRayY - mVertexY;
        float vC = mStopRayX - mVertexX;
        float vD = mStopRayY - mVertexY;
        double lenA = Math.sqrt(Math.pow(vA, 2) + Math.pow(vB, 2));
        double lenC = Math.sqrt(Math.pow(vC, 2) + Math.pow(vD, 2));
        float angle = 0;
        if (lenA != 0.0 && lenC != 0.0) {
            double cosAngle = ((vA * vC + vB * vD) / lenA / lenC);
            // Rounding can push the quotient just past ±1, where acos returns NaN; such cases
            // return 0 instead.
            if (cosAngle > 1.0 || cosAngle < -1) {
                angle = 0;
            } else {
                angle = (float) Math.toDegrees(Math.acos(cosAngle));
                double isClockwise = vA * vD - vC * vB;
                if (isClockwise < 0) {
                    angle = 360 - angle;
                }
            }
        }
        return angle;
    }

    /**
     * Direction of the start ray from the positive x axis, from atan2(y, x) in degrees; with the
     * vertex at (0,0) and the start point at (0,1) it is 90.
     */
    public float getStartRayAngle() {
        float x = mStartRayX - mVertexX;
        float y = mStartRayY - mVertexY;
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle;
    }

    public float getStopRayAngle() {
        float x = mStopRayX - mVertexX;
        float y = mStopRayY - mVertexY;
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle;
    }

    /**
     * Same steps as getAngle on transformed points. Offsets cancel in the differences, so only the
     * ratios matter, and unequal ratios change the angle: with vertex (0,0), start (1,0), stop
     * (1,1), ratioX 2 and ratioY 1, the raw 45 becomes acos(4 / (2·√5)) ≈ 26.57.
     */
    public float getTransformAngle() {
        float vA = getTransformStartRayX() - getTransformVertexX();
        float vB = getTransformStartRayY() - getTransformVertexY();
        float vC = getTransformStopRayX() - getTransformVertexX();
        float vD = getTransformStopRayY() - getTransformVertexY();
        double lenA = Math.sqrt(Math.pow(vA, 2) + Math.pow(vB, 2));
        double lenC = Math.sqrt(Math.pow(vC, 2) + Math.pow(vD, 2));
        float angle = 0;
        if (lenA != 0.0 && lenC != 0.0) {
            double cosAngle = ((vA * vC + vB * vD) / lenA / lenC);
            if (cosAngle > 1.0 || cosAngle < -1) {
                angle = 0;
            } else {
                angle = (float) Math.toDegrees(Math.acos(cosAngle));
                double isClockwise = vA * vD - vC * vB;
                if (isClockwise < 0) {
                    angle = 360 - angle;
                }
            }
        }
        return angle;
    }

    /**
     * Scales the raw differences directly instead of using the getTransform getters; since offsets
     * cancel in a difference, the result is the same.
     */
    public float getTransformStartRayAngle() {
        float x = (mStartRayX - mVertexX) * mRatioX;
        float y = (mStartRayY - mVertexY) * mRatioY;
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle;
    }

    public float getTransformStopRayAngle() {
        float x = (mStopRayX - mVertexX) * mRatioX;
        float y = (mStopRayY - mVertexY) * mRatioY;
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle;
    }
}
