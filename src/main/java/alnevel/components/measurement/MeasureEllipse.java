/*
 * Holds an ellipse's semi-axes a and b, its center and its rotation angle, and computes perimeter
 * and area either raw or with a scaled by ratioX and b by ratioY. Center and rotation are stored
 * and returned but enter no computation here, and the inherited offsets affect no result.
 */
package alnevel.components.measurement;

public class MeasureEllipse extends GeometryMeasureBase {
    protected float mA;
    protected float mB;
    protected float mCenterX;
    protected float mCenterY;
    protected float mRotateAngle;

    public MeasureEllipse(float ratioX, float ratioY, float offsetX, float offsetY, float a, float b, float centerX, float centerY, float rotateAngle) {
        super(ratioX, ratioY, offsetX, offsetY);
        mA = a;
        mB = b;
        mCenterX = centerX;
        mCenterY = centerY;
        mRotateAngle = rotateAngle;
    }

    /**
     * Center and rotation angle both default to 0.
     */
    public MeasureEllipse(float ratioX, float ratioY, float offsetX, float offsetY, float a, float b) {
        this(ratioX, ratioY, offsetX, offsetY, a, b, 0, 0, 0);
    }

    public MeasureEllipse(float a, float b, float centerX, float centerY, float rotateAngle) {
        this(1, 1, 0, 0, a, b, centerX, centerY, rotateAngle);
    }

    public void setLocation(float a, float b, float centerX, float centerY, float rotateAngle) {
        mA = a;
        mB = b;
        mCenterX = centerX;
        mCenterY = centerY;
        mRotateAngle = rotateAngle;
    }

    public void setAxis(float a, float b) {
        mA = a;
        mB = b;
    }

    public float getA() {
        return mA;
    }

    public float getB() {
        return mB;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    // Ramanujan-style approximation of the ellipse perimeter
    public float getPerimeter() {
        // With a = b = r the bracket becomes 3r − r = 2r, giving 2πr; for example a = b = 1 gives
        // about 6.283.
        float perimeter=(float)(Math.PI * (3.0F * (mA + mB) / 2.0f - Math.sqrt(mA * mB)));
        return perimeter;
    }

    public float getTransformPerimeter() {
        // Scales a by ratioX and b by ratioY regardless of mRotateAngle.
        float A = mA * mRatioX;
        float B = mB * mRatioY;
        float perimeter=(float)(Math.PI * (3.0F * (A + B) / 2.0f - Math.sqrt(A * B)));
        return perimeter;
    }

    public float getArea() {
        return (float) (Math.PI * mA * mB);
    }

    public float getTransformArea() {
        // Area πab times ratioX·ratioY; a = 2, b = 3 with unit ratios gives about 18.85.
        return (float) (Math.PI * (mA * mRatioX) * (mB * mRatioY));
    }
}
