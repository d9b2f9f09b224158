/*
 * Keeps fifteen auto-calculated float results and, through an AutoCalcResultParamsData, one
 * integer display flag per result, all indexed by the ParamId constants 0 to 14. A result buffer
 * enters through AutoCalcResults.GetAutoCalcResults, which copies it into the fields and then
 * pushes every value into the matching ParamItem of mAutoCalcResultsParamGroup, found by list
 * position. The flags decide which of those items are kept in mAutoCalcResultsShowGroup, and
 * getAutoCalcParam packs all fifteen flags into a 60-byte array. The show group is rebuilt from
 * the current flags whenever both groups are replaced through setAutoCalcResultsParamGroup.
 */
package alnevel.application.PWAutoCalc;

import alnevel.application.gui.param.ParamGroup;
import alnevel.application.gui.param.ParamItem;

import kernel.HObservable;

public class AutoCalcResultParams 
{	
	/**
	 * Holds the per-result flags; replacing it through setAutoCalcResultParamsData does not
	 * rebuild the show group by itself.
	 */
	public AutoCalcResultParamsData mAutoCalcResultParamsData = new AutoCalcResultParamsData();
    public AutoCalcResults mAutoCalcResults = new AutoCalcResults();
    /**
     * Full list of result items; setACalcParamItemValue and obtainAutoCalcResultsShowGroup look
     * items up by ParamId as a list position, so the item order here must match the constants.
     */
    public ParamGroup mAutoCalcResultsParamGroup = new ParamGroup();
    /**
     * Subset of mAutoCalcResultsParamGroup holding the items whose flag is 1.
     */
    public ParamGroup mAutoCalcResultsShowGroup = new ParamGroup();
    
    
    /**
     * The ids double as list positions in the param group and, times four, as byte offsets in
     * getAutoCalcParam, and several loops run from PW_PS to PW_RI inclusive, so the values must
     * stay contiguous from 0.
     */
    public class ParamId 
    {
        //PWMode
        public static final int PW_PS = 0;
        public static final int PW_ED = 1;
        public static final int PW_MD = 2;
        public static final int PW_PV = 3;	
        public static final int PW_TAMAX = 4;
        public static final int PW_PPG = 5;
        public static final int PW_MPG = 6;
        public static final int PW_VTI = 7;
        public static final int PW_AT = 8;
        public static final int PW_DT = 9;
        public static final int PW_HR = 10;
        public static final int PW_RATIOPSTOED = 11;
        public static final int PW_RATIOEDTOPS = 12;
        public static final int PW_PI = 13;
        public static final int PW_RI = 14;        
    }
    
    /**
     * The groups are stored first because the rebuild that follows reads both of them.
     */
    public void setAutoCalcResultsParamGroup(ParamGroup autoCalcResultsParamGroup, ParamGroup autoCalcResultsShowGroup)
    {
    	mAutoCalcResultsParamGroup = autoCalcResultsParamGroup;
    	mAutoCalcResultsShowGroup = autoCalcResultsShowGroup;
    	obtainAutoCalcResultsShowGroup(mAutoCalcResultParamsData);
    }
    
    /**
     * Copies all fifteen stored results into their param items; does nothing if the group is null.
     */
    public void setACalcParamGroupValues()
    {
    	if (null != mAutoCalcResultsParamGroup) 
    	{
	    	for (int i = ParamId.PW_PS; i <= ParamId.PW_RI; i++) 
	    	{
				setACalcParamValues(i);
			}
    	}
    }
    
    /**
     * Only swaps the flag holder; call obtainAutoCalcResultsShowGroup afterwards for the show
     * group to follow the new flags.
     */
    public void setAutoCalcResultParamsData(AutoCalcResultParamsData autoCalcResultParamsData)
    {
    	mAutoCalcResultParamsData = autoCalcResultParamsData;
    }
    
