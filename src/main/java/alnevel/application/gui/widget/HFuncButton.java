/*
 * A push button that, when clicked, either sends a fixed command to the probe or passes a function
 * id to the application. Each constructor sets the caption, the color pair, the view id, the
 * command id and the command length. The click listener calls SendCmd, which picks the route from
 * mWCmdId. Press changes recolor the background from mPressedColor and mUnPressedColor when
 * mIsSetDisPatch is set. setHighLight and setDefalutColor apply the same two colors through
 * setCurrentColor.
 */
package alnevel.application.gui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.WelreNor.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.base.HButton;

public class HFuncButton extends HButton{
    public Context mContext;
    /**
     * Of the constructors in this class, only the attribute-set one registers this listener with
     * setOnClickListener.
     */
    protected OnClickListener mOnClickListener = new ViewListener();
    
    /**
     * Serves both as the view id (setId) and as the code passed to AppProc.FuncIdProc when no
     * command id is set.
     */
    public int mFuncId = 0;

    /**
     * Zero means no probe command, and SendCmd then routes by mFuncId instead.
     */
    public int mWCmdId = 0;
    public int mWCmdLen = 1;
    /**
     * Payload passed to SendCmdToProbe together with mWCmdLen. Within this class, only the
     * constructors write it, setting byte 0 to -1.
     */
    public byte[] mCmdData = new byte[32];

    /**
     * Fallback color pair for the five-argument constructor and for inflated buttons whose color
     * attributes are missing.
     */
    public int     transsimblack = 0x962b2929;
    public int     transblue = 0x9600ffff;
    
    public boolean mDoubleFun = false;
    
    //业务处理
    public boolean mIsSetDisPatch = true;

    class ViewListener implements OnClickListener{
        public void onClick(View arg0) {
            SendCmd();
        }
    }
    
    public HFuncButton(Context context){
        super(context);
        mContext = context;
    }

    public HFuncButton(Context context, String caption,int funcid,int cmdid,int cmdlen,int unPresseColor,int pressColor,boolean isLocked)
    {
        super(context);
        mContext = context;
        
        setText(caption);
        mUnPressedColor = unPresseColor;
        mPressedColor = pressColor;
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        
        setId(funcid);

        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(1);
        // Byte 0 starts as -1 (0xFF), so a command sent before anything else writes the buffer
        // carries that byte.
        mCmdData[0] = (byte) -1;
        mIsLocked = isLocked;
        this.SetIsLocked(mIsLocked);
    }
    
    /**
     * Same as the eight-argument form, but it also stores the double-function flag and whether
     * presses recolor the background. Both are assigned before SetIsLocked and SetDoubleFun run.
     */
    public HFuncButton(Context context, String caption,int funcid,int cmdid,int cmdlen,int unPresseColor,int pressColor,boolean isLocked,boolean doubleFun,boolean isSetDiaPatch)
    {
        super(context);
        mContext = context;
        
        setText(caption);
        mUnPressedColor = unPresseColor;
        mPressedColor = pressColor;
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        
        setId(funcid);
        
        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(1);
        mCmdData[0] = (byte) -1;
        mIsLocked = isLocked;
        mDoubleFun = doubleFun;
        
        //业务处理
        mIsSetDisPatch = isSetDiaPatch;
        
        this.SetIsLocked(mIsLocked);
        this.SetDoubleFun(mDoubleFun);
    }

    /**
     * Uses the class's fallback color pair and locks the button.
     */
    @TargetApi(23)
	public HFuncButton(Context context, String caption,int funcid,int cmdid,int cmdlen){
        super(context);
        mContext = context;
        
        setText(caption);
        mUnPressedColor = transsimblack;
        mPressedColor = transblue;
        setCurrentColor(mUnPressedColor);
        
        setId(funcid);

        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(1);
        mCmdData[0] = (byte) -1;
        this.SetIsLocked(true);
    }
    
    /**
     * Same as the five-argument form but with caller-supplied colors, and the button is locked.
     */
    public HFuncButton(Context context, String caption,int funcid,int cmdid,int cmdlen,int unPresseColor,int pressColor){
        super(context);
        mContext = context;
        
        setText(caption);
        mUnPressedColor = unPresseColor;
        mPressedColor = pressColor;
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        
        setId(funcid);

        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(1);
        mCmdData[0] = (byte) -1;
        this.SetIsLocked(true);
    }
    
    public HFuncButton(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;
        
        setOnClickListener(mOnClickListener);
        
        // Indices follow the fields they fill: 0 caption, 1 double function, 2 function id, 3
        // press recoloring, 4 locked, 5 pressed color, 6 unpressed color, 7 command id, 8 command
        // length.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HFuncButton);

        mCaption = a.getString(0);
        setText(mCaption);
        mFuncId = a.getInteger(2,0);
        mWCmdId = a.getInteger(7,0);
        // A missing length gives 0 here, unlike the field default of 1.
        mWCmdLen = a.getInteger(8,0);
        mUnPressedColor = a.getColor(6,transsimblack);
        mPressedColor = a.getColor(5, transblue);
        
        mIsLocked = a.getBoolean(4,false);
        mDoubleFun = a.getBoolean(1,false);
        
        //业务处理
        mIsSetDisPatch = a.getBoolean(3, false);
        // Press recoloring (index 3) defaults to false for inflated buttons. Code-built buttons
        // keep the field default of true unless the ten-argument constructor overrides it.
        mCurrentColor = mUnPressedColor;
        setCurrentColor(mCurrentColor);
        // Recycling comes after every read, because the TypedArray must not be used once it is
        // recycled.
        a.recycle();

        mCmdData[0] = (byte) -1;
    }
    
    /*
     * 重载该方法可以取pressed中的值
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    	//业务处理
    	if(mIsSetDisPatch){
    		// A press paints mPressedColor and a release restores mUnPressedColor. With
    		// mIsSetDisPatch false this override does nothing, so pressing leaves the background
    		// as it was.
    		if(pressed){
    			this.setBackgroundColor(mPressedColor);
    		}else{
    			this.setBackgroundColor(mUnPressedColor);
    		}
    	}
    }
    
    @Override
    public void setHighLight(){
    	setCurrentColor(mPressedColor);
    }
    
    @Override
    public void setDefalutColor(){
    	setCurrentColor(mUnPressedColor);
    }
    
    public void SetDoubleFun(boolean doubleFun){
        mDoubleFun = doubleFun;
    }
    
    public boolean GetDoubleFun(){
        return mDoubleFun;
    }

    public int getFuncId()
    {
        return mFuncId;
    }

    public int getWCmdId()
    {
        return mWCmdId;
    }

    /**
     * A non-zero command id sends mWCmdLen and mCmdData to the probe through Ultrasys. Otherwise
     * AppProc receives mFuncId, so mWCmdId 0 with mFuncId 12 calls FuncIdProc(12).
     */
    public void SendCmd(){
        if(mWCmdId != 0){
            //探头触发的命令，直接发送
            Ultrasys.Instance().SendCmdToProbe(mWCmdId,mWCmdLen,mCmdData);
        }else{
            //交给ProbCtrl或Ultrasys处理按键，根据不同的功能代码，作出不同的处理
            AppProc.Instance().FuncIdProc(mFuncId);
        }
    }
}
