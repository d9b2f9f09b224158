/*
 * Holds probe parameter records and two 256-entry packed colour tables, all in fields that other
 * code reads directly. The constructor sets the probe slot count to 11 and fills both colour
 * tables through GlobalParaInit, but leaves the probe arrays and the current record null.
 * SupportProbeInit must run next: it builds a fresh record for every slot of a primary array and
 * an alternate array, writes literal settings into primary slots 0 to 5 and alternate slot 0, and
 * points mCurProbePID at primary slot 0. After that, SelectProbe, getSupportProbeName and
 * getProbeIdIndex search or list the primary array by slot. SelectProbe also reports the chosen id
 * to the controller reached through Ultrasys.Instance().
 */
package alnevel.application.ultrasys.probe;

import com.WelreNor.alnevel.MyMainActivity;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.parameter.PIDPara;

import java.util.Observable;
import java.util.Observer;

/**
 * No method of this class synchronizes, and other code can read or replace every field except the
 * three pattern constants. A SelectProbe call on one thread and a read of mCurProbePID on another
 * therefore get no ordering or visibility guarantee from this class. A caller that shares one
 * instance across threads has to arrange that itself.
 */
public class PidInterface
{
	/**
	 * These are the values meant for the pattern argument of SelectProbe. That method compares its
	 * argument only with PATTERN1. None of these ints is stored in a field or passed to the
	 * controller, so their numeric values matter only for that one comparison.
	 */
	public static final int PATTERN0 = 0;
	public static final int PATTERN1 = 1;
	public static final int PATTERN2 = 2;

	MyMainActivity mMyMainActivity = new MyMainActivity();
	
	/**
	 * Slot count for both probe arrays, and the loop bound in SelectProbe and getSupportProbeName.
	 * SupportProbeInit reads it when allocating, so a new value must be set before that call. It
	 * must be at least 6: SupportProbeInit writes slots 0 to 5 by literal index and would
	 * otherwise throw ArrayIndexOutOfBoundsException. Raising it after the arrays exist makes
	 * those two loops run past the array end. getProbeIdIndex bounds itself by the array length
	 * and is not affected.
	 */
	public int mSupportProbeNum;
	/**
	 * Primary records indexed by slot, null until SupportProbeInit. Slots 0 to 5 carry probe ids 1
	 * to 6 in order, so for those six the slot equals the id minus one. Slots 6 to 10 are
	 * constructed but get no values from this class, and keep whatever the PIDPara constructor
	 * gives them.
	 */
	public PIDPara mPIDArray[];
	/**
	 * Alternate records in the same slot order as mPIDArray, built in the same call. SelectProbe
	 * never searches this array on its own. It takes the slot index found in mPIDArray and then
	 * checks the id stored here, so an alternate record placed in a different slot from its
	 * primary would never be chosen.
	 */
	public PIDPara mPIDArray1[];
	
	//当前探头
	public PIDPara mCurProbePID;

	/**
	 * 256 entries each, indices 0 to 255. They are created in the constructor and not reassigned
	 * anywhere in this class.
	 * Holds two 256-entry lookup tables of packed colour ints, one for velocity and one for power.
	 * After GlobalParaInit, entry i holds the literal written at index 255-i below, with the alpha
	 * byte set. Index 0 is 0xFFFCF300, index 127 is 0xFF000000 and index 255 is 0xFF43F2FD.
	 */
	public int mVelColorMap[];
	/**
	 * GlobalParaInit does not reorder this table, unlike the velocity table. Entry i keeps the
	 * literal written at index i, with the alpha byte OR'd in. Index 0 ends as 0xFF320000 and
	 * index 255 as 0xFFFFFF00.
	 */
	public int mPowerColorMap[];

	/**
	 * Sets up only the colour tables and the slot count. The probe arrays and mCurProbePID stay
	 * null until SupportProbeInit runs. A caller that uses SelectProbe, getSupportProbeName or
	 * getProbeIdIndex right after construction gets a NullPointerException.
	 */
	public PidInterface()
	{
		super();

		// Runs before any field below is set, so whatever this call does happens while both colour
		// tables are still null. Its return value, if any, is not kept.
		WlanProbe.Instance();

		//支持的探头总数
		this.mSupportProbeNum = 11;
		// These explicit nulls repeat Java's default for reference fields. Until SupportProbeInit
		// replaces them, every method here that touches the probe arrays dereferences null.
		this.mPIDArray = null;
		this.mPIDArray1 = null;
		// mCurProbePID stays null until SupportProbeInit or SelectProbe assigns it, so code that
		// reads the current record before then must allow for null.
		this.mCurProbePID = null;

		// Both tables must exist before GlobalParaInit, which writes indices 0 to 255 of each
		// without checking. Moving these allocations after that call would throw
		// NullPointerException on its first write.
		this.mVelColorMap = new int[256];
		this.mPowerColorMap = new int[256];

		// GlobalParaInit rewrites every entry from literals before it reorders anything. Calling
		// it again later therefore gives the same final tables; it does not reverse the velocity
		// table a second time.
		GlobalParaInit();
	}