    /**
     * An id outside 0 to 14 falls to default and changes nothing.
     */
    public void setACalcParamValues(int id)
    {
    	switch (id) 
    	{
		case ParamId.PW_PS:
			setACalcParamItemValue(id, mAutoCalcResults.mPS);
			break;
			
		case ParamId.PW_ED:
			setACalcParamItemValue(id, mAutoCalcResults.mED);			
			break;
			
		case ParamId.PW_MD:
			setACalcParamItemValue(id, mAutoCalcResults.mMD);			
			break;
			
		case ParamId.PW_PV:
			setACalcParamItemValue(id, mAutoCalcResults.mPV);			
			break;
			
		case ParamId.PW_TAMAX:
			setACalcParamItemValue(id, mAutoCalcResults.mTAMAX);			
			break;
			
		case ParamId.PW_PPG:
			setACalcParamItemValue(id, mAutoCalcResults.mPPG);			
			break;
			
		case ParamId.PW_MPG:
			setACalcParamItemValue(id, mAutoCalcResults.mMPG);			
			break;
			
		case ParamId.PW_VTI:
			setACalcParamItemValue(id, mAutoCalcResults.mVTI);				
			break;
			
		case ParamId.PW_AT:
			setACalcParamItemValue(id,mAutoCalcResults.mAT);				
			break;
			
		case ParamId.PW_DT:
			setACalcParamItemValue(id,mAutoCalcResults.mDT);				
			break;		
			
		case ParamId.PW_HR:
			setACalcParamItemValue(id,mAutoCalcResults.mHR);				
			break;			
    		
		case ParamId.PW_RATIOPSTOED:
			setACalcParamItemValue(id,mAutoCalcResults.mRatioPStoED);				
			break;			
			
		case ParamId.PW_RATIOEDTOPS:
			setACalcParamItemValue(id,mAutoCalcResults.mRatioEDtoPS);				
			break;				
			
		case ParamId.PW_PI:
			setACalcParamItemValue(id,mAutoCalcResults.mPI);				
			break;				
			
		case ParamId.PW_RI:
			setACalcParamItemValue(id,mAutoCalcResults.mRI);				
			break;	    							
		default:
			break;
		}		
    }  
    
    /**
     * The id is used directly as the list position, with no range check of its own.
     */
    public void setACalcParamItemValue(int id, float value)
    {
    	if (null != mAutoCalcResultsParamGroup) 
    	{
			mAutoCalcResultsParamGroup.get(id).setParamValue(value);
    	}    	
    }
    /**
     * Flag 0 removes the item and flag 1 adds it, with the contains checks keeping each item in
     * the show group at most once; any other value leaves membership as it was. Example: PS flag 1
     * and PV flag 0 leave PS shown and PV hidden, whatever the group held before.
     */
    public ParamGroup obtainAutoCalcResultsShowGroup(AutoCalcResultParamsData paramsData)
    {
    	ParamItem autoCalcParamItem = null;
    	for (int i = 0; i <= ParamId.PW_RI; i++) 
		{
    		autoCalcParamItem = mAutoCalcResultsParamGroup.get(i);
    		// The cast unboxes the Integer that getAutoCalcParamItem returns for every id in the
    		// loop range.
    		if ((int)paramsData.getAutoCalcParamItem(i) == 0) 
    		{
    			if (mAutoCalcResultsShowGroup.contains(autoCalcParamItem)) 
    			{
    				mAutoCalcResultsShowGroup.remove(autoCalcParamItem);
				}
    		}
    		else if ((int)paramsData.getAutoCalcParamItem(i) == 1) 
    		{
    			if (!mAutoCalcResultsShowGroup.contains(autoCalcParamItem)) 
    			{
        			mAutoCalcResultsShowGroup.add(autoCalcParamItem);
				}
    		}			
		}    	    
    	return mAutoCalcResultsShowGroup;
    }
    
    public void updateAutoCalcShow()
    {
    }
    
