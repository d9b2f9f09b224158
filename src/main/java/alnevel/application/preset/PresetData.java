/*
 * Stores a flat set of preset parameters, each addressed by an integer id from 0 to 129, and moves
 * them between raw little-endian byte arrays and boxed Java values. setPresetParamItem takes an id
 * and a byte array, picks the one field that id names, decodes the bytes to that field's width and
 * stores it. getPresetParamItem uses the same id-to-field table to hand the stored value back as a
 * Short, Integer or Float. Both switches must keep the same id-to-field mapping, so a value
 * written under an id can be read back under that id. A raw byte array can also be kept with
 * setCurrentByteData, but nothing here decodes it into the fields.
 */
package alnevel.application.preset;

import alnevel.application.wlan.protocol.Tools;

/**
 * Has no constructor, so every numeric field reads as zero and the byte array reads as null until
 * something sets it. Only nProbeId, nExMode and mCurPresetByteData are public; the rest are
 * package-private and reached from outside the package only through the two id-based methods.
 */
public class PresetData {
	/**
	 * Filled by id 1 (nProbeId) and id 0 (nExMode), but callers can also read or write these two
	 * directly without the id switch.
	 */
	public short nProbeId;
	public short nExMode;					

	/**
	 * Two-byte values set by ids 64 (nHRev), 65 (nVRev), 66 (nRotation), 63 (nFocusPos), 67
	 * (nBGain), 68 (nThiGain), 69 (nTHISwitchOff), 58 (nBDepth), 59 (nBProbeFrq) and 60
	 * (nTHIProbeFrq); the ids are not in field order.
	 */
	short nHRev;
	short nVRev;
	short nRotation;
	short nFocusPos;
	short nBGain;					
	short nThiGain;
	short nTHISwitchOff;
	short nBDepth;
	short nBProbeFrq;
	short nTHIProbeFrq;

	/**
	 * The four 3D fields use consecutive ids 52 to 55, in the same order as declared here.
	 */
	short n3DDispFormat;
	short n3DCutType;
	short n3DMPRLine;	
	short n3DCutDepth;
	
	/**
	 * Set through id 61.
	 */
	short nDispDensity;  			//显示密度
	
	/**
	 * TIC, TIB and TIS map to ids 3, 4 and 5; APower below is id 2 and nTSI is id 7.
	 */
	short TIC;
	short TIB;
	short TIS;
	
	/**
	 * nITouchEffect is id 8, nITouchEffect1 is id 80 and nITouchBrightness is id 9.
	 */
	short nITouchEffect;
	short nITouchEffect1;
	short nITouchBrightness;
	short nTSI; 					//表面声强
	short APower; 					//平均声强
	

	/**
	 * Set through id 6.
	 */
	short nPseudoColor;		

	
	
	/**
	 * These three are int, not short, so their ids 74, 75 and 76 need four input bytes and the
	 * getter returns them as Integer; nBFrameComp and the other shorts in this group still take
	 * two bytes.
	 */
	int nBDynamic;				
	int nBImgEnhance;		
	int nBFrameCorre;	
	short nBFrameComp;	
	short nBSteer;				
	short nBPostEffect;		
	short nTHIPostEffect;	
	short nTrapeziumImaging;

	/**
	 * Also int fields, decoded from four bytes at ids 77, 78 and 79.
	 */
	int nTHIDynamic;			
	int nTHIImgEnhance;		
	int nTHIFrameCorre;		
	
	/**
	 * nKeep2DImg is id 50; nExtColorize and nExtColorMap are ids 56 and 57.
	 */
	short nKeep2DImg;
	short nExtColorize;
	short nExtColorMap;
	
	/**
	 * M-group shorts use ids 10 to 14, 81 and 82; nMDynamic, nMEnhance and nMLineCorr are int and
	 * use ids 83 to 85.
	 */
	short nMSpeed;
	short nMTimeMark;		
	short nMPseudoColor;		
	short mMPseudoColorOnOff;
	short nMPostEffect;  	
	short nMBDispFormat;  	
	short nMGain;  			
	int nMDynamic;  		
	int nMEnhance;  		
	int nMLineCorr;  		
	
