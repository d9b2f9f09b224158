/*
 * Holds the main screen's parameter display state: widget references taken from the activity's
 * image display fragment, the named parameter items for each imaging group, and the observer
 * objects tied to those groups. Init must run once after the activity's fragments and preset file
 * exist. It builds the two ParamGroups containers and their observables first, because each
 * InitXParamGroup method creates its observers as inner instances of mParamObservable. SetImgMode
 * then chooses, for a numeric work mode, which groups go to the parameter panel, switches the
 * image layout and picks the cine player. The remaining setters pass probe, geometry, sample
 * window and freeze values straight to views of the image display fragment.
 */
package alnevel.application.gui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.fragment.CinePlayProcFragment;
import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.gui.param.ParamGroup;
import alnevel.application.gui.param.ParamGroups;
import alnevel.application.gui.param.ParamItem;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.CenterPointView;
import alnevel.components.widget.ColorBarView;
import alnevel.components.widget.DepthScale;
import alnevel.components.widget.ProbeMarkView;
import alnevel.components.widget.base.HTextView;

/**
 * Apart from mMainActivity, the fields assigned in this class are filled only by Init and the
 * initializers it calls, so none of them can be read with a useful value before Init has run.
 */
public class MainParamView {
    /**
     * Owning activity, set once in the constructor; every other reference here is reached through
     * its fragments or its mPresetFile, so those must already exist when Init runs.
     */
    public MyMainActivity mMainActivity;

    /**
     * Widget references copied from mImageDisplayFragment in Init; they point at the fragment's
     * own view objects, and no new views are created here.
     */
    public DepthScale mDepthScale;
    public DepthScale mDepthTwoScale;
    public HTextView mDepthValue;
    public CenterPointView mCenterPointView;
    public CenterPointView mmCenterPointViewTwo;
    public ProbeMarkView mProbeMark;
    public ProbeMarkView mProbeMarkTwo;
    public HTextView mProbeName;
    public ColorBarView mBGrayBarView;
    public ColorBarView mColorBarView;
    public HTextView mBDynamicValue;

    public HTextView mBFreqValue;
    public HTextView mBGainValue;
    public HTextView mBFrameRate;

    /**
     * B-mode items; each is built from a localized label and the text returned by
     * mPresetFile.getLanguageString for a preset array. The frequency item is typed String here,
     * while the C, P and PW frequency items are Float, although all four read R.array.freq.
     */
    public ParamItem<String>mBFreqItem;
    public ParamItem<Integer>mBDRItem;
    public ParamItem<Integer>mBGainItem;
    public ParamItem<Integer>mBFRItem;
    public ParamItem<Float>mBDepthItem;

    /**
     * mParamObservable is created as an inner instance of mParamGroups, and SetImgMode adds groups
     * through it and then passes mParamGroups to notifyObservers.
     */
    public ParamGroup mBParamGroup;
    public ParamGroups mParamGroups;

    public ParamGroups.ParamGroupsObservable mParamObservable;
    public ImageDisplayFragment.MeasureViewDepthObserver mMeasureViewDepthObserver;

    public ImageDisplayFragment.MeasureViewMSpeedObserver mMeasureViewMSpeedObserver;


    /**
     * One observer per B item, each an inner instance of mParamObservable created in
     * InitBParamGroup; this class only stores them.
     */
    public ParamGroups.ParamGroupsObservable.BParamGroupDepthObserver mBParamGroupDepthObserver;

    public ParamGroups.ParamGroupsObservable.BParamGroupDRObserver mBParamGroupDRObserver;
    public ParamGroups.ParamGroupsObservable.BParamGroupGainObserver mBParamGroupGainObserver;
    public ParamGroups.ParamGroupsObservable.BParamGroupFreqObserver mBParamGroupFreqObserver;
    public ParamGroups.ParamGroupsObservable.BParamGroupFRObserver mBParamGroupFRObserver;

    public HTextView mCFreqValue;
    public HTextView mCGainValue;
    public HTextView mCScaleValue;
    public HTextView mCWallFilterValue;

    /**
     * C items; the scale item is built with the velocity label and the Scale preset array.
     */
    public ParamItem<Float>mCFreqItem;
    public ParamItem<Integer>mCGainItem;
    public ParamItem<Float>mCScaleItem;
    public ParamItem<Integer>mCWFItem;

