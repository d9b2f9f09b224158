/*
 * Stores a segment's two endpoints in raw coordinates and reports the endpoints and the length
 * either raw or through the inherited offset-and-ratio transform. Each getter computes from the
 * current fields, so changes from the setters show up at once.
 */
package alnevel.components.measurement;

public class MeasureDistance extends GeometryMeasureBase {
    protected float mStartX;
    protected float mStartY;
    protected float mEndX;
    protected float mEndY;

    /**
     * A zero-length segment at the origin with ratio 1 and offset 0, so both distances are 0 until
     * points are set.
     */
    public MeasureDistance() {
        this(0, 0, 0, 0);
    }

    public MeasureDistance(float startX, float startY, float endX, float endY) {
        this(startX, startY, endX, endY, 1, 1, 0, 0);
    }

    public MeasureDistance(float startX, float startY, float endX, float endY, float ratioX, float ratioY, float offsetX, float offsetY) {
        super(ratioX, ratioY, offsetX, offsetY);
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    /**
     * Replaces the endpoints and the transform together, whereas setPoints leaves ratio and offset
     * untouched.
     */
    public void sets(float startX, float startY, float endX, float endY, float ratioX, float ratioY, float offsetX, float offsetY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
        mRatioX = ratioX;
        mRatioY = ratioY;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    public void setStartPoints(float startX, float startY) {
        mStartX = startX;
        mStartY = startY;
    }

    public void setStopPoints(float endX, float endY) {
        mEndX = endX;
        mEndY = endY;
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    public void setStartX(float startX) {
        mStartX = startX;
    }

    public void setStartY(float startY) {
        mStartY = startY;
    }

    public void setEndX(float endX) {
        mEndX = endX;
    }

    public void setEndY(float endY) {
        mEndY = endY;
    }

    public float getStartX() {
        return mStartX;
    }

    public float getStartY() {
        return mStartY;
    }

    public float getEndX() {
        return mEndX;
    }

    public float getEndY() {
        return mEndY;
    }

    public float getTransformStartX() {
        return (mStartX - mOffsetX) * mRatioX;
    }

    public float getTransformStartY() {
        return (mStartY - mOffsetY) * mRatioY;
    }

    public float getTransformEndX() {
        return (mEndX - mOffsetX) * mRatioX;
    }

    public float getTransformEndY() {
        return (mEndY - mOffsetY) * mRatioY;
    }

    /**
     * Plain Euclidean length; (0,0) to (3,4) gives 5.
     */
    public float getDistance() {
        return (float) Math.sqrt(Math.pow(mEndX - mStartX, 2) + Math.pow(mEndY - mStartY, 2));
    }

    /**
     * Scales each axis difference by its ratio before applying Pythagoras, and offsets cancel out.
     * Example: (0,0) to (3,4) with ratioX 2 and ratioY 0.5 gives √(36 + 4) ≈ 6.32.
     */
    public float getTransformDistance() {
        return (float) Math.sqrt(Math.pow((mEndX - mStartX) * mRatioX, 2) + Math.pow((mEndY - mStartY) * mRatioY, 2));
    }
}