	/**
	 * Both int, decoded from four bytes at ids 86 and 87.
	 */
	int nTHIMDynamic;
	int nTHIMLineCorr;

	/**
	 * AM-group shorts use ids 15 to 18 and 88 to 91.
	 */
	short nAMTimeMark;  	
	short nAMPostEffect;    
	short nAMPseudoColor; 	
	short mAMPseudoColorOnOff;
	short nAMShowA; 		
	short nAMShowB; 		
	short nAMShowC; 		
	short nAMBDispFormat; 	
	
	
	
	
	/**
	 * Color fields are all two-byte shorts apart from the two floats below; their ids are spread
	 * over 19 to 23 and 92 to 115.
	 */
	short nCProbeFrq;
	short nCPackSize; 				//彩色包量
	
	short nCSteer; 					//彩色偏转角
	short nCDispDensity; 				//彩色密度
	
	short nCReverse; 				
	short nCBloodStatus; 			
	
	short nCFrameCorr; 				
	short nCGain; 					
	short nCWallFilter; 			
	
	short nCPriority; 				
	short nCRoiMaximize; 			
	short nCFrameInterp; 			
	
	short nCSampleWidth;
	short nCSampleHeight; 			
	short nCSampleCenterDep; 		
	short nCIP; 					
	
	short nCColorBase; 				
	short nCBackGnd; 				
	
	/**
	 * The only float fields, set by ids 24 and 25 through Tools.B2F and returned by the getter as
	 * Float.
	 */
	float fCScaleMin; 				
	float fCScaleMax; 				
	short nCScale;					
	short nCFocusPos; 				
	short nCMap; 					
	/**
	 * Unlike nBDynamic and nMDynamic this one is a short, so id 115 reads only two bytes.
	 */
	short nCDynamic;  				
	short nCPower; 					
	
	
	/**
	 * All thirteen Power fields are shorts, set through ids 26 to 28, 108 to 113 and 116 to 119.
	 */
	short nPowerDispDensity;		
	short	nPowerPackSize; 									
	short nPowerBackGnd; 			
	short nPowerIP; 				
	short nPowerScale;  			
	short nPowerFrameCorr; 			
	short nPowerFrameInterp; 		
	short nPowerGain; 				
	short nPowerFocusPos; 			
	short nPowerWallFilter; 		
	short nPowerPriority; 			
	short nPowerBloodStatus; 									
	short nPowerReverse; 			

	
	
	
	
	/**
	 * PW fields are shorts, with ids spread over 29 to 46 and 120 to 129.
	 */
	short nPWSteer; 				
	short nPWReverse; 				
	short nPWScanSpeed; 			
	short nPWBaseLinePos; 			
	
	short nPWAdjustAngle; 			
	short nPWTimeMark; 				
	short nPWImgSync3; 				
	
	
	short nPWTraceSensitive; 		
	short nPWTraceThd; 				
	short nPWTraceMax; 				
	short nPWTraceAvg; 				
	short nPWTraceRng; 				
	short nPWTraceSmooth; 			
	short nPWHprfSwitch; 			
	short nPWDoplerFrq; 			
	short nPWGain; 					
	short nPWFilter; 				
	short nPWSoundSwitch;
	
	short nPWBDispFormat; 			
	short nPWDynamic; 				
	short nPWScale;  				
	short nPWResolution;            
	short nPWITouchK; 				
	short nPWPsedoColor; 			
	short mPwPseudoColorOnOff;				
	short nPWPostEffect; 			
	
	short nPWSVDepth; 				
	short nPWSVSize; 				
	
	
	
	/**
	 * nPWAutoCal, nDftDspMode, nDVolume and nDirectEnterPwM use ids 48, 49, 47 and 51 in that
	 * order.
	 */
	short nPWAutoCal;
	