    public ParamGroup mCParamGroup;
    /**
     * Observer instances for the C items, created on mParamObservable in InitCParamGroup.
     */
    public ParamGroups.ParamGroupsObservable.CParamGroupFreqObserver mCParamGroupFreqObserver;
    public ParamGroups.ParamGroupsObservable.CParamGroupGainObserver mCParamGroupGainObserver;
    public ParamGroups.ParamGroupsObservable.CParamGroupScaleObserver mCParamGroupScaleObserver;
    public ParamGroups.ParamGroupsObservable.CParamGroupWFObserver mCParamGroupWFObserver;

    /**
     * M items; mMVFItem uses the vf label with the Speed preset array, not the Scale array used by
     * the velocity items.
     */
    public ParamItem<Integer>mMDRItem;
    public ParamItem<Integer>mMGainItem;
    public ParamItem<Float>mMVFItem;
    public ParamGroup mMParamGroup;

    /**
     * Auto-calculation result items. Unlike the mode items, they take no preset array: the first
     * eleven get the name twice plus a unit string, and the ratio, PI and RI items get only the
     * name twice.
     */
    public ParamItem<Float>mPSParamItem;
    public ParamItem<Float>mEDParamItem;
    public ParamItem<Float>mMDParamItem;
    public ParamItem<Float>mPVParamItem;
    public ParamItem<Float>mTAMAXParamItem;
    public ParamItem<Float>mPPGParamItem;
    public ParamItem<Float>mMPGParamItem;
    public ParamItem<Float>mVTIParamItem;
    public ParamItem<Float>mATParamItem;
    public ParamItem<Float>mDTParamItem;
    public ParamItem<Float>mHRParamItem;
    public ParamItem<Float>mPIParamItem;
    public ParamItem<Float>mRIParamItem;
    public ParamItem<Float>mRatioPStoEDParamItem;
    public ParamItem<Float>mRatioEDtoPSParamItem;

    public ParamGroup mPParamGroup;

    /**
     * mPParamGroup above holds the four P items declared just below; mPWParamGroup holds the PW
     * items declared further down.
     */
    public ParamGroup mPWParamGroup;
    public ParamItem<Float>mPFreqItem;
    public ParamItem<Integer>mPGainItem;
    public ParamItem<Integer>mPWFItem;
    public ParamItem<Float>mPScaleItem;

    /**
     * mAutoCalcParamGroup and mAutoCalcParamShowGroup are given the same fifteen item objects.
     * mAutoCalcParamGroups is a second container, separate from mParamGroups, whose observable has
     * mAutoCalcResultLayout registered on it.
     */
    public ParamGroup mAutoCalcParamGroup;

    public ParamGroups mAutoCalcParamGroups;
    public ParamGroup mAutoCalcParamShowGroup;
    public ImageDisplayFragment.AutoCalcShowObserver mAutoCalcShowObserver;

    public ParamGroups.ParamGroupsObservable mAutoCalcParamObservable;

    //PW
    public ParamItem<Float>mPWFreqItem;
    /**
     * PW items; the SVD and SV items are built from their label strings alone and no preset array.
     */
    public ParamItem<Integer> mPWGainItem;
    public ParamItem<Integer> mPWWFItem;
    public ParamItem<Float> mPWVelItem;
    public ParamItem<Float>  mPWSVDItem;
    public ParamItem<Float> mPWSVItem;

    /**
     * C sample window switch button, taken from the image display fragment in Init.
     */
    public Button mCWinSwitch;

    public CinePlayProcFragment.CineIteratorObserver mCineObserver;//定义观察者观察回放图像
    /**
     * Cine observers copied from the image display fragment; the MB observer is read from that
     * fragment's mBCCineImageObserver field.
     */
    public ImageDisplayFragment.CineImageObserver mCineImageObserver;
    public ImageDisplayFragment.MBCineImageObserver mMBCineImageObserver;

    /**
     * Observer instances for the PW items, created on mParamObservable in InitPWParamGroup.
     */
    public ParamGroups.ParamGroupsObservable.PWParamGroupFreqObserver mPWParamGroupFreqObserver;
    public ParamGroups.ParamGroupsObservable.PWParamGroupGainObserver mPWParamGroupGainObserver;
    public ParamGroups.ParamGroupsObservable.PWParamGroupSVObserver mPWParamGroupSVObserver;
    public ParamGroups.ParamGroupsObservable.PWParamGroupVelObserver mPWParamGroupVelObserver;
    public ParamGroups.ParamGroupsObservable.PWParamGroupWFObserver mPWParamGroupWFObserver;
    public ParamGroups.ParamGroupsObservable.PWParamGroupSVDObserver mPWParamGroupSVDObserver;

