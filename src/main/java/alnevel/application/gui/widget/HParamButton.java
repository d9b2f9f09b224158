/*
 * A button that shows a parameter's caption and current value, and encodes a value into a probe
 * command. It looks up its ParaBase from Ultrasys by mFuncId at construction and again on each
 * click. update(), called as an HObserver, rewrites the text from that cached object. SendCmd(int)
 * packs the value differently for each command id before calling Ultrasys.SendCmdToProbe. Pressing
 * changes nothing; colors change only through setHighLight and setDefalutColor.
 */
package alnevel.application.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.WelreNor.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.Tools;
import alnevel.components.ultrasys.parameter.ParaBase;
import alnevel.components.widget.base.HButton;

import java.text.DecimalFormat;
import java.util.Observable;

import kernel.HObserver;

public class HParamButton extends HButton implements HObserver{
    protected Paint mPaint = new Paint();
    protected RectF mRectF = new RectF();
    /**
     * Of the constructors here, only the attribute-set one registers this listener.
     */
    protected OnClickListener mOnClickListener = new ViewListener();
    
    public int mFuncId = 0;

    protected int mWCmdId = 0;
    protected int mWCmdLen = 1;
    protected byte[] mCmdData = new byte[32];

    /**
     * Cached parameter looked up by mFuncId. When it is null, the text falls back to the caption
     * alone.
     */
    protected ParaBase mParaObject = null;
    public int     transsimblack = 0x962b2929;
    public int     transblue = 0x9600ffff;
    
    class ViewListener implements OnClickListener{
        public void onClick(View arg0) {            
             // The click only refreshes the cached parameter, so later update() calls read the
             // object Ultrasys holds now. Nothing is sent.
             mParaObject = Ultrasys.Instance().GetParaObject(mFuncId);   
        }
    }
    
    public HParamButton(Context context){
        super(context);
    }
    
    public HParamButton(Context context, AttributeSet attrs){
        super(context,attrs);
        
        setOnClickListener(mOnClickListener);
        
        // Reuses the HFuncButton styleable but reads only index 2 (function id), 7 (command id)
        // and 8 (command length). Caption and colors are not read, so no text is set here.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HFuncButton);

        mFuncId = a.getInteger(2,0);
        mWCmdId = a.getInteger(7,0);
        mWCmdLen = a.getInteger(8,0);
        a.recycle();

         mCmdData[0] = (byte) -1;
         // This lookup runs at inflate time, so Ultrasys.Instance() must already answer
         // GetParaObject when the layout is inflated.
         mParaObject = Ultrasys.Instance().GetParaObject(mFuncId);
    }
    
    public HParamButton(Context context, String caption,int funcid,int cmdid,int cmdlen){
        super(context);
        
        // The caption is kept so that update() can rebuild the text with a fresh value.
        mCaption = caption;
        setBackgroundColor(transsimblack);
        
        setId(funcid);

        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(2);

        mParaObject = Ultrasys.Instance().GetParaObject(mFuncId);
        
        // For the function id FUNCID_PW_QuickAngle the value is never shown, only the caption.
        if(mParaObject != null && mFuncId != context.getResources().getInteger(com.qsono.alnevel.R.integer.FUNCID_PW_QuickAngle))
        {
            if(mParaObject.GetCurValue() != null){
                // Float values get one decimal, so 3.14159 shows "3.1" and 12.0 shows "12.0".
                // Other types use their string form, so an Integer 5 shows the caption, a line
                // break, then "5".
                if(mParaObject.GetCurValue().getClass() == Float.class)
                {
                    DecimalFormat fnum=new DecimalFormat("##0.0");
                    String valueString=fnum.format(mParaObject.GetCurValue());
                    setText(mCaption + "\n" + valueString);
                }else{
                    setText(mCaption + "\n" + mParaObject.GetCurValue());
                }
            }
            else{
                setText(mCaption);
            }
        }else{
            setText(mCaption);
        }
    }
    
