/*
 * Holds a text label with an anchor point and a Paint that carries its size and color, plus a
 * Drawer callback slot that other code can fill and read back. Constructors and setters write the
 * text, position and paint, while the text-size and color getters read straight from the Paint, so
 * there are no separate fields for them. Hit testing combines the Paint's measured text width with
 * its text size to build a box whose bottom edge is the anchor's y.
 */
package alnevel.components.comment;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Comment {
    protected String mText;
    protected float mX;
    protected float mY;
    /**
     * Created once per Comment and handed out by getPaint, so changes made through that reference
     * alter the size, color and width this object reports.
     */
    protected Paint mPaint = new Paint();
    protected Drawer mDrawer;

    /**
     * Comment only stores and returns a Drawer; nothing in this class calls draw.
     */
    public interface Drawer{
        void draw(Canvas canvas, Comment comment);
    }


    public Comment(String Text, float x, float y) {
        mText = Text;
        mX = x;
        mY = y;
        mPaint.setAntiAlias(true);
    }

    public Comment(String Text, float x, float y, float textSize) {
        mText = Text;
        mX = x;
        mY = y;
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
    }

    public Comment(String Text, float x, float y, float textSize, int color) {
        mText = Text;
        mX = x;
        mY = y;
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(color);
    }

    public Comment(String Text, float x, float y, int color) {
        mText = Text;
        mX = x;
        mY = y;
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    /**
     * Resets text, position, size and color in one call; unlike the shorter constructors it always
     * writes both text size and color.
     */
    public void sets(String Text, float x, float y, float textSize, int color) {
        mText = Text;
        mX = x;
        mY = y;
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(color);
    }

    public void setText(String Text) {
        mText = Text;
    }


    public void setX(float x) {
        mX = x;
    }

    public void setY(float y) {
        mY = y;
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public Paint getPaint() {
        return mPaint;
    }


    public Drawer getDrawer() {
        return mDrawer;
    }

    public String getText() {
        return mText;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getTextSize() {
        return mPaint.getTextSize();
    }

    public int getColor() {
        return mPaint.getColor();
    }

    /**
     * Width in pixels at the Paint's current text size, so the result changes after setTextSize.
     */
    public float measureWidth() {
        return mPaint.measureText(mText);
    }

    /**
     * Treats mY as the text baseline: the box runs from mX to mX plus the measured width, and from
     * mY minus the text size down to mY, with the edges counted as inside. Example: an anchor at
     * (10, 50) with size 20 and width 40 contains (30, 35) but not (30, 55).
     */
    public boolean isPointInnerComment(float x, float y) {
        if (mPaint != null) {
            float width = measureWidth();
            float left = mX;
            float right = mX + width;
            float top = mY - mPaint.getTextSize();
            float bottom = mY;
            if (x < left || x > right || y < top || y > bottom) {

                return false;

            } else {
                return true;

            }
        }
        return false;
    }


    public void setDrawer(Drawer drawer) {
        this.mDrawer = drawer;
    }


}