    /**
     * Observer instances for the P items, created in InitPParamGroup.
     */
    public ParamGroups.ParamGroupsObservable.PParamGroupFreqObserver mPParamGroupFreqObserver;
    public ParamGroups.ParamGroupsObservable.PParamGroupGainObserver mPParamGroupGainObserver;
    public ParamGroups.ParamGroupsObservable.PParamGroupWFObserver mPParamGroupWFObserver;
    public ParamGroups.ParamGroupsObservable.PParamGroupScaleObserver mPParamGroupScaleObserver;

    /**
     * Observer instances for the M items, created in InitMParamGroup.
     */
    public ParamGroups.ParamGroupsObservable.MParamGroupDRObserver mMParamGroupDRObserver;
    public ParamGroups.ParamGroupsObservable.MParamGroupGainObserver mMParamGroupGainObserver;
    public ParamGroups.ParamGroupsObservable.MParamGroupVFObserver mMParamGroupVFObserver;

    public ImageDisplayFragment.SpeedPWObserver mSpeedPWObserver;

    /**
     * Stores only the activity; every other field stays null until Init runs.
     */
    public MainParamView(MyMainActivity activity) {
        mMainActivity = activity;
    }

    /**
     * Must run after the image display, params config and check information fragments have their
     * views, since it reads their fields directly. Calling it again replaces every container,
     * observable, group, item and observer object with a fresh one.
     */
    public void Init() {
        mDepthScale = mMainActivity.mImageDisplayFragment.mDepthScale;
        mDepthTwoScale = mMainActivity.mImageDisplayFragment.mDepthTwoScale;
        mCenterPointView = mMainActivity.mImageDisplayFragment.mCenterPointView;
        mmCenterPointViewTwo = mMainActivity.mImageDisplayFragment.mCenterPointViewTwo;
        mProbeMark = mMainActivity.mImageDisplayFragment.mProbeMarkView;
        mProbeMarkTwo = mMainActivity.mImageDisplayFragment.mProbeMarkViewTwo;
        mBGrayBarView = mMainActivity.mImageDisplayFragment.mGrayBar;
        mColorBarView = mMainActivity.mImageDisplayFragment.mColorBar;

        // The main container and its observable come first: the group initializers below create
        // observers with mParamObservable.new, which throws NullPointerException if
        // mParamObservable is still null.
        mParamGroups = new ParamGroups(mMainActivity);
        mParamObservable = mParamGroups.new ParamGroupsObservable();

        // The parameter panel's group layout is registered through addObserver, so it receives the
        // notifyObservers calls made in SetImgMode.
        mParamObservable.addObserver(mMainActivity.mParamsConfigFragment.mParamsDisplayFragment.mPGroupsLayout);

        // A separate container and observable for auto-calculated results, so notifyAutoCalc
        // reaches mAutoCalcResultLayout and not the parameter panel layout.
        mAutoCalcParamGroups = new ParamGroups(mMainActivity);
        mAutoCalcParamObservable = mAutoCalcParamGroups.new ParamGroupsObservable();
        mAutoCalcParamObservable.addObserver(mMainActivity.mImageDisplayFragment.mAutoCalcResultLayout);

        // Created as an inner instance of the image display fragment rather than of an observable,
        // so it is not tied to either ParamGroups container.
        mAutoCalcShowObserver = mMainActivity.mImageDisplayFragment.new AutoCalcShowObserver();


        // The first five calls depend on mParamObservable set above; InitAutoCalcParamGroup does
        // not, and the six do not depend on each other.
        InitBParamGroup();
        InitCParamGroup();
        InitMParamGroup();
        InitPParamGroup();
        InitPWParamGroup();
        InitAutoCalcParamGroup();

        // The probe name view lives in the check information fragment; SetProbeName writes to it.
        mProbeName = mMainActivity.mCheckInformationFragment.mProbeModel;
        mCWinSwitch = mMainActivity.mImageDisplayFragment.mCSampleWinSwitch;

        //cine图像观察者
        mCineObserver = mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCineObserver;
        mCineImageObserver = mMainActivity.mImageDisplayFragment.mCineImageObserver;

        mMBCineImageObserver = mMainActivity.mImageDisplayFragment.mBCCineImageObserver;


        // Measure and PW speed observers are taken from the image display fragment, not created
        // here.
        mMeasureViewDepthObserver = mMainActivity.mImageDisplayFragment.mMeasureViewDepthObserver;
        mMeasureViewMSpeedObserver=mMainActivity.mImageDisplayFragment.mMeasureViewMSpeedObserver;
        mSpeedPWObserver=mMainActivity.mImageDisplayFragment.mSpeedPWObserver;
    }