    /**
     * Same as the five-argument constructor, except that the value is shown for every function id
     * and the view is invalidated at the end.
     */
    public HParamButton(Context context, String caption,int funcid,int cmdid,int cmdlen,
            int lineColor,int tableLineColor){
        super(context);
        
        mCaption = caption;
        setBackgroundColor(transsimblack);
        
        setId(funcid);
        
        mFuncId = funcid;
        mWCmdId = cmdid;
        mWCmdLen = cmdlen;
        this.SetType(2);

        mParaObject = Ultrasys.Instance().GetParaObject(mFuncId);
        
        if(mParaObject != null){
            if(mParaObject.GetCurValue() != null){
                if(mParaObject.GetCurValue().getClass() == Float.class)
                {
                    DecimalFormat fnum=new DecimalFormat("##0.0");
                    String valueString=fnum.format(mParaObject.GetCurValue());
                    setText(mCaption + "\n" + valueString);
                }else{
                    setText(mCaption + "\n" + mParaObject.GetCurValue());
                }
            }
            else{
                setText(mCaption);
            }
        }else{
            setText(mCaption);
        }

        invalidate();
    }

    /**
     * The encoding depends on the command id. A zero command id sends nothing.
     */
    public void SendCmd(int value){
        // For command 70, value is turned into a float by the parameter's GetCurValueFloat, packed
        // by Tools.FloatToByte and sent as 4 bytes, ignoring mWCmdLen.
        if(this.mWCmdId == 70){
            //增益向探头发送查表后的4字节命令
            ParaBase paraobject = Ultrasys.Instance().GetParaObject(mFuncId);
            float gatesize = paraobject.GetCurValueFloat(value);
            Tools.FloatToByte(gatesize, mCmdData);
            Ultrasys.Instance().SendCmdToProbe(70,4,mCmdData);
        }
        else if(this.mWCmdId == 34){
            // Commands 34 and 65 send the low byte minus one. Value 3 sends 2, value 0 wraps to -1
            // (0xFF), and value 257 sends 0.
            byte cmdvalue = (byte) (value & 0xFF);
            cmdvalue -= 1;
            mCmdData[0] = cmdvalue;
            Ultrasys.Instance().SendCmdToProbe(mWCmdId,mWCmdLen,mCmdData);
        }
        else if(this.mWCmdId == 65){
            byte cmdvalue = (byte) (value & 0xFF);
            cmdvalue -= 1;
            mCmdData[0] = cmdvalue;
            Ultrasys.Instance().SendCmdToProbe(mWCmdId,mWCmdLen,mCmdData);
        }
        else if(this.mWCmdId == 55){
            // Commands 55 and 56 send all four bytes of value, least significant first, so
            // 0x01020304 is sent as 04 03 02 01.
            mCmdData[0] = (byte)(value & 0xFF);
            mCmdData[1] = (byte)((value&0xFF00)>>8);
            mCmdData[2] = (byte)((value&0xFF0000)>>16);
            mCmdData[3] = (byte)((value & 0xFF000000)>>24);
            Ultrasys.Instance().SendCmdToProbe(55,4,mCmdData);
        }
        else if(this.mWCmdId == 56){
            mCmdData[0] = (byte)(value & 0xFF);
            mCmdData[1] = (byte)((value&0xFF00)>>8);
            mCmdData[2] = (byte)((value&0xFF0000)>>16);
            mCmdData[3] = (byte)((value & 0xFF000000)>>24);
            Ultrasys.Instance().SendCmdToProbe(mWCmdId,4,mCmdData);
        }
        else if(this.mWCmdId != 0){
            //探头触发的命令，直接发送
            mCmdData[0] = (byte) (value & 0xFF);
            // Any other non-zero command writes only byte 0, the low byte of value. Later bytes
            // keep whatever earlier calls left in mCmdData.
            Ultrasys.Instance().SendCmdToProbe(mWCmdId,mWCmdLen,mCmdData);
        }
    }
    
    /**
     * Empty, so pressing never recolors this button.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        
    }
    
    @Override
    public void setHighLight(){
    	setCurrentColor(transblue);
    }
    
    @Override
    public void setDefalutColor(){
    	setCurrentColor(transsimblack);
    }
    
    /**
     * Uses the same formatting as the constructors. When there is no parameter or no value, the
     * text is the caption followed by a newline rather than the bare caption.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(mParaObject != null){
            if(mParaObject.GetCurValue() != null){
                if(mParaObject.GetCurValue().getClass() == Float.class)
                {
                    DecimalFormat fnum=new DecimalFormat("##0.0");
                    String valueString=fnum.format(mParaObject.GetCurValue());
                    setText(mCaption + "\n" + valueString);
                }else{
                    setText(mCaption + "\n" + mParaObject.GetCurValue());
                }
            }
            else{
                setText(mCaption + "\n");
            }
        }else{
            setText(mCaption + "\n");
        }
    }
}
