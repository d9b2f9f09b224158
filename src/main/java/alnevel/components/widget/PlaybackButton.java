package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

/**
 * Draws a filled triangle arrow inside the margins and, depending on the function value, a plus or
 * minus sign at its centre.
 */
public class PlaybackButton extends LongClickButton {
	
	public final static int GENERAL = 0;//did nothing in drawing code
	public final static int INCREASE = 1;//will plus sign
	public final static int DECREASE = 2;//will minus sign
	
	public final static int DIRECT_UP = 0;//up arrow
	public final static int DIRECT_DOWN = 1;//down arrow
	public final static int DIRECT_LEFT = 2;//left arrow
	public final static int DIRECT_RIGHT = 3;//right arrow
	
	protected int mPbBgdHorMargin,mPbBgdVerMargin,mPbButtonColor,
					mPbDirection,mPbFunction,mPbFuncLabelColor;
	
	protected Paint mPaint = new Paint();
	protected Path mPath = new Path();
	
	/**constructor:set drawing info according to inputs
	 * 
	 * @param context - context
	 * @param bgdHorMargin - horizontal margin of painting button
	 * @param bgdVerMargin - vertical margin of painting button
	 * @param buttoncolor - color of painting button
	 * @param orientation - direction of painting button
	 * @param function - function inside button that change painting
	 * @param funcLabelColor - color of function inside button
	 */
	public PlaybackButton(Context context, 
			int bgdHorMargin, int bgdVerMargin, int buttoncolor, 
			int orientation, int function, int funcLabelColor) {
		super(context);	
		mPbBgdHorMargin = bgdHorMargin;
		mPbBgdVerMargin = bgdVerMargin;
		mPbButtonColor = buttoncolor;
		
		// Direction is clamped into DIRECT_UP..DIRECT_RIGHT, so an out-of-range value draws the
		// nearest end arrow, e.g. 7 becomes a right arrow.
		mPbDirection = (orientation > DIRECT_RIGHT)? DIRECT_RIGHT : orientation;
		mPbDirection = (mPbDirection < DIRECT_UP)? DIRECT_UP : mPbDirection;
		
		mPbFunction = (function > DECREASE)? DECREASE: function;
		mPbFunction = (mPbFunction < GENERAL)? GENERAL : mPbFunction;
		
		mPbFuncLabelColor = funcLabelColor;
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**constructor: set drawing info from xml file
	 * 
	 * @param context - context
	 * @param attrs - attributes of widget defined in the xml file
	 */
	public PlaybackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedAts = context.obtainStyledAttributes(
				attrs, R.styleable.PlaybackButton);
		
		// The first argument is the attribute's position within the PlaybackButton styleable
		// array, not an id. Note that function is read from 5 and label colour from 4.
		mPbBgdHorMargin = typedAts.getInteger(
				0, 
				0);
		mPbBgdVerMargin = typedAts.getInteger(
				1, 
				0);
		mPbButtonColor = typedAts.getColor(
				2, 
				Color.MAGENTA); 
		mPbDirection = typedAts.getInteger(
				3,
				DIRECT_UP);
		mPbDirection = (mPbDirection > DIRECT_RIGHT)? DIRECT_RIGHT : mPbDirection;
		mPbDirection = (mPbDirection < DIRECT_UP)? DIRECT_UP : mPbDirection;
		
		mPbFunction = typedAts.getInteger(
				5,
				GENERAL);
		mPbFunction = (mPbFunction > DECREASE)? DECREASE: mPbFunction;
		// When set from XML, GENERAL is allowed, and it draws the triangle with no sign.
		mPbFunction = (mPbFunction < GENERAL)? GENERAL : mPbFunction;
		
		mPbFuncLabelColor = typedAts.getColor(
				4, 
				Color.MAGENTA);	
		typedAts.recycle();
		
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**setter of drawing info
	 * 
	 * @param bgdHorMargin - horizontal margin of painting button
	 * @param bgdVerMargin - vertical margin of painting button
	 * @param buttoncolor - color of painting button
	 * @param direction - direction of painting button
	 * @param function - function inside button that change painting
	 * @param funcLabelColor - color of function inside button
	 */
	public void setDrawParam(
			int bgdHorMargin, int bgdVerMargin, int buttoncolor, 
			int direction, int function, int funcLabelColor) {
		// Every single-value setter routes through here, so clamping and the redraw apply to all
		// of them.
		mPbBgdHorMargin = bgdHorMargin;
		mPbBgdVerMargin = bgdVerMargin;
		mPbButtonColor = buttoncolor;
		
		mPbDirection = (direction > DIRECT_RIGHT)? DIRECT_RIGHT : direction;
		mPbDirection = (mPbDirection < DIRECT_UP)? DIRECT_UP : mPbDirection;
		
		mPbFunction = (function > DECREASE)? DECREASE: function;
		mPbFunction = (mPbFunction < GENERAL)? GENERAL : mPbFunction;
		
		mPbFuncLabelColor = funcLabelColor;	
		invalidate();
	}
	
	/**
	 * The single-value setters pass the current fields for everything they do not change.
	 */
	public void setMargins(int bgdHorMargin, int bgdVerMargin){
		setDrawParam(
				bgdHorMargin, 
				bgdVerMargin, 
				mPbButtonColor, 
				mPbDirection, 
				mPbFunction,
				mPbFuncLabelColor);
	}
	
	public void setBgdHorMargin(int bgdHorMargin){
		setDrawParam(
				bgdHorMargin, 
				mPbBgdVerMargin, 
				mPbButtonColor, 
				mPbDirection, 
				mPbFunction,
				mPbFuncLabelColor);
	}
	
	public void setBgdVerMargin(int bgdVerMargin){
		setDrawParam(
				mPbBgdHorMargin, 
				bgdVerMargin, 
				mPbButtonColor, 
				mPbDirection, 
				mPbFunction,
				mPbFuncLabelColor);
	}
	
	public void setButtonColor(int buttoncolor){
		setDrawParam(
				mPbBgdHorMargin, 
				mPbBgdVerMargin, 
				buttoncolor, 
				mPbDirection, 
				mPbFunction,
				mPbFuncLabelColor);
	}
	
	public void setDirection(int direction){
		setDrawParam(
				mPbBgdHorMargin, 
				mPbBgdVerMargin, 
				mPbButtonColor, 
				direction, 
				mPbFunction,
				mPbFuncLabelColor);
	}
	
	public void setFunction(int function){
		setDrawParam(
				mPbBgdHorMargin, 
				mPbBgdVerMargin, 
				mPbButtonColor,
				mPbDirection, 
				function, 
				mPbFuncLabelColor);
	}
	
	public void setPbFuncLabelColor(int funcLabelColor) {
		setDrawParam(
				mPbBgdHorMargin, 
				mPbBgdVerMargin, 
				mPbButtonColor,
				mPbDirection, 
				mPbFunction, 
				funcLabelColor);
	}
	
	public int getBgdHorMargin(){
		return mPbBgdHorMargin;
	}
	
	public int getBgdVerMargin(){
		return mPbBgdVerMargin;
	}
	
	public int getButtonColor(){
		return mPbButtonColor;		
	}
	
	public int getDirection(){
		return mPbDirection;
	}	
	//triangle vertices, in units of half width and half height from the center
	static final int ARRAY_HOR_LR_LF[] = {-1,1,1};
	/**
	 * Shared by left and right: the apex is at vertical centre, and the base spans the bottom (1)
	 * and top (-1) edges.
	 */
	static final int ARRAY_VER_LR[] = {0,1,-1};		
	/**
	 * This is the left table mirrored, so the apex sits on the right edge.
	 */
	static final int ARRAY_HOR_LR_RT[] = {1,-1,-1};
	static final int ARRAY_HOR_UD[] = {-1,0,1};
	/**
	 * Canvas y grows downward, so -1 is the top edge and this apex points up.
	 */
	static final int ARRAY_VER_UD_UP[] = {1,-1,1};
	static final int ARRAY_VER_UD_DN[] = {-1,1,-1};
	/**
	 * The drawing area is the view minus the margin on each side. For example, a 100 px wide view
	 * with margin 10 gives width 80 and centerX 50.
	 */
	@Override
	protected void onDraw(Canvas canvas) {	
		//define size of button
		int width = getWidth()-mPbBgdHorMargin*2;
		int height = getHeight()-mPbBgdVerMargin*2;
		float centerX = (float)mPbBgdHorMargin+width*0.5f;
		float centerY = (float)mPbBgdVerMargin+height*0.5f;
		
		//draw triangle arrow
		float x,y;
		int[] pArrayUsedX;
		int[] pArrayUsedY;
		// The setters keep the direction within 0..3; the default draws a right arrow.
		switch(mPbDirection) {
		case DIRECT_LEFT:
			pArrayUsedX = ARRAY_HOR_LR_LF;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		case DIRECT_RIGHT:
			pArrayUsedX = ARRAY_HOR_LR_RT;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		case DIRECT_UP:
			pArrayUsedX = ARRAY_HOR_UD;
			pArrayUsedY = ARRAY_VER_UD_UP;
			break;
		case DIRECT_DOWN:
			pArrayUsedX = ARRAY_HOR_UD;
			pArrayUsedY = ARRAY_VER_UD_DN;
			break;
		default:
			pArrayUsedX = ARRAY_HOR_LR_RT;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		}
		mPath.reset();
		for (int num=0;num<=2;num++){	
			// A vertex is centre plus unit times half size. With width 80 and centerX 50, unit -1
			// gives x 10, which is the left margin.
			x = centerX+(float)pArrayUsedX[num]*width*0.5f;
			y = centerY+(float)pArrayUsedY[num]*height*0.5f;
			
			if (num==0){
				mPath.moveTo(x, y);
			}else{
				mPath.lineTo(x, y);
			}
		}
		mPath.close();
		
		mPaint.setAntiAlias(true);
		mPaint.setColor(mPbButtonColor);
		// mPaint keeps its default FILL style, so the path is filled. The later lines use the
		// stroke width whatever the style.
		canvas.drawPath(mPath, mPaint);
		
		//draw sign
		mPaint.setColor(mPbFuncLabelColor);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// This is integer division. Width 80 gives a 3 px stroke, and below 25 px it gives 0,
		// which Paint draws as a hairline.
		mPaint.setStrokeWidth((width/25));
		// The plus spans 40% of the width and 44% of the height. GENERAL matches neither branch
		// and draws no sign.
		if(mPbFunction==INCREASE) {
			canvas.drawLine(
					centerX-(float)width*0.2f, 
					centerY, 
					centerX+(float)width*0.2f, 
					centerY, 
					mPaint);
			canvas.drawLine(
					centerX, 
					centerY-(float)height*0.22f, 
					centerX, 
					centerY+(float)height*0.22f, 
					mPaint);
		}
		if(mPbFunction==DECREASE) {
			canvas.drawLine(
					centerX-(float)width*0.2f, 
					centerY, 
					centerX+(float)width*0.2f, 
					centerY, 
					mPaint);
		}
	}	
}