	short nDftDspMode;
	
	short nDVolume;					
	
	short nDirectEnterPwM;

    //current preset byte data
    public byte[] mCurPresetByteData;

    //set the preset byte data
    public void setCurrentByteData(byte[] data){
        // Keeps the caller's array reference as is, so later writes the caller makes to that array
        // show up here; no field is updated from it.
        this.mCurPresetByteData = data;
    }
	//set the preset param
	public void setPresetParamItem(int nPresetParamId,byte[] param){
		// Each call sets at most one field, and a repeated id just overwrites the earlier value.
		// For ids that are read, param needs at least two bytes for short fields and four for int
		// fields; a shorter array throws ArrayIndexOutOfBoundsException, and any extra bytes are
		// ignored.
		switch (nPresetParamId) {
		case 0:
			// Little-endian 16-bit decode: the low byte is masked to 0..255 and the high byte is
			// shifted into bits 8 to 15. Any sign extension of param[1] lands above bit 15 and is
			// dropped by the short cast. For example {0x34, 0x12} gives 0x1234 = 4660, {0xC8,
			// 0x00} gives 200, and {0xFF, 0xFF} gives -1.
			nExMode = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 1:
			nProbeId = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 2:
			APower = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 3:
			TIC = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 4:
			TIB = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 5:
			TIS = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 6:
			nPseudoColor = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 7:
			nTSI = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 8:
			nITouchEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 9:
			nITouchBrightness = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 10:
			nMSpeed = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 11:
			nMTimeMark = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 12:
			nMPseudoColor = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 13:
			mMPseudoColorOnOff = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 14:
			nMBDispFormat = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 15:
			nAMTimeMark = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 16:
			nAMPseudoColor = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 17:
			mAMPseudoColorOnOff = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 18:
			nAMBDispFormat = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 19:
			nCColorBase = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 20:
			nCReverse = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 21:
			nCBackGnd = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 22:
			nCRoiMaximize = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 23:
			nCFocusPos = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 24:
			// The float is built entirely by Tools.B2F, so the number of bytes it needs and their
			// order are set there, not by this switch.
			fCScaleMin = Tools.B2F(param);
			break;
		case 25:
			fCScaleMax = Tools.B2F(param);
			break;
		case 26:
			nPowerBackGnd = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 27:
			nPowerFocusPos = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 28:
			nPowerReverse = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 29:
			nPWBaseLinePos = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 30:
			nPWReverse = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 31:
			nPWScanSpeed = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 32:
			nPWAdjustAngle = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 33:
			nPWTraceMax = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 34:
			nPWTraceAvg = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 35:
			nPWTraceRng = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 36:
			nPWTraceThd = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 37:
			nPWTraceSmooth = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 38:
			nPWTimeMark = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 39:
			nPWSoundSwitch = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		// The extra space after case makes no difference; id 40 behaves like every other short id.
		case  40:
			nPWImgSync3 = (short)((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 41:
			nPWPsedoColor = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 42:
			mPwPseudoColorOnOff = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 43:
			nPWHprfSwitch = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 44:
			nPWTraceSensitive = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 45:
			nPWDynamic = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 46:
			nPWBDispFormat = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 47:
			nDVolume =(short)((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 48:
			nPWAutoCal =(short)((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 49:
			nDftDspMode = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 50:
			nKeep2DImg  = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 51:
			nDirectEnterPwM = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 52:
			n3DDispFormat   = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 53:
			n3DCutType      = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 54:
			n3DMPRLine      = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 55:
			n3DCutDepth     = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 56:
			nExtColorize     = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 57:
			nExtColorMap     = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 58:
			nBDepth = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 59:
			nBProbeFrq = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 60:
			nTHIProbeFrq = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 61:
			nDispDensity = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 62:
			nBSteer = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 63:
			nFocusPos = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 64:
			nHRev = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 65:
			nVRev = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 66:
			nRotation = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 67:
			nBGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 68:
			nThiGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 69:
			nTHISwitchOff = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 70:
			nBPostEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 71:
			nTHIPostEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 72:
			nTrapeziumImaging = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 73:
			nBFrameComp =  (short)((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 74:
			// Little-endian 32-bit decode: the three lower bytes are masked so their sign bits
			// cannot spill upward. The top byte needs no mask because shifting left by 24 pushes
			// its sign extension past bit 31. For example {0x01, 0x00, 0x00, 0x00} gives 1, and
			// {0x00, 0x00, 0x00, 0x80} gives Integer.MIN_VALUE.
			nBDynamic   = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 75:
			nBImgEnhance = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 76:
			nBFrameCorre = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 77:
			nTHIDynamic  = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 78:
			nTHIImgEnhance = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 79:
			nTHIFrameCorre = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 80:
			// id 80 comes after the int ids 74 to 79, but it is a short again, so only two bytes
			// are read.
			nITouchEffect1 = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 81:
			nMGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 82:
			nMPostEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 83:
			// ids 83 to 87 go back to four-byte int decoding; ids 81 and 82 just before them are
			// shorts.
			nMDynamic = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 84:
			nMEnhance = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 85:
			nMLineCorr = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 86:
			nTHIMDynamic = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 87:
			nTHIMLineCorr = ((param[0] & 0xFF) | ((param[1] & 0xFF) << 8) | ((param[2] & 0xFF) << 16) | (param[3] << 24));
			break;
		case 88:
			nAMPostEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 89:
			nAMShowA = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 90:
			nAMShowB = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 91:
			nAMShowC = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 92:
			nCSteer = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 93:
			nCProbeFrq = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 94:
			nCPackSize = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 95:
			nCDispDensity = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 96:
			nCGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 97:
			nCPriority = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 98:
			nCMap = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 99:
			nCIP = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 100:
			nCBloodStatus = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 101:
			nCSampleWidth = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 102:
			nCSampleHeight = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 103:
			nCSampleCenterDep = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 104:
			nCFrameCorr = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 105:
			nCScale = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 106:
			nCWallFilter = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 107:
			nCFrameInterp = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 108:
			// The Power ids 108 to 119 are all two-byte shorts, mixed in with nCPower at 114 and
			// nCDynamic at 115.
			nPowerPackSize = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 109:
			nPowerDispDensity = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 110:
			nPowerGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 111:
			nPowerPriority = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 112:
			nPowerIP = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 113:
			nPowerBloodStatus = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 114:
			nCPower = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 115:
			nCDynamic = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 116:
			nPowerFrameInterp = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 117:
			nPowerFrameCorr = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 118:
			nPowerScale = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 119:
			nPowerWallFilter = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 120:
			nPWSteer = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 121:
			nPWScale = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 122:
			nPWDoplerFrq = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 123:
			nPWGain = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 124:
			nPWFilter = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 125:
			nPWSVDepth = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 126:
			nPWSVSize = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 127:
			nPWITouchK = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 128:
			nPWPostEffect = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		case 129:
			nPWResolution = (short) ((param[0] & 0xFF) | (param[1] << 8));
			break;
		 // An id outside 0 to 129 changes nothing and throws nothing. param is not touched, so
		 // even a null array is accepted here.
		 default:
		        break;
		}
	}
	//get the preset param item.
	public Object getPresetParamItem(int nPresetParamId){
		// Holds the field's value after autoboxing, so its runtime class follows the field's
		// declared type.
		Object obj;
		// Mirrors the setter's id-to-field table case for case. Any id added to or moved in one
		// switch must change in the other, or a value written under that id will not read back
		// under it.
		switch (nPresetParamId) {
		case 0:
			// A short field boxes to Short. A caller that casts the result to Integer, or to a
			// type matching some other id, gets a ClassCastException.
			obj = nExMode;
			break;
		case 1:
			obj = nProbeId;
			break;
		case 2:
			obj = APower;
			break;
		case 3:
			obj = TIC;
			break;
		case 4:
			obj = TIB;
			break;
		case 5:
			obj = TIS;
			break;
		case 6:
			obj = nPseudoColor;
			break;
		case 7:
			obj = nTSI;
			break;
		case 8:
			obj = nITouchEffect;
			break;
		case 9:
			obj = nITouchBrightness;
			break;
		case 10:
			obj = nMSpeed;
			break;
		case 11:
			obj = nMTimeMark;
			break;
		case 12:
			obj = nMPseudoColor;
			break;
		case 13:
			obj = mMPseudoColorOnOff;
			break;
		case 14:
			obj = nMBDispFormat;
			break;
		case 15:
			obj = nAMTimeMark;
			break;
		case 16:
			obj = nAMPseudoColor;
			break;
		case 17:
			obj = mAMPseudoColorOnOff;
			break;
		case 18:
			obj = nAMBDispFormat;
			break;
		case 19:
			obj = nCColorBase;
			break;
		case 20:
			obj = nCReverse;
			break;
		case 21:
			obj = nCBackGnd;
			break;
		case 22:
			obj = nCRoiMaximize;
			break;
		case 23:
			obj = nCFocusPos;
			break;
		case 24:
			// ids 24 and 25 are the only ones that return a Float.
			obj = fCScaleMin;
			break;
		case 25:
			obj = fCScaleMax;
			break;
		case 26:
			obj = nPowerBackGnd;
			break;
		case 27:
			obj = nPowerFocusPos;
			break;
		case 28:
			obj = nPowerReverse;
			break;
		case 29:
			obj = nPWBaseLinePos;
			break;
		case 30:
			obj = nPWReverse;
			break;
		case 31:
			obj = nPWScanSpeed;
			break;
		case 32:
			obj = nPWAdjustAngle;
			break;
		case 33:
			obj = nPWTraceMax;
			break;
		case 34:
			obj = nPWTraceAvg;
			break;
		case 35:
			obj = nPWTraceRng;
			break;
		case 36:
			obj = nPWTraceThd;
			break;
		case 37:
			obj = nPWTraceSmooth;
			break;
		case 38:
			obj = nPWTimeMark;
			break;
		case 39:
			obj = nPWSoundSwitch;
			break;
		case  40:
			obj = nPWImgSync3;
			break;
		case 41:
			obj = nPWPsedoColor;
			break;
		case 42:
			obj = mPwPseudoColorOnOff ;
			break;
		case 43:
			obj = nPWHprfSwitch;
			break;
		case 44:
			obj = nPWTraceSensitive;
			break;
		case 45:
			obj = nPWDynamic;
			break;
		case 46:
			obj = nPWBDispFormat;
			break;
		case 47:
			obj =nDVolume;
			break;
		case 48:
			obj =nPWAutoCal;
			break;
		case 49:
			obj =nDftDspMode;
			break;
		case 50:
			obj =nKeep2DImg;
			break;
		case 51:
			obj =nDirectEnterPwM;
			break;
		case 52:
			obj=n3DDispFormat   ;
			break;
		case 53:
			obj=n3DCutType      ;
			break;
		case 54:
			obj=n3DMPRLine      ;
			break;
		case 55:
			obj=n3DCutDepth     ;
			break;
		case 56:
			obj=nExtColorize;
			break;
		case 57:
			obj=nExtColorMap;
			break;
		case 58:
			obj = nBDepth;
			break;
		case 59:
			obj = nBProbeFrq;
			break;
		case 60:
			obj = nTHIProbeFrq;
			break;
		case 61:
			obj = nDispDensity;
			break;
		case 62:
			obj = nBSteer;
			break;
		case 63:
			obj = nFocusPos;
			break;
		case 64:
			obj = nHRev;
			break;
		case 65:
			obj = nVRev;
			break;
		case 66:
			obj = nRotation;
			break;
		case 67:
			obj = nBGain;
			break;
		case 68:
			obj = nThiGain;
			break;
		case 69:
			obj = nTHISwitchOff;
			break;
		case 70:
			obj = nBPostEffect;
			break;
		case 71:
			obj = nTHIPostEffect;
			break;
		case 72:
			obj = nTrapeziumImaging;
			break;
		case 73:
			obj = nBFrameComp;
			break;
		case 74:
			// ids 74 to 79 and 83 to 87 return an Integer because those fields are int.
			obj = nBDynamic   ;
			break;
		case 75:
			obj = nBImgEnhance;
			break;
		case 76:
			obj = nBFrameCorre;
			break;
		case 77:
			obj = nTHIDynamic;
			break;
		case 78:
			obj = nTHIImgEnhance;
			break;
		case 79:
			obj = nTHIFrameCorre;
			break;
		case 80:
			obj = nITouchEffect1;
			break;
		case 81:
			obj = nMGain;
			break;
		case 82:
			obj = nMPostEffect;
			break;
		case 83:
			obj = nMDynamic;
			break;
		case 84:
			obj = nMEnhance;
			break;
		case 85:
			obj = nMLineCorr;
			break;
		case 86:
			obj = nTHIMDynamic;
			break;
		case 87:
			obj = nTHIMLineCorr;
			break;
		case 88:
			obj = nAMPostEffect;
			break;
		case 89:
			obj = nAMShowA;
			break;
		case 90:
			obj = nAMShowB;
			break;
		case 91:
			obj = nAMShowC;
			break;
		case 92:
			obj = nCSteer;
			break;
		case 93:
			obj = nCProbeFrq;
			break;
		case 94:
			obj = nCPackSize;
			break;
		case 95:
			obj = nCDispDensity;
			break;
		case 96:
			obj = nCGain;
			break;
		case 97:
			obj = nCPriority;
			break;
		case 98:
			obj = nCMap;
			break;
		case 99:
			obj = nCIP;
			break;
		case 100:
			obj = nCBloodStatus;
			break;
		case 101:
			obj = nCSampleWidth;
			break;
		case 102:
			obj = nCSampleHeight;
			break;
		case 103:
			obj = nCSampleCenterDep;
			break;
		case 104:
			obj = nCFrameCorr;
			break;
		case 105:
			obj = nCScale;
			break;
		case 106:
			obj = nCWallFilter;
			break;
		case 107:
			obj = nCFrameInterp;
			break;
		case 108:
			obj = nPowerPackSize;
			break;
		case 109:
			obj = nPowerDispDensity;
			break;
		case 110:
			obj = nPowerGain;
			break;
		case 111:
			obj = nPowerPriority;
			break;
		case 112:
			obj = nPowerIP;
			break;
		case 113:
			obj = nPowerBloodStatus;
			break;
		case 114:
			obj = nCPower;
			break;
		case 115:
			obj = nCDynamic;
			break;
		case 116:
			obj = nPowerFrameInterp;
			break;
		case 117:
			obj = nPowerFrameCorr;
			break;
		case 118:
			obj = nPowerScale;
			break;
		case 119:
			obj = nPowerWallFilter;
			break;
		case 120:
			obj = nPWSteer;
			break;
		case 121:
			obj = nPWScale;
			break;
		case 122:
			obj = nPWDoplerFrq;
			break;
		case 123:
			obj = nPWGain;
			break;
		case 124:
			obj = nPWFilter;
			break;
		case 125:
			obj = nPWSVDepth;
			break;
		case 126:
			obj = nPWSVSize;
			break;
		case 127:
			obj = nPWITouchK;
			break;
		case 128:
			obj = nPWPostEffect;
			break;
		case 129:
			obj = nPWResolution;
			break;
		 default:
		        // The literal 0 boxes to Integer, not Short. An unknown id therefore looks the
		        // same as a stored int zero, and it fails a cast to Short.
		        obj = 0;
		        break;
		}

		// Every case reaches this single return, so obj is never left unassigned.
		return obj;
	}
}
