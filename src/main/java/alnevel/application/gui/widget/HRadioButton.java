/*
 * A RadioButton that carries a parameter id and, when its context is an Activity, scales its text
 * size with the screen height. Its HObserver update does nothing.
 */
package alnevel.application.gui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

import com.WelreNor.alnevel.R;

import java.util.Observable;

import kernel.HObserver;

public class HRadioButton extends RadioButton implements HObserver{
    /**
     * The attribute constructor defaults this to -1, and the bare constructor leaves it at 0.
     */
    protected int mParamId;
    
    public void setParamId(int ParamId){
        mParamId = ParamId;
    }
    
    public int getParamId(){
        return mParamId;
    }

    public HRadioButton(Context context){
        super(context);
        
        initTextSize();
    }
    
    public HRadioButton(Context context, int ParamId){
        super(context);
        mParamId = ParamId;
        
        initTextSize();
    }

    public HRadioButton(Context context, AttributeSet attrs){
        super(context,attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HRadioButton);
        mParamId = a.getInteger(0,-1);
        a.recycle();
        
        initTextSize();
    }

    @Override
    public void update(Observable observable, Object data) {
        
    }
    
    /**
     * Converts pixels to density-independent pixels, rounding to the nearest whole number: 1080 px
     * at density 2.0 gives 540.
     */
    public static int px2dip(Context context, float pxValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (pxValue / scale + 0.5f); 
    }
    /**
     * Scales the text in proportion to screen heights above 500 dp: at 540 dp, a 20 px size
     * becomes 21.6 px. At 500 dp or below, or when the context is not an Activity, the size is
     * left unchanged.
     */
    protected void initTextSize(){
        DisplayMetrics metric = new DisplayMetrics();  
        if(this.getContext() instanceof Activity){
            ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);  
  
            int widthPixels = metric.widthPixels;  
            int heightPixels = metric.heightPixels; 
            float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）  
            int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）  
            int height = px2dip(this.getContext(),heightPixels);
            
            if(height > 500)
            {
                float textSize = this.getTextSize();
                textSize = height * textSize/500;
                setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
