/*
 * Draws a text button with a rounded-rectangle frame whose text, outline and inner colors switch
 * between a pressed set and an unpressed set, and labels it with the current mode. Every setter
 * funnels into setDrawParams, which stores the eight drawing parameters, resets the displayed
 * colors to the unpressed set and invalidates. dispatchSetPressed later swaps the displayed colors
 * through setCurrentColor. onDraw rebuilds mRectF from the view size and margins, strokes the
 * outline, fills the inner area, applies the text color and then lets the superclass draw the
 * text. As an observer, update takes an Integer mode and relabels the button from the activity's
 * preset file.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.WelreNor.alnevel.MyMainActivity;
import com.WelreNor.alnevel.R;

import alnevel.application.gui.widget.HFuncButton;

import java.util.Observable;

import kernel.HObserver;

public class ModeSwitchFunctionButton extends HFuncButton implements HObserver {
    /* 当前模式实例2种 */
    public static int NORMAL_MODE=0;
    public static int FLUENCY_MODE=1;
  
     public static int WIFI_CONNECT_FRAGMENT=2;
    public static int WIFI_ANALYSIS_FRAGMENT=3;
    /* 当前模式实体变量 */
    protected int mCurMode ;
    
    /**
     * Scratch objects shared by onDraw and drawButtonAppearance; onDraw sets the rectangle and the
     * paint's style, color and stroke width before each drawButtonAppearance call.
     */
    protected Paint mPaint=new Paint();
    protected RectF mRectF=new RectF();
    /**
     * Margins are in pixels and inset the frame from each side of the view; the three mCur colors
     * are what onDraw paints, copied from either the pressed or the unpressed set.
     */
    protected int mBgdHorMargin,mBgdVerMargin,mPressedTextColor,mUnPressedTextColor,mOutlinePressedRectColor,
                  mOutlineUnPressedRectColor,mInnerPressedRectColor,mInnerUnPressedRectColor,mCurTextColor,
                  mCurOutlineRectColor,mCurInnerRectColor;
    
    public ModeSwitchFunctionButton(Context ctx, int bgdHorMargin, int bgdVerMargin, 
                                     int pressedTextColor, int unPressedTextColor,
                                     int outlinePressedRectcolor, int outlineUnPressedRectcolor,
                                     int innerPressedRectColor, int innerUnPressedRectColor) {
        super(ctx);
        
        this.mBgdHorMargin = bgdHorMargin; 
        this.mBgdVerMargin = bgdVerMargin;
        this.mPressedTextColor = pressedTextColor;
        this.mUnPressedTextColor = unPressedTextColor;
        this.mOutlinePressedRectColor = outlinePressedRectcolor;
        this.mOutlineUnPressedRectColor = outlineUnPressedRectcolor;
        this.mInnerPressedRectColor = innerPressedRectColor;
        this.mInnerUnPressedRectColor = innerUnPressedRectColor;
        
        this.mCurTextColor =this.mUnPressedTextColor;
        this.mCurOutlineRectColor =this.mOutlineUnPressedRectColor;
        this.mCurInnerRectColor = this.mInnerUnPressedRectColor;
        this.setBackgroundColor(Color.TRANSPARENT);
    }
    
    /**
     * Margins and text colors are read with getInteger and the four frame colors with getColor;
     * missing attributes give zero margins, blue for the pressed text and outline, the dkgray6
     * resource for the unpressed text and outline, and transparent for both inner colors.
     */
    public ModeSwitchFunctionButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.ModeSwitchFunctionButton);
        this.mBgdHorMargin = a.getInteger(R.styleable.ModeSwitchFunctionButton_bgdHorMargin, 0); 
        this.mBgdVerMargin = a.getInteger(R.styleable.ModeSwitchFunctionButton_bgdVerMargin, 0);
        this.mPressedTextColor = a.getInteger(R.styleable.ModeSwitchFunctionButton_pressedTextColor,  Color.BLUE);
        this.mUnPressedTextColor = a.getInteger(R.styleable.ModeSwitchFunctionButton_unPressedTextColor,  ctx.getResources().getColor(com.qsono.alnevel.R.color.dkgray6));
        this.mOutlinePressedRectColor = a.getColor(R.styleable.ModeSwitchFunctionButton_outlinePressedRectColor, Color.BLUE);
        this.mOutlineUnPressedRectColor = a.getColor(R.styleable.ModeSwitchFunctionButton_outlineUnPressedRectColor, ctx.getResources().getColor(com.qsono.alnevel.R.color.dkgray6));
        this.mInnerPressedRectColor = a.getColor(R.styleable.ModeSwitchFunctionButton_innerPressedRectColor, Color.TRANSPARENT);
        this.mInnerUnPressedRectColor = a.getColor(R.styleable.ModeSwitchFunctionButton_innerUnPressedRectColor, Color.TRANSPARENT);
        
        this.mCurTextColor =this.mUnPressedTextColor;
        this.mCurOutlineRectColor =this.mOutlineUnPressedRectColor;
        this.mCurInnerRectColor = this.mInnerUnPressedRectColor;
        this.setBackgroundColor(Color.TRANSPARENT);
        a.recycle();
    }
    
    /**
     * Always resets the displayed colors to the unpressed set, so calling this or any setter built
     * on it while the button is held shows unpressed colors until the next pressed-state change.
     */
    public void setDrawParams(int bgdHorMargin, int bgdVerMargin, 
                              int pressedTextColor, int unPressedTextColor,
                              int outlinePressedRectcolor, int outlineUnPressedRectcolor,
                              int innerPressedRectColor,  int innerUnPressedRectColor) {
        this.mBgdHorMargin = bgdHorMargin; 
        this.mBgdVerMargin = bgdVerMargin;
        this.mPressedTextColor = pressedTextColor;
        this.mUnPressedTextColor = unPressedTextColor;
        this.mOutlinePressedRectColor = outlinePressedRectcolor;
        this.mOutlineUnPressedRectColor = outlineUnPressedRectcolor;
        this.mInnerPressedRectColor = innerPressedRectColor;
        this.mInnerUnPressedRectColor = innerUnPressedRectColor;
        
        this.mCurTextColor =this.mUnPressedTextColor;
        this.mCurOutlineRectColor =this.mOutlineUnPressedRectColor;
        this.mCurInnerRectColor = this.mInnerUnPressedRectColor;
        this.setBackgroundColor(Color.TRANSPARENT);
        invalidate();
    }
    
    public void setMargins(int bgdHorMargin, int bgdVerMargin){
        setDrawParams(bgdHorMargin,bgdVerMargin,this.mPressedTextColor, this.mUnPressedTextColor,
                     this.mOutlinePressedRectColor,this.mOutlineUnPressedRectColor,
                     this.mInnerPressedRectColor,this.mInnerUnPressedRectColor);
    }
    
    /**
     * The first two arguments become the pressed and unpressed text colors; margins are kept.
     */
    public void setColors(int pressedRectColor, int unPressedRectColor,
                          int outlinePressedRectColor, int outlineUnPressedRectColor,
                          int innerPressedRectColor, int innerUnPressedRectColor){
        setDrawParams(this.mBgdHorMargin, this.mBgdVerMargin,pressedRectColor,unPressedRectColor,
                     outlinePressedRectColor,outlineUnPressedRectColor,
                     innerPressedRectColor,innerUnPressedRectColor);
    }
    
    public void setBgdHorMargin(int bgdHorMargin){
        setDrawParams(bgdHorMargin, this.mBgdVerMargin, this.mPressedTextColor, this.mUnPressedTextColor,
                     this.mOutlinePressedRectColor,this.mOutlineUnPressedRectColor,
                     this.mInnerPressedRectColor,this.mInnerUnPressedRectColor);
    }
    
    public void setBgdVerMargin(int bgdVerMargin){
        setDrawParams(this.mBgdHorMargin,bgdVerMargin,this.mPressedTextColor,this.mUnPressedTextColor,
                     this.mOutlinePressedRectColor,this.mOutlineUnPressedRectColor,
                     this.mInnerPressedRectColor,this.mInnerUnPressedRectColor);
    }
    
    public void setPressedColor(int pressedTextColor, int outlinePressedRectColor, int innerPressedRectColor ){
        setDrawParams(this.mBgdHorMargin, this.mBgdVerMargin, pressedTextColor, this.mUnPressedTextColor,
                     outlinePressedRectColor,this.mOutlineUnPressedRectColor,
                     innerPressedRectColor,this.mInnerUnPressedRectColor);
    }
    
    /**
     * One color serves the pressed text, outline and inner area alike; setUnPressedColor(int) does
     * the same for the unpressed set.
     */
    @Override
    public void setPressedColor(int pressedColor){
        setDrawParams(this.mBgdHorMargin, this.mBgdVerMargin, pressedColor, this.mUnPressedTextColor,
                      pressedColor,this.mOutlineUnPressedRectColor,
                      pressedColor,this.mInnerUnPressedRectColor);
    }
    
    public void setUnPressedColor(int unPressedTextColor, int outlineUnPressedRectColor, int innerUnPressedRectColor ){
        setDrawParams(this.mBgdHorMargin, this.mBgdVerMargin, this.mPressedTextColor, unPressedTextColor,
                      this.mOutlinePressedRectColor,outlineUnPressedRectColor,
                      this.mInnerPressedRectColor, innerUnPressedRectColor);
    }
    
    @Override
    public void setUnPressedColor(int unPressedColor){
        setDrawParams(this.mBgdHorMargin, this.mBgdVerMargin, this.mPressedTextColor, unPressedColor,
                        this.mOutlinePressedRectColor,unPressedColor,
                        this.mInnerPressedRectColor, unPressedColor);
    }
    
    /**
     * Changes only what is displayed; the stored sets stay as they are, so the next
     * dispatchSetPressed call overwrites these values.
     */
    public void setCurrentColor(int textColor, int outlineRectColor, int innerRectColor){
        this.mCurTextColor = textColor;
        this.mCurOutlineRectColor = outlineRectColor;
        this.mCurInnerRectColor = innerRectColor;
        
        this.setBackgroundColor(Color.TRANSPARENT);
        invalidate();
    }
    
    public void setCurVedioMode(int mode){
        this.mCurMode=mode;
    }
    
    public int getCurVedioMode(){
        return this.mCurMode;
    }
    
    public int getBgdHorMargin(){
        return mBgdHorMargin;
    }
    
    public int getBgdVerMargin(){
        return mBgdVerMargin;
    }
    
    /**
     * This getter and the next return the inner fill colors, not the outline or text colors.
     */
    public int getPressedRectColor(){
        return mInnerPressedRectColor;
    }
    
    public int getUnPressedRectColor(){
        return mInnerUnPressedRectColor;
    }
    
    /**
     * Corner radius is one fifth of the rectangle's shorter side; a 100 by 40 rectangle gets a
     * radius of 8.
     */
    public void drawButtonAppearance(Canvas canvas){
        float w=0, h=0, roundedRectedge=0;
        w=mRectF.width();
        h=mRectF.height();
        w=(w>h)?h:w;
        roundedRectedge=w*0.2f;
        canvas.drawRoundRect(mRectF, roundedRectedge, roundedRectedge, mPaint);
    }
    
    /**
     * Stroke width is the frame height divided by 40; an h of 40 gives 1.0.
     */
    protected float calLineWidth(float h){
        float ret=h/40;
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w=0, h=0, cx=0, cy=0, lineWd=0;
           
        w=getWidth()-mBgdHorMargin*2;
        h=getHeight()-mBgdVerMargin*2;
        
        cx=mBgdHorMargin+w*0.5f;
        cy=mBgdVerMargin+h*0.5f;
        
        // The 0.6 floor takes over for frame heights under 24 pixels, since 24 / 40 is 0.6.
        lineWd=calLineWidth(h);
        lineWd=(lineWd>0.6f)?lineWd:0.6f;
        
        // Shrinking by one stroke width keeps the centered stroke inside the margin area. For a
        // 200 by 60 view with margins 10 and 5: w 180, h 50, center (100, 30), stroke 1.25, so the
        // rectangle spans 10.625 to 189.375 across and 5.625 to 54.375 down.
        w=w-lineWd;
        h=h-lineWd;
        mRectF.set(cx-w*0.5f, cy-h*0.5f, cx+w*0.5f, cy+h*0.5f);
        
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWd);
        
        //画边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mCurOutlineRectColor);
        drawButtonAppearance(canvas);
        
        //画里面
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The inner pass uses the same rectangle and stroke width as the outline pass, so an
        // opaque inner color covers the outline; the transparent default lets it show.
        mPaint.setColor(mCurInnerRectColor);
        drawButtonAppearance(canvas);
        
        //设置文字颜色
        this.setTextColor(mCurTextColor);
        
        // The text color is set before the superclass draws, so the label lands on top of the
        // frame in the current color.
        super.onDraw(canvas);
    } 
 
  @Override
    protected void dispatchSetPressed (boolean pressed){
        // The superclass handles the pressed state first; setCurrentColor then applies the chosen
        // set and triggers the redraw.
        super.dispatchSetPressed(pressed);
        if(pressed){
            setCurrentColor(mPressedTextColor,mOutlinePressedRectColor,mInnerPressedRectColor);
        }else{
            setCurrentColor(mUnPressedTextColor,mOutlineUnPressedRectColor,mInnerUnPressedRectColor);
        }  
    }
  
  @Override
  public void update(Observable o, Object arg) {
     
      // arg must be an Integer; 0 selects the normal mode and 1 the fluency mode, and any other
      // value leaves mode and label unchanged. The context must be a MyMainActivity, since the
      // label comes from its mPresetFile.
      int mode = (Integer) arg;
      if (mode == 0) {
          setCurVedioMode(ModeSwitchFunctionButton.NORMAL_MODE);
          setText(((MyMainActivity)getContext()).mPresetFile.getLanguageString(com.qsono.alnevel.R.array.normal_mode));
      } else if (mode == 1) {
          setCurVedioMode(ModeSwitchFunctionButton.FLUENCY_MODE);
          setText(((MyMainActivity)getContext()).mPresetFile.getLanguageString(com.qsono.alnevel.R.array.fluency_mode));   
      } 
  }
}
