/*
 * Holds the per-axis scale factors and offsets shared by the measurement shapes; subclasses map a
 * raw coordinate to (value - offset) * ratio. The setters only replace the stored values and
 * recompute nothing, so subclasses pick up the new values on their next getter call.
 */
package alnevel.components.measurement;

public class GeometryMeasureBase {
    protected float mRatioX;
    protected float mRatioY;
    protected float mOffsetX;
    protected float mOffsetY;

    public GeometryMeasureBase(float ratioX, float ratioY, float offsetX, float offsetY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    public void sets(float ratioX, float ratioY, float offsetX, float offsetY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    public void setRatioX(float ratioX) {
        mRatioX = ratioX;
    }

    public void setRatioY(float ratioY) {
        mRatioY = ratioY;
    }

    public void setsRatios(float ratioX, float ratioY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }

    public void setOffsets(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }
}