    /**
     * Builds the B group with five items, added in the order frequency, dynamic range, gain, frame
     * rate, depth.
     */
    public void InitBParamGroup() {
        mBParamGroup = new ParamGroup(mMainActivity.getResources().getString(R.string.b_group_name));

        mBFreqItem = new ParamItem<String>(mMainActivity.getResources().getString(R.string.freq_name), mMainActivity.mPresetFile.getLanguageString(R.array.freq));
        mBDRItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.dynamic_range_name), mMainActivity.mPresetFile.getLanguageString(R.array.DR));
        mBGainItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.gain_name), mMainActivity.mPresetFile.getLanguageString(R.array.gain));
        // The diamond infers Integer from the type of the mBFRItem field.
        mBFRItem = new ParamItem<>(mMainActivity.getResources().getString(R.string.frame_rate_name), mMainActivity.mPresetFile.getLanguageString(R.array.FR));
        mBDepthItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.depth_name), mMainActivity.mPresetFile.getLanguageString(R.array.depth_param_show));

        mBParamGroup.add(mBFreqItem);
        mBParamGroup.add(mBDRItem);
        mBParamGroup.add(mBGainItem);
        mBParamGroup.add(mBFRItem);
        mBParamGroup.add(mBDepthItem);

        // Observers are created on mParamObservable and stored in fields; this method does not
        // register them or pass them on.
        mBParamGroupGainObserver = mParamObservable.new BParamGroupGainObserver();
        mBParamGroupDepthObserver = mParamObservable.new BParamGroupDepthObserver();
        mBParamGroupFreqObserver = mParamObservable.new BParamGroupFreqObserver();
        mBParamGroupFRObserver = mParamObservable.new BParamGroupFRObserver();
        mBParamGroupDRObserver = mParamObservable.new BParamGroupDRObserver();
    }


    /**
     * Builds the C group: frequency, gain, wall filter and scale, with the scale item using the
     * velocity label.
     */
    public void InitCParamGroup() {
        mCParamGroup = new ParamGroup(mMainActivity.getResources().getString(R.string.c_group_name));
        mCFreqItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.freq_name), mMainActivity.mPresetFile.getLanguageString(R.array.freq));
        mCGainItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.gain_name), mMainActivity.mPresetFile.getLanguageString(R.array.gain));
        mCWFItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.wall_filter_name), mMainActivity.mPresetFile.getLanguageString(R.array.WallFilter));
        mCScaleItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.vel_name), mMainActivity.mPresetFile.getLanguageString(R.array.Scale));

        mCParamGroup.add(mCFreqItem);
        mCParamGroup.add(mCGainItem);
        mCParamGroup.add(mCWFItem);
        mCParamGroup.add(mCScaleItem);

        mCParamGroupFreqObserver = mParamObservable.new CParamGroupFreqObserver();
        mCParamGroupGainObserver = mParamObservable.new CParamGroupGainObserver();
        mCParamGroupWFObserver = mParamObservable.new CParamGroupWFObserver();
        mCParamGroupScaleObserver = mParamObservable.new CParamGroupScaleObserver();
    }


    /**
     * Builds the M group: dynamic range, gain, and the vf item read from the Speed array.
     */
    public void InitMParamGroup() {
        mMParamGroup = new ParamGroup(mMainActivity.getResources().getString(R.string.m_group_name));
        mMDRItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.dynamic_range_name), mMainActivity.mPresetFile.getLanguageString(R.array.DR));
        mMGainItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.gain_name), mMainActivity.mPresetFile.getLanguageString(R.array.gain));
        mMVFItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.vf_name), mMainActivity.mPresetFile.getLanguageString(R.array.Speed));

        mMParamGroup.add(mMDRItem);
        mMParamGroup.add(mMGainItem);
        mMParamGroup.add(mMVFItem);

        mMParamGroupDRObserver = mParamObservable.new MParamGroupDRObserver();
        mMParamGroupGainObserver = mParamObservable.new MParamGroupGainObserver();
        mMParamGroupVFObserver = mParamObservable.new MParamGroupVFObserver();

    }
    /**
     * Builds the P group with the same labels and preset arrays as the C group, but as separate
     * item objects, so P and C values are held independently.
     */
    public void InitPParamGroup() {
        mPParamGroup = new ParamGroup(mMainActivity.getResources().getString(R.string.p_group_name));
        mPFreqItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.freq_name), mMainActivity.mPresetFile.getLanguageString(R.array.freq));
        mPGainItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.gain_name), mMainActivity.mPresetFile.getLanguageString(R.array.gain));
        mPWFItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.wall_filter_name), mMainActivity.mPresetFile.getLanguageString(R.array.WallFilter));
        mPScaleItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.vel_name), mMainActivity.mPresetFile.getLanguageString(R.array.Scale));

        mPParamGroup.add(mPFreqItem);
        mPParamGroup.add(mPGainItem);
        mPParamGroup.add(mPWFItem);
        mPParamGroup.add(mPScaleItem);

        mPParamGroupFreqObserver = mParamObservable.new PParamGroupFreqObserver();
        mPParamGroupGainObserver = mParamObservable.new PParamGroupGainObserver();
        mPParamGroupWFObserver = mParamObservable.new PParamGroupWFObserver();
        mPParamGroupScaleObserver = mParamObservable.new PParamGroupScaleObserver();

    }
    /**
     * Builds the PW group with six items; the velocity item uses the Scale array, as the C and P
     * scale items do.
     */
    public void InitPWParamGroup() {
        mPWParamGroup = new ParamGroup(mMainActivity.getResources().getString(R.string.pw_group_name));
        mPWFreqItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.freq_name), mMainActivity.mPresetFile.getLanguageString(R.array.freq));
        mPWGainItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.gain_name), mMainActivity.mPresetFile.getLanguageString(R.array.gain));
        mPWWFItem = new ParamItem<Integer>(mMainActivity.getResources().getString(R.string.wall_filter_name), mMainActivity.mPresetFile.getLanguageString(R.array.WallFilter));
        mPWVelItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.vel_name), mMainActivity.mPresetFile.getLanguageString(R.array.Scale));
        // The SVD and SV items receive their label string as the second argument instead of a
        // preset array.
        mPWSVDItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.svd_name), mMainActivity.getResources().getString(R.string.svd_name));
        mPWSVItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.sv_name), mMainActivity.getResources().getString(R.string.sv_name));

        // Items are added with velocity before wall filter, which differs from the order in which
        // they are constructed above.
        mPWParamGroup.add(mPWFreqItem);
        mPWParamGroup.add(mPWGainItem);
        mPWParamGroup.add(mPWVelItem);
        mPWParamGroup.add(mPWWFItem);
        mPWParamGroup.add(mPWSVDItem);
        mPWParamGroup.add(mPWSVItem);
        mPWParamGroupFreqObserver = mParamObservable.new PWParamGroupFreqObserver();
        mPWParamGroupGainObserver = mParamObservable.new PWParamGroupGainObserver();
        mPWParamGroupVelObserver = mParamObservable.new PWParamGroupVelObserver();
        mPWParamGroupWFObserver = mParamObservable.new PWParamGroupWFObserver();
        mPWParamGroupSVDObserver = mParamObservable.new PWParamGroupSVDObserver();
        mPWParamGroupSVObserver = mParamObservable.new PWParamGroupSVObserver();
    }

    /**
     * Group title comes from the calc_result preset array rather than a plain string resource.
     */
    public void InitAutoCalcParamGroup() {
        mAutoCalcParamGroup = new ParamGroup(mMainActivity.mPresetFile.getLanguageString(R.array.calc_result));

        // Each of these eleven items gets its name, the name again and a unit string, in that
        // argument order.
        mPSParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ps_name),mMainActivity.getResources().getString(R.string.ps_name),mMainActivity.getResources().getString(R.string.ps_unit));
        mEDParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ed_name),mMainActivity.getResources().getString(R.string.ed_name),mMainActivity.getResources().getString(R.string.ed_unit));
        mMDParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.md_name),mMainActivity.getResources().getString(R.string.md_name),mMainActivity.getResources().getString(R.string.md_unit));
        mPVParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.pv_name),mMainActivity.getResources().getString(R.string.pv_name),mMainActivity.getResources().getString(R.string.pv_unit));
        mTAMAXParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.tamax_name),mMainActivity.getResources().getString(R.string.tamax_name),mMainActivity.getResources().getString(R.string.tamax_unit));
        mPPGParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ppg_name),mMainActivity.getResources().getString(R.string.ppg_name),mMainActivity.getResources().getString(R.string.ppg_unit));
        mMPGParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.mpg_name),mMainActivity.getResources().getString(R.string.mpg_name),mMainActivity.getResources().getString(R.string.mpg_unit));
        mVTIParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.vti_name),mMainActivity.getResources().getString(R.string.vti_name),mMainActivity.getResources().getString(R.string.vti_unit));
        mATParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.at_name),mMainActivity.getResources().getString(R.string.at_name),mMainActivity.getResources().getString(R.string.at_unit));
        mDTParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.dt_name),mMainActivity.getResources().getString(R.string.dt_name),mMainActivity.getResources().getString(R.string.dt_unit));
        mHRParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.hr_name),mMainActivity.getResources().getString(R.string.hr_name),mMainActivity.getResources().getString(R.string.hr_unit));
        // The ratio items and the PI and RI items below are built with only the two name arguments
        // and no unit.
        mRatioPStoEDParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.sd_name),mMainActivity.getResources().getString(R.string.sd_name));
        mRatioEDtoPSParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ds_name),mMainActivity.getResources().getString(R.string.ds_name));
        mRatioEDtoPSParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ds_name),mMainActivity.getResources().getString(R.string.ds_name));
        mPIParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.pi_name),mMainActivity.getResources().getString(R.string.pi_name));
        mRIParamItem = new ParamItem<Float>(mMainActivity.getResources().getString(R.string.ri_name),mMainActivity.getResources().getString(R.string.ri_name));

        // Fifteen items are added in the order PS, ED, MD, PV, TAMAX, PPG, MPG, VTI, AT, DT, HR,
        // the two ratios, PI, RI.
        mAutoCalcParamGroup.add(mPSParamItem);
        mAutoCalcParamGroup.add(mEDParamItem);
        mAutoCalcParamGroup.add(mMDParamItem);
        mAutoCalcParamGroup.add(mPVParamItem);
        mAutoCalcParamGroup.add(mTAMAXParamItem);
        mAutoCalcParamGroup.add(mPPGParamItem);
        mAutoCalcParamGroup.add(mMPGParamItem);
        mAutoCalcParamGroup.add(mVTIParamItem);
        mAutoCalcParamGroup.add(mATParamItem);
        mAutoCalcParamGroup.add(mDTParamItem);
        mAutoCalcParamGroup.add(mHRParamItem);
        mAutoCalcParamGroup.add(mRatioPStoEDParamItem);
        mAutoCalcParamGroup.add(mRatioEDtoPSParamItem);
        mAutoCalcParamGroup.add(mPIParamItem);
        mAutoCalcParamGroup.add(mRIParamItem);

        // Second group with the same title and the same fifteen item objects in the same order, so
        // both groups refer to one set of items.
        mAutoCalcParamShowGroup = new ParamGroup(mMainActivity.mPresetFile.getLanguageString(R.array.calc_result));

        mAutoCalcParamShowGroup.add(mPSParamItem);
        mAutoCalcParamShowGroup.add(mEDParamItem);
        mAutoCalcParamShowGroup.add(mMDParamItem);
        mAutoCalcParamShowGroup.add(mPVParamItem);
        mAutoCalcParamShowGroup.add(mTAMAXParamItem);
        mAutoCalcParamShowGroup.add(mPPGParamItem);
        mAutoCalcParamShowGroup.add(mMPGParamItem);
        mAutoCalcParamShowGroup.add(mVTIParamItem);
        mAutoCalcParamShowGroup.add(mATParamItem);
        mAutoCalcParamShowGroup.add(mDTParamItem);
        mAutoCalcParamShowGroup.add(mHRParamItem);
        mAutoCalcParamShowGroup.add(mRatioPStoEDParamItem);
        mAutoCalcParamShowGroup.add(mRatioEDtoPSParamItem);
        mAutoCalcParamShowGroup.add(mPIParamItem);
        mAutoCalcParamShowGroup.add(mRIParamItem);
    }


    /**
     * Adds the result group held by the Ultrasys singleton, not mAutoCalcParamShowGroup, to the
     * auto-calculation container. It sends no notification itself; notifyAutoCalc is the method
     * here that does.
     */
    public void SetAutoCalcParams() {
        mAutoCalcParamGroups.add(Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcResultsShowGroup);

    }

    /**
     * Maps a work mode code to the groups sent to the panel, the image layout, the center point
     * view and the cine player. Only codes 1 and 5 through 11 are handled; any other code, such as
     * 2, 3 or 4, falls to default and changes nothing. Each handled case adds its groups before
     * notifyObservers.
     */
    public void SetImgMode(int workMode) {

        switch (workMode) {
            case 1: // B
                // Mode 1 selects the first center point view and mBCCinePlayer, as modes 6 and 7
                // do.
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setBDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointView();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;
            case 6: // B + C
                // B is always added before the second group, so B comes first in every combined
                // mode.
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mCParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setCDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointView();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;
            case 7: // B + P
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mPParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setPDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointView();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;
            // Mode 5 is the only mode using mMPWCinePlayer. It switches to the second center point
            // view, as modes 8 to 11 do, while modes 1, 6 and 7 use the first.
            case 5: // B + M
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mMParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setMDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointViewTwo();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mMPWCinePlayer;
                break;

            // Mode 8 is the only case that does not add the B group, and the only one using
            // mPWCinePlayer.
            case 8: // PW
                mParamObservable.add(mMainActivity.getMainParamView().mPWParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setPwDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointViewTwo();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mPWCinePlayer;
                break;
            // Modes 9, 10 and 11 keep mBCCinePlayer even though they include PW.
            case 9: // B + PW
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mPWParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setPwBDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointViewTwo();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;

            // Three groups are added in the order B, C, PW before the one notification.
            case 10: // B + C + PW
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mCParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mPWParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                mMainActivity.mImageDisplayFragment.setPwCDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointViewTwo();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;

            case 11: // B + P + PW
                //TODO:B还是TDI？
                mParamObservable.add(mMainActivity.getMainParamView().mBParamGroup);
                // Adds the P group before PW, matching the B, second group, PW order of mode 10.
                mParamObservable.add(mMainActivity.getMainParamView().mPParamGroup);
                mParamObservable.add(mMainActivity.getMainParamView().mPWParamGroup);
                mParamObservable.notifyObservers(mParamGroups);
                //Later::是不是已经设置了？
                mMainActivity.mImageDisplayFragment.setPwPDisplayMode();
                mMainActivity.mImageDisplayFragment.setCurCenterPointViewTwo();
                mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer= Ultrasys.Instance().mBCCinePlayer;
                break;

            default:
                break;
        }
    }

    /**
     * setChanged is called on the auto-calculation observable before each notification, and
     * mAutoCalcParamGroups is passed as the argument, so observers receive the whole container.
     */
    public void notifyAutoCalc(){

        mAutoCalcParamObservable.setChanged();
        mAutoCalcParamObservable.notifyObservers(mAutoCalcParamGroups);
    }

    /**
     * The params config fragment gets the flag first; then freezing shows the cine fragment and
     * unfreezing hides it.
     */
    public void SetFreezeStatus(boolean IsFreeze) {
        mMainActivity.mParamsConfigFragment.setFreezeStatus(IsFreeze);
        setCineFragVisibility(IsFreeze);
    }

    /**
     * Both probe mark views receive the same pattern, so the two marks never differ in pattern
     * after this call.
     */
    public void SetPatternToProbeMark(int pattern) {
        mProbeMark.setPattern(pattern);
        mProbeMarkTwo.setPattern(pattern);
    }

    /**
     * The same image coordinates go to both probe mark views.
     */
    public void SetProbeMarkPos(float x, float y){
        mProbeMark.setImageLocation(x, y);
        mProbeMarkTwo.setImageLocation(x, y);
    }

    /**
     * The TGC byte values are forwarded unchanged to the TGC view; no scaling or range check
     * happens here.
     */
    public void SetTgc(byte [] tgcVal){
        mMainActivity.mImageDisplayFragment.mTgcView.SetTgcPos(tgcVal);
    }

    /**
     * mProbeName is null until Init, so calling this earlier throws NullPointerException.
     */
    public void SetProbeName(String sProbeName) {
        mProbeName.setText(sProbeName);
    }

    /**
     * Both angles are forwarded in the same order to the sample window view.
     */
    public void SetMaxAngle(float maxangle,float speedangle){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetMaxAngle(maxangle,speedangle);
    }
    /**
     * The first coordinate is fixed at 0.0F, so only the second one varies with the argument.
     */
    public void SetArcCenter(float arccenter){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetAcrCenter(0.0F,arccenter);
    }
    /**
     * The two radii and the start angle go unchanged to SetWinRaduis.
     */
    public void SetCWinRadius(float Acr1,float Acr2,float startangle){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetWinRaduis(Acr1,Acr2,startangle);
    }

    /**
     * Width and total depth go to the sample window view as given.
     */
    public void SetCWinWidth(float Wid,float SumDepth){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetWinWidth(Wid,SumDepth);
    }
    /**
     * Start, end and total line count are passed through in that order, without checking that
     * start and end lie within the total.
     */
    public void SetCDispLineRange(int Start,int End,int SumLineNum){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetCDispLineRange(Start,End,SumLineNum);
    }
    /**
     * Start, end and total dot count are passed through in the same way as the line range.
     */
    public void SetCDispDotRange(int Start, int End,int SumDotNum){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetCDispDotRange(Start,End,SumDotNum);
    }
    /**
     * Total lines and dots are passed without the start and end bounds.
     */
    public void SetCTotalDotandLineForView(int SumLineNum,int SumDotNum){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetCTotalDotandLine(SumLineNum,SumDotNum);
    }

    /**
     * Fan and linear types are set on mSampleWinViewS and mSampleWinViewT together, while the
     * other sample window setters here write to mSampleWinView.
     */
    public void SetCSampWinFanType(){
        mMainActivity.mImageDisplayFragment.mSampleWinViewS.SetFanType();
        mMainActivity.mImageDisplayFragment.mSampleWinViewT.SetFanType();
    }

    /**
     * Switches both sample window views to the linear type at once, mirroring SetCSampWinFanType.
     */
    public void SetCSampWinLinearType(){
        mMainActivity.mImageDisplayFragment.mSampleWinViewS.SetLinearType();
        mMainActivity.mImageDisplayFragment.mSampleWinViewT.SetLinearType();
    }
    /**
     * The C steer value is forwarded as given.
     */
    public void SetCSampWinSteer(float CSteer){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetCSteer(CSteer);
    }
    /**
     * The PW gate steer goes to the same sample window view as the C steer.
     */
    public void SetPWSampleGateSteer(float PWSteer){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetPWGateSteer(PWSteer);
    }
    /**
     * Start line and line count for the M display are forwarded unchanged.
     */
    public void SetMDispLine(int StartLine,int LineNum){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetMDispLine(StartLine,LineNum);
    }
    /**
     * Start line and line count for the PW display are forwarded unchanged.
     */
    public void SetPwDispLine(int StartLine,int LineNum){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetPWDispLine(StartLine,LineNum);
    }

    /**
     * The gate size is forwarded as given.
     */
    public void SetPWGateSize(float GateSize){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetPWGateSize(GateSize);
    }
    // PWDepth is not passed on to the sample window view
    public void SetPWGatePos(float GatePos, int PWDepth){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetPWGatePos(GatePos);
    }

    /**
     * The angle is an int here and is forwarded without conversion.
     */
    public void SetPWAngle(int Angle){
        mMainActivity.mImageDisplayFragment.mSampleWinView.SetPWAngle(Angle);
    }

    /**
     * The cine fragment is shown and hidden through the image display fragment's child fragment
     * manager; show and hide change its visibility but keep it added.
     */
    public void setCineFragVisibility(boolean visible){
        FragmentManager manager = mMainActivity.mImageDisplayFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(visible) {
            transaction.show(mMainActivity.mImageDisplayFragment.mCinePlayFragment);
        } else {
            // The play/stop button status is set to 0 before hiding, so each unfreeze resets that
            // control.
            mMainActivity.mImageDisplayFragment.mCinePlayFragment.mPlayStopButton.setStatus(0);
            transaction.hide(mMainActivity.mImageDisplayFragment.mCinePlayFragment);
        }
        // commitAllowingStateLoss lets the transaction go through after the activity has saved its
        // state, where commit would throw IllegalStateException; the change is then applied
        // asynchronously and may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
