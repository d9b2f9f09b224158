/*
 * Button whose background is a flat colour that switches between a pressed and an unpressed colour
 * as the press state changes, with setHighLight and setDefalutColor to paint either one outside a
 * press. It also carries a caption, a type code and a lock flag for callers, and on wide screens
 * enlarges its text in proportion to the screen's shorter side.
 */
package alnevel.components.widget.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;

import com.WelreNor.alnevel.R;

public class HButton extends Button {
    public static final int FUNC_BTN_TYPE = 1;
    public static final int PARAM_BTN_TYPE = FUNC_BTN_TYPE + 1;
    public boolean mIsLocked;

    /**
     * ARGB values whose high byte is the alpha, so both defaults are partly transparent; they seed
     * the two colour fields.
     */
    public int transsimblack = 0x962B2929;
    public int transblue = 0x9600FFFF;
    public int mPressedColor = transblue;
    public int mUnPressedColor = transsimblack;
    /**
     * Last colour set through setCurrentColor; press changes repaint the background without
     * updating it.
     */
    public int mCurrentColor;
    public int mType;
    public String mCaption;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable entries are read by index: 0 caption, 1 pressed colour, 2 unpressed colour,
        // each colour falling back to its field default; recycle must come after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HButton);
        mCaption = ta.getString(0);
        setText(mCaption);

        mUnPressedColor = ta.getColor(2, transsimblack);
        mPressedColor = ta.getColor(1, transblue);
        ta.recycle();
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        HButton.this.initTextSize();
        setAllCaps(false);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HButton(Context context, String Caption,int id,int unpress, int press){
        super(context);
        mCaption = Caption;
        setText(mCaption);
        mUnPressedColor = unpress;
        mPressedColor = press;
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        HButton.this.initTextSize();

        setWidth(100);
        setHeight(150);
        setAllCaps(false);
        setId(id);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HButton(Context context, String Caption,int id){
        super(context);
        mCaption = Caption;
        setText(mCaption);
        // Colours keep their field defaults because field initialisers run before this body.
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        HButton.this.initTextSize();

        setWidth(100);
        setHeight(150);
        setAllCaps(false);
        setId(id);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HButton(Context context) {
        super(context);

        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        HButton.this.initTextSize();
        setAllCaps(false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are not read here, so caption and colours stay at their defaults.
        super(context, attrs, defStyleAttr);

        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        HButton.this.initTextSize();
    }

    public void SetType(int type) {
        mType = type;
    }

    public int GetType() {
        return mType;
    }

    public void SetIsLocked(boolean isLocked) {
        this.mIsLocked = isLocked;
    }

    public boolean GetIsLocked() {
        return mIsLocked;
    }

    /**
     * Divides by display density and rounds to nearest: 1001 px at density 3.0 gives 333.7,
     * rounded to 334.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setCurrentColor(int currColor) {
        mCurrentColor = currColor;
        setBackgroundColor(mCurrentColor);
    }

    public int getCurrentColor(){
        return mCurrentColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Pressing repaints with the fixed pressed or unpressed colour, so a release drops any
        // colour set by setHighLight.
        if (pressed) {
            setBackgroundColor(mPressedColor);
        } else {
            setBackgroundColor(mUnPressedColor);
        }
    }

    /**
     * Runs only when the context is an Activity; otherwise the text size is left as it is.
     */
    protected void initTextSize() {
        DisplayMetrics metric = new DisplayMetrics();
        int screenWidth = 768;
        int screenHeight = 1024;

        if (HButton.this.getContext() instanceof Activity) {
            ((Activity) HButton.this.getContext()).getWindowManager()
                    .getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels; // 屏幕宽度（像素）
            screenHeight = metric.heightPixels; // 屏幕高度（像素）
            // screenHeight now holds the shorter side, so the check below passes only in
            // landscape.
            if (screenWidth < screenHeight) {
                screenHeight = screenWidth;
            }
            float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
            int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
            int standardPixels = 500; // 标准像素

            int screenPixels = HButton.this.px2dip(HButton.this.getContext(), screenHeight);

            // Scales text by the shorter side in dp over 500: a 2560 by 1600 display at density 2
            // gives 800 dp, so 20 px text becomes 32 px.
            if (screenPixels > standardPixels && screenWidth > screenHeight) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, screenPixels * this.getTextSize() / standardPixels);
            }
        }
    }

    public void setHighLight(){
        setCurrentColor(mPressedColor);
    }

    public void setDefalutColor(){
        setCurrentColor(mUnPressedColor);
    }

    /**
     * Only stores the colour; it shows at the next press change or setHighLight call.
     */
    public  void setPressedColor(int pressedColor){
        mPressedColor = pressedColor;
    }

    public  void setUnPressedColor(int unPressedColor){
        mUnPressedColor = unPressedColor;
    }

    public String getCaption() {
        return mCaption;
    }

    public int getPressedColor(){
        return mPressedColor;
    }

    public int getUnPressedColor(){
        return mUnPressedColor;
    }
}
