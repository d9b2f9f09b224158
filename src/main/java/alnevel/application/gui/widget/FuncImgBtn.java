/*
 * A Button that on click either sends its write command and mCmdData to the probe through
 * Ultrasys, when mWCmdId is non-zero, or passes mFuncId to AppProc. Two constructors set the
 * command fields, register the listener and put 0xFF in the first data byte. The plain-context and
 * style constructors do none of this, so clicks on those buttons do nothing here.
 */
package alnevel.application.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.WelreNor.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.ultrasys.Ultrasys;

public class FuncImgBtn extends Button {

    protected View.OnClickListener mOnClickListener = new FuncListen();
    public int mFuncId = 0;
    public int mWCmdId = 0;  // 写命令的ID号
    public int mWCmdLen = 1;   // 写命令后携带参数的长度，以字节为单位
    /**
     * Sent as is on every click; within this class only byte 0 is set, to 0xFF.
     */
    public byte mCmdData[] = new byte[32];  // 少于32字节
    public int transsimblack=0x962B2929;
    public int transblue=0x9600FFFF;
    public Context mContext;
    private int mBgDrawable = 0;

    public FuncImgBtn(Context context) {
        super(context);
    }

    public FuncImgBtn(Context context,int bgdrawable, int funcid, int wcmdid, int wcmdlen){
        super(context);
       mContext=context;
        this.setBackground(this.getResources().getDrawable(bgdrawable));
        mBgDrawable = bgdrawable;
        setOnClickListener(mOnClickListener);
        mFuncId = funcid;
        mWCmdId = wcmdid;
        mWCmdLen = wcmdlen;
        mCmdData[0] = (byte) 0xFF;
    }
    /**
     * Reads the HFuncButton styleable by index: 2 function id, 7 command id, 8 length; the length
     * defaults to 0 here, not the field's 1.
     */
    public FuncImgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setOnClickListener(mOnClickListener);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HFuncButton);
        mFuncId = typedArray.getInteger(2, 0);
        mWCmdId = typedArray.getInteger(7, 0);  // 写命令的ID号
        mWCmdLen = typedArray.getInteger(8, 0);   // 写命令后携带参数的长度，以字节为单位
        typedArray.recycle();
        mCmdData[0] = (byte) 0xFF;
    }
    public FuncImgBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {

        // Pressing switches between two fixed drawables, unless a background was passed to the
        // constructor, which is then kept.
        super.dispatchSetPressed(pressed);
        if (mBgDrawable != 0) {
            return;
        }
        if (pressed) {
            this.setBackgroundResource(com.qsono.alnevel.R.drawable.save_img_press);

        } else {
            this.setBackgroundResource(com.qsono.alnevel.R.drawable.save_img);

        }
    }


    class FuncListen implements View.OnClickListener {
        public void onClick(View v) {

            // Exactly one path runs per click: a command id of 0 falls through to local handling.
            if (mWCmdId != 0) {
                // 向下位机发送命令
                Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
            } else {
                // 上位机处理
                AppProc.Instance().FuncIdProc(mFuncId);
            }
        }
    }
}