    /**
     * Updates only the stored result, not the GUI item; the value must be a Float, so another type
     * throws ClassCastException and null throws NullPointerException on unboxing. Unknown ids are
     * ignored.
     */
    public void setAutoCalcResults(int i, Object object)
    {
    	switch (i) 
    	{
		case ParamId.PW_PS:
			mAutoCalcResults.mPS = (Float)object;
			break;
			
		case ParamId.PW_ED:
			mAutoCalcResults.mED = (Float)object;
			break;
			
		case ParamId.PW_MD:
			mAutoCalcResults.mMD = (Float)object;
			break;
			
		case ParamId.PW_PV:
			mAutoCalcResults.mPV = (Float)object;
			break;	
			
		case ParamId.PW_TAMAX:
			mAutoCalcResults.mTAMAX = (Float)object;
			break;  
			
		case ParamId.PW_PPG:
			mAutoCalcResults.mPPG = (Float)object;
			break;  
			
		case ParamId.PW_MPG:
			mAutoCalcResults.mMPG = (Float)object;
			break;   
			
		case ParamId.PW_VTI:
			mAutoCalcResults.mVTI = (Float)object;
			break;
			
		case ParamId.PW_AT:
			mAutoCalcResults.mAT = (Float)object;
			break;	
			
		case ParamId.PW_DT:
			mAutoCalcResults.mDT = (Float)object;
			break;				
			
		case ParamId.PW_HR:
			mAutoCalcResults.mHR = (Float)object;
			break;		
    		
		case ParamId.PW_RATIOPSTOED:
			mAutoCalcResults.mRatioPStoED = (Float)object;
			break;			
			
		case ParamId.PW_RATIOEDTOPS:
			mAutoCalcResults.mRatioEDtoPS = (Float)object;
			break;				
			
		case ParamId.PW_PI:
			mAutoCalcResults.mPI = (Float)object;
			break;				
			
		case ParamId.PW_RI:
			mAutoCalcResults.mRI = (Float)object;
			break;	    							
		default:
			break;
		}			
    }
    
    public float getAutoCalcResults(int i)
    {
    	// Stays -1.0f for an id outside 0 to 14, since the switch has no default case.
    	float AutoCalcResult = -1.0f ;
    	switch (i) 
    	{
		case ParamId.PW_PS:
			AutoCalcResult = mAutoCalcResults.mPS;
			break;
			
		case ParamId.PW_ED:
			AutoCalcResult = mAutoCalcResults.mED;
			break;
			
		case ParamId.PW_MD:
			AutoCalcResult = mAutoCalcResults.mMD;
			break;
			
		case ParamId.PW_PV:
			AutoCalcResult = mAutoCalcResults.mPV;
			break;	
			
		case ParamId.PW_TAMAX:
			AutoCalcResult = mAutoCalcResults.mTAMAX;
			break;  
			
		case ParamId.PW_PPG:
			AutoCalcResult = mAutoCalcResults.mPPG;
			break;  
			
		case ParamId.PW_MPG:
			AutoCalcResult = mAutoCalcResults.mMPG;
			break;   
			
		case ParamId.PW_VTI:
			AutoCalcResult = mAutoCalcResults.mVTI;
			break;
			
		case ParamId.PW_AT:
			AutoCalcResult = mAutoCalcResults.mAT;
			break;	
			
		case ParamId.PW_DT:
			AutoCalcResult = mAutoCalcResults.mDT;
			break;				
			
		case ParamId.PW_HR:
			AutoCalcResult = mAutoCalcResults.mHR;
			break;		
    		
		case ParamId.PW_RATIOPSTOED:
			AutoCalcResult = mAutoCalcResults.mRatioPStoED;
			break;			
			
		case ParamId.PW_RATIOEDTOPS:
			AutoCalcResult = mAutoCalcResults.mRatioEDtoPS;
			break;				
			
		case ParamId.PW_PI:
			AutoCalcResult = mAutoCalcResults.mPI;
			break;				
			
		case ParamId.PW_RI:
			AutoCalcResult = mAutoCalcResults.mRI;
			break;	
    	}
    	
    	return AutoCalcResult;    	
    }
    
