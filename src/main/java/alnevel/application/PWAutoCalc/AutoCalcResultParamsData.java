/*
 * Holds one integer flag per auto-calc result, keyed by AutoCalcResultParams.ParamId;
 * AutoCalcResultParams shows an item for flag 1 and hides it for flag 0. A flag can be set from a
 * two-byte little-endian slot or from a plain int, and is read back boxed, with null for an
 * unknown id.
 */
package alnevel.application.PWAutoCalc;

public class AutoCalcResultParamsData 
{	
	/**
	 * PS, ED and MD start at 1, so those three are shown first; the other twelve start at 0 and
	 * stay hidden.
	 */
	protected int mPSValid = 1;
	protected int mEDValid = 1;
	protected int mMDValid = 1;
	protected int mPVValid;
	protected int mTAMAXValid;
	protected int mPPGValid;
	protected int mMPGValid;
	protected int mVTIValid;
	protected int mATValid;
	protected int mDTValid;
	protected int mHRValid;
	protected int mRatioPStoEDValid;
	protected int mRatioEDtoPSValid;
	protected int mPIValid;
	protected int mRIValid;
    
    /**
     * Reads only bytes 0 and 1 as a signed little-endian 16-bit value, so a known id needs at
     * least two elements, otherwise ArrayIndexOutOfBoundsException; unknown ids read nothing.
     * Example: {0x02, 0x01} gives 0x0102 = 258, and {0xFF, 0xFF} gives -1.
     */
    public void setAutoCalcParamItem(int i , byte[] autoCalcParamItem)
    {
    	switch (i) 
    	{
		case AutoCalcResultParams.ParamId.PW_PS:
			// Byte 1 is not masked and sign-extends, but the short cast keeps only the low 16
			// bits, so the result matches the masked form before widening back to int with sign.
			mPSValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
		
		case AutoCalcResultParams.ParamId.PW_ED:
			mEDValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_MD:
			mMDValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_PV:
			mPVValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_TAMAX:
			mTAMAXValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_PPG:
			mPPGValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_MPG:
			mMPGValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_VTI:
			mVTIValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;
			
		case AutoCalcResultParams.ParamId.PW_AT:
			mATValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;			
			
		case AutoCalcResultParams.ParamId.PW_DT:
			mDTValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;								
			
		case AutoCalcResultParams.ParamId.PW_HR:
			mHRValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RATIOPSTOED:
			mRatioPStoEDValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;	
			
		case AutoCalcResultParams.ParamId.PW_RATIOEDTOPS:
			mRatioEDtoPSValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;	
			
		case AutoCalcResultParams.ParamId.PW_PI:
			mPIValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RI:
			mRIValid = (short)((autoCalcParamItem[0] & 0xFF) | (autoCalcParamItem[1] << 8));
			break;										
		default:
			break;
		}
    }
    
    /**
     * Stores the value unchecked; anything but 0 or 1 leaves the item's show-group membership
     * unchanged on the next rebuild.
     */
    public void setAutoCalcParamItem(int i , int autoCalcParamItem)
    {
    	switch (i) 
    	{
		case AutoCalcResultParams.ParamId.PW_PS:
			mPSValid = autoCalcParamItem;
			break;
		
		case AutoCalcResultParams.ParamId.PW_ED:
			mEDValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_MD:
			mMDValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_PV:
			mPVValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_TAMAX:
			mTAMAXValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_PPG:
			mPPGValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_MPG:
			mMPGValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_VTI:
			mVTIValid = autoCalcParamItem;
			break;
			
		case AutoCalcResultParams.ParamId.PW_AT:
			mATValid = autoCalcParamItem;
			break;			
			
		case AutoCalcResultParams.ParamId.PW_DT:
			mDTValid = autoCalcParamItem;
			break;								
			
		case AutoCalcResultParams.ParamId.PW_HR:
			mHRValid = autoCalcParamItem;
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RATIOPSTOED:
			mRatioPStoEDValid = autoCalcParamItem;
			break;	
			
		case AutoCalcResultParams.ParamId.PW_RATIOEDTOPS:
			mRatioEDtoPSValid = autoCalcParamItem;
			break;	
			
		case AutoCalcResultParams.ParamId.PW_PI:
			mPIValid = autoCalcParamItem;
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RI:
			mRIValid = autoCalcParamItem;
			break;										
		default:
			break;
		}
    }
    
    
    /**
     * Returns a boxed Integer for ids 0 to 14 and null otherwise; a caller that unboxes the result
     * throws NullPointerException on null.
     */
    public Object getAutoCalcParamItem(int earliestAC)
    {
       Object AutoCalcParamItemValid =	null;
       switch (earliestAC) 
       {
		case AutoCalcResultParams.ParamId.PW_PS:
			AutoCalcParamItemValid = mPSValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_ED:
			AutoCalcParamItemValid = mEDValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_MD:
			AutoCalcParamItemValid = mMDValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_PV:
			AutoCalcParamItemValid = mPVValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_TAMAX:
			AutoCalcParamItemValid = mTAMAXValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_PPG:
			AutoCalcParamItemValid = mPPGValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_MPG:
			AutoCalcParamItemValid = mMPGValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_VTI:
			AutoCalcParamItemValid = mVTIValid;
			break;
			
		case AutoCalcResultParams.ParamId.PW_AT:
			AutoCalcParamItemValid = mATValid;
			break;			
			
		case AutoCalcResultParams.ParamId.PW_DT:
			AutoCalcParamItemValid = mDTValid;
			break;								
			
		case AutoCalcResultParams.ParamId.PW_HR:
			AutoCalcParamItemValid = mHRValid;
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RATIOPSTOED:
			AutoCalcParamItemValid = mRatioPStoEDValid;
			break;	
			
		case AutoCalcResultParams.ParamId.PW_RATIOEDTOPS:
			AutoCalcParamItemValid = mRatioEDtoPSValid;
			break;	
			
		case AutoCalcResultParams.ParamId.PW_PI:
			AutoCalcParamItemValid = mPIValid;
			break;		
			
		case AutoCalcResultParams.ParamId.PW_RI:
			AutoCalcParamItemValid = mRIValid;
			break;										
		default:
			break;
		}
       
       return AutoCalcParamItemValid;
    }
}
