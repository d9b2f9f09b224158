/*
 * Supplies the level handling shared by every setting: a current level kept between mLowLimit and
 * mUpLimit, moved by mStep, with change notification to observers. inc, dec and set change the
 * level and call CurrDataChange, which subclasses override to publish their own value. getinc,
 * getdec and the ratio methods preview a move without changing anything.
 */
package alnevel.components.ultrasys.parameter;

import kernel.HObservable;

/*****************************************************************************/
/*! \Class Description
 * 参数基类
*****************************************************************************/
public abstract class ParaBase extends HObservable {
	public int mCurValue;			//当前值	
	public int mUpLimit;				//最大档位
	public int miValue;		    //参数值，根据需要确定是否使用
	public float mfValue;		    //参数值，根据需要确定是否使用
	public String[] mTableStr;
	public String mVauleStr;

	public int mLowLimit;			//最小档位
	public int mStep;				//步长
	
	public ParaBase(){
		mCurValue = 0;
		mUpLimit = 0;
		mLowLimit = 0;
		mStep = 0;
		mfValue = 0;
		// mStep starts at 0, so inc and dec do nothing until a subclass sets a step.
		miValue = 1;
		mVauleStr= new String();
	}

	public void dec() {
		int data = mCurValue - mStep;
		
		if (data < mLowLimit)
		{
			data = mLowLimit;
		}	
		// Notifies only on a real change: at level 0 with limit 0, dec computes -1, clamps to 0
		// and sends nothing.
		if (data != mCurValue)
		{
			mCurValue = data;
			CurrDataChange();
		}
	}
	
	public void inc() {
		int data = mCurValue+ mStep;
		
		if (data > mUpLimit)
		{
			data = mUpLimit;
		}	
		if (data != mCurValue)
		{
			mCurValue = data;
			CurrDataChange();
		}
	}
	
	/**
	 * Clamps the upper bound first, so if mLowLimit exceeds mUpLimit the lower bound wins. Unlike
	 * inc and dec, it notifies even when the level is unchanged.
	 */
	public void set(int data) {
		if (data > mUpLimit)
		{
			data = mUpLimit;
		}	
		if (data < mLowLimit)
		{
			data = mLowLimit;
		}
		mCurValue = data;
		CurrDataChange();
	}
	
	public int get() {
		return mCurValue;
	}
	
	/*返回档位表：mTableStr*/
	public String[] getTableStr() {
		return mTableStr;
	}
	
	public float getratio() {
		// Position in the range from 0 to 1: level 2 on 0 to 29 gives 2/29, about 0.069. Equal
		// limits give 0/0, which is NaN in float.
		return (float)(mCurValue-mLowLimit)/(mUpLimit-mLowLimit);
	}
	
	public int getdec() {
		int data = mCurValue - mStep;
		
		if (data < mLowLimit)
		{
			data = mLowLimit;
		}	
		return data;
	}
	
	public float GetDecRatio() {
		int data = mCurValue - mStep;
		
		if (data < mLowLimit)
		{
			data = mLowLimit;
		}	
		
		return (float)(data-mLowLimit)/(mUpLimit-mLowLimit);
	}
	
	public int getinc() {
		int data = mCurValue + mStep;
		
		if (data > mUpLimit)
		{
			data = mUpLimit;
		}	
		return data;
	}

	public float GetIncRatio() {
		int data = mCurValue + mStep;
		
		if (data > mUpLimit)
		{
			data = mUpLimit;
		}	
		return (float)(data-mLowLimit)/(mUpLimit-mLowLimit);
	}

	
	/**
	 * Sends the setting object itself; the shown subclasses override this to send their table
	 * value instead.
	 */
	public void CurrDataChange() {
		setChanged();
		notifyObservers(this);
	}

	public int GetCurValueInt(int item){
		return 0;
	}
	
	public float GetCurValueFloat(int item){
		return mfValue;
	}
	
	public String GetCurValueStr(int item){
		return mTableStr[item];
	}
	
	public Object GetCurValue(){
		return null;
	}
	
	public int getinc(int cur){
		int data = cur + mStep;
		
		if (data > mUpLimit)
		{
			data = mUpLimit;
		}	
		return data;
	}
	
	public int getdec(int cur){
		int data = cur - mStep;
		
		if (data < mLowLimit)
		{
			data = mLowLimit;
		}	
		return data;
	}
}
