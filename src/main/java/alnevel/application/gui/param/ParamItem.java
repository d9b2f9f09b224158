/*
 * Carries one parameter as a flag used for lookup, a display name, a value of type T and a unit
 * string. Its fields are only read and written, with no checks on any value.
 */
package alnevel.application.gui.param;

import android.util.Log;

public class ParamItem <T>{
	protected String mParamName;
	protected String mParamFlag;
	protected T mParamValue;
	protected String mParamUnit;
	
	public ParamItem(String flag){
		this.mParamFlag  = flag;
		mParamName = null;
		mParamValue = null;
		// With no unit given, the unit starts as an empty string, not null, while the name and
		// value start as null.
		mParamUnit = "";
	}
	
	public ParamItem(String flag, String name){
		this.mParamFlag  = flag;
		mParamName = name;
		mParamValue = null;
		mParamUnit = "";
		
	}
	
	public ParamItem(String flag, String name ,String unit){
		this.mParamFlag  = flag;
		mParamName = name;
		mParamValue = null;
		mParamUnit = unit;
		
	}

	/**
	 * The only constructor that sets a starting value; the others leave it null until
	 * setParamValue is called.
	 */
	public ParamItem(String flag, String name ,T value , String unit){
		this.mParamFlag  = flag;
		mParamName = name;
		mParamValue = value;
		mParamUnit = unit;
		
	}
	
	/**
	 * 获取ParamItem的名称
	 * @return 名称
	 */
	public String getParamName(){
		return mParamName;
		
	}
	
	/**
	 * 设置ParamItem的名称
	 * @param name 名称
	 */
	public void setParamName(String name){
		mParamName = name;
		
	}
	
	/**
	 * 获取ParamItem的值
	 * @return 值
	 */
	public T getParamValue(){
		return mParamValue;
	}
	public void setParamValue(T value){
		mParamValue = value;
		
	}	
	
	public void showType() {
	    // Needs a non-null value: with null, getClass throws a NullPointerException before
	    // anything is logged.
	    Log.i("Type T", mParamValue.getClass().getName());
	}
	
	/**
	 * 获取ParamItem的单位
	 * @return 单位
	 */
	public String getParamUnit(){
		return mParamUnit;
		
	}
	
	/**
	 * 设置ParamItem的单位
	 * @param unit 单位
	 */
	public void setParamUnit(String unit){
		mParamUnit = unit;
		
	}
}