	/**
	 * 初始化所有支持的探头参数
	 */
	public void SupportProbeInit()
	{
		// Each call replaces both arrays with new records. Any values another part of the program
		// wrote into the old records are dropped, and at the end of this method mCurProbePID is
		// moved to the new slot 0.
		this.mPIDArray = new PIDPara[mSupportProbeNum];
		// Each slot gets its own PIDPara, so a field written for one slot never shows up in
		// another. If one instance were shared, every slot would show whatever was written last.
		for (int l_i = 0; l_i < mSupportProbeNum; l_i++)
		{
			this.mPIDArray[l_i] = new PIDPara();
		}

		// The alternate array is also allocated at full length. SelectProbe can therefore read
		// mPIDArray1 at any slot it found in mPIDArray without a bounds error, even though only
		// slot 0 gets values.
		this.mPIDArray1 = new PIDPara[mSupportProbeNum];
		for (int l_i = 0; l_i < mSupportProbeNum; l_i++)
		{
			this.mPIDArray1[l_i] = new PIDPara();
		}		

		// 1.C5_2Fs
		this.mPIDArray[0].mProbeName = "C5-2Fs";		
		// Slot 0 of the primary table, probe id 1. mProbeType is 1 in every filled record except
		// slots 2 and 4, the two L11 entries, which use 0.
		this.mPIDArray[0].mProbeType = 1;
		// SelectProbe and getProbeIdIndex match on this id and stop at the first slot that
		// matches. The ids 1 to 6 written into slots 0 to 5 must therefore stay distinct; a
		// duplicate would hide the later slot from both searches.
		this.mPIDArray[0].mProbeId = 1;		
		// Every filled record, the alternate one included, uses 80 elements and a mMaxScanArea of
		// 79, one less than the element count.
		this.mPIDArray[0].mProbeElementNum = 80;
		// This slot assigns mExpandAngle twice with the same 0.9599f. Only the later assignment
		// decides the stored value, so editing this line alone leaves the field unchanged.
		this.mPIDArray[0].mExpandAngle = 0.9599f;
		// The three deflect entries sit symmetrically around 0.0f: negative, zero and positive of
		// one magnitude. Every filled record uses 0.10471975 for that magnitude except slot 4,
		// which uses 0.17453292.
		this.mPIDArray[0].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray[0].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[0].mDeflectAngle[2] = 0.10471975f;
		// 240 here and in slot 1. Slots 2 to 5, and the alternate record for this probe, use 160.
		this.mPIDArray[0].mLineDensity = 240;
		this.mPIDArray[0].mMaxScanArea = 79;
		// The double literal 0.51 is cast to float before it is stored. Every slot writes
		// mProbeElementDist the same way; the values by slot are 0.51, 0.8, 0.495, 0.33, 0.308 and
		// 0.326.
		this.mPIDArray[0].mProbeElementDist = (float) 0.51;
		// mProbeRadius by slot is 50, 60, 60, 15, 60 and 10. The alternate record for slot 0
		// repeats 50.
		this.mPIDArray[0].mProbeRadius = 50;
		// mRxWidth is 8 in slots 0 and 1 and 4 in slots 2 to 5. mCRxWidth is 8 in every filled
		// record.
		this.mPIDArray[0].mRxWidth = 8;
		this.mPIDArray[0].mCRxWidth = 8;
		// mBBlindArea by slot is 40, 40, 70, 24, 70 and 24. The alternate record keeps 40.
		this.mPIDArray[0].mBBlindArea = 40;
		// Six ascending entries, 2, 3.5, 4, 4, 4.5 and 5, with 4 written at both index 2 and index
		// 3. Slot 1 differs only at index 0, where it has 2.5.
		this.mPIDArray[0].mBFreq[0] = 2;
		this.mPIDArray[0].mBFreq[1] = 3.5f;
		this.mPIDArray[0].mBFreq[2] = 4;
		this.mPIDArray[0].mBFreq[3] = 4;
		this.mPIDArray[0].mBFreq[4] = 4.5f;
		this.mPIDArray[0].mBFreq[5] = 5;
		// Four entries, all 40 here and in slots 1 and 3. The alternate record for this probe uses
		// 20 in all four. Slots 2 and 4 use 32, 32, 80, 80, and slot 5 uses 40, 40, 20, 20.
		this.mPIDArray[0].mCDBlindArea[0] = 40;
		this.mPIDArray[0].mCDBlindArea[1] = 40;
		this.mPIDArray[0].mCDBlindArea[2] = 40;
		this.mPIDArray[0].mCDBlindArea[3] = 40;
		// 1.0f in slots 0 and 1 and in the alternate record; 0.49f in slots 2 to 5.
		this.mPIDArray[0].mDepthInterval = 1.0f;
		this.mPIDArray[0].mExpandAngle = 0.9599f;
		// Every filled record gets the same four ascending values, 1450, 1500, 1540 and 1600. A
		// change meant for all probes has to be made in seven places, six primary slots and the
		// alternate record.
		this.mPIDArray[0].mTsiSpeed[0] = 1450;
		this.mPIDArray[0].mTsiSpeed[1] = 1500;
		this.mPIDArray[0].mTsiSpeed[2] = 1540;
		this.mPIDArray[0].mTsiSpeed[3] = 1600;
		// The thirty mBSSR entries in slots 0 and 1 and the alternate record follow value = 2 + i
		// / 2 with integer division. Index 7 gives 2 + 3 = 5 and index 29 gives 16. Slots 2 to 5
		// use a different step.
		this.mPIDArray[0].mBSSR[0] = 2;
		this.mPIDArray[0].mBSSR[1] = 2;
		this.mPIDArray[0].mBSSR[2] = 3;
		this.mPIDArray[0].mBSSR[3] = 3;
		this.mPIDArray[0].mBSSR[4] = 4;
		this.mPIDArray[0].mBSSR[5] = 4;
		this.mPIDArray[0].mBSSR[6] = 5;
		this.mPIDArray[0].mBSSR[7] = 5;
		this.mPIDArray[0].mBSSR[8] = 6;
		this.mPIDArray[0].mBSSR[9] = 6;
		this.mPIDArray[0].mBSSR[10] = 7;
		this.mPIDArray[0].mBSSR[11] = 7;
		this.mPIDArray[0].mBSSR[12] = 8;
		this.mPIDArray[0].mBSSR[13] = 8;
		this.mPIDArray[0].mBSSR[14] = 9;
		this.mPIDArray[0].mBSSR[15] = 9;
		this.mPIDArray[0].mBSSR[16] = 10;
		this.mPIDArray[0].mBSSR[17] = 10;
		this.mPIDArray[0].mBSSR[18] = 11;
		this.mPIDArray[0].mBSSR[19] = 11;
		this.mPIDArray[0].mBSSR[20] = 12;
		this.mPIDArray[0].mBSSR[21] = 12;
		this.mPIDArray[0].mBSSR[22] = 13;
		this.mPIDArray[0].mBSSR[23] = 13;
		this.mPIDArray[0].mBSSR[24] = 14;
		this.mPIDArray[0].mBSSR[25] = 14;
		this.mPIDArray[0].mBSSR[26] = 15;
		this.mPIDArray[0].mBSSR[27] = 15;
		this.mPIDArray[0].mBSSR[28] = 16;
		this.mPIDArray[0].mBSSR[29] = 16;
		// Eight ascending mBFrameCorr entries. Slot 1 changes indices 3, 5 and 6 to 0.005, 0.008
		// and 0.01. Slots 3 and 5 use 0.04 to 0.2. Slots 2 and 4 write their lists later in their
		// blocks, after mDSSR.
		this.mPIDArray[0].mBFrameCorr[0] = 0.001f;
		this.mPIDArray[0].mBFrameCorr[1] = 0.002f;
		this.mPIDArray[0].mBFrameCorr[2] = 0.003f;
		this.mPIDArray[0].mBFrameCorr[3] = 0.004f;
		this.mPIDArray[0].mBFrameCorr[4] = 0.006f;
		this.mPIDArray[0].mBFrameCorr[5] = 0.01f;
		this.mPIDArray[0].mBFrameCorr[6] = 0.015f;
		this.mPIDArray[0].mBFrameCorr[7] = 0.02f;
		// Slots 0 and 1 write thirteen focus entries, 2.0 + i for i from 0 to 12, ending at 14.0.
		// Slots 2 to 5 write sixteen, up to index 15. If every record's array has that length,
		// indices 13 to 15 here keep the value PIDPara gives them.
		this.mPIDArray[0].mBFocusPos[0] = 2.0f;
		this.mPIDArray[0].mBFocusPos[1] = 3.0f;
		this.mPIDArray[0].mBFocusPos[2] = 4.0f;
		this.mPIDArray[0].mBFocusPos[3] = 5.0f;
		this.mPIDArray[0].mBFocusPos[4] = 6.0f;
		this.mPIDArray[0].mBFocusPos[5] = 7.0f;
		this.mPIDArray[0].mBFocusPos[6] = 8.0f;
		this.mPIDArray[0].mBFocusPos[7] = 9.0f;
		this.mPIDArray[0].mBFocusPos[8] = 10.0f;
		this.mPIDArray[0].mBFocusPos[9] = 11.0f;
		this.mPIDArray[0].mBFocusPos[10] = 12.0f;
		this.mPIDArray[0].mBFocusPos[11] = 13.0f;
		this.mPIDArray[0].mBFocusPos[12] = 14.0f;

		// Two colour frequencies. In every filled slot they match mPWFreq. They also equal
		// mBFreq[0] and mBFreq[1] everywhere except slot 3, whose second value, 6.5, matches its
		// mBFreq[2] instead.
		this.mPIDArray[0].mCFreq[0] = 2.0f;
		this.mPIDArray[0].mCFreq[1] = 3.5f;
		// Five ascending entries. By slot the lists run 0.1 to 0.7 here, 0.1 to 0.9 in slot 1,
		// 0.05 to 0.6 in slot 2, 0.05 to 0.5 in slots 3 and 4, and 0.05 to 0.25 in slot 5. The
		// alternate record for this probe steps from 0.1 to 0.9 by 0.2.
		this.mPIDArray[0].mCFrameCorr[0] = 0.1f;
		this.mPIDArray[0].mCFrameCorr[1] = 0.2f;
		this.mPIDArray[0].mCFrameCorr[2] = 0.3f;
		this.mPIDArray[0].mCFrameCorr[3] = 0.5f;
		this.mPIDArray[0].mCFrameCorr[4] = 0.7f;

		// In every filled record these are the same two values as mCFreq. Nothing ties the two
		// arrays together, so a change to one does not reach the other.
		this.mPIDArray[0].mPWFreq[0] = 2.0f;
		this.mPIDArray[0].mPWFreq[1] = 3.5f;
		// Both mDSSR entries are 10 in every filled record.
		this.mPIDArray[0].mDSSR[0] = 10;
		this.mPIDArray[0].mDSSR[1] = 10;
		// Six entries of 0.998, here and in every other filled record except slot 2, whose six
		// entries are 0.000.
		this.mPIDArray[0].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray[0].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray[0].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray[0].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray[0].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray[0].mPwNoiseDecayCoef[5] = 0.998f;

		// Six ascending noise gains from 4 to 16, written identically into every filled record.
		this.mPIDArray[0].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[0].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[0].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[0].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[0].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[0].mPwNoiseGain[5] = 16.0f;

		// Thresholds 7 to 12 in steps of 1. At each index the matching mPwThresh entry is higher:
		// by 1 at index 0, by 2 at index 1 and by 3 from index 2 on, for example 9 against 12 at
		// index 2. Every filled record uses these same two lists.
		this.mPIDArray[0].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[0].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[0].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[0].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[0].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[0].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[0].mPwThresh[0] = 8.0f;
		this.mPIDArray[0].mPwThresh[1] = 10.0f;
		this.mPIDArray[0].mPwThresh[2] = 12.0f;
		this.mPIDArray[0].mPwThresh[3] = 13.0f;
		this.mPIDArray[0].mPwThresh[4] = 14.0f;
		this.mPIDArray[0].mPwThresh[5] = 15.0f;

		// Three descending mPwDownNoiseSNR entries, 10, 6 and 2, paired with three
		// mPwDownNoiseCoef entries of 5. Both lists are identical across all filled records.
		this.mPIDArray[0].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[0].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[0].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[0].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[0].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[0].mPwDownNoiseCoef[2] = 5.0f;

		// Java evaluates the array references first and then assigns a chain like this from right
		// to left. So [0][2] is stored first, and the same 0.0f then goes to [0][1] and [0][0].
		// The four lines cover rows 0 to 3 and columns 0 to 2, twelve cells in all, and each
		// filled record repeats them.
		this.mPIDArray[0].mPwEnvsmooth[0][0] = this.mPIDArray[0].mPwEnvsmooth[0][1] = this.mPIDArray[0].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[0].mPwEnvsmooth[1][0] = this.mPIDArray[0].mPwEnvsmooth[1][1] = this.mPIDArray[0].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[0].mPwEnvsmooth[2][0] = this.mPIDArray[0].mPwEnvsmooth[2][1] = this.mPIDArray[0].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[0].mPwEnvsmooth[3][0] = this.mPIDArray[0].mPwEnvsmooth[3][1] = this.mPIDArray[0].mPwEnvsmooth[3][2] = 0.0f;

		// Thirty-one gain steps rising from 0.001 to 1000. Index 15 holds 1.0, and every fifth
		// index moves by a factor of ten: 0.1 at index 10, 10 at 20, 100 at 25 and 1000 at 30.
		// Entries in between lie close to that pattern, such as 0.398 at 13 and 3.98 at 18. The
		// table is the same in every filled record.
		this.mPIDArray[0].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[0].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[0].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[0].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[0].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[0].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[0].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[0].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[0].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[0].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[0].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[0].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[0].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[0].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[0].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[0].mPwGain[15] = 1.0f;
		this.mPIDArray[0].mPwGain[16] = 1.5f;
		this.mPIDArray[0].mPwGain[17] = 2.5f;
		this.mPIDArray[0].mPwGain[18] = 3.98f;
		this.mPIDArray[0].mPwGain[19] = 6.4f;
		this.mPIDArray[0].mPwGain[20] = 10.0f;
		this.mPIDArray[0].mPwGain[21] = 15.0f;
		this.mPIDArray[0].mPwGain[22] = 25.0f;
		this.mPIDArray[0].mPwGain[23] = 39.8f;
		this.mPIDArray[0].mPwGain[24] = 63.0f;
		this.mPIDArray[0].mPwGain[25] = 100.0f;
		this.mPIDArray[0].mPwGain[26] = 150.0f;
		this.mPIDArray[0].mPwGain[27] = 250.0f;
		this.mPIDArray[0].mPwGain[28] = 398.0f;
		this.mPIDArray[0].mPwGain[29] = 630.0f;
		this.mPIDArray[0].mPwGain[30] = 1000.0f;

		// Thirty-one ascending entries, from 0.01 at index 0 to 0.90 at index 30, with 0.1 at
		// index 15. Identical in every filled record.
		this.mPIDArray[0].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[0].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[0].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[0].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[0].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[0].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[0].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[0].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[0].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[0].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[0].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[0].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[0].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[0].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[0].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[0].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[0].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[0].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[0].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[0].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[0].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[0].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[0].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[0].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[0].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[0].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[0].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[0].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[0].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[0].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[0].mPwSoundGain[30] = 0.90f;

		// Seven entries. From index 1 on, each value doubles the one before: 0.02, 0.04 and so on
		// up to 0.64 at index 6. Index 0 does not follow that pattern, at 0.001.
		this.mPIDArray[0].mDSoundGain[0] = 0.001f;
		this.mPIDArray[0].mDSoundGain[1] = 0.02f;
		this.mPIDArray[0].mDSoundGain[2] = 0.04f;
		this.mPIDArray[0].mDSoundGain[3] = 0.08f;
		this.mPIDArray[0].mDSoundGain[4] = 0.16f;
		this.mPIDArray[0].mDSoundGain[5] = 0.32f;
		this.mPIDArray[0].mDSoundGain[6] = 0.64f;

		// These ten scalar settings, from mPWNGain 0.8 to mPWPrevNoiseLimit 3.0e3, hold the same
		// values in every filled record.
		this.mPIDArray[0].mPWNGain = 0.8f;
		this.mPIDArray[0].mPWDR = 7.0f;
		this.mPIDArray[0].mPWLogA = 0.0f;
		this.mPIDArray[0].mPWLogB = 1.2f;
		this.mPIDArray[0].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[0].mPWALog = 5.2f;
		this.mPIDArray[0].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[0].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[0].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[0].mPWPrevNoiseLimit = 3.0e3f;
		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[0].mPwWallLmtFrq[0] = (float) 5.60e-02;
		// Each (float) cast narrows a double literal. The seven values rise steadily and are the
		// same in every filled record.
		this.mPIDArray[0].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[0].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[0].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[0].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[0].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[0].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[0].mPwWallFilterCoef[2][0] = 0.811;
		// Only row 2 of this array is written, at indices 0 to 18, so the other rows keep whatever
		// PIDPara gives them. The literals are doubles with no suffix or cast, which compiles only
		// because the element type accepts a double. Every filled record gets the same nineteen
		// values, ending in 0.0 at index 18.
		this.mPIDArray[0].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[0].mPwWallFilterCoef[2][ 18]  = 0.0;

		// Four entries, 2 to 5 in steps of 1, identical in every filled record.
		this.mPIDArray[0].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[0].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[0].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[0].mPwWFLenTimes[3] = 5.0f;

		// 6.5 here, in slot 1 and in the alternate record; 10 in slots 2 and 4; 6 in slots 3 and
		// 5.
		this.mPIDArray[0].mPwMaxPRFLimit = 6.5f;
		
		// 15 here and in the alternate record, 12 in slots 1, 3 and 5, and 11 in slots 2 and 4.
		this.mPIDArray[0].mPwDsBit = 15;

		// color parameter
		this.mPIDArray[0].mCSmthTimes = 2;
		// Colour group. mCiterId is 5 only in this record; slots 1 to 5 and the alternate record
		// all use 7. mCSmthTimes is 2 and mCNoiseThre is 150 in every filled record.
		this.mPIDArray[0].mCiterId = 5;
		// mDenoiseEnable is 1 in slots 0 and 1 and in the alternate record, and 0 in slots 2 to 5.
		this.mPIDArray[0].mDenoiseEnable = 1;
		// mCDisplayThre by slot is 10, 10, 5, 3, 3 and 3, with 3 in the alternate record.
		this.mPIDArray[0].mCDisplayThre = 10;
		this.mPIDArray[0].mCNoiseThre = 150;
		// mCNoiseCenter and mCNoiseWidth pairs by slot are 60/50, 30/30, 60/30, 40/30, 40/30 and
		// 40/30. The alternate record uses 40/30.
		this.mPIDArray[0].mCNoiseCenter = 60;
		this.mPIDArray[0].mCNoiseWidth = 50;
		// mCSpeckleThre is 3 in slots 0 and 1, and 4 in slots 2 to 5 and in the alternate record.
		this.mPIDArray[0].mCSpeckleThre = 3;

		// C5_2Fs，第二组参数（PATTERN1）
		this.mPIDArray1[0].mProbeName = "C5-2Fs";
		// Alternate record for probe id 1. Compared with primary slot 0 it differs in
		// mExpandAngle, mLineDensity, mCDBlindArea, mCFrameCorr and the colour group at its end.
		// It also sets mCardiacExpandAngle. Every other value repeats slot 0.
		this.mPIDArray1[0].mProbeType = 1;
		// SelectProbe takes this record only when this id equals the requested one. It must
		// therefore stay equal to the id in primary slot 0.
		this.mPIDArray1[0].mProbeId = 1;
		this.mPIDArray1[0].mProbeElementNum = 80;
		// 1.134464f here against 0.9599f in the primary record. Unlike the primary, this record
		// assigns mExpandAngle only once.
		this.mPIDArray1[0].mExpandAngle = 1.134464f;
		this.mPIDArray1[0].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray1[0].mDeflectAngle[1] = 0.0f;
		this.mPIDArray1[0].mDeflectAngle[2] = 0.10471975f;
		// 160 here against 240 in the primary record for the same probe.
		this.mPIDArray1[0].mLineDensity = 160;
		this.mPIDArray1[0].mMaxScanArea = 79;
		this.mPIDArray1[0].mProbeElementDist = (float) 0.51;
		this.mPIDArray1[0].mProbeRadius = 50;
		this.mPIDArray1[0].mRxWidth = 8;
		this.mPIDArray1[0].mCRxWidth = 8;
		this.mPIDArray1[0].mBBlindArea = 40;
		this.mPIDArray1[0].mBFreq[0] = 2;
		 this.mPIDArray1[0].mBFreq[1] = 3.5f;
		this.mPIDArray1[0].mBFreq[2] = 4;
		this.mPIDArray1[0].mBFreq[3] = 4;
		this.mPIDArray1[0].mBFreq[4] = 4.5f;
		this.mPIDArray1[0].mBFreq[5] = 5;
		// 20 in all four entries here, against 40 in the primary record.
		this.mPIDArray1[0].mCDBlindArea[0] = 20;
		this.mPIDArray1[0].mCDBlindArea[1] = 20;
		this.mPIDArray1[0].mCDBlindArea[2] = 20;
		this.mPIDArray1[0].mCDBlindArea[3] = 20;
		this.mPIDArray1[0].mDepthInterval = 1.0f;
		// Set only in this record. Every other record in both arrays keeps the value PIDPara gives
		// this field.
		this.mPIDArray1[0].mCardiacExpandAngle = 0.567232f;
		this.mPIDArray1[0].mTsiSpeed[0] = 1450;
		this.mPIDArray1[0].mTsiSpeed[1] = 1500;
		this.mPIDArray1[0].mTsiSpeed[2] = 1540;
		this.mPIDArray1[0].mTsiSpeed[3] = 1600;
		// Same thirty-entry sequence as primary slot 0, value = 2 + i / 2.
		this.mPIDArray1[0].mBSSR[0] = 2;
		this.mPIDArray1[0].mBSSR[1] = 2;
		this.mPIDArray1[0].mBSSR[2] = 3;
		this.mPIDArray1[0].mBSSR[3] = 3;
		this.mPIDArray1[0].mBSSR[4] = 4;
		this.mPIDArray1[0].mBSSR[5] = 4;
		this.mPIDArray1[0].mBSSR[6] = 5;
		this.mPIDArray1[0].mBSSR[7] = 5;
		this.mPIDArray1[0].mBSSR[8] = 6;
		this.mPIDArray1[0].mBSSR[9] = 6;
		this.mPIDArray1[0].mBSSR[10] = 7;
		this.mPIDArray1[0].mBSSR[11] = 7;
		this.mPIDArray1[0].mBSSR[12] = 8;
		this.mPIDArray1[0].mBSSR[13] = 8;
		this.mPIDArray1[0].mBSSR[14] = 9;
		this.mPIDArray1[0].mBSSR[15] = 9;
		this.mPIDArray1[0].mBSSR[16] = 10;
		this.mPIDArray1[0].mBSSR[17] = 10;
		this.mPIDArray1[0].mBSSR[18] = 11;
		this.mPIDArray1[0].mBSSR[19] = 11;
		this.mPIDArray1[0].mBSSR[20] = 12;
		this.mPIDArray1[0].mBSSR[21] = 12;
		this.mPIDArray1[0].mBSSR[22] = 13;
		this.mPIDArray1[0].mBSSR[23] = 13;
		this.mPIDArray1[0].mBSSR[24] = 14;
		this.mPIDArray1[0].mBSSR[25] = 14;
		this.mPIDArray1[0].mBSSR[26] = 15;
		this.mPIDArray1[0].mBSSR[27] = 15;
		this.mPIDArray1[0].mBSSR[28] = 16;
		this.mPIDArray1[0].mBSSR[29] = 16;
		this.mPIDArray1[0].mBFrameCorr[0] = 0.001f;
		this.mPIDArray1[0].mBFrameCorr[1] = 0.002f;
		this.mPIDArray1[0].mBFrameCorr[2] = 0.003f;
		this.mPIDArray1[0].mBFrameCorr[3] = 0.004f;
		this.mPIDArray1[0].mBFrameCorr[4] = 0.006f;
		this.mPIDArray1[0].mBFrameCorr[5] = 0.01f;
		this.mPIDArray1[0].mBFrameCorr[6] = 0.015f;
		this.mPIDArray1[0].mBFrameCorr[7] = 0.02f;
		this.mPIDArray1[0].mBFocusPos[0] = 2.0f;
		this.mPIDArray1[0].mBFocusPos[1] = 3.0f;
		this.mPIDArray1[0].mBFocusPos[2] = 4.0f;
		this.mPIDArray1[0].mBFocusPos[3] = 5.0f;
		this.mPIDArray1[0].mBFocusPos[4] = 6.0f;
		this.mPIDArray1[0].mBFocusPos[5] = 7.0f;
		this.mPIDArray1[0].mBFocusPos[6] = 8.0f;
		this.mPIDArray1[0].mBFocusPos[7] = 9.0f;
		this.mPIDArray1[0].mBFocusPos[8] = 10.0f;
		this.mPIDArray1[0].mBFocusPos[9] = 11.0f;
		this.mPIDArray1[0].mBFocusPos[10] = 12.0f;
		this.mPIDArray1[0].mBFocusPos[11] = 13.0f;
		this.mPIDArray1[0].mBFocusPos[12] = 14.0f;

		this.mPIDArray1[0].mCFreq[0] = 2.0f;
		this.mPIDArray1[0].mCFreq[1] = 3.5f;
		// Steps from 0.1 to 0.9 by 0.2, against 0.1, 0.2, 0.3, 0.5, 0.7 in the primary record.
		this.mPIDArray1[0].mCFrameCorr[0] = 0.1f;
		this.mPIDArray1[0].mCFrameCorr[1] = 0.3f;
		this.mPIDArray1[0].mCFrameCorr[2] = 0.5f;
		this.mPIDArray1[0].mCFrameCorr[3] = 0.7f;
		this.mPIDArray1[0].mCFrameCorr[4] = 0.9f;

		// From here through mPwDsBit every value equals the one written into primary slot 0. Only
		// the colour group that follows differs.
		this.mPIDArray1[0].mPWFreq[0] = 2.0f;
		this.mPIDArray1[0].mPWFreq[1] = 3.5f;
		this.mPIDArray1[0].mDSSR[0] = 10;
		this.mPIDArray1[0].mDSSR[1] = 10;
		this.mPIDArray1[0].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray1[0].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray1[0].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray1[0].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray1[0].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray1[0].mPwNoiseDecayCoef[5] = 0.998f;

		this.mPIDArray1[0].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray1[0].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray1[0].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray1[0].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray1[0].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray1[0].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray1[0].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray1[0].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray1[0].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray1[0].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray1[0].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray1[0].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray1[0].mPwThresh[0] = 8.0f;
		this.mPIDArray1[0].mPwThresh[1] = 10.0f;
		this.mPIDArray1[0].mPwThresh[2] = 12.0f;
		this.mPIDArray1[0].mPwThresh[3] = 13.0f;
		this.mPIDArray1[0].mPwThresh[4] = 14.0f;
		this.mPIDArray1[0].mPwThresh[5] = 15.0f;

		this.mPIDArray1[0].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray1[0].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray1[0].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray1[0].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray1[0].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray1[0].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray1[0].mPwEnvsmooth[0][0] = this.mPIDArray1[0].mPwEnvsmooth[0][1] = this.mPIDArray1[0].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray1[0].mPwEnvsmooth[1][0] = this.mPIDArray1[0].mPwEnvsmooth[1][1] = this.mPIDArray1[0].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray1[0].mPwEnvsmooth[2][0] = this.mPIDArray1[0].mPwEnvsmooth[2][1] = this.mPIDArray1[0].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray1[0].mPwEnvsmooth[3][0] = this.mPIDArray1[0].mPwEnvsmooth[3][1] = this.mPIDArray1[0].mPwEnvsmooth[3][2] = 0.0f;

		this.mPIDArray1[0].mPwGain[0] = 1.0e-03f;
		this.mPIDArray1[0].mPwGain[1] = 2.0e-03f;
		this.mPIDArray1[0].mPwGain[2] = 3.0e-03f;
		this.mPIDArray1[0].mPwGain[3] = 4.0e-03f;
		this.mPIDArray1[0].mPwGain[4] = 6.0e-03f;
		this.mPIDArray1[0].mPwGain[5] = 1.0e-02f;
		this.mPIDArray1[0].mPwGain[6] = 1.6e-02f;
		this.mPIDArray1[0].mPwGain[7] = 2.5e-02f;
		this.mPIDArray1[0].mPwGain[8] = 4.0e-02f;
		this.mPIDArray1[0].mPwGain[9] = 6.3e-02f;
		this.mPIDArray1[0].mPwGain[10] = 1.0e-01f;
		this.mPIDArray1[0].mPwGain[11] = 1.58e-01f;
		this.mPIDArray1[0].mPwGain[12] = 2.51e-01f;
		this.mPIDArray1[0].mPwGain[13] = 3.98e-01f;
		this.mPIDArray1[0].mPwGain[14] = 6.31e-01f;
		this.mPIDArray1[0].mPwGain[15] = 1.0f;
		this.mPIDArray1[0].mPwGain[16] = 1.5f;
		this.mPIDArray1[0].mPwGain[17] = 2.5f;
		this.mPIDArray1[0].mPwGain[18] = 3.98f;
		this.mPIDArray1[0].mPwGain[19] = 6.4f;
		this.mPIDArray1[0].mPwGain[20] = 10.0f;
		this.mPIDArray1[0].mPwGain[21] = 15.0f;
		this.mPIDArray1[0].mPwGain[22] = 25.0f;
		this.mPIDArray1[0].mPwGain[23] = 39.8f;
		this.mPIDArray1[0].mPwGain[24] = 63.0f;
		this.mPIDArray1[0].mPwGain[25] = 100.0f;
		this.mPIDArray1[0].mPwGain[26] = 150.0f;
		this.mPIDArray1[0].mPwGain[27] = 250.0f;
		this.mPIDArray1[0].mPwGain[28] = 398.0f;
		this.mPIDArray1[0].mPwGain[29] = 630.0f;
		this.mPIDArray1[0].mPwGain[30] = 1000.0f;

		this.mPIDArray1[0].mPwSoundGain[0] = 0.01f;
		this.mPIDArray1[0].mPwSoundGain[1] = 0.012f;
		this.mPIDArray1[0].mPwSoundGain[2] = 0.014f;
		this.mPIDArray1[0].mPwSoundGain[3] = 0.016f;
		this.mPIDArray1[0].mPwSoundGain[4] = 0.019f;
		this.mPIDArray1[0].mPwSoundGain[5] = 0.022f;
		this.mPIDArray1[0].mPwSoundGain[6] = 0.025f;
		this.mPIDArray1[0].mPwSoundGain[7] = 0.028f;
		this.mPIDArray1[0].mPwSoundGain[8] = 0.036f;
		this.mPIDArray1[0].mPwSoundGain[9] = 0.04f;
		this.mPIDArray1[0].mPwSoundGain[10] = 0.047f;
		this.mPIDArray1[0].mPwSoundGain[11] = 0.054f;
		this.mPIDArray1[0].mPwSoundGain[12] = 0.064f;
		this.mPIDArray1[0].mPwSoundGain[13] = 0.074f;
		this.mPIDArray1[0].mPwSoundGain[14] = 0.085f;
		this.mPIDArray1[0].mPwSoundGain[15] = 0.1f;
		this.mPIDArray1[0].mPwSoundGain[16] = 0.116f;
		this.mPIDArray1[0].mPwSoundGain[17] = 0.13f;
		this.mPIDArray1[0].mPwSoundGain[18] = 0.15f;
		this.mPIDArray1[0].mPwSoundGain[19] = 0.18f;
		this.mPIDArray1[0].mPwSoundGain[20] = 0.21f;
		this.mPIDArray1[0].mPwSoundGain[21] = 0.25f;
		this.mPIDArray1[0].mPwSoundGain[22] = 0.29f;
		this.mPIDArray1[0].mPwSoundGain[23] = 0.34f;
		this.mPIDArray1[0].mPwSoundGain[24] = 0.39f;
		this.mPIDArray1[0].mPwSoundGain[25] = 0.46f;
		this.mPIDArray1[0].mPwSoundGain[26] = 0.53f;
		this.mPIDArray1[0].mPwSoundGain[27] = 0.60f;
		this.mPIDArray1[0].mPwSoundGain[28] = 0.70f;
		this.mPIDArray1[0].mPwSoundGain[29] = 0.80f;
		this.mPIDArray1[0].mPwSoundGain[30] = 0.90f;

		this.mPIDArray1[0].mDSoundGain[0] = 0.001f;
		this.mPIDArray1[0].mDSoundGain[1] = 0.02f;
		this.mPIDArray1[0].mDSoundGain[2] = 0.04f;
		this.mPIDArray1[0].mDSoundGain[3] = 0.08f;
		this.mPIDArray1[0].mDSoundGain[4] = 0.16f;
		this.mPIDArray1[0].mDSoundGain[5] = 0.32f;
		this.mPIDArray1[0].mDSoundGain[6] = 0.64f;

		this.mPIDArray1[0].mPWNGain = 0.8f;
		this.mPIDArray1[0].mPWDR = 7.0f;
		this.mPIDArray1[0].mPWLogA = 0.0f;
		this.mPIDArray1[0].mPWLogB = 1.2f;
		this.mPIDArray1[0].mPWLowerGain = 3.0e-01f;
		this.mPIDArray1[0].mPWALog = 5.2f;
		this.mPIDArray1[0].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray1[0].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray1[0].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray1[0].mPWPrevNoiseLimit = 3.0e3f;
		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray1[0].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray1[0].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray1[0].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray1[0].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray1[0].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray1[0].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray1[0].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray1[0].mPwWallFilterCoef[2][0] = 0.811;
		this.mPIDArray1[0].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray1[0].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray1[0].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray1[0].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray1[0].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray1[0].mPwWFLenTimes[3] = 5.0f;

		this.mPIDArray1[0].mPwMaxPRFLimit = 6.5f;
		
		this.mPIDArray1[0].mPwDsBit = 15;

		// color parameter
		this.mPIDArray1[0].mCSmthTimes = 2;
		// 7 here against 5 in the primary record.
		this.mPIDArray1[0].mCiterId = 7;
		this.mPIDArray1[0].mDenoiseEnable = 1;
		// 3 here against 10 in the primary record. Below, the center and width are 40 and 30
		// against 60 and 50, and the speckle threshold is 4 against 3.
		this.mPIDArray1[0].mCDisplayThre = 3;
		this.mPIDArray1[0].mCNoiseThre = 150;
		this.mPIDArray1[0].mCNoiseCenter = 40;
		this.mPIDArray1[0].mCNoiseWidth = 30;
		this.mPIDArray1[0].mCSpeckleThre = 4;

		// 2.C5_2Ks
		this.mPIDArray[1].mProbeName = "C5-2Ks";
		// Slot 1, probe id 2. Against slot 0 it changes mExpandAngle, mProbeElementDist,
		// mProbeRadius, mBFreq[0], mBFrameCorr, the colour and PW frequencies, mCFrameCorr,
		// mPwDsBit, mCiterId and the noise center and width. The BSSR, focus, PW noise, gain and
		// wall tables repeat slot 0.
		this.mPIDArray[1].mProbeType = 1;
		this.mPIDArray[1].mProbeId = 2;
		this.mPIDArray[1].mProbeElementNum = 80;
		// Written again further down with the same 1.4835298f; the later assignment is the one
		// that stays.
		this.mPIDArray[1].mExpandAngle = 1.4835298f;
		this.mPIDArray[1].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray[1].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[1].mDeflectAngle[2] = 0.10471975f;
		this.mPIDArray[1].mLineDensity = 240;
		this.mPIDArray[1].mMaxScanArea = 79;
		this.mPIDArray[1].mProbeElementDist = (float) 0.8;
		this.mPIDArray[1].mProbeRadius = 60;
		this.mPIDArray[1].mRxWidth = 8;
		this.mPIDArray[1].mCRxWidth = 8;
		this.mPIDArray[1].mBBlindArea = 40;
		// 2.5f here where slot 0 has 2. The other five entries match slot 0.
		this.mPIDArray[1].mBFreq[0] = 2.5f;
		this.mPIDArray[1].mBFreq[1] = 3.5f;
		this.mPIDArray[1].mBFreq[2] = 4;
		this.mPIDArray[1].mBFreq[3] = 4;
		this.mPIDArray[1].mBFreq[4] = 4.5f;
		this.mPIDArray[1].mBFreq[5] = 5;
		this.mPIDArray[1].mCDBlindArea[0] = 40;
		this.mPIDArray[1].mCDBlindArea[1] = 40;
		this.mPIDArray[1].mCDBlindArea[2] = 40;
		this.mPIDArray[1].mCDBlindArea[3] = 40;
		this.mPIDArray[1].mDepthInterval = 1.0f;
		this.mPIDArray[1].mExpandAngle = 1.4835298f;
		this.mPIDArray[1].mTsiSpeed[0] = 1450;
		this.mPIDArray[1].mTsiSpeed[1] = 1500;
		this.mPIDArray[1].mTsiSpeed[2] = 1540;
		this.mPIDArray[1].mTsiSpeed[3] = 1600;
		// Same thirty-entry sequence as slot 0, value = 2 + i / 2.
		this.mPIDArray[1].mBSSR[0] = 2;
		this.mPIDArray[1].mBSSR[1] = 2;
		this.mPIDArray[1].mBSSR[2] = 3;
		this.mPIDArray[1].mBSSR[3] = 3;
		this.mPIDArray[1].mBSSR[4] = 4;
		this.mPIDArray[1].mBSSR[5] = 4;
		this.mPIDArray[1].mBSSR[6] = 5;
		this.mPIDArray[1].mBSSR[7] = 5;
		this.mPIDArray[1].mBSSR[8] = 6;
		this.mPIDArray[1].mBSSR[9] = 6;
		this.mPIDArray[1].mBSSR[10] = 7;
		this.mPIDArray[1].mBSSR[11] = 7;
		this.mPIDArray[1].mBSSR[12] = 8;
		this.mPIDArray[1].mBSSR[13] = 8;
		this.mPIDArray[1].mBSSR[14] = 9;
		this.mPIDArray[1].mBSSR[15] = 9;
		this.mPIDArray[1].mBSSR[16] = 10;
		this.mPIDArray[1].mBSSR[17] = 10;
		this.mPIDArray[1].mBSSR[18] = 11;
		this.mPIDArray[1].mBSSR[19] = 11;
		this.mPIDArray[1].mBSSR[20] = 12;
		this.mPIDArray[1].mBSSR[21] = 12;
		this.mPIDArray[1].mBSSR[22] = 13;
		this.mPIDArray[1].mBSSR[23] = 13;
		this.mPIDArray[1].mBSSR[24] = 14;
		this.mPIDArray[1].mBSSR[25] = 14;
		this.mPIDArray[1].mBSSR[26] = 15;
		this.mPIDArray[1].mBSSR[27] = 15;
		this.mPIDArray[1].mBSSR[28] = 16;
		this.mPIDArray[1].mBSSR[29] = 16;
		// Matches slot 0 except at indices 3, 5 and 6, which hold 0.005, 0.008 and 0.01 instead of
		// 0.004, 0.01 and 0.015.
		this.mPIDArray[1].mBFrameCorr[0] = 0.001f;
		this.mPIDArray[1].mBFrameCorr[1] = 0.002f;
		this.mPIDArray[1].mBFrameCorr[2] = 0.003f;
		this.mPIDArray[1].mBFrameCorr[3] = 0.005f;
		this.mPIDArray[1].mBFrameCorr[4] = 0.006f;
		this.mPIDArray[1].mBFrameCorr[5] = 0.008f;
		this.mPIDArray[1].mBFrameCorr[6] = 0.01f;
		this.mPIDArray[1].mBFrameCorr[7] = 0.02f;
		this.mPIDArray[1].mBFocusPos[0] = 2.0f;
		this.mPIDArray[1].mBFocusPos[1] = 3.0f;
		this.mPIDArray[1].mBFocusPos[2] = 4.0f;
		this.mPIDArray[1].mBFocusPos[3] = 5.0f;
		this.mPIDArray[1].mBFocusPos[4] = 6.0f;
		this.mPIDArray[1].mBFocusPos[5] = 7.0f;
		this.mPIDArray[1].mBFocusPos[6] = 8.0f;
		this.mPIDArray[1].mBFocusPos[7] = 9.0f;
		this.mPIDArray[1].mBFocusPos[8] = 10.0f;
		this.mPIDArray[1].mBFocusPos[9] = 11.0f;
		this.mPIDArray[1].mBFocusPos[10] = 12.0f;
		this.mPIDArray[1].mBFocusPos[11] = 13.0f;
		this.mPIDArray[1].mBFocusPos[12] = 14.0f;

		// Both mCFreq and mPWFreq in this slot are 2.5 and 3.5, the first two mBFreq values.
		this.mPIDArray[1].mCFreq[0] = 2.5f;
		this.mPIDArray[1].mCFreq[1] = 3.5f;
		// 0.1, 0.4, 0.7, 0.8, 0.9. The first two steps are 0.3 each, against 0.1 in slot 0.
		this.mPIDArray[1].mCFrameCorr[0] = 0.1f;
		this.mPIDArray[1].mCFrameCorr[1] = 0.4f;
		this.mPIDArray[1].mCFrameCorr[2] = 0.7f;
		this.mPIDArray[1].mCFrameCorr[3] = 0.8f;
		this.mPIDArray[1].mCFrameCorr[4] = 0.9f;

		this.mPIDArray[1].mPWFreq[0] = 2.5f;
		this.mPIDArray[1].mPWFreq[1] = 3.5f;
		this.mPIDArray[1].mDSSR[0] = 10;
		this.mPIDArray[1].mDSSR[1] = 10;
		this.mPIDArray[1].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray[1].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray[1].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray[1].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray[1].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray[1].mPwNoiseDecayCoef[5] = 0.998f;

		this.mPIDArray[1].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[1].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[1].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[1].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[1].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[1].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray[1].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[1].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[1].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[1].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[1].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[1].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[1].mPwThresh[0] = 8.0f;
		this.mPIDArray[1].mPwThresh[1] = 10.0f;
		this.mPIDArray[1].mPwThresh[2] = 12.0f;
		this.mPIDArray[1].mPwThresh[3] = 13.0f;
		this.mPIDArray[1].mPwThresh[4] = 14.0f;
		this.mPIDArray[1].mPwThresh[5] = 15.0f;

		this.mPIDArray[1].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[1].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[1].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[1].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[1].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[1].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray[1].mPwEnvsmooth[0][0] = this.mPIDArray[1].mPwEnvsmooth[0][1] = this.mPIDArray[1].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[1].mPwEnvsmooth[1][0] = this.mPIDArray[1].mPwEnvsmooth[1][1] = this.mPIDArray[1].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[1].mPwEnvsmooth[2][0] = this.mPIDArray[1].mPwEnvsmooth[2][1] = this.mPIDArray[1].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[1].mPwEnvsmooth[3][0] = this.mPIDArray[1].mPwEnvsmooth[3][1] = this.mPIDArray[1].mPwEnvsmooth[3][2] = 0.0f;

		// This gain table and the mPwSoundGain and mDSoundGain tables after it are the same as in
		// slot 0.
		this.mPIDArray[1].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[1].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[1].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[1].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[1].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[1].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[1].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[1].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[1].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[1].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[1].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[1].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[1].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[1].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[1].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[1].mPwGain[15] = 1.0f;
		this.mPIDArray[1].mPwGain[16] = 1.5f;
		this.mPIDArray[1].mPwGain[17] = 2.5f;
		this.mPIDArray[1].mPwGain[18] = 3.98f;
		this.mPIDArray[1].mPwGain[19] = 6.4f;
		this.mPIDArray[1].mPwGain[20] = 10.0f;
		this.mPIDArray[1].mPwGain[21] = 15.0f;
		this.mPIDArray[1].mPwGain[22] = 25.0f;
		this.mPIDArray[1].mPwGain[23] = 39.8f;
		this.mPIDArray[1].mPwGain[24] = 63.0f;
		this.mPIDArray[1].mPwGain[25] = 100.0f;
		this.mPIDArray[1].mPwGain[26] = 150.0f;
		this.mPIDArray[1].mPwGain[27] = 250.0f;
		this.mPIDArray[1].mPwGain[28] = 398.0f;
		this.mPIDArray[1].mPwGain[29] = 630.0f;
		this.mPIDArray[1].mPwGain[30] = 1000.0f;

		this.mPIDArray[1].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[1].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[1].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[1].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[1].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[1].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[1].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[1].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[1].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[1].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[1].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[1].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[1].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[1].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[1].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[1].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[1].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[1].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[1].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[1].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[1].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[1].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[1].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[1].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[1].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[1].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[1].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[1].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[1].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[1].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[1].mPwSoundGain[30] = 0.90f;

		this.mPIDArray[1].mDSoundGain[0] = 0.001f;
		this.mPIDArray[1].mDSoundGain[1] = 0.02f;
		this.mPIDArray[1].mDSoundGain[2] = 0.04f;
		this.mPIDArray[1].mDSoundGain[3] = 0.08f;
		this.mPIDArray[1].mDSoundGain[4] = 0.16f;
		this.mPIDArray[1].mDSoundGain[5] = 0.32f;
		this.mPIDArray[1].mDSoundGain[6] = 0.64f;

		this.mPIDArray[1].mPWNGain = 0.8f;
		this.mPIDArray[1].mPWDR = 7.0f;
		this.mPIDArray[1].mPWLogA = 0.0f;
		this.mPIDArray[1].mPWLogB = 1.2f;
		this.mPIDArray[1].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[1].mPWALog = 5.2f;
		this.mPIDArray[1].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[1].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[1].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[1].mPWPrevNoiseLimit = 3.0e3f;
		
		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[1].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray[1].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[1].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[1].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[1].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[1].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[1].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[1].mPwWallFilterCoef[2][0] = 0.811;
		// Same nineteen row-2 coefficients as slot 0; other rows are left as PIDPara sets them.
		this.mPIDArray[1].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[1].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray[1].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[1].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[1].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[1].mPwWFLenTimes[3] = 5.0f;

		this.mPIDArray[1].mPwMaxPRFLimit = 6.5f;
		// 12 here against 15 in slot 0. The PW scalars above it are unchanged.
		this.mPIDArray[1].mPwDsBit = 12;

		// color parameter
		this.mPIDArray[1].mCSmthTimes = 2;
		// Field order inside a block does not matter, since each line writes a separate field.
		// Slot 1 sets mCDisplayThre before mDenoiseEnable, unlike slot 0, with the same effect.
		this.mPIDArray[1].mCiterId = 7;
		this.mPIDArray[1].mCDisplayThre = 10;
		this.mPIDArray[1].mDenoiseEnable = 1;
		this.mPIDArray[1].mCNoiseThre = 150;
		// 30/30 center and width; 30 is the lowest mCNoiseCenter of any record.
		this.mPIDArray[1].mCNoiseCenter = 30;
		this.mPIDArray[1].mCNoiseWidth = 30;
		this.mPIDArray[1].mCSpeckleThre = 3;

		// 3.L11_4Ks
		this.mPIDArray[2].mProbeName = "L11-4Ks";
		// Slot 2, probe id 3, one of the two records with mProbeType 0. Its B frequencies, BSSR
		// step, focus list, frame correlations and PW noise decay differ from slots 0 and 1. It
		// writes mBFrameCorr after mDSSR, not next to the other B settings.
		this.mPIDArray[2].mProbeType = 0;
		this.mPIDArray[2].mProbeId = 3;
		this.mPIDArray[2].mProbeElementNum = 80;
		// Assigned again further down as 0.5236f. That later value, not 0.5235988f, is what the
		// record keeps.
		this.mPIDArray[2].mExpandAngle = 0.5235988f;
		this.mPIDArray[2].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray[2].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[2].mDeflectAngle[2] = 0.10471975f;
		this.mPIDArray[2].mLineDensity = 160;
		this.mPIDArray[2].mMaxScanArea = 79;
		this.mPIDArray[2].mProbeElementDist = (float) 0.495;
		this.mPIDArray[2].mProbeRadius = 60;
		this.mPIDArray[2].mRxWidth = 4;
		this.mPIDArray[2].mCRxWidth = 8;
		this.mPIDArray[2].mBBlindArea = 70;
		// Six ascending entries, 6, 7.5, 8, 9, 10 and 11, with no repeat, unlike slots 0 and 1.
		this.mPIDArray[2].mBFreq[0] = 6;
		this.mPIDArray[2].mBFreq[1] = 7.5f;
		this.mPIDArray[2].mBFreq[2] = 8;
		this.mPIDArray[2].mBFreq[3] = 9;
		this.mPIDArray[2].mBFreq[4] = 10;
		this.mPIDArray[2].mBFreq[5] = 11;
		// 32, 32, 80, 80, the same as slot 4.
		this.mPIDArray[2].mCDBlindArea[0] = 32;
		this.mPIDArray[2].mCDBlindArea[1] = 32;
		this.mPIDArray[2].mCDBlindArea[2] = 80;
		this.mPIDArray[2].mCDBlindArea[3] = 80;
		this.mPIDArray[2].mDepthInterval = 0.49f;
		this.mPIDArray[2].mExpandAngle = 0.5236f;
		this.mPIDArray[2].mTsiSpeed[0] = 1450;
		this.mPIDArray[2].mTsiSpeed[1] = 1500;
		this.mPIDArray[2].mTsiSpeed[2] = 1540;
		this.mPIDArray[2].mTsiSpeed[3] = 1600;
		// From this slot through slot 5 the sequence is value = (i + 1) / 2 + 1 with integer
		// division. Index 0 gives 1, index 4 gives 5 / 2 + 1 = 3, and index 29 gives 16. Each
		// value therefore appears twice, except 1 at the start and 16 at the end.
		this.mPIDArray[2].mBSSR[0] = 1;
		this.mPIDArray[2].mBSSR[1] = 2;
		this.mPIDArray[2].mBSSR[2] = 2;
		this.mPIDArray[2].mBSSR[3] = 3;
		this.mPIDArray[2].mBSSR[4] = 3;
		this.mPIDArray[2].mBSSR[5] = 4;
		this.mPIDArray[2].mBSSR[6] = 4;
		this.mPIDArray[2].mBSSR[7] = 5;
		this.mPIDArray[2].mBSSR[8] = 5;
		this.mPIDArray[2].mBSSR[9] = 6;
		this.mPIDArray[2].mBSSR[10] = 6;
		this.mPIDArray[2].mBSSR[11] = 7;
		this.mPIDArray[2].mBSSR[12] = 7;
		this.mPIDArray[2].mBSSR[13] = 8;
		this.mPIDArray[2].mBSSR[14] = 8;
		this.mPIDArray[2].mBSSR[15] = 9;
		this.mPIDArray[2].mBSSR[16] = 9;
		this.mPIDArray[2].mBSSR[17] = 10;
		this.mPIDArray[2].mBSSR[18] = 10;
		this.mPIDArray[2].mBSSR[19] = 11;
		this.mPIDArray[2].mBSSR[20] = 11;
		this.mPIDArray[2].mBSSR[21] = 12;
		this.mPIDArray[2].mBSSR[22] = 12;
		this.mPIDArray[2].mBSSR[23] = 13;
		this.mPIDArray[2].mBSSR[24] = 13;
		this.mPIDArray[2].mBSSR[25] = 14;
		this.mPIDArray[2].mBSSR[26] = 14;
		this.mPIDArray[2].mBSSR[27] = 15;
		this.mPIDArray[2].mBSSR[28] = 15;
		this.mPIDArray[2].mBSSR[29] = 16;
		// Sixteen entries: 1.0 to 6.0 in steps of 0.5 across indices 0 to 10, 6.0 again at index
		// 11, then 7, 8, 9 and 10 at indices 12 to 15. Slots 3, 4 and 5 use the same list.
		this.mPIDArray[2].mBFocusPos[0] = 1.0f;
		this.mPIDArray[2].mBFocusPos[1] = 1.5f;
		this.mPIDArray[2].mBFocusPos[2] = 2.0f;
		this.mPIDArray[2].mBFocusPos[3] = 2.5f;
		this.mPIDArray[2].mBFocusPos[4] = 3.0f;
		this.mPIDArray[2].mBFocusPos[5] = 3.5f;
		this.mPIDArray[2].mBFocusPos[6] = 4.0f;
		this.mPIDArray[2].mBFocusPos[7] = 4.5f;
		this.mPIDArray[2].mBFocusPos[8] = 5.0f;
		this.mPIDArray[2].mBFocusPos[9] = 5.5f;
		this.mPIDArray[2].mBFocusPos[10] = 6.0f;
		this.mPIDArray[2].mBFocusPos[11] = 6.0f;
		this.mPIDArray[2].mBFocusPos[12] = 7.0f;
		this.mPIDArray[2].mBFocusPos[13] = 8.0f;
		this.mPIDArray[2].mBFocusPos[14] = 9.0f;
		this.mPIDArray[2].mBFocusPos[15] = 10.0f;

		this.mPIDArray[2].mCFreq[0] = 6.0f;
		this.mPIDArray[2].mCFreq[1] = 7.5f;
		this.mPIDArray[2].mCFrameCorr[0] = 0.05f;
		this.mPIDArray[2].mCFrameCorr[1] = 0.2f;
		this.mPIDArray[2].mCFrameCorr[2] = 0.4f;
		this.mPIDArray[2].mCFrameCorr[3] = 0.5f;
		this.mPIDArray[2].mCFrameCorr[4] = 0.6f;

		this.mPIDArray[2].mPWFreq[0] = 6.0f;
		this.mPIDArray[2].mPWFreq[1] = 7.5f;
		this.mPIDArray[2].mDSSR[0] = 10;
		this.mPIDArray[2].mDSSR[1] = 10;

		// Eight entries starting at 0.000 and rising to 0.200. Slot 4 uses the same list except at
		// index 0, where it has 0.030.
		this.mPIDArray[2].mBFrameCorr[0] = 0.000f;
		this.mPIDArray[2].mBFrameCorr[1] = 0.040f;
		this.mPIDArray[2].mBFrameCorr[2] = 0.070f;
		this.mPIDArray[2].mBFrameCorr[3] = 0.100f;
		this.mPIDArray[2].mBFrameCorr[4] = 0.120f;
		this.mPIDArray[2].mBFrameCorr[5] = 0.150f;
		this.mPIDArray[2].mBFrameCorr[6] = 0.180f;
		this.mPIDArray[2].mBFrameCorr[7] = 0.200f;
		// All six are 0.000 in this slot alone; every other filled record uses 0.998 here.
		this.mPIDArray[2].mPwNoiseDecayCoef[0] = 0.000f;
		this.mPIDArray[2].mPwNoiseDecayCoef[1] = 0.000f;
		this.mPIDArray[2].mPwNoiseDecayCoef[2] = 0.000f;
		this.mPIDArray[2].mPwNoiseDecayCoef[3] = 0.000f;
		this.mPIDArray[2].mPwNoiseDecayCoef[4] = 0.000f;
		this.mPIDArray[2].mPwNoiseDecayCoef[5] = 0.000f;

		this.mPIDArray[2].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[2].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[2].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[2].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[2].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[2].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray[2].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[2].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[2].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[2].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[2].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[2].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[2].mPwThresh[0] = 8.0f;
		this.mPIDArray[2].mPwThresh[1] = 10.0f;
		this.mPIDArray[2].mPwThresh[2] = 12.0f;
		this.mPIDArray[2].mPwThresh[3] = 13.0f;
		this.mPIDArray[2].mPwThresh[4] = 14.0f;
		this.mPIDArray[2].mPwThresh[5] = 15.0f;

		this.mPIDArray[2].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[2].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[2].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[2].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[2].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[2].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray[2].mPwEnvsmooth[0][0] = this.mPIDArray[2].mPwEnvsmooth[0][1] = this.mPIDArray[2].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[2].mPwEnvsmooth[1][0] = this.mPIDArray[2].mPwEnvsmooth[1][1] = this.mPIDArray[2].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[2].mPwEnvsmooth[2][0] = this.mPIDArray[2].mPwEnvsmooth[2][1] = this.mPIDArray[2].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[2].mPwEnvsmooth[3][0] = this.mPIDArray[2].mPwEnvsmooth[3][1] = this.mPIDArray[2].mPwEnvsmooth[3][2] = 0.0f;

		// Gain, sound-gain and mDSoundGain tables identical to slot 0.
		this.mPIDArray[2].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[2].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[2].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[2].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[2].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[2].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[2].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[2].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[2].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[2].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[2].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[2].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[2].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[2].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[2].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[2].mPwGain[15] = 1.0f;
		this.mPIDArray[2].mPwGain[16] = 1.5f;
		this.mPIDArray[2].mPwGain[17] = 2.5f;
		this.mPIDArray[2].mPwGain[18] = 3.98f;
		this.mPIDArray[2].mPwGain[19] = 6.4f;
		this.mPIDArray[2].mPwGain[20] = 10.0f;
		this.mPIDArray[2].mPwGain[21] = 15.0f;
		this.mPIDArray[2].mPwGain[22] = 25.0f;
		this.mPIDArray[2].mPwGain[23] = 39.8f;
		this.mPIDArray[2].mPwGain[24] = 63.0f;
		this.mPIDArray[2].mPwGain[25] = 100.0f;
		this.mPIDArray[2].mPwGain[26] = 150.0f;
		this.mPIDArray[2].mPwGain[27] = 250.0f;
		this.mPIDArray[2].mPwGain[28] = 398.0f;
		this.mPIDArray[2].mPwGain[29] = 630.0f;
		this.mPIDArray[2].mPwGain[30] = 1000.0f;

		this.mPIDArray[2].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[2].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[2].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[2].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[2].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[2].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[2].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[2].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[2].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[2].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[2].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[2].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[2].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[2].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[2].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[2].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[2].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[2].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[2].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[2].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[2].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[2].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[2].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[2].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[2].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[2].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[2].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[2].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[2].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[2].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[2].mPwSoundGain[30] = 0.90f;

		this.mPIDArray[2].mDSoundGain[0] = 0.001f;
		this.mPIDArray[2].mDSoundGain[1] = 0.02f;
		this.mPIDArray[2].mDSoundGain[2] = 0.04f;
		this.mPIDArray[2].mDSoundGain[3] = 0.08f;
		this.mPIDArray[2].mDSoundGain[4] = 0.16f;
		this.mPIDArray[2].mDSoundGain[5] = 0.32f;
		this.mPIDArray[2].mDSoundGain[6] = 0.64f;

		this.mPIDArray[2].mPWNGain = 0.8f;
		this.mPIDArray[2].mPWDR = 7.0f;
		this.mPIDArray[2].mPWLogA = 0.0f;
		this.mPIDArray[2].mPWLogB = 1.2f;
		this.mPIDArray[2].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[2].mPWALog = 5.2f;
		this.mPIDArray[2].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[2].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[2].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[2].mPWPrevNoiseLimit = 3.0e3f;

		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[2].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray[2].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[2].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[2].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[2].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[2].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[2].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[2].mPwWallFilterCoef[2][0] = 0.811;
		// Same nineteen row-2 coefficients as the other slots.
		this.mPIDArray[2].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[2].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray[2].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[2].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[2].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[2].mPwWFLenTimes[3] = 5.0f;

		// 10 here and in slot 4, the highest mPwMaxPRFLimit of any record.
		this.mPIDArray[2].mPwMaxPRFLimit = 10.0f;
		// 11, which only slot 4 shares.
		this.mPIDArray[2].mPwDsBit = 11;

		// color parameter
		this.mPIDArray[2].mCSmthTimes = 2;
		this.mPIDArray[2].mCiterId = 7;
		this.mPIDArray[2].mCDisplayThre = 5;
		// 0 here and in slots 3 to 5, 1 in slots 0 and 1.
		this.mPIDArray[2].mDenoiseEnable = 0;
		this.mPIDArray[2].mCNoiseThre = 150;
		this.mPIDArray[2].mCNoiseCenter = 60;
		this.mPIDArray[2].mCNoiseWidth = 30;
		this.mPIDArray[2].mCSpeckleThre = 4;

		// 4.C8_5Ks
		this.mPIDArray[3].mProbeName = "C8-5Ks";
		// Slot 3, probe id 4. It shares its BSSR step and focus list with slots 2, 4 and 5, and
		// its mBFrameCorr list with slot 5. It writes mDSSR before its colour frequencies, which
		// changes nothing because each line sets its own field.
		this.mPIDArray[3].mProbeType = 1;
		this.mPIDArray[3].mProbeId = 4;
		this.mPIDArray[3].mProbeElementNum = 80;
		// Written again below with the same 2.0944f; the later line decides the stored value.
		this.mPIDArray[3].mExpandAngle = 2.0944f;
		this.mPIDArray[3].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray[3].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[3].mDeflectAngle[2] = 0.10471975f;
		this.mPIDArray[3].mLineDensity = 160;
		this.mPIDArray[3].mMaxScanArea = 79;
		this.mPIDArray[3].mProbeElementDist = (float) 0.33;
		this.mPIDArray[3].mProbeRadius = 15;
		this.mPIDArray[3].mRxWidth = 4;
		this.mPIDArray[3].mCRxWidth = 8;
		this.mPIDArray[3].mBBlindArea = 24;
		// 5, 6, 6.5, 8, 8.5, 9. The step from index 2 to index 3 is 1.5, larger than its
		// neighbours.
		this.mPIDArray[3].mBFreq[0] = 5;
		this.mPIDArray[3].mBFreq[1] = 6;
		this.mPIDArray[3].mBFreq[2] = 6.5f;
		this.mPIDArray[3].mBFreq[3] = 8;
		this.mPIDArray[3].mBFreq[4] = 8.5f;
		this.mPIDArray[3].mBFreq[5] = 9;
		this.mPIDArray[3].mCDBlindArea[0] = 40;
		this.mPIDArray[3].mCDBlindArea[1] = 40;
		this.mPIDArray[3].mCDBlindArea[2] = 40;
		this.mPIDArray[3].mCDBlindArea[3] = 40;
		this.mPIDArray[3].mDepthInterval = 0.49f;
		this.mPIDArray[3].mExpandAngle = 2.0944f;
		this.mPIDArray[3].mTsiSpeed[0] = 1450;
		this.mPIDArray[3].mTsiSpeed[1] = 1500;
		this.mPIDArray[3].mTsiSpeed[2] = 1540;
		this.mPIDArray[3].mTsiSpeed[3] = 1600;
		// Same (i + 1) / 2 + 1 sequence as slot 2.
		this.mPIDArray[3].mBSSR[0] = 1;
		this.mPIDArray[3].mBSSR[1] = 2;
		this.mPIDArray[3].mBSSR[2] = 2;
		this.mPIDArray[3].mBSSR[3] = 3;
		this.mPIDArray[3].mBSSR[4] = 3;
		this.mPIDArray[3].mBSSR[5] = 4;
		this.mPIDArray[3].mBSSR[6] = 4;
		this.mPIDArray[3].mBSSR[7] = 5;
		this.mPIDArray[3].mBSSR[8] = 5;
		this.mPIDArray[3].mBSSR[9] = 6;
		this.mPIDArray[3].mBSSR[10] = 6;
		this.mPIDArray[3].mBSSR[11] = 7;
		this.mPIDArray[3].mBSSR[12] = 7;
		this.mPIDArray[3].mBSSR[13] = 8;
		this.mPIDArray[3].mBSSR[14] = 8;
		this.mPIDArray[3].mBSSR[15] = 9;
		this.mPIDArray[3].mBSSR[16] = 9;
		this.mPIDArray[3].mBSSR[17] = 10;
		this.mPIDArray[3].mBSSR[18] = 10;
		this.mPIDArray[3].mBSSR[19] = 11;
		this.mPIDArray[3].mBSSR[20] = 11;
		this.mPIDArray[3].mBSSR[21] = 12;
		this.mPIDArray[3].mBSSR[22] = 12;
		this.mPIDArray[3].mBSSR[23] = 13;
		this.mPIDArray[3].mBSSR[24] = 13;
		this.mPIDArray[3].mBSSR[25] = 14;
		this.mPIDArray[3].mBSSR[26] = 14;
		this.mPIDArray[3].mBSSR[27] = 15;
		this.mPIDArray[3].mBSSR[28] = 15;
		this.mPIDArray[3].mBSSR[29] = 16;
		// Eight entries from 0.04 to 0.2; slot 5 has the identical list.
		this.mPIDArray[3].mBFrameCorr[0] = 0.04f;
		this.mPIDArray[3].mBFrameCorr[1] = 0.06f;
		this.mPIDArray[3].mBFrameCorr[2] = 0.08f;
		this.mPIDArray[3].mBFrameCorr[3] = 0.1f;
		this.mPIDArray[3].mBFrameCorr[4] = 0.12f;
		this.mPIDArray[3].mBFrameCorr[5] = 0.14f;
		this.mPIDArray[3].mBFrameCorr[6] = 0.16f;
		this.mPIDArray[3].mBFrameCorr[7] = 0.2f;
		this.mPIDArray[3].mBFocusPos[0] = 1.0f;
		this.mPIDArray[3].mBFocusPos[1] = 1.5f;
		this.mPIDArray[3].mBFocusPos[2] = 2.0f;
		this.mPIDArray[3].mBFocusPos[3] = 2.5f;
		this.mPIDArray[3].mBFocusPos[4] = 3.0f;
		this.mPIDArray[3].mBFocusPos[5] = 3.5f;
		this.mPIDArray[3].mBFocusPos[6] = 4.0f;
		this.mPIDArray[3].mBFocusPos[7] = 4.5f;
		this.mPIDArray[3].mBFocusPos[8] = 5.0f;
		this.mPIDArray[3].mBFocusPos[9] = 5.5f;
		this.mPIDArray[3].mBFocusPos[10] = 6.0f;
		this.mPIDArray[3].mBFocusPos[11] = 6.0f;
		this.mPIDArray[3].mBFocusPos[12] = 7.0f;
		this.mPIDArray[3].mBFocusPos[13] = 8.0f;
		this.mPIDArray[3].mBFocusPos[14] = 9.0f;
		this.mPIDArray[3].mBFocusPos[15] = 10.0f;

		this.mPIDArray[3].mDSSR[0] = 10;
		this.mPIDArray[3].mDSSR[1] = 10;

		this.mPIDArray[3].mCFreq[0] = 5.0f;
		// 6.5f, which is this slot's mBFreq[2], while its mBFreq[1] is 6. In every other slot the
		// second colour frequency equals mBFreq[1].
		this.mPIDArray[3].mCFreq[1] = 6.5f;
		this.mPIDArray[3].mCFrameCorr[0] = 0.05f;
		this.mPIDArray[3].mCFrameCorr[1] = 0.1f;
		this.mPIDArray[3].mCFrameCorr[2] = 0.2f;
		this.mPIDArray[3].mCFrameCorr[3] = 0.3f;
		this.mPIDArray[3].mCFrameCorr[4] = 0.5f;

		this.mPIDArray[3].mPWFreq[0] = 5.0f;
		this.mPIDArray[3].mPWFreq[1] = 6.5f;
		this.mPIDArray[3].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray[3].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray[3].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray[3].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray[3].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray[3].mPwNoiseDecayCoef[5] = 0.998f;

		this.mPIDArray[3].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[3].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[3].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[3].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[3].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[3].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray[3].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[3].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[3].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[3].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[3].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[3].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[3].mPwThresh[0] = 8.0f;
		this.mPIDArray[3].mPwThresh[1] = 10.0f;
		this.mPIDArray[3].mPwThresh[2] = 12.0f;
		this.mPIDArray[3].mPwThresh[3] = 13.0f;
		this.mPIDArray[3].mPwThresh[4] = 14.0f;
		this.mPIDArray[3].mPwThresh[5] = 15.0f;

		this.mPIDArray[3].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[3].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[3].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[3].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[3].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[3].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray[3].mPwEnvsmooth[0][0] = this.mPIDArray[3].mPwEnvsmooth[0][1] = this.mPIDArray[3].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[3].mPwEnvsmooth[1][0] = this.mPIDArray[3].mPwEnvsmooth[1][1] = this.mPIDArray[3].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[3].mPwEnvsmooth[2][0] = this.mPIDArray[3].mPwEnvsmooth[2][1] = this.mPIDArray[3].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[3].mPwEnvsmooth[3][0] = this.mPIDArray[3].mPwEnvsmooth[3][1] = this.mPIDArray[3].mPwEnvsmooth[3][2] = 0.0f;

		// Gain, sound-gain and mDSoundGain tables identical to slot 0.
		this.mPIDArray[3].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[3].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[3].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[3].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[3].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[3].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[3].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[3].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[3].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[3].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[3].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[3].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[3].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[3].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[3].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[3].mPwGain[15] = 1.0f;
		this.mPIDArray[3].mPwGain[16] = 1.5f;
		this.mPIDArray[3].mPwGain[17] = 2.5f;
		this.mPIDArray[3].mPwGain[18] = 3.98f;
		this.mPIDArray[3].mPwGain[19] = 6.4f;
		this.mPIDArray[3].mPwGain[20] = 10.0f;
		this.mPIDArray[3].mPwGain[21] = 15.0f;
		this.mPIDArray[3].mPwGain[22] = 25.0f;
		this.mPIDArray[3].mPwGain[23] = 39.8f;
		this.mPIDArray[3].mPwGain[24] = 63.0f;
		this.mPIDArray[3].mPwGain[25] = 100.0f;
		this.mPIDArray[3].mPwGain[26] = 150.0f;
		this.mPIDArray[3].mPwGain[27] = 250.0f;
		this.mPIDArray[3].mPwGain[28] = 398.0f;
		this.mPIDArray[3].mPwGain[29] = 630.0f;
		this.mPIDArray[3].mPwGain[30] = 1000.0f;

		this.mPIDArray[3].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[3].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[3].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[3].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[3].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[3].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[3].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[3].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[3].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[3].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[3].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[3].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[3].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[3].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[3].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[3].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[3].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[3].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[3].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[3].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[3].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[3].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[3].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[3].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[3].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[3].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[3].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[3].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[3].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[3].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[3].mPwSoundGain[30] = 0.90f;

		this.mPIDArray[3].mDSoundGain[0] = 0.001f;
		this.mPIDArray[3].mDSoundGain[1] = 0.02f;
		this.mPIDArray[3].mDSoundGain[2] = 0.04f;
		this.mPIDArray[3].mDSoundGain[3] = 0.08f;
		this.mPIDArray[3].mDSoundGain[4] = 0.16f;
		this.mPIDArray[3].mDSoundGain[5] = 0.32f;
		this.mPIDArray[3].mDSoundGain[6] = 0.64f;

		this.mPIDArray[3].mPWNGain = 0.8f;
		this.mPIDArray[3].mPWDR = 7.0f;
		this.mPIDArray[3].mPWLogA = 0.0f;
		this.mPIDArray[3].mPWLogB = 1.2f;
		this.mPIDArray[3].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[3].mPWALog = 5.2f;
		this.mPIDArray[3].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[3].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[3].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[3].mPWPrevNoiseLimit = 3.0e3f;
		
		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[3].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray[3].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[3].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[3].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[3].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[3].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[3].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[3].mPwWallFilterCoef[2][0] = 0.811;
		// Same nineteen row-2 coefficients as the other slots.
		this.mPIDArray[3].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[3].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray[3].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[3].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[3].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[3].mPwWFLenTimes[3] = 5.0f;

		// 6 here and in slot 5.
		this.mPIDArray[3].mPwMaxPRFLimit = 6.0f;
		this.mPIDArray[3].mPwDsBit = 12;

		// color parameter
		this.mPIDArray[3].mCSmthTimes = 2;
		this.mPIDArray[3].mCiterId = 7;
		this.mPIDArray[3].mCDisplayThre = 3;
		this.mPIDArray[3].mDenoiseEnable = 0;
		this.mPIDArray[3].mCNoiseThre = 150;
		this.mPIDArray[3].mCNoiseCenter = 40;
		this.mPIDArray[3].mCNoiseWidth = 30;
		this.mPIDArray[3].mCSpeckleThre = 4;
		
		// 5.L11_4Gs
		this.mPIDArray[4].mProbeName = "L11-4Gs";
		// Slot 4, probe id 5, the second record with mProbeType 0. Against slot 2 it changes the
		// deflect magnitude, mProbeElementDist, mBFreq, mCFrameCorr, mBFrameCorr[0], the PW noise
		// decay, mCDisplayThre and the noise center. Its blind areas, focus list, PRF limit and
		// mPwDsBit match slot 2.
		this.mPIDArray[4].mProbeType = 0;
		this.mPIDArray[4].mProbeId = 5;
		this.mPIDArray[4].mProbeElementNum = 80;
		this.mPIDArray[4].mExpandAngle = 0.5236f;
		// 0.17453292 in this record only; every other filled record uses 0.10471975.
		this.mPIDArray[4].mDeflectAngle[0] = -0.17453292f;
		this.mPIDArray[4].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[4].mDeflectAngle[2] = 0.17453292f;
		this.mPIDArray[4].mLineDensity = 160;
		this.mPIDArray[4].mMaxScanArea = 79;
		this.mPIDArray[4].mProbeElementDist = (float) 0.308;
		this.mPIDArray[4].mProbeRadius = 60;
		this.mPIDArray[4].mRxWidth = 4;
		this.mPIDArray[4].mCRxWidth = 8;
		this.mPIDArray[4].mBBlindArea = 70;
		this.mPIDArray[4].mBFreq[0] = 6;
		this.mPIDArray[4].mBFreq[1] = 7.5f;
		this.mPIDArray[4].mBFreq[2] = 8;
		// 6, 7.5, 8, 8.5, 9.5, 10.
		this.mPIDArray[4].mBFreq[3] = 8.5f;
		this.mPIDArray[4].mBFreq[4] = 9.5f;
		this.mPIDArray[4].mBFreq[5] = 10;
		this.mPIDArray[4].mCDBlindArea[0] = 32;
		this.mPIDArray[4].mCDBlindArea[1] = 32;
		this.mPIDArray[4].mCDBlindArea[2] = 80;
		this.mPIDArray[4].mCDBlindArea[3] = 80;
		this.mPIDArray[4].mDepthInterval = 0.49f;
		this.mPIDArray[4].mExpandAngle = 0.5236f;
		this.mPIDArray[4].mTsiSpeed[0] = 1450;
		this.mPIDArray[4].mTsiSpeed[1] = 1500;
		this.mPIDArray[4].mTsiSpeed[2] = 1540;
		this.mPIDArray[4].mTsiSpeed[3] = 1600;
		// Same (i + 1) / 2 + 1 sequence as slots 2 and 3.
		this.mPIDArray[4].mBSSR[0] = 1;
		this.mPIDArray[4].mBSSR[1] = 2;
		this.mPIDArray[4].mBSSR[2] = 2;
		this.mPIDArray[4].mBSSR[3] = 3;
		this.mPIDArray[4].mBSSR[4] = 3;
		this.mPIDArray[4].mBSSR[5] = 4;
		this.mPIDArray[4].mBSSR[6] = 4;
		this.mPIDArray[4].mBSSR[7] = 5;
		this.mPIDArray[4].mBSSR[8] = 5;
		this.mPIDArray[4].mBSSR[9] = 6;
		this.mPIDArray[4].mBSSR[10] = 6;
		this.mPIDArray[4].mBSSR[11] = 7;
		this.mPIDArray[4].mBSSR[12] = 7;
		this.mPIDArray[4].mBSSR[13] = 8;
		this.mPIDArray[4].mBSSR[14] = 8;
		this.mPIDArray[4].mBSSR[15] = 9;
		this.mPIDArray[4].mBSSR[16] = 9;
		this.mPIDArray[4].mBSSR[17] = 10;
		this.mPIDArray[4].mBSSR[18] = 10;
		this.mPIDArray[4].mBSSR[19] = 11;
		this.mPIDArray[4].mBSSR[20] = 11;
		this.mPIDArray[4].mBSSR[21] = 12;
		this.mPIDArray[4].mBSSR[22] = 12;
		this.mPIDArray[4].mBSSR[23] = 13;
		this.mPIDArray[4].mBSSR[24] = 13;
		this.mPIDArray[4].mBSSR[25] = 14;
		this.mPIDArray[4].mBSSR[26] = 14;
		this.mPIDArray[4].mBSSR[27] = 15;
		this.mPIDArray[4].mBSSR[28] = 15;
		this.mPIDArray[4].mBSSR[29] = 16;
		this.mPIDArray[4].mBFocusPos[0] = 1.0f;
		this.mPIDArray[4].mBFocusPos[1] = 1.5f;
		this.mPIDArray[4].mBFocusPos[2] = 2.0f;
		this.mPIDArray[4].mBFocusPos[3] = 2.5f;
		this.mPIDArray[4].mBFocusPos[4] = 3.0f;
		this.mPIDArray[4].mBFocusPos[5] = 3.5f;
		this.mPIDArray[4].mBFocusPos[6] = 4.0f;
		this.mPIDArray[4].mBFocusPos[7] = 4.5f;
		this.mPIDArray[4].mBFocusPos[8] = 5.0f;
		this.mPIDArray[4].mBFocusPos[9] = 5.5f;
		this.mPIDArray[4].mBFocusPos[10] = 6.0f;
		this.mPIDArray[4].mBFocusPos[11] = 6.0f;
		this.mPIDArray[4].mBFocusPos[12] = 7.0f;
		this.mPIDArray[4].mBFocusPos[13] = 8.0f;
		this.mPIDArray[4].mBFocusPos[14] = 9.0f;
		this.mPIDArray[4].mBFocusPos[15] = 10.0f;

		this.mPIDArray[4].mCFreq[0] = 6.0f;
		this.mPIDArray[4].mCFreq[1] = 7.5f;
		this.mPIDArray[4].mCFrameCorr[0] = 0.05f;
		this.mPIDArray[4].mCFrameCorr[1] = 0.15f;
		this.mPIDArray[4].mCFrameCorr[2] = 0.30f;
		this.mPIDArray[4].mCFrameCorr[3] = 0.40f;
		this.mPIDArray[4].mCFrameCorr[4] = 0.50f;

		this.mPIDArray[4].mPWFreq[0] = 6.0f;
		this.mPIDArray[4].mPWFreq[1] = 7.5f;
		this.mPIDArray[4].mDSSR[0] = 10;
		this.mPIDArray[4].mDSSR[1] = 10;

		// Same as slot 2 except index 0, which is 0.030 here against 0.000.
		this.mPIDArray[4].mBFrameCorr[0] = 0.030f;
		this.mPIDArray[4].mBFrameCorr[1] = 0.040f;
		this.mPIDArray[4].mBFrameCorr[2] = 0.070f;
		this.mPIDArray[4].mBFrameCorr[3] = 0.100f;
		this.mPIDArray[4].mBFrameCorr[4] = 0.120f;
		this.mPIDArray[4].mBFrameCorr[5] = 0.150f;
		this.mPIDArray[4].mBFrameCorr[6] = 0.180f;
		this.mPIDArray[4].mBFrameCorr[7] = 0.200f;

		// 0.998 here, unlike slot 2's 0.000.
		this.mPIDArray[4].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray[4].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray[4].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray[4].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray[4].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray[4].mPwNoiseDecayCoef[5] = 0.998f;

		this.mPIDArray[4].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[4].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[4].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[4].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[4].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[4].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray[4].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[4].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[4].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[4].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[4].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[4].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[4].mPwThresh[0] = 8.0f;
		this.mPIDArray[4].mPwThresh[1] = 10.0f;
		this.mPIDArray[4].mPwThresh[2] = 12.0f;
		this.mPIDArray[4].mPwThresh[3] = 13.0f;
		this.mPIDArray[4].mPwThresh[4] = 14.0f;
		this.mPIDArray[4].mPwThresh[5] = 15.0f;

		this.mPIDArray[4].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[4].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[4].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[4].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[4].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[4].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray[4].mPwEnvsmooth[0][0] = this.mPIDArray[4].mPwEnvsmooth[0][1] = this.mPIDArray[4].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[4].mPwEnvsmooth[1][0] = this.mPIDArray[4].mPwEnvsmooth[1][1] = this.mPIDArray[4].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[4].mPwEnvsmooth[2][0] = this.mPIDArray[4].mPwEnvsmooth[2][1] = this.mPIDArray[4].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[4].mPwEnvsmooth[3][0] = this.mPIDArray[4].mPwEnvsmooth[3][1] = this.mPIDArray[4].mPwEnvsmooth[3][2] = 0.0f;

		// Gain, sound-gain and mDSoundGain tables identical to slot 0.
		this.mPIDArray[4].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[4].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[4].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[4].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[4].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[4].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[4].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[4].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[4].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[4].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[4].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[4].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[4].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[4].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[4].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[4].mPwGain[15] = 1.0f;
		this.mPIDArray[4].mPwGain[16] = 1.5f;
		this.mPIDArray[4].mPwGain[17] = 2.5f;
		this.mPIDArray[4].mPwGain[18] = 3.98f;
		this.mPIDArray[4].mPwGain[19] = 6.4f;
		this.mPIDArray[4].mPwGain[20] = 10.0f;
		this.mPIDArray[4].mPwGain[21] = 15.0f;
		this.mPIDArray[4].mPwGain[22] = 25.0f;
		this.mPIDArray[4].mPwGain[23] = 39.8f;
		this.mPIDArray[4].mPwGain[24] = 63.0f;
		this.mPIDArray[4].mPwGain[25] = 100.0f;
		this.mPIDArray[4].mPwGain[26] = 150.0f;
		this.mPIDArray[4].mPwGain[27] = 250.0f;
		this.mPIDArray[4].mPwGain[28] = 398.0f;
		this.mPIDArray[4].mPwGain[29] = 630.0f;
		this.mPIDArray[4].mPwGain[30] = 1000.0f;

		this.mPIDArray[4].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[4].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[4].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[4].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[4].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[4].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[4].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[4].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[4].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[4].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[4].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[4].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[4].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[4].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[4].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[4].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[4].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[4].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[4].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[4].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[4].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[4].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[4].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[4].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[4].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[4].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[4].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[4].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[4].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[4].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[4].mPwSoundGain[30] = 0.90f;

		this.mPIDArray[4].mDSoundGain[0] = 0.001f;
		this.mPIDArray[4].mDSoundGain[1] = 0.02f;
		this.mPIDArray[4].mDSoundGain[2] = 0.04f;
		this.mPIDArray[4].mDSoundGain[3] = 0.08f;
		this.mPIDArray[4].mDSoundGain[4] = 0.16f;
		this.mPIDArray[4].mDSoundGain[5] = 0.32f;
		this.mPIDArray[4].mDSoundGain[6] = 0.64f;

		this.mPIDArray[4].mPWNGain = 0.8f;
		this.mPIDArray[4].mPWDR = 7.0f;
		this.mPIDArray[4].mPWLogA = 0.0f;
		this.mPIDArray[4].mPWLogB = 1.2f;
		this.mPIDArray[4].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[4].mPWALog = 5.2f;
		this.mPIDArray[4].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[4].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[4].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[4].mPWPrevNoiseLimit = 3.0e3f;

		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[4].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray[4].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[4].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[4].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[4].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[4].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[4].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[4].mPwWallFilterCoef[2][0] = 0.811;
		// Same nineteen row-2 coefficients as the other slots.
		this.mPIDArray[4].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[4].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray[4].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[4].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[4].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[4].mPwWFLenTimes[3] = 5.0f;

		this.mPIDArray[4].mPwMaxPRFLimit = 10.0f;
		this.mPIDArray[4].mPwDsBit = 11;

		// color parameter
		this.mPIDArray[4].mCSmthTimes = 2;
		this.mPIDArray[4].mCiterId = 7;
		// 3 here against 5 in slot 2.
		this.mPIDArray[4].mCDisplayThre = 3;
		this.mPIDArray[4].mDenoiseEnable = 0;
		this.mPIDArray[4].mCNoiseThre = 150;
		this.mPIDArray[4].mCNoiseCenter = 40;
		this.mPIDArray[4].mCNoiseWidth = 30;
		this.mPIDArray[4].mCSpeckleThre = 4;

		// 6.E10_4Ks
		this.mPIDArray[5].mProbeName = "E10-4Ks";
		// Slot 5, probe id 6, the last filled primary slot. It has the largest mExpandAngle,
		// 2.9671f, the smallest radius, 10, and mCDBlindArea values of 40, 40, 20, 20.
		this.mPIDArray[5].mProbeType = 1;
		this.mPIDArray[5].mProbeId = 6;
		this.mPIDArray[5].mProbeElementNum = 80;
		// Written again further down with the same value; the later line decides the stored value.
		this.mPIDArray[5].mExpandAngle = 2.9671f;
		this.mPIDArray[5].mDeflectAngle[0] = -0.10471975f;
		this.mPIDArray[5].mDeflectAngle[1] = 0.0f;
		this.mPIDArray[5].mDeflectAngle[2] = 0.10471975f;
		this.mPIDArray[5].mLineDensity = 160;
		this.mPIDArray[5].mMaxScanArea = 79;
		this.mPIDArray[5].mProbeElementDist = (float) 0.326;
		this.mPIDArray[5].mProbeRadius = 10;
		this.mPIDArray[5].mRxWidth = 4;
		this.mPIDArray[5].mCRxWidth = 8;
		this.mPIDArray[5].mBBlindArea = 24;
		this.mPIDArray[5].mBFreq[0] = 5;
		this.mPIDArray[5].mBFreq[1] = 6.5f;
		this.mPIDArray[5].mBFreq[2] = 7;
		this.mPIDArray[5].mBFreq[3] = 7.5f;
		this.mPIDArray[5].mBFreq[4] = 8;
		this.mPIDArray[5].mBFreq[5] = 8.5f;
		this.mPIDArray[5].mCDBlindArea[0] = 40;
		this.mPIDArray[5].mCDBlindArea[1] = 40;
		this.mPIDArray[5].mCDBlindArea[2] = 20;
		this.mPIDArray[5].mCDBlindArea[3] = 20;
		// mDepthInterval is assigned twice in a row with the same 0.49f, so either line alone
		// gives the same result.
		this.mPIDArray[5].mDepthInterval = 0.49f;
		this.mPIDArray[5].mDepthInterval = 0.49f;
		this.mPIDArray[5].mExpandAngle = 2.9671f;
		this.mPIDArray[5].mTsiSpeed[0] = 1450;
		this.mPIDArray[5].mTsiSpeed[1] = 1500;
		this.mPIDArray[5].mTsiSpeed[2] = 1540;
		this.mPIDArray[5].mTsiSpeed[3] = 1600;
		// Same (i + 1) / 2 + 1 sequence as slots 2 to 4.
		this.mPIDArray[5].mBSSR[0] = 1;
		this.mPIDArray[5].mBSSR[1] = 2;
		this.mPIDArray[5].mBSSR[2] = 2;
		this.mPIDArray[5].mBSSR[3] = 3;
		this.mPIDArray[5].mBSSR[4] = 3;
		this.mPIDArray[5].mBSSR[5] = 4;
		this.mPIDArray[5].mBSSR[6] = 4;
		this.mPIDArray[5].mBSSR[7] = 5;
		this.mPIDArray[5].mBSSR[8] = 5;
		this.mPIDArray[5].mBSSR[9] = 6;
		this.mPIDArray[5].mBSSR[10] = 6;
		this.mPIDArray[5].mBSSR[11] = 7;
		this.mPIDArray[5].mBSSR[12] = 7;
		this.mPIDArray[5].mBSSR[13] = 8;
		this.mPIDArray[5].mBSSR[14] = 8;
		this.mPIDArray[5].mBSSR[15] = 9;
		this.mPIDArray[5].mBSSR[16] = 9;
		this.mPIDArray[5].mBSSR[17] = 10;
		this.mPIDArray[5].mBSSR[18] = 10;
		this.mPIDArray[5].mBSSR[19] = 11;
		this.mPIDArray[5].mBSSR[20] = 11;
		this.mPIDArray[5].mBSSR[21] = 12;
		this.mPIDArray[5].mBSSR[22] = 12;
		this.mPIDArray[5].mBSSR[23] = 13;
		this.mPIDArray[5].mBSSR[24] = 13;
		this.mPIDArray[5].mBSSR[25] = 14;
		this.mPIDArray[5].mBSSR[26] = 14;
		this.mPIDArray[5].mBSSR[27] = 15;
		this.mPIDArray[5].mBSSR[28] = 15;
		this.mPIDArray[5].mBSSR[29] = 16;
		// Same eight entries as slot 3.
		this.mPIDArray[5].mBFrameCorr[0] = 0.04f;
		this.mPIDArray[5].mBFrameCorr[1] = 0.06f;
		this.mPIDArray[5].mBFrameCorr[2] = 0.08f;
		this.mPIDArray[5].mBFrameCorr[3] = 0.1f;
		this.mPIDArray[5].mBFrameCorr[4] = 0.12f;
		this.mPIDArray[5].mBFrameCorr[5] = 0.14f;
		this.mPIDArray[5].mBFrameCorr[6] = 0.16f;
		this.mPIDArray[5].mBFrameCorr[7] = 0.2f;
		this.mPIDArray[5].mBFocusPos[0] = 1.0f;
		this.mPIDArray[5].mBFocusPos[1] = 1.5f;
		this.mPIDArray[5].mBFocusPos[2] = 2.0f;
		this.mPIDArray[5].mBFocusPos[3] = 2.5f;
		this.mPIDArray[5].mBFocusPos[4] = 3.0f;
		this.mPIDArray[5].mBFocusPos[5] = 3.5f;
		this.mPIDArray[5].mBFocusPos[6] = 4.0f;
		this.mPIDArray[5].mBFocusPos[7] = 4.5f;
		this.mPIDArray[5].mBFocusPos[8] = 5.0f;
		this.mPIDArray[5].mBFocusPos[9] = 5.5f;
		this.mPIDArray[5].mBFocusPos[10] = 6.0f;
		this.mPIDArray[5].mBFocusPos[11] = 6.0f;
		this.mPIDArray[5].mBFocusPos[12] = 7.0f;
		this.mPIDArray[5].mBFocusPos[13] = 8.0f;
		this.mPIDArray[5].mBFocusPos[14] = 9.0f;
		this.mPIDArray[5].mBFocusPos[15] = 10.0f;
		this.mPIDArray[5].mDSSR[0] = 10;
		this.mPIDArray[5].mDSSR[1] = 10;

		this.mPIDArray[5].mCFreq[0] = 5.0f;
		this.mPIDArray[5].mCFreq[1] = 6.5f;
		// Five entries rising by 0.05 from 0.05 to 0.25, the lowest colour frame correlation list
		// in the table.
		this.mPIDArray[5].mCFrameCorr[0] = 0.05f;
		this.mPIDArray[5].mCFrameCorr[1] = 0.1f;
		this.mPIDArray[5].mCFrameCorr[2] = 0.15f;
		this.mPIDArray[5].mCFrameCorr[3] = 0.2f;
		this.mPIDArray[5].mCFrameCorr[4] = 0.25f;

		this.mPIDArray[5].mPWFreq[0] = 5.0f;
		this.mPIDArray[5].mPWFreq[1] = 6.5f;
		this.mPIDArray[5].mPwNoiseDecayCoef[0] = 0.998f;
		this.mPIDArray[5].mPwNoiseDecayCoef[1] = 0.998f;
		this.mPIDArray[5].mPwNoiseDecayCoef[2] = 0.998f;
		this.mPIDArray[5].mPwNoiseDecayCoef[3] = 0.998f;
		this.mPIDArray[5].mPwNoiseDecayCoef[4] = 0.998f;
		this.mPIDArray[5].mPwNoiseDecayCoef[5] = 0.998f;

		this.mPIDArray[5].mPwNoiseGain[0] = 4.0f;
		this.mPIDArray[5].mPwNoiseGain[1] = 7.0f;
		this.mPIDArray[5].mPwNoiseGain[2] = 9.0f;
		this.mPIDArray[5].mPwNoiseGain[3] = 11.0f;
		this.mPIDArray[5].mPwNoiseGain[4] = 13.0f;
		this.mPIDArray[5].mPwNoiseGain[5] = 16.0f;

		this.mPIDArray[5].mPwNoiseThresh[0] = 7.0f;
		this.mPIDArray[5].mPwNoiseThresh[1] = 8.0f;
		this.mPIDArray[5].mPwNoiseThresh[2] = 9.0f;
		this.mPIDArray[5].mPwNoiseThresh[3] = 10.0f;
		this.mPIDArray[5].mPwNoiseThresh[4] = 11.0f;
		this.mPIDArray[5].mPwNoiseThresh[5] = 12.0f;

		this.mPIDArray[5].mPwThresh[0] = 8.0f;
		this.mPIDArray[5].mPwThresh[1] = 10.0f;
		this.mPIDArray[5].mPwThresh[2] = 12.0f;
		this.mPIDArray[5].mPwThresh[3] = 13.0f;
		this.mPIDArray[5].mPwThresh[4] = 14.0f;
		this.mPIDArray[5].mPwThresh[5] = 15.0f;

		this.mPIDArray[5].mPwDownNoiseSNR[0] = 10.0f;
		this.mPIDArray[5].mPwDownNoiseSNR[1] = 6.0f;
		this.mPIDArray[5].mPwDownNoiseSNR[2] = 2.0f;

		this.mPIDArray[5].mPwDownNoiseCoef[0] = 5.0f;
		this.mPIDArray[5].mPwDownNoiseCoef[1] = 5.0f;
		this.mPIDArray[5].mPwDownNoiseCoef[2] = 5.0f;

		this.mPIDArray[5].mPwEnvsmooth[0][0] = this.mPIDArray[5].mPwEnvsmooth[0][1] = this.mPIDArray[5].mPwEnvsmooth[0][2] = 0.0f;
		this.mPIDArray[5].mPwEnvsmooth[1][0] = this.mPIDArray[5].mPwEnvsmooth[1][1] = this.mPIDArray[5].mPwEnvsmooth[1][2] = 0.0f;
		this.mPIDArray[5].mPwEnvsmooth[2][0] = this.mPIDArray[5].mPwEnvsmooth[2][1] = this.mPIDArray[5].mPwEnvsmooth[2][2] = 0.0f;
		this.mPIDArray[5].mPwEnvsmooth[3][0] = this.mPIDArray[5].mPwEnvsmooth[3][1] = this.mPIDArray[5].mPwEnvsmooth[3][2] = 0.0f;

		// Gain, sound-gain and mDSoundGain tables identical to slot 0.
		this.mPIDArray[5].mPwGain[0] = 1.0e-03f;
		this.mPIDArray[5].mPwGain[1] = 2.0e-03f;
		this.mPIDArray[5].mPwGain[2] = 3.0e-03f;
		this.mPIDArray[5].mPwGain[3] = 4.0e-03f;
		this.mPIDArray[5].mPwGain[4] = 6.0e-03f;
		this.mPIDArray[5].mPwGain[5] = 1.0e-02f;
		this.mPIDArray[5].mPwGain[6] = 1.6e-02f;
		this.mPIDArray[5].mPwGain[7] = 2.5e-02f;
		this.mPIDArray[5].mPwGain[8] = 4.0e-02f;
		this.mPIDArray[5].mPwGain[9] = 6.3e-02f;
		this.mPIDArray[5].mPwGain[10] = 1.0e-01f;
		this.mPIDArray[5].mPwGain[11] = 1.58e-01f;
		this.mPIDArray[5].mPwGain[12] = 2.51e-01f;
		this.mPIDArray[5].mPwGain[13] = 3.98e-01f;
		this.mPIDArray[5].mPwGain[14] = 6.31e-01f;
		this.mPIDArray[5].mPwGain[15] = 1.0f;
		this.mPIDArray[5].mPwGain[16] = 1.5f;
		this.mPIDArray[5].mPwGain[17] = 2.5f;
		this.mPIDArray[5].mPwGain[18] = 3.98f;
		this.mPIDArray[5].mPwGain[19] = 6.4f;
		this.mPIDArray[5].mPwGain[20] = 10.0f;
		this.mPIDArray[5].mPwGain[21] = 15.0f;
		this.mPIDArray[5].mPwGain[22] = 25.0f;
		this.mPIDArray[5].mPwGain[23] = 39.8f;
		this.mPIDArray[5].mPwGain[24] = 63.0f;
		this.mPIDArray[5].mPwGain[25] = 100.0f;
		this.mPIDArray[5].mPwGain[26] = 150.0f;
		this.mPIDArray[5].mPwGain[27] = 250.0f;
		this.mPIDArray[5].mPwGain[28] = 398.0f;
		this.mPIDArray[5].mPwGain[29] = 630.0f;
		this.mPIDArray[5].mPwGain[30] = 1000.0f;

		this.mPIDArray[5].mPwSoundGain[0] = 0.01f;
		this.mPIDArray[5].mPwSoundGain[1] = 0.012f;
		this.mPIDArray[5].mPwSoundGain[2] = 0.014f;
		this.mPIDArray[5].mPwSoundGain[3] = 0.016f;
		this.mPIDArray[5].mPwSoundGain[4] = 0.019f;
		this.mPIDArray[5].mPwSoundGain[5] = 0.022f;
		this.mPIDArray[5].mPwSoundGain[6] = 0.025f;
		this.mPIDArray[5].mPwSoundGain[7] = 0.028f;
		this.mPIDArray[5].mPwSoundGain[8] = 0.036f;
		this.mPIDArray[5].mPwSoundGain[9] = 0.04f;
		this.mPIDArray[5].mPwSoundGain[10] = 0.047f;
		this.mPIDArray[5].mPwSoundGain[11] = 0.054f;
		this.mPIDArray[5].mPwSoundGain[12] = 0.064f;
		this.mPIDArray[5].mPwSoundGain[13] = 0.074f;
		this.mPIDArray[5].mPwSoundGain[14] = 0.085f;
		this.mPIDArray[5].mPwSoundGain[15] = 0.1f;
		this.mPIDArray[5].mPwSoundGain[16] = 0.116f;
		this.mPIDArray[5].mPwSoundGain[17] = 0.13f;
		this.mPIDArray[5].mPwSoundGain[18] = 0.15f;
		this.mPIDArray[5].mPwSoundGain[19] = 0.18f;
		this.mPIDArray[5].mPwSoundGain[20] = 0.21f;
		this.mPIDArray[5].mPwSoundGain[21] = 0.25f;
		this.mPIDArray[5].mPwSoundGain[22] = 0.29f;
		this.mPIDArray[5].mPwSoundGain[23] = 0.34f;
		this.mPIDArray[5].mPwSoundGain[24] = 0.39f;
		this.mPIDArray[5].mPwSoundGain[25] = 0.46f;
		this.mPIDArray[5].mPwSoundGain[26] = 0.53f;
		this.mPIDArray[5].mPwSoundGain[27] = 0.60f;
		this.mPIDArray[5].mPwSoundGain[28] = 0.70f;
		this.mPIDArray[5].mPwSoundGain[29] = 0.80f;
		this.mPIDArray[5].mPwSoundGain[30] = 0.90f;

		this.mPIDArray[5].mDSoundGain[0] = 0.001f;
		this.mPIDArray[5].mDSoundGain[1] = 0.02f;
		this.mPIDArray[5].mDSoundGain[2] = 0.04f;
		this.mPIDArray[5].mDSoundGain[3] = 0.08f;
		this.mPIDArray[5].mDSoundGain[4] = 0.16f;
		this.mPIDArray[5].mDSoundGain[5] = 0.32f;
		this.mPIDArray[5].mDSoundGain[6] = 0.64f;

		this.mPIDArray[5].mPWNGain = 0.8f;
		this.mPIDArray[5].mPWDR = 7.0f;
		this.mPIDArray[5].mPWLogA = 0.0f;
		this.mPIDArray[5].mPWLogB = 1.2f;
		this.mPIDArray[5].mPWLowerGain = 3.0e-01f;
		this.mPIDArray[5].mPWALog = 5.2f;
		this.mPIDArray[5].mPWEdgeDispThreshold = 0.0f;
		this.mPIDArray[5].mPWHilbertFilterRank = 101.0f;
		this.mPIDArray[5].mPWPrevNoiseInit = 1.0e4f;
		this.mPIDArray[5].mPWPrevNoiseLimit = 3.0e3f;
		
		// #通带，
		// 0.0560  0.0820  0.1030  0.1370  0.1710  0.2070  0.2750 
		
		this.mPIDArray[5].mPwWallLmtFrq[0] = (float) 5.60e-02;
		this.mPIDArray[5].mPwWallLmtFrq[1] = (float) 8.20e-02;
		this.mPIDArray[5].mPwWallLmtFrq[2] = (float) 1.03e-01;
		this.mPIDArray[5].mPwWallLmtFrq[3] = (float) 1.37e-01;
		this.mPIDArray[5].mPwWallLmtFrq[4] = (float) 1.71e-01;
		this.mPIDArray[5].mPwWallLmtFrq[5] = (float) 2.07e-01;
		this.mPIDArray[5].mPwWallLmtFrq[6] = (float) 2.75e-01;
		
		// 壁滤波器系数
		this.mPIDArray[5].mPwWallFilterCoef[2][0] = 0.811;
		// Same nineteen row-2 coefficients as the other slots.
		this.mPIDArray[5].mPwWallFilterCoef[2][1]  = -1.6278;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 2]  = 0.8168;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 3]  = 0.811;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 4]  = -1.6219;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 5]  = 0.811;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 6]  = 0.811;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 7]  = -1.6161;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 8]  = 0.8051;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 9]  = 1.0;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 10]  = -1.752;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 11]  = 0.8479;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 12]  = 1.0;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 13]  = -1.5481;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 14]  = 0.6329;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 15]  = 1.0;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 16]  = -1.4507;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 17]  = 0.5301;
		this.mPIDArray[5].mPwWallFilterCoef[2][ 18]  = 0.0;

		this.mPIDArray[5].mPwWFLenTimes[0] = 2.0f;
		this.mPIDArray[5].mPwWFLenTimes[1] = 3.0f;
		this.mPIDArray[5].mPwWFLenTimes[2] = 4.0f;
		this.mPIDArray[5].mPwWFLenTimes[3] = 5.0f;

		// 6 and 12, the same pair as slot 3.
		this.mPIDArray[5].mPwMaxPRFLimit = 6.0f;
		this.mPIDArray[5].mPwDsBit = 12;

		// color parameter
		this.mPIDArray[5].mCSmthTimes = 2;
		this.mPIDArray[5].mCiterId = 7;
		this.mPIDArray[5].mCDisplayThre = 3;
		this.mPIDArray[5].mDenoiseEnable = 0;
		this.mPIDArray[5].mCNoiseThre = 150;
		this.mPIDArray[5].mCNoiseCenter = 40;
		this.mPIDArray[5].mCNoiseWidth = 30;
		this.mPIDArray[5].mCSpeckleThre = 4;

		// Every call ends with primary slot 0 as the current record, dropping any earlier
		// SelectProbe choice. Unlike SelectProbe, this does not call SetCurProbeId, so the
		// controller is not told about this default. Only a later SelectProbe call passes an id
		// on.
		this.mCurProbePID = this.mPIDArray[0];

	}

	/**
	 * 按探头ID选择当前探头，pattern为PATTERN1时使用第二组参数
	 * 
	 * @param id 探头ID
	 * @param pattern 参数组
	 * @return 找到该探头返回true，否则返回false
	 */
	public boolean SelectProbe(int id, int pattern)
	{
		// Declared outside the loop so its final value survives the loop: the first matching slot,
		// or mSupportProbeNum when no slot matched.
		int L_i;
		// Starts true and is cleared only in the no-match branch, so the result says only whether
		// some slot carried the id.
		boolean flag = true;
		// Linear scan from slot 0. It needs SupportProbeInit to have run, because mPIDArray is
		// null before that and every slot up to mSupportProbeNum must hold a record. For
		// SelectProbe(4, PATTERN0), slots 0 to 2 hold ids 1 to 3 and slot 3 holds 4, so the loop
		// breaks with L_i at 3.
		for (L_i = 0; L_i < this.mSupportProbeNum; L_i++)
		{
			// Plain int comparison. An id of 0 or a negative id is not rejected up front; it fails
			// to match unless some record holds that value.
			if (id == this.mPIDArray[L_i].mProbeId)
			{
				// Breaking here keeps the first match, so with duplicate ids the lower slot always
				// wins.
				break;
			}
		}
		// After a full scan with no match, L_i equals mSupportProbeNum. In that case mCurProbePID
		// and the controller are left as they were.
		if (L_i >= this.mSupportProbeNum)
		{
			flag = false;
		}
		else
		{
			// PATTERN1 takes the same slot number from mPIDArray1, so both tables must list probes
			// in the same slot order. In SupportProbeInit only slot 0 of mPIDArray1 is given
			// values; a slot whose mPIDArray1 entry does not carry the requested id falls back to
			// the primary table.
			if (pattern == PATTERN1 && this.mPIDArray1[L_i].mProbeId == id)
			{
				flag = true;
				// Example: SelectProbe(1, PATTERN1) finds slot 0, sees id 1 in mPIDArray1[0] and
				// takes that record. Its colour group, line density and blind areas differ from
				// the primary one.
				this.mCurProbePID = this.mPIDArray1[L_i];
				// mCurProbePID is already switched when this line runs. If
				// Ultrasys.Instance().mDscCtrl is not yet available and this throws, the selection
				// has still changed. The id passed on is read from mPIDArray and equals the
				// requested id, so the controller gets the same id for either pattern. The id
				// stored in mPIDArray1 is not passed on.
				Ultrasys.Instance().mDscCtrl.SetCurProbeId(mPIDArray[L_i].mProbeId);
			}
			else
			{
				// Every pattern other than PATTERN1 lands here, including PATTERN0, PATTERN2 and
				// any out-of-range value, as does PATTERN1 when no alternate set is filled.
				flag = true;
				// Example: SelectProbe(5, PATTERN0) finds slot 4 and takes mPIDArray[4].
				// SelectProbe(5, PATTERN1) also ends here unless mPIDArray1[4] carries id 5.
				this.mCurProbePID = this.mPIDArray[L_i];
				// Ultrasys.Instance() is looked up on each call rather than kept in a field here,
				// so whichever controller it holds at that moment receives the id.
				Ultrasys.Instance().mDscCtrl.SetCurProbeId(mPIDArray[L_i].mProbeId);

			}
		}
		// The result is true for either record choice. A caller that needs to know whether the
		// alternate record was taken must compare mCurProbePID with mPIDArray1 at the slot
		// getProbeIdIndex returns.
		return flag;
	}

    // setup velocity colour map
    public void GlobalParaInit() {
        // The literals written here are not the final table. They lack the top byte, and the swap
        // loop after them reverses their order, so a change to the value at index k here shows up
        // at final index 255 − k.
        mVelColorMap[0] = 0x43F2FD;
        mVelColorMap[1] = 0x43EFFD;
        mVelColorMap[2] = 0x43EDFD;
        mVelColorMap[3] = 0x44ECFD;
        mVelColorMap[4] = 0x44EAFD;
        mVelColorMap[5] = 0x45E7FD;
        mVelColorMap[6] = 0x45E5FD;
        mVelColorMap[7] = 0x45E3FD;
        mVelColorMap[8] = 0x45E1FD;
        mVelColorMap[9] = 0x46DFFD;
        mVelColorMap[10] = 0x46DDFD;
        mVelColorMap[11] = 0x46DBFD;
        mVelColorMap[12] = 0x46D9FD;
        mVelColorMap[13] = 0x46D7FD;
        mVelColorMap[14] = 0x47D6FD;
        mVelColorMap[15] = 0x47D4FD;
        mVelColorMap[16] = 0x47D3FD;
        mVelColorMap[17] = 0x47D0FD;
        mVelColorMap[18] = 0x47CEFD;
        mVelColorMap[19] = 0x47CCFD;
        mVelColorMap[20] = 0x48CAFD;
        mVelColorMap[21] = 0x49C7FD;
        mVelColorMap[22] = 0x49C5FD;
        mVelColorMap[23] = 0x49C3FD;
        mVelColorMap[24] = 0x49C1FD;
        mVelColorMap[25] = 0x4AC0FD;
        mVelColorMap[26] = 0x4ABEFD;
        mVelColorMap[27] = 0x4ABDFE;
        mVelColorMap[28] = 0x4ABAFE;
        mVelColorMap[29] = 0x4AB8FD;
        mVelColorMap[30] = 0x4AB6FD;
        mVelColorMap[31] = 0x4BB4FD;
        mVelColorMap[32] = 0x4BB3FD;
        mVelColorMap[33] = 0x4BB1FD;
        mVelColorMap[34] = 0x4CAFFE;
        mVelColorMap[35] = 0x4BADFE;
        mVelColorMap[36] = 0x4AAAFE;
        mVelColorMap[37] = 0x49A8FE;
        mVelColorMap[38] = 0x48A7FD;
        mVelColorMap[39] = 0x47A4FC;
        mVelColorMap[40] = 0x46A2FD;
        mVelColorMap[41] = 0x46A0FD;
        mVelColorMap[42] = 0x459FFD;
        mVelColorMap[43] = 0x439DFD;
        mVelColorMap[44] = 0x429CFD;
        mVelColorMap[45] = 0x419AFC;
        mVelColorMap[46] = 0x4198FD;
        mVelColorMap[47] = 0x4095FE;
        mVelColorMap[48] = 0x3F93FE;
        mVelColorMap[49] = 0x3E92FD;
        mVelColorMap[50] = 0x3E8FFD;
        mVelColorMap[51] = 0x3D8DFE;
        mVelColorMap[52] = 0x3C8BFE;
        mVelColorMap[53] = 0x3B8AFE;
        mVelColorMap[54] = 0x3988FE;
        mVelColorMap[55] = 0x3887FE;
        mVelColorMap[56] = 0x3785FD;
        mVelColorMap[57] = 0x3783FD;
        mVelColorMap[58] = 0x3680FC;
        mVelColorMap[59] = 0x357DFC;
        mVelColorMap[60] = 0x347CFD;
        mVelColorMap[61] = 0x337AFD;
        mVelColorMap[62] = 0x3378FD;
        mVelColorMap[63] = 0x3276FD;
        mVelColorMap[64] = 0x3175FD;
        mVelColorMap[65] = 0x2F73FD;
        mVelColorMap[66] = 0x2F72FD;
        mVelColorMap[67] = 0x2E70FD;
        mVelColorMap[68] = 0x2E6EFD;
        mVelColorMap[69] = 0x2D6CFE;
        mVelColorMap[70] = 0x2C69FE;
        mVelColorMap[71] = 0x2B67FD;
        mVelColorMap[72] = 0x2A63FC;
        mVelColorMap[73] = 0x2860FB;
        mVelColorMap[74] = 0x265DF9;
        mVelColorMap[75] = 0x255BF9;
        mVelColorMap[76] = 0x2458F8;
        mVelColorMap[77] = 0x2356F8;
        mVelColorMap[78] = 0x2153F7;
        mVelColorMap[79] = 0x2050F7;
        mVelColorMap[80] = 0x1F4DF6;
        mVelColorMap[81] = 0x1E4AF5;
        mVelColorMap[82] = 0x1C47F4;
        mVelColorMap[83] = 0x1A43F4;
        mVelColorMap[84] = 0x1941F4;
        mVelColorMap[85] = 0x173FF3;
        mVelColorMap[86] = 0x163CF2;
        mVelColorMap[87] = 0x1539F0;
        mVelColorMap[88] = 0x1435EF;
        mVelColorMap[89] = 0x1332EE;
        mVelColorMap[90] = 0x1230EE;
        mVelColorMap[91] = 0x102DED;
        mVelColorMap[92] = 0x0F2AED;
        mVelColorMap[93] = 0x0E28EC;
        mVelColorMap[94] = 0x0D25EB;
        mVelColorMap[95] = 0x0B22EB;
        mVelColorMap[96] = 0x091FEB;
        mVelColorMap[97] = 0x081CE9;
        mVelColorMap[98] = 0x0719E8;
        mVelColorMap[99] = 0x0616E7;
        mVelColorMap[100] = 0x0414E7;
        mVelColorMap[101] = 0x0312E7;
        mVelColorMap[102] = 0x010FE6;
        mVelColorMap[103] = 0x000CE5;
        mVelColorMap[104] = 0x0009E5;
        mVelColorMap[105] = 0x0006E4;
        mVelColorMap[106] = 0x0006DE;
        mVelColorMap[107] = 0x0006D8;
        mVelColorMap[108] = 0x0006D3;
        mVelColorMap[109] = 0x0005CD;
        mVelColorMap[110] = 0x0005C8;
        mVelColorMap[111] = 0x0004C3;
        mVelColorMap[112] = 0x0004BD;
        mVelColorMap[113] = 0x0005B8;
        mVelColorMap[114] = 0x0005B2;
        mVelColorMap[115] = 0x0004AD;
        mVelColorMap[116] = 0x0003A7;
        mVelColorMap[117] = 0x0004A2;
        mVelColorMap[118] = 0x00049C;
        mVelColorMap[119] = 0x000497;
        mVelColorMap[120] = 0x000392;
        mVelColorMap[121] = 0x00038D;
        mVelColorMap[122] = 0x000388;
        mVelColorMap[123] = 0x000383;
        mVelColorMap[124] = 0x00027E;
        mVelColorMap[125] = 0x000178;
        mVelColorMap[126] = 0x000173;
        mVelColorMap[127] = 0x000168;
        // The value written at index 128 moves to 127 in the swap. The one at 127, 0x000168, moves
        // to 128 and ends as 0xFF000168.
        mVelColorMap[128] = 0x000000;
        mVelColorMap[129] = 0x530200;
        mVelColorMap[130] = 0x570200;
        mVelColorMap[131] = 0x5A0300;
        mVelColorMap[132] = 0x5D0400;
        mVelColorMap[133] = 0x610400;
        mVelColorMap[134] = 0x650400;
        mVelColorMap[135] = 0x6A0400;
        mVelColorMap[136] = 0x6D0500;
        mVelColorMap[137] = 0x710500;
        mVelColorMap[138] = 0x750600;
        mVelColorMap[139] = 0x790600;
        mVelColorMap[140] = 0x7D0600;
        mVelColorMap[141] = 0x810600;
        mVelColorMap[142] = 0x840600;
        mVelColorMap[143] = 0x880700;
        mVelColorMap[144] = 0x8C0700;
        mVelColorMap[145] = 0x900800;
        mVelColorMap[146] = 0x940800;
        mVelColorMap[147] = 0x970800;
        mVelColorMap[148] = 0x9A0700;
        mVelColorMap[149] = 0x9F0800;
        mVelColorMap[150] = 0xA40800;
        mVelColorMap[151] = 0xA80800;
        mVelColorMap[152] = 0xAD0900;
        mVelColorMap[153] = 0xAF0A00;
        mVelColorMap[154] = 0xB10D00;
        mVelColorMap[155] = 0xB30F00;
        mVelColorMap[156] = 0xB41100;
        mVelColorMap[157] = 0xB61300;
        mVelColorMap[158] = 0xB71400;
        mVelColorMap[159] = 0xB91600;
        mVelColorMap[160] = 0xBC1900;
        mVelColorMap[161] = 0xBE1B00;
        mVelColorMap[162] = 0xC01D00;
        mVelColorMap[163] = 0xC21F00;
        mVelColorMap[164] = 0xC32000;
        mVelColorMap[165] = 0xC42200;
        mVelColorMap[166] = 0xC62400;
        mVelColorMap[167] = 0xC82700;
        mVelColorMap[168] = 0xCA2900;
        mVelColorMap[169] = 0xCC2B00;
        mVelColorMap[170] = 0xCD2C00;
        mVelColorMap[171] = 0xCF2F00;
        mVelColorMap[172] = 0xD13100;
        mVelColorMap[173] = 0xD33300;
        mVelColorMap[174] = 0xD53500;
        mVelColorMap[175] = 0xD63700;
        mVelColorMap[176] = 0xD83800;
        mVelColorMap[177] = 0xDA3A00;
        mVelColorMap[178] = 0xDC3C00;
        mVelColorMap[179] = 0xDE3F00;
        mVelColorMap[180] = 0xE04100;
        mVelColorMap[181] = 0xE14200;
        mVelColorMap[182] = 0xE34500;
        mVelColorMap[183] = 0xE54700;
        mVelColorMap[184] = 0xE74900;
        mVelColorMap[185] = 0xE94B00;
        mVelColorMap[186] = 0xEA4E00;
        mVelColorMap[187] = 0xEC5000;
        mVelColorMap[188] = 0xED5200;
        mVelColorMap[189] = 0xEE5400;
        mVelColorMap[190] = 0xEE5600;
        mVelColorMap[191] = 0xEF5901;
        mVelColorMap[192] = 0xEF5B02;
        mVelColorMap[193] = 0xF05D04;
        mVelColorMap[194] = 0xF15F05;
        mVelColorMap[195] = 0xF16106;
        mVelColorMap[196] = 0xF26407;
        mVelColorMap[197] = 0xF26608;
        mVelColorMap[198] = 0xF26809;
        mVelColorMap[199] = 0xF26B0B;
        mVelColorMap[200] = 0xF36D0C;
        mVelColorMap[201] = 0xF3700D;
        mVelColorMap[202] = 0xF4720E;
        mVelColorMap[203] = 0xF4730E;
        mVelColorMap[204] = 0xF57610;
        mVelColorMap[205] = 0xF57912;
        mVelColorMap[206] = 0xF67B12;
        mVelColorMap[207] = 0xF77D13;
        mVelColorMap[208] = 0xF77F14;
        mVelColorMap[209] = 0xF88215;
        mVelColorMap[210] = 0xF88416;
        mVelColorMap[211] = 0xF88617;
        mVelColorMap[212] = 0xF88818;
        mVelColorMap[213] = 0xF98B1A;
        mVelColorMap[214] = 0xF98D1B;
        mVelColorMap[215] = 0xFA8F1C;
        mVelColorMap[216] = 0xFA911C;
        mVelColorMap[217] = 0xFA931E;
        mVelColorMap[218] = 0xFB9620;
        mVelColorMap[219] = 0xFB9920;
        mVelColorMap[220] = 0xFB9B21;
        mVelColorMap[221] = 0xFC9E22;
        mVelColorMap[222] = 0xFDA024;
        mVelColorMap[223] = 0xFEA326;
        mVelColorMap[224] = 0xFDA524;
        mVelColorMap[225] = 0xFDA623;
        mVelColorMap[226] = 0xFDAA21;
        mVelColorMap[227] = 0xFCAD1F;
        mVelColorMap[228] = 0xFCAF1E;
        mVelColorMap[229] = 0xFCB11D;
        mVelColorMap[230] = 0xFCB41C;
        mVelColorMap[231] = 0xFCB71C;
        mVelColorMap[232] = 0xFCB91B;
        mVelColorMap[233] = 0xFDBB1A;
        mVelColorMap[234] = 0xFDBE19;
        mVelColorMap[235] = 0xFDC117;
        mVelColorMap[236] = 0xFDC315;
        mVelColorMap[237] = 0xFDC614;
        mVelColorMap[238] = 0xFCC913;
        mVelColorMap[239] = 0xFCCB12;
        mVelColorMap[240] = 0xFCCD10;
        mVelColorMap[241] = 0xFCD00F;
        mVelColorMap[242] = 0xFCD30D;
        mVelColorMap[243] = 0xFCD50C;
        mVelColorMap[244] = 0xFDD80C;
        mVelColorMap[245] = 0xFDDA0C;
        mVelColorMap[246] = 0xFDDD0A;
        mVelColorMap[247] = 0xFDDF08;
        mVelColorMap[248] = 0xFDE207;
        mVelColorMap[249] = 0xFDE406;
        mVelColorMap[250] = 0xFDE605;
        mVelColorMap[251] = 0xFDE904;
        mVelColorMap[252] = 0xFDEC03;
        mVelColorMap[253] = 0xFCEF01;
        mVelColorMap[254] = 0xFCF100;
        mVelColorMap[255] = 0xFCF300;

        // reverse the velocity table and make every entry opaque
        for( int i = 0; i < 128; i++ )
        {
            // Holds the lower-half value before the next line overwrites that slot. The loop runs
            // i from 0 to 127 because each pass exchanges a pair. Running on to 255 would swap
            // every pair back and undo the reversal, leaving only the alpha bytes changed.
            int Temp = mVelColorMap[i];
            // 0xff000000 is a negative int literal in Java, so OR-ing it sets the top byte to 0xFF
            // and keeps the low 24 bits. Every final entry is therefore negative as an int. For i
            // = 0 this stores 0xFCF300 | 0xff000000 = 0xFFFCF300, which is −199936.
            mVelColorMap[i] = 0xff000000 | mVelColorMap[255-i];
            // The partner slot gets its alpha byte in the same pass, so the 128 passes make all
            // 256 entries opaque exactly once each.
            mVelColorMap[255-i] = 0xff000000 | Temp;
        }

        // setup power colour map
        mPowerColorMap[0] = 0x320000;
        // Power literals are written in their final order, and the raw values never decrease from
        // one index to the next. Only the top byte is added afterwards.
        mPowerColorMap[1] = 0x330000;
        mPowerColorMap[2] = 0x340000;
        mPowerColorMap[3] = 0x360000;
        mPowerColorMap[4] = 0x370000;
        mPowerColorMap[5] = 0x380000;
        mPowerColorMap[6] = 0x390000;
        mPowerColorMap[7] = 0x3A0000;
        mPowerColorMap[8] = 0x3C0000;
        mPowerColorMap[9] = 0x3D0000;
        mPowerColorMap[10] = 0x3E0000;
        mPowerColorMap[11] = 0x3F0000;
        mPowerColorMap[12] = 0x410000;
        mPowerColorMap[13] = 0x420000;
        mPowerColorMap[14] = 0x430000;
        mPowerColorMap[15] = 0x440000;
        mPowerColorMap[16] = 0x450000;
        mPowerColorMap[17] = 0x470000;
        mPowerColorMap[18] = 0x480000;
        mPowerColorMap[19] = 0x490000;
        mPowerColorMap[20] = 0x4A0000;
        mPowerColorMap[21] = 0x4C0000;
        mPowerColorMap[22] = 0x4D0000;
        mPowerColorMap[23] = 0x4E0000;
        mPowerColorMap[24] = 0x500000;
        mPowerColorMap[25] = 0x510000;
        mPowerColorMap[26] = 0x520000;
        mPowerColorMap[27] = 0x540000;
        mPowerColorMap[28] = 0x550000;
        mPowerColorMap[29] = 0x560000;
        mPowerColorMap[30] = 0x580000;
        mPowerColorMap[31] = 0x590000;
        mPowerColorMap[32] = 0x5A0000;
        mPowerColorMap[33] = 0x5C0100;
        mPowerColorMap[34] = 0x5D0100;
        mPowerColorMap[35] = 0x5E0100;
        mPowerColorMap[36] = 0x600100;
        mPowerColorMap[37] = 0x610100;
        mPowerColorMap[38] = 0x620100;
        mPowerColorMap[39] = 0x640100;
        mPowerColorMap[40] = 0x650100;
        mPowerColorMap[41] = 0x660100;
        mPowerColorMap[42] = 0x670200;
        mPowerColorMap[43] = 0x690200;
        mPowerColorMap[44] = 0x6A0200;
        mPowerColorMap[45] = 0x6B0300;
        mPowerColorMap[46] = 0x6D0300;
        mPowerColorMap[47] = 0x6E0300;
        mPowerColorMap[48] = 0x700300;
        mPowerColorMap[49] = 0x710400;
        mPowerColorMap[50] = 0x730400;
        mPowerColorMap[51] = 0x740400;
        mPowerColorMap[52] = 0x750500;
        mPowerColorMap[53] = 0x770500;
        mPowerColorMap[54] = 0x780500;
        mPowerColorMap[55] = 0x7A0600;
        mPowerColorMap[56] = 0x7B0600;
        mPowerColorMap[57] = 0x7D0700;
        mPowerColorMap[58] = 0x7E0700;
        mPowerColorMap[59] = 0x7F0700;
        mPowerColorMap[60] = 0x810800;
        mPowerColorMap[61] = 0x820800;
        mPowerColorMap[62] = 0x840900;
        mPowerColorMap[63] = 0x850900;
        mPowerColorMap[64] = 0x870900;
        mPowerColorMap[65] = 0x880A00;
        mPowerColorMap[66] = 0x890A00;
        mPowerColorMap[67] = 0x8B0B00;
        mPowerColorMap[68] = 0x8C0B00;
        mPowerColorMap[69] = 0x8E0C00;
        mPowerColorMap[70] = 0x8F0C00;
        mPowerColorMap[71] = 0x910D00;
        mPowerColorMap[72] = 0x920D00;
        mPowerColorMap[73] = 0x930E00;
        mPowerColorMap[74] = 0x950E00;
        mPowerColorMap[75] = 0x960F00;
        mPowerColorMap[76] = 0x980F00;
        mPowerColorMap[77] = 0x991000;
        mPowerColorMap[78] = 0x9B1000;
        mPowerColorMap[79] = 0x9C1100;
        mPowerColorMap[80] = 0x9D1100;
        mPowerColorMap[81] = 0x9E1200;
        mPowerColorMap[82] = 0xA01200;
        mPowerColorMap[83] = 0xA11300;
        mPowerColorMap[84] = 0xA21400;
        mPowerColorMap[85] = 0xA31400;
        mPowerColorMap[86] = 0xA41500;
        mPowerColorMap[87] = 0xA61600;
        mPowerColorMap[88] = 0xA71600;
        mPowerColorMap[89] = 0xA81700;
        mPowerColorMap[90] = 0xA91800;
        mPowerColorMap[91] = 0xAB1900;
        mPowerColorMap[92] = 0xAC1900;
        mPowerColorMap[93] = 0xAD1A00;
        mPowerColorMap[94] = 0xAE1B00;
        mPowerColorMap[95] = 0xAF1B00;
        mPowerColorMap[96] = 0xB11C00;
        mPowerColorMap[97] = 0xB21D00;
        mPowerColorMap[98] = 0xB31E00;
        mPowerColorMap[99] = 0xB41E00;
        mPowerColorMap[100] = 0xB61F00;
        mPowerColorMap[101] = 0xB72000;
        mPowerColorMap[102] = 0xB82100;
        mPowerColorMap[103] = 0xB92200;
        mPowerColorMap[104] = 0xBB2200;
        mPowerColorMap[105] = 0xBC2300;
        mPowerColorMap[106] = 0xBD2400;
        mPowerColorMap[107] = 0xBE2500;
        mPowerColorMap[108] = 0xBF2600;
        mPowerColorMap[109] = 0xC12700;
        mPowerColorMap[110] = 0xC22800;
        mPowerColorMap[111] = 0xC32800;
        mPowerColorMap[112] = 0xC42900;
        mPowerColorMap[113] = 0xC62A00;
        mPowerColorMap[114] = 0xC62B00;
        mPowerColorMap[115] = 0xC72C00;
        mPowerColorMap[116] = 0xC72C00;
        mPowerColorMap[117] = 0xC82D00;
        mPowerColorMap[118] = 0xC82E00;
        mPowerColorMap[119] = 0xC92F00;
        mPowerColorMap[120] = 0xC93000;
        mPowerColorMap[121] = 0xCA3000;
        mPowerColorMap[122] = 0xCA3100;
        mPowerColorMap[123] = 0xCB3200;
        mPowerColorMap[124] = 0xCB3300;
        mPowerColorMap[125] = 0xCC3400;
        mPowerColorMap[126] = 0xCC3400;
        mPowerColorMap[127] = 0xCD3500;
        mPowerColorMap[128] = 0xCD3700;
        mPowerColorMap[129] = 0xCE3800;
        mPowerColorMap[130] = 0xCE3A00;
        mPowerColorMap[131] = 0xCF3B00;
        mPowerColorMap[132] = 0xCF3D00;
        mPowerColorMap[133] = 0xD03E00;
        mPowerColorMap[134] = 0xD04000;
        mPowerColorMap[135] = 0xD14100;
        mPowerColorMap[136] = 0xD14300;
        mPowerColorMap[137] = 0xD24400;
        mPowerColorMap[138] = 0xD24600;
        mPowerColorMap[139] = 0xD34700;
        mPowerColorMap[140] = 0xD34900;
        mPowerColorMap[141] = 0xD44A00;
        mPowerColorMap[142] = 0xD44C00;
        mPowerColorMap[143] = 0xD54E00;
        mPowerColorMap[144] = 0xD54F00;
        mPowerColorMap[145] = 0xD65100;
        mPowerColorMap[146] = 0xD65200;
        mPowerColorMap[147] = 0xD75400;
        mPowerColorMap[148] = 0xD75500;
        mPowerColorMap[149] = 0xD85700;
        mPowerColorMap[150] = 0xD85900;
        mPowerColorMap[151] = 0xD95A00;
        mPowerColorMap[152] = 0xD95C00;
        mPowerColorMap[153] = 0xDA5E00;
        mPowerColorMap[154] = 0xDA5F00;
        mPowerColorMap[155] = 0xDB6100;
        mPowerColorMap[156] = 0xDB6300;
        mPowerColorMap[157] = 0xDC6400;
        mPowerColorMap[158] = 0xDC6600;
        mPowerColorMap[159] = 0xDD6800;
        mPowerColorMap[160] = 0xDD6900;
        mPowerColorMap[161] = 0xDE6B00;
        mPowerColorMap[162] = 0xDE6D00;
        mPowerColorMap[163] = 0xDF6E00;
        mPowerColorMap[164] = 0xDF7000;
        mPowerColorMap[165] = 0xE07200;
        mPowerColorMap[166] = 0xE07300;
        mPowerColorMap[167] = 0xE17500;
        mPowerColorMap[168] = 0xE17700;
        mPowerColorMap[169] = 0xE27900;
        mPowerColorMap[170] = 0xE27A00;
        mPowerColorMap[171] = 0xE37C00;
        mPowerColorMap[172] = 0xE37E00;
        mPowerColorMap[173] = 0xE48000;
        mPowerColorMap[174] = 0xE48100;
        mPowerColorMap[175] = 0xE58300;
        mPowerColorMap[176] = 0xE58500;
        mPowerColorMap[177] = 0xE58600;
        mPowerColorMap[178] = 0xE68800;
        mPowerColorMap[179] = 0xE68A00;
        mPowerColorMap[180] = 0xE68C00;
        mPowerColorMap[181] = 0xE78D00;
        mPowerColorMap[182] = 0xE78F00;
        mPowerColorMap[183] = 0xE79100;
        mPowerColorMap[184] = 0xE89300;
        mPowerColorMap[185] = 0xE89500;
        mPowerColorMap[186] = 0xE89700;
        mPowerColorMap[187] = 0xE99900;
        mPowerColorMap[188] = 0xE99B00;
        mPowerColorMap[189] = 0xE99D00;
        mPowerColorMap[190] = 0xEA9F00;
        mPowerColorMap[191] = 0xEAA100;
        mPowerColorMap[192] = 0xEAA300;
        mPowerColorMap[193] = 0xEBA500;
        mPowerColorMap[194] = 0xEBA700;
        mPowerColorMap[195] = 0xEBA900;
        mPowerColorMap[196] = 0xECAB00;
        mPowerColorMap[197] = 0xECAC00;
        mPowerColorMap[198] = 0xECAE00;
        mPowerColorMap[199] = 0xEDB000;
        mPowerColorMap[200] = 0xEDB200;
        mPowerColorMap[201] = 0xEDB400;
        mPowerColorMap[202] = 0xEEB600;
        mPowerColorMap[203] = 0xEEB800;
        mPowerColorMap[204] = 0xEEBB00;
        mPowerColorMap[205] = 0xEFBD00;
        mPowerColorMap[206] = 0xEFBF00;
        mPowerColorMap[207] = 0xEFC100;
        mPowerColorMap[208] = 0xF0C300;
        mPowerColorMap[209] = 0xF0C500;
        mPowerColorMap[210] = 0xF0C700;
        mPowerColorMap[211] = 0xF1C900;
        mPowerColorMap[212] = 0xF1CB00;
        mPowerColorMap[213] = 0xF1CD00;
        mPowerColorMap[214] = 0xF2CF00;
        mPowerColorMap[215] = 0xF2D100;
        mPowerColorMap[216] = 0xF2D400;
        mPowerColorMap[217] = 0xF3D600;
        mPowerColorMap[218] = 0xF3D800;
        mPowerColorMap[219] = 0xF3DA00;
        mPowerColorMap[220] = 0xF4DC00;
        mPowerColorMap[221] = 0xF4DE00;
        mPowerColorMap[222] = 0xF4E000;
        mPowerColorMap[223] = 0xF5E200;
        mPowerColorMap[224] = 0xF5E500;
        mPowerColorMap[225] = 0xF5E700;
        mPowerColorMap[226] = 0xF6E900;
        mPowerColorMap[227] = 0xF6EB00;
        mPowerColorMap[228] = 0xF6ED00;
        mPowerColorMap[229] = 0xF7EF00;
        mPowerColorMap[230] = 0xF7F200;
        mPowerColorMap[231] = 0xF7F400;
        mPowerColorMap[232] = 0xF8F600;
        mPowerColorMap[233] = 0xF8F800;
        mPowerColorMap[234] = 0xF8F800;
        mPowerColorMap[235] = 0xF9F900;
        mPowerColorMap[236] = 0xF9F900;
        mPowerColorMap[237] = 0xF9F900;
        mPowerColorMap[238] = 0xFAFA00;
        mPowerColorMap[239] = 0xFAFA00;
        mPowerColorMap[240] = 0xFAFA00;
        mPowerColorMap[241] = 0xFBFB00;
        mPowerColorMap[242] = 0xFBFB00;
        mPowerColorMap[243] = 0xFBFB00;
        mPowerColorMap[244] = 0xFCFC00;
        mPowerColorMap[245] = 0xFCFC00;
        mPowerColorMap[246] = 0xFCFC00;
        mPowerColorMap[247] = 0xFDFD00;
        mPowerColorMap[248] = 0xFDFD00;
        mPowerColorMap[249] = 0xFDFD00;
        mPowerColorMap[250] = 0xFEFE00;
        mPowerColorMap[251] = 0xFEFE00;
        mPowerColorMap[252] = 0xFEFE00;
        mPowerColorMap[253] = 0xFFFF00;
        mPowerColorMap[254] = 0xFFFF00;
        mPowerColorMap[255] = 0xFFFF00;

        // Covers all 256 entries with no swap, so the power table keeps the order it was written
        // in.
        for( int i = 0; i < 256; i++ )
        {
            // The compound OR only sets bits, so an entry that already has 0xFF on top stays
            // unchanged. For index 128 it turns 0xCD3700 into 0xFFCD3700.
            mPowerColorMap[i] |= 0xFF000000;
        }
    }

    // language observer class
    class LanguageObserver implements Observer {

        /**
         * A non-static inner class, so each instance holds a reference to the PidInterface that
         * created it. java.util.Observable calls update from notifyObservers, passing that call's
         * argument as data.
         */
        @Override
        public void update(Observable observable, Object data) {
            // The cast and unboxing throw NullPointerException for a null argument and
            // ClassCastException for a non-Integer one. The exception leaves update and propagates
            // into the notifyObservers call.
            int languageCommon = (Integer) data;
        }
    }

    /**
     * Returns a new array on each call, one name per slot in slot order. It needs SupportProbeInit
     * first. Slots 6 to 10 hold whatever name the PIDPara constructor gives them, since
     * SupportProbeInit writes names only into slots 0 to 5.
     */
    public String[] getSupportProbeName() {
        // Sized by mSupportProbeNum rather than by the array length, so the two must agree. With
        // the default 11 the result has 11 entries, the first six being C5-2Fs through E10-4Ks.
        String[] sSupportName = new String[mSupportProbeNum];
        for (int i = 0; i < mSupportProbeNum; i++)
            sSupportName[i] = mPIDArray[i].mProbeName;

        return sSupportName;
    }

    /**
     * Returns the slot of the first primary record with the given id, or −1. It bounds the loop by
     * mPIDArray.length, not mSupportProbeNum. Both arrays are allocated together at the same
     * length, so the slot is valid in either. For id 5 it returns 4. It still needs
     * SupportProbeInit, since reading length on a null array throws.
     */
    public int getProbeIdIndex(int id) {
        // −1 means no match. Indexing an array with it throws ArrayIndexOutOfBoundsException, so
        // callers have to check for it first.
        int Id = -1;

        for (int i = 0; i < mPIDArray.length; i++) {
            if (mPIDArray[i].mProbeId == id) {
                Id = i;
                // Stops at the first match, the same rule SelectProbe uses, so both methods agree
                // on the slot for any id.
                break;
            }
        }
        return Id;
    }
}