    public Object getAutoCalcParamData(int i)
    {
    	// Stays null when the flag holder is null or the id is unknown; otherwise it becomes the
    	// boxed flag.
    	Integer autoCalcResultParamData = null;
    	if (null != mAutoCalcResultParamsData) 
    	{
	    	switch (i) 
	    	{
			case ParamId.PW_PS:
				autoCalcResultParamData = mAutoCalcResultParamsData.mPSValid;
				break;
				
			case ParamId.PW_ED:
				autoCalcResultParamData = mAutoCalcResultParamsData.mEDValid;
				break;
				
			case ParamId.PW_MD:
				autoCalcResultParamData = mAutoCalcResultParamsData.mMDValid;
				break;
				
			case ParamId.PW_PV:
				autoCalcResultParamData = mAutoCalcResultParamsData.mPVValid;
				break;	
				
			case ParamId.PW_TAMAX:
				autoCalcResultParamData = mAutoCalcResultParamsData.mTAMAXValid;
				break;  
				
			case ParamId.PW_PPG:
				autoCalcResultParamData = mAutoCalcResultParamsData.mPPGValid;
				break;  
				
			case ParamId.PW_MPG:
				autoCalcResultParamData = mAutoCalcResultParamsData.mMPGValid;
				break;   
				
			case ParamId.PW_VTI:
				autoCalcResultParamData = mAutoCalcResultParamsData.mVTIValid;
				break;
				
			case ParamId.PW_AT:
				autoCalcResultParamData = mAutoCalcResultParamsData.mATValid;
				break;	
				
			case ParamId.PW_DT:
				autoCalcResultParamData = mAutoCalcResultParamsData.mDTValid;
				break;				
				
			case ParamId.PW_HR:
				autoCalcResultParamData = mAutoCalcResultParamsData.mHRValid;
				break;		
	    		
			case ParamId.PW_RATIOPSTOED:
				autoCalcResultParamData = mAutoCalcResultParamsData.mRatioPStoEDValid;
				break;			
				
			case ParamId.PW_RATIOEDTOPS:
				autoCalcResultParamData = mAutoCalcResultParamsData.mRatioEDtoPSValid;
				break;				
				
			case ParamId.PW_PI:
				autoCalcResultParamData = mAutoCalcResultParamsData.mPIValid;
				break;				
				
			case ParamId.PW_RI:
				autoCalcResultParamData = mAutoCalcResultParamsData.mRIValid;
				break;	
	    	} 
    	}
    	return autoCalcResultParamData;
    }
    
