/*
 * Binds a check box to one integer held by Ultrasys, either a preset parameter or an
 * auto-calculation result, chosen by mParamType and indexed by mParamId. The box reads its state
 * at construction, and again whenever an observed object calls update(). A user change writes 1 or
 * 0 back to the same table. A stored value other than 0 or 1 leaves the box as it was.
 */
package alnevel.application.gui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.WelreNor.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class HCheckBox extends CheckBox implements HObserver {
	
	protected int mParamType;
	protected int mParamId;			// 参数序号
	
	
	protected OnCheckedChangeListener mOnCheckedChangeListener;
	
	/**
	 * Values of mParamType; any other value matches no case, so the box is neither loaded nor
	 * saved.
	 */
	final int PRESET_PARAM = 0;
	final int PW_AUTO_CALC_RESULT_PARAM = 1;
	
	
	public HCheckBox(Context context){
		super(context);
	}
	

	
	
	public HCheckBox(Context context, int paramId) {
		super(context);
		
		this.mParamType = PRESET_PARAM;
		mParamId = paramId;
		
		// The state is loaded before the listener is attached, so loading it does not write the
		// value back.
		initCheckBoxStatus();
		
		InitOnCheckedChangeListener();
		setOnCheckedChangeListener(mOnCheckedChangeListener);
	}



	public HCheckBox(Context context, int paramType, int paramId) {
		super(context);
		
		// Clamps the type into 0..1: −3 becomes PRESET_PARAM and 5 becomes
		// PW_AUTO_CALC_RESULT_PARAM.
		this.mParamType = paramType >= 0 ? paramType : 0;
		this.mParamType = mParamType > PW_AUTO_CALC_RESULT_PARAM ? PW_AUTO_CALC_RESULT_PARAM : mParamType;
		mParamId = paramId;
		
		initCheckBoxStatus();
		
		InitOnCheckedChangeListener();
		setOnCheckedChangeListener(mOnCheckedChangeListener);
	}
	
	
	/**
	 * Reads the HCheckBox styleable by index: 0 parameter id (default −1), 1 type (default the
	 * auto-calculation table). Unlike the int constructor, this one does not clamp the type.
	 */
	public HCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HCheckBox);
		
		mParamType = typedArray.getInteger(1,
				PW_AUTO_CALC_RESULT_PARAM);
		
		mParamId = typedArray.getInteger(0,
				-1);
		typedArray.recycle();
		
		// 初始些CheckBox的初始状态
		initCheckBoxStatus();
		
		InitOnCheckedChangeListener();
		setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		
		initTextSize();
		
	}

	/**
	 * Only changes which entry later reads and writes use; the box is not reloaded until the next
	 * update().
	 */
	public void setParamId(int paramId){
		mParamId = paramId;
		
	}
	
	public int getParamId(){
		
		return mParamId;
	}


	
	@Override
	public void update(Observable observable, Object data) {
	
		switch(mParamType){
		
		case PRESET_PARAM:
			// 是否选中
			if(((Integer)Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)) == 0 ){
				this.setChecked(false);
			}
			else if(((Integer)Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)) == 1){
				this.setChecked(true);
			}
			
			break;
		
		case  PW_AUTO_CALC_RESULT_PARAM:
			// 是否选中
			if(((Integer)Ultrasys.Instance().mAutoCalcResultParams.getAutoCalcParamData(mParamId)) == 0 ){
				this.setChecked(false);
			}
			else if(((Integer)Ultrasys.Instance().mAutoCalcResultParams.getAutoCalcParamData(mParamId)) == 1){
				this.setChecked(true);
			}
			
			break;
			
		}
	}
	
	
	protected void initCheckBoxStatus(){
		
		switch(mParamType){
		case PRESET_PARAM:
			// 是否选中
			if(((Integer)Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)) == 0 ){
				this.setChecked(false);
			}
			else if(((Integer)Ultrasys.Instance().mPresetparams.getPresetParam(mParamId)) == 1){
				this.setChecked(true);
			}
			
			break;
			
		case  PW_AUTO_CALC_RESULT_PARAM:
			// 是否选中
			if(((Integer)Ultrasys.Instance().mAutoCalcResultParams.getAutoCalcParamData(mParamId)) == 0 ){
				this.setChecked(false);
			}
			else if(((Integer)Ultrasys.Instance().mAutoCalcResultParams.getAutoCalcParamData(mParamId)) == 1){
				this.setChecked(true);
			}
			
			break;
		}
	}

	private void InitOnCheckedChangeListener(){
		mOnCheckedChangeListener = new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The listener is set only on this box, so buttonView is this instance and its id
				// matches mParamId.
				HCheckBox invertCBox = (HCheckBox)buttonView;
				
				switch(mParamType){
				
				case PRESET_PARAM:
					if(invertCBox.isChecked()){
						Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(),
								1);
					}
					else{
						Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(),
								0);
					}
					
					break;
					
				case PW_AUTO_CALC_RESULT_PARAM:
					if(invertCBox.isChecked()){
						Ultrasys.Instance().mAutoCalcResultParams.setAutoCalcResultParamsData(invertCBox.getParamId(),
								1);	
					}
					else{
						Ultrasys.Instance().mAutoCalcResultParams.setAutoCalcResultParamsData(invertCBox.getParamId(),
								0);	
					}
					
					break;
				}
				
				
				
			}
			
		};
	}
	
	
	//pix 转化为 dip
	public static int px2dip(Context context, float pxValue){
		// Rounds to the nearest dip: 1081 px at density 2.0 gives 540.5 + 0.5, truncated to 541.
		final float density = context.getResources().getDisplayMetrics().density;
		return (int)(pxValue / density + 0.5f);
	}


	



	protected void initTextSize(){
		//校正 textsize
		DisplayMetrics metric = new DisplayMetrics();

		if(this.getContext() instanceof  Activity) {
			((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);

			int width = metric.widthPixels;    //屏幕宽度（像素）
			int height = metric.heightPixels;        //屏幕高度（像素）
			float density = metric.density;        //屏幕密度（0.75 / 1.0 / 1.5）
			int densityDpi = metric.densityDpi;    //屏幕密度DPI（120 / 160 / 240）

			int height_dp = px2dip(this.getContext(), height);

			// Scales the text in proportion to screen height above 500 dp: a 1600 px screen at
			// density 2.0 is 800 dp, so the size grows by 800/500 = 1.6. Shorter screens, or a
			// context that is not an Activity, keep their size.
			if (height_dp > 500) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize() * height_dp / 500f);
			}
		}
	}
}
