/*
 * A RadioGroup bound to a preset parameter id. When notified as an HObserver, it checks the child
 * whose index equals that parameter's preset value and unchecks every other child.
 */
package alnevel.application.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.WelreNor.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class HRadioGroup extends RadioGroup implements HObserver{
    /**
     * Key into Ultrasys preset params, defaulting to -1 when inflated without the attribute.
     */
    protected int mParamId;
    protected int mPosition;
    protected int mTextsize;
    
    public void setParamId(int ParamId){
        mParamId = ParamId;
    }
    
    public int getParamId(){
        return mParamId;
    }
    public void setSelectPosition(int position){
        mPosition = position;
    }
    
    
    public int getSelectPosition(){
        return mPosition;
    }

    public HRadioGroup(Context context){
        super(context);
    }
    
    
    public HRadioGroup(Context context, int paramId,int postion){
        super(context);
        mParamId = paramId;
        mPosition = postion;
    }

    public HRadioGroup(Context context, AttributeSet attrs){
        super(context,attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HRadioGroup);
        mParamId = a.getInteger(0,-1);
        // Java evaluates the default argument even when the attribute is present. The preset
        // lookup therefore runs at inflate time and must return an Integer, because null would
        // throw on unboxing.
        mPosition = a.getInteger(1,(Integer)(Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)));
        a.recycle();

    }

    @Override
    public void update(Observable observable, Object data) {
        
        // Every child must be an HRadioButton or the cast throws. A preset value of 2 with three
        // children checks child 2 and unchecks children 0 and 1. A value outside 0 to count-1
        // leaves all of them unchecked.
        int count =this.getChildCount();  
        for(int i=0;i<count;i++){
            int temp = (Integer)(Ultrasys.Instance().mPresetparams.getPresetParam(mParamId));
            int id = (Integer)(Ultrasys.Instance().mPresetparams.getPresetParam(mParamId));
            if((Integer)(Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)) == i){
                ((HRadioButton)this.getChildAt(i)).setChecked(true);
            }
            else{
                ((HRadioButton)this.getChildAt(i)).setChecked(false);
            }
        }
    }
}