    /**
     * Requires an Integer, so another type throws ClassCastException and null throws
     * NullPointerException; the show group is not rebuilt here.
     */
    public void setAutoCalcResultParamsData(int i, Object autoCalcResultParamData)
    {
    	switch (i) 
    	{
		case ParamId.PW_PS:
			mAutoCalcResultParamsData.mPSValid = (Integer)autoCalcResultParamData;
			break;
			
		case ParamId.PW_ED:
			mAutoCalcResultParamsData.mEDValid = (Integer)autoCalcResultParamData;
			break;
			
		case ParamId.PW_MD:
			mAutoCalcResultParamsData.mMDValid = (Integer)autoCalcResultParamData;
			break;
			
		case ParamId.PW_PV:
			mAutoCalcResultParamsData.mPVValid = (Integer)autoCalcResultParamData;
			break;	
			
		case ParamId.PW_TAMAX:
			mAutoCalcResultParamsData.mTAMAXValid = (Integer)autoCalcResultParamData;
			break;  
			
		case ParamId.PW_PPG:
			mAutoCalcResultParamsData.mPPGValid = (Integer)autoCalcResultParamData;
			break;  
			
		case ParamId.PW_MPG:
			mAutoCalcResultParamsData.mMPGValid = (Integer)autoCalcResultParamData;
			break;   
			
		case ParamId.PW_VTI:
			mAutoCalcResultParamsData.mVTIValid = (Integer)autoCalcResultParamData;
			break;
			
		case ParamId.PW_AT:
			mAutoCalcResultParamsData.mATValid = (Integer)autoCalcResultParamData;
			break;	
			
		case ParamId.PW_DT:
			mAutoCalcResultParamsData.mDTValid = (Integer)autoCalcResultParamData;
			break;				
			
		case ParamId.PW_HR:
			mAutoCalcResultParamsData.mHRValid = (Integer)autoCalcResultParamData;
			break;		
    		
		case ParamId.PW_RATIOPSTOED:
			mAutoCalcResultParamsData.mRatioPStoEDValid = (Integer)autoCalcResultParamData;
			break;			
			
		case ParamId.PW_RATIOEDTOPS:
			mAutoCalcResultParamsData.mRatioEDtoPSValid = (Integer)autoCalcResultParamData;
			break;				
			
		case ParamId.PW_PI:
			mAutoCalcResultParamsData.mPIValid = (Integer)autoCalcResultParamData;
			break;				
			
		case ParamId.PW_RI:
			mAutoCalcResultParamsData.mRIValid = (Integer)autoCalcResultParamData;
			break;	
    	} 
    }
    
    
    public byte[] getAutoCalcParam()
    {
    	// 15 params, 4 little-endian bytes each
    	byte autoCalcParamByte [] = new byte[60];
    	
    	// Example: an MD flag of 1 (id 2, j = 8) fills bytes 8 to 11 with 1, 0, 0, 0, and a flag
    	// of -1 fills its four bytes with 0xFF.
    	for(int i = 0, j = 0; i <= ParamId.PW_RI; i++, j = j + 4)
    	{
    		int nTemp = (Integer)mAutoCalcResultParamsData.getAutoCalcParamItem(i);
    		autoCalcParamByte[j]  =	(byte)(nTemp         & (0xFF));
    		autoCalcParamByte[j+1] = (byte)((nTemp >> 8  ) & (0xFF));
    		autoCalcParamByte[j+2] = (byte)((nTemp >> 16 ) & (0xFF));
    		autoCalcParamByte[j+3] = (byte)((nTemp >> 24 ) & (0xFF));
    	}
    	
    	return autoCalcParamByte ;
    }
    
    /**
     * Observers receive the enclosing AutoCalcResultParams, not this observable, as the
     * notification argument.
     */
    public class AutoCalcParamsDataObservable extends HObservable
    {
        public void notifyPresetParam()
        {
            setChanged();
            
            notifyObservers(AutoCalcResultParams.this);
        }
    }
    public AutoCalcParamsDataObservable mAutoCalcDataObservable = new AutoCalcParamsDataObservable();
    
    /**
     * An inner class, so GetAutoCalcResults can reach the enclosing instance's param group after
     * filling the fields.
     */
    public class AutoCalcResults
    {
    	protected float mPS;
    	protected float mED;
    	protected float mMD;
    	protected float mPV;
    	protected float mTAMAX;
    	protected float mPPG;
    	protected float mMPG;
    	protected float mVTI;
    	protected float mAT;
    	protected float mDT;
    	protected float mHR;
    	protected float mRatioPStoED;
    	protected float mRatioEDtoPS;
    	protected float mPI;
    	protected float mRI;
    	
        /**
         * Needs at least 16 elements, otherwise ArrayIndexOutOfBoundsException; the buffer order
         * differs from ParamId order (TAMAX at 0, PV at 1, PS at 2), so this mapping is the only
         * translation between the two.
         */
        public void GetAutoCalcResults(float [] CalcBuf)
        {
        	// CalcBuf[5] is not used
        	mTAMAX = CalcBuf[0];
        	mPV = CalcBuf[1];
        	mPS = CalcBuf[2];
        	mED = CalcBuf[3];
        	mMD = CalcBuf[4];
        	mPPG = CalcBuf[6];
        	mMPG = CalcBuf[7];
        	mVTI = CalcBuf[8];
        	mAT = CalcBuf[9];
        	mDT = CalcBuf[10];
        	mHR = CalcBuf[11];
        	mRatioPStoED = CalcBuf[12];
        	mRatioEDtoPS = CalcBuf[13];
        	mPI = CalcBuf[14];
        	mRI = CalcBuf[15];
        	// Runs only after every field is written, so the GUI items receive the whole new set
        	// at once.
        	AutoCalcResultParams.this.setACalcParamGroupValues();
        }
    }
}
