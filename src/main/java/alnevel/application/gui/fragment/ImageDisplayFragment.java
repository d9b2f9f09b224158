/*
 * Builds the image screen: it inflates the layout, finds its image, scale, color-bar, measurement
 * and comment views, wires their buttons and spinners, and draws cine frames into the GL image
 * views. Which views are visible is driven by a small state machine. Each FragmentModeState's
 * enter() shows and raises the views of one display or measurement mode, and its exit() hides
 * them. Every set*Mode method exits the current state before entering the next, so mModeState must
 * be non-null before the first switch. Observer classes take depth, speed, language, color-map and
 * cine-frame updates; the cine observers copy each frame out of the iterator's buffer, run it
 * through Ultrasys' conversion and mapping steps into a view's pixel buffer, and request a render.
 * onActivityCreated must run initUnderingData, initView, initUiObservable and initEcho in that
 * order, since each later step uses fields the earlier ones set.
 */
package alnevel.application.gui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.preset.PresetFile;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.image.DispSurface;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.cine.ICineIterator;
import alnevel.components.ultrasys.cine.MCineRollBuffer;
import alnevel.components.widget.Biopsy.BiopsyView;
import alnevel.components.widget.CenterPointView;
import alnevel.components.widget.ColorBarView;
import alnevel.components.widget.CommentView;
import alnevel.components.widget.CommentViewEx;
import alnevel.components.widget.DepthHorScale;
import alnevel.components.widget.DepthScale;
import alnevel.components.widget.GL10ImageView;
import alnevel.components.widget.MeasureAngleViewEx2;
import alnevel.components.widget.MeasureDistanceView;
import alnevel.components.widget.MeasureDistanceViewEx2;
import alnevel.components.widget.MeasureEllipseViewEx;
import alnevel.components.widget.MeasureMHeartRateView;
import alnevel.components.widget.MeasureMTimeViewEx;
import alnevel.components.widget.MeasurePWSpeedViewEx;
import alnevel.components.widget.ModeSwitchFunctionButton;
import alnevel.components.widget.PlaybackProgressBarEx;
import alnevel.components.widget.ProbeMarkView;
import alnevel.components.widget.PwAutoTraceView;
import alnevel.components.widget.SampleWinView.SampleWinView;
import alnevel.components.widget.Tgc.TgcWinView;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import kernel.HObserver;

/**
 * One instance owns all the views below. Its public fields let other code reach the views and
 * buffers directly, so most of them hold a usable value only after initView has run from
 * onActivityCreated.
 */
public class ImageDisplayFragment extends Fragment{
    public LinearLayout mTrainPicLayout; //train data pics

    /**
     * Input buffer for B amplitude data. Each B frame copies 131072 bytes into its start. In the
     * color modes, the enhance branch then moves the block at [mBTotalLine*512, 2*mBTotalLine*512)
     * to the front. That block fits in the 393216 bytes only while 2*mBTotalLine*512 stays within
     * that size, that is, while mBTotalLine is at most 384.
     */
    protected byte[] mBAmpData = new byte[393216];
    /**
     * Scan-converted B frame written by DSC_B and then gray-mapped into a GL pixel buffer. When
     * enhancement is off, it is also the base image copied whole, all 307200 bytes, into
     * mCDscResult.
     */
    protected byte[] mBDscResult = new byte[307200];
    /**
     * Color amplitude input for the velocity modes 6 and 10. It receives 65536 bytes from 131072
     * bytes past the frame start and is passed to CFrameCorr and CEnhance.
     */
    protected byte[] mCAmpData = new byte[65536];
    /**
     * Second buffer handed to CFrameCorr and PowerFrameCorr together with the amplitude input. It
     * is public, so other code may reach it.
     */
    public byte[] mCAmpDataLast = new byte[65536];
    /**
     * Target of the color path. It first receives a B base image, either from a second DSC_B or as
     * a copy of mBDscResult. DSC_Vel or DSC_PTB then writes into it before ColorMap turns it into
     * pixels.
     */
    public byte[] mCDscResult = new byte[307200];
    /**
     * Power amplitude input for modes 7 and 11. It is filled like mCAmpData but passed to
     * PowerFrameCorr, to CEnhance with level 2, and to DSC_PTB.
     */
    protected byte[] mPowerAmpData = new byte[65536];
    /**
     * PW input buffer. Each mode 8 cine frame copies exactly its 5632 bytes, so the source must
     * provide that many bytes from the current index.
     */
    protected byte[] mPWTempData = new byte[5632];


    /**
     * One state object per display or measurement mode. Each is created once with the fragment and
     * reused on every switch, so anything a state keeps survives leaving it and entering it again.
     */
    FragmentModeState mBModeState = new BDisplayState();
    FragmentModeState mMModeState = new MDisplayState();
    FragmentModeState mCModeState = new CDisplayState();
    FragmentModeState mPModeState = new PDisplayState();
    FragmentModeState mPwCModeState = new PwCDisplayState();
    FragmentModeState mPwPModeState = new PwPDisplayState();
    FragmentModeState mPwBModeState = new PwBDisplayState();
    FragmentModeState mPwModeState = new PwDisplayState();
    FragmentModeState mDistanceMeasureState = new DistanceMeasureState();
    FragmentModeState mDistanceTimeMeasureState = new DistanceTimeMeasureState();
    FragmentModeState mAngleMeasureState = new AngleMeasureState();
    FragmentModeState mEllipseMeasureState = new EllipseMeasureState();
    FragmentModeState mMTimeMeasureState = new MTimeMeasureState();
    FragmentModeState mMDistanceMeasureState = new MDistanceMeasureState();
    FragmentModeState mMHeartRateMeasureState = new MHRMeasureState();
    FragmentModeState mPWTimeMeasureState = new PWTimeMeasureState();
    FragmentModeState mPWSpeedMeasureState = new PWSpeedMeasureState();
    FragmentModeState mCommentState = new CommentState();


    /**
     * Current state. Every set*Mode calls exit() on it before replacing it, so it must be non-null
     * before the first switch; initView ensures this by assigning mBModeState first.
     */
    FragmentModeState mModeState;
    /**
     * Two biopsy overlays. initView finds and hides them, and the B state raises them above the
     * image without making them visible.
     */
    public BiopsyView[] mBiopsyViews = new BiopsyView[2];
    /**
     * True only between PwDisplayState.enter and its exit. AutoCalcShowObserver reads it to decide
     * whether turning auto calculation on shows the result layouts now or leaves that to the PW
     * state.
     */
    public boolean mIsPWMode=false;
    /**
     * Last on/off value from AutoCalcShowObserver. PwDisplayState.enter shows the auto-calc
     * layouts only while this is true.
     */
    public boolean mIsAutoCalcTurnOn=false;
    /**
     * Command id, payload length and payload buffer for SendCmdToProbe. The video-mode button sets
     * the id to 96 and writes only mCmdData[0], and the length stays 1.
     */
    protected int mWCmdId = 0;
    protected int mWCmdLen = 1;
    protected byte[] mCmdData = new byte[32];
    /**
     * Main image view: modes 1, 6 and 7 draw into its buffer. Modes 5 and 8 draw into
     * mGLImageViewOneDim. Modes 9, 10 and 11 and the MBCineImageObserver frames draw into
     * mGLImageViewTwoDim.
     */
    public GL10ImageView mGLImageView;
    public GL10ImageView mGLImageViewOneDim;
    public GL10ImageView mGLImageViewTwoDim;
    protected byte mMBIndexBack;
    public int[] mImageData;


    /**
     * Observer for cine frames that draws only the B part into mGLImageViewTwoDim. It is created
     * in initUiObservable.
     */
    public MBCineImageObserver mBCCineImageObserver;
    /**
     * Maps used by the cine observers for gray and color mapping. They are static so the static
     * BGrayMapObserver, VelColorMapObserver and PowerColorMapObserver can replace them, and they
     * are shared by every instance of this fragment. They stay null until initGrayMaps or those
     * observers set them.
     */
    public static int[] mCurBGrayMap;
    public static int[] mCurVelColorMap;
    public static int[] mCurPowerColorMap;
    /**
     * Probe mark sizes. These start values hold only until initView replaces them: the first mark
     * becomes 0.8 of the probe bitmap size, and the second becomes 0.8 of the first.
     */
    public float mProbeMarkSizeX = 60;
    public float mProbeMarkSizeY = 60;
    public float mProbeMarkTwoSizeX = 45;
    public float mProbeMarkTwoSizeY = 45;


    /**
     * Map tables handed to the gray bar and color bar through setMap, with 18, 6 and 4 rows of 256
     * entries. setGrayColorMaps swaps in new arrays, so a bar keeps the old array until setMap is
     * called on it again.
     */
    public int[][] mBGreyMap = new int[18][256];
    public int[][] mVelColorMap = new int[6][256];
    public int[][] mPowerColorMap = new int[4][256];
    /**
     * Bar type codes passed to ColorBarView.setBarType. The velocity states pass VEL_COLORBAR and
     * the power states pass POWER_COLORBAR.
     */
    public static int GRAY_COLORBAR = 0;
    public static int VEL_COLORBAR = 1;
    public static int POWER_COLORBAR = 2;
    /**
     * Display mode recorded by the update button just before it sends command 82.
     * PwDisplayState.enter passes it to SetPWPreDispMode, and it stays at 9 until the button is
     * first pressed.
     */
    public int mPreStateMode = 9;
    /**
     * Child fragment that initView adds to the cine_play_proc_fragment container in a hidden
     * state.
     */
    public CinePlayProcFragment mCinePlayFragment;
    public ViewGroup mCinePlayLayout;
    /**
     * Center point that the measurement and comment states show and hide. It points to
     * mCenterPointView or mCenterPointViewTwo, as chosen by setCurCenterPointView and
     * setCurCenterPointViewTwo, and starts as mCenterPointView.
     */
    public CenterPointView mCurCenterPointView;
    public CineImageObserver mCineImageObserver;
    public ModeSwitchFunctionButton mEncModeButton;


    /**
     * Observers created in initUiObservable. They push depth, M sweep speed and PW range values
     * into the scales and measurement views.
     */
    public MeasureViewDepthObserver mMeasureViewDepthObserver;
    public MeasureViewMSpeedObserver mMeasureViewMSpeedObserver;
    public SpeedPWObserver mSpeedPWObserver;

    public PlaybackProgressBarEx mBrightAdjustBar;
    public LinearLayout mBrightAdjustLayout;
    public PwAutoTraceView mPwAutoTraceView;

    //语言资源更新
    PresetFile.LanguagePresetObservable mLanguageObservable;
    /**
     * Takes language changes and rewrites the spinner and button texts. initUiObservable adds it
     * to mLanguageObservable.
     */
    LanguageObserver mLanguageObserver;


    /**
     * Auto calculation layouts. initView hides them, and they are shown only in the PW state while
     * auto calculation is on.
     */
    public LinearLayout mAutoCalcLyout;
    public HLinearLayout mAutoCalcResultLayout;
    public ListView mAutoCalcResultList;
    public ArrayAdapter mAutoCalcResultsAdapter;


    /**
     * Host activity, cast in initUnderingData. initUiObservable reads its mLanguage, so this field
     * must be set first.
     */
    MyMainActivity mMyMainActivity;


    /**
     * Velocity or power color bar shown by the color states. While one of those states is current,
     * the bar is also registered with that state's color-map observable.
     */
    public ColorBarView mColorBar;

    /**
     * Gray bar. It gets mBGreyMap in initView and again whenever setGrayColorMaps replaces that
     * array.
     */
    public ColorBarView mGrayBar;

    public TgcWinView mTgcView;
    public ProgressBar mVideoProgressBar;

    public DispSurface mDispSurface;
    /**
     * Depth scales: mDepthScale goes with the single image, and mDepthOneScale and mDepthTwoScale
     * go with the split layout. MeasureViewDepthObserver sets the last two to run from 0 to the
     * depth it receives.
     */
    public DepthScale mDepthScale;
    public DepthScale mDepthOneScale;
    public DepthScale mDepthTwoScale;
    /**
     * Vertical PW scale, which SpeedPWObserver makes symmetric around zero. mTimeScale is the
     * horizontal time axis; in mode 5 its focus marks the current cine line.
     */
    public DepthScale mSpeedPWScale;
    public DepthHorScale mTimeScale;
    public CenterPointView mCenterPointView;
    public CenterPointView mCenterPointViewTwo;
    public ProbeMarkView mProbeMarkView;
    public ProbeMarkView mProbeMarkViewTwo;
    /**
     * Button that toggles the current sample window with CPWSwitch. Its text size also becomes
     * mSpinnerTextSz.
     */
    public HButton mCSampleWinSwitch;
    /**
     * Button shown only in the PW states. It records the display mode and sends command 82 to the
     * probe.
     */
    public HButton mUpdateSwitch;
    /**
     * Text size for every spinner adapter built here. initView copies it from mCSampleWinSwitch so
     * spinner items match the buttons.
     */
    protected float mSpinnerTextSz;
    /**
     * Current sample window, pointing to either mSampleWinViewS (single image) or mSampleWinViewT
     * (split image). Each display state that needs a window reassigns it, and it keeps that value
     * after the state exits. The measurement states, CPWSwitch and setSampleWinTouchEventValid
     * therefore act on whichever window was chosen last.
     */
    public SampleWinView mSampleWinView;
    public SampleWinView mSampleWinViewS;
    public SampleWinView mSampleWinViewT;
    public LinearLayout mCSampleButtonLayout;

    /**
     * Distance tool on the full image. Each measurement group below has the same shape: an overlay
     * view, a button bar, a spinner to switch tools, and undo, delete, clear, hide and exit
     * buttons.
     */
    public MeasureDistanceViewEx2 mMeasureDistanceViewEx;
    public LinearLayout mDistanceButtonLayout;
    public Spinner mDistanceSpinner;
    public Button mDistanceUndoButton;
    public Button mDistanceDeleteButton;
    public Button mDistanceClearButton;
    public Button mDistanceHideButton;
    public Button mDistanceExitButton;

    public MeasureAngleViewEx2 mMeasureAngleViewEx;
    public LinearLayout mAngleButtonLayout;
    public Spinner mAngleSpinner;
    public Button mAngleUndoButton;
    public Button mAngleDeleteButton;
    public Button mAngleClearButton;
    public Button mAngleHideButton;
    public Button mAngleExitButton;

    public MeasureEllipseViewEx mMeasureEllipseViewEx;
    public LinearLayout mEllipseButtonLayout;
    public Spinner mEllipseSpinner;
    public Button mEllipseUndoButton;
    public Button mEllipseDeleteButton;
    public Button mEllipseClearButton;
    public Button mEllipseHideButton;
    public Button mEllipseExitButton;

    public MeasureMHeartRateView mMeasureMHRView;
    public LinearLayout mMHRButtonLayout;
    public Spinner mMHRSpinner;
    public Button mMHRUndoButton;
    public Button mMHRDeleteButton;
    public Button mMHRClearButton;
    public Button mMHRHideButton;
    public Button mMHRExitButton;

    public MeasureMTimeViewEx mMeasureMTimeViewEx;
    public LinearLayout mMTimeButtonLayout;
    public Spinner mMTimeSpinner;
    public Button mMTimeUndoButton;
    public Button mMTimeDeleteButton;
    public Button mMTimeClearButton;
    public Button mMTimeHideButton;
    public Button mMTimeExitButton;

    public MeasurePWSpeedViewEx mMeasurePWSpeedViewEx;
    public LinearLayout mPWSpeedButtonLayout;
    public Spinner mPWSpeedSpinner;
    public Button mPWSpeedUndoButton;
    public Button mPWSpeedDeleteButton;
    public Button mPWSpeedClearButton;
    public Button mPWSpeedHideButton;
    public Button mPWSpeedExitButton;

    /**
     * Distance tool for the time-axis images. It is the same class as the full-image tool, but
     * MeasureViewDepthObserver scales it from half the view height.
     */
    public MeasureDistanceViewEx2 mMeasureDistanceTimeViewEx;
    public LinearLayout mDistanceTimeButtonLayout;
    public Spinner mDistanceTimeSpinner;
    public Button mDistanceTimeUndoButton;
    public Button mDistanceTimeDeleteButton;
    public Button mDistanceTimeClearButton;
    public Button mDistanceTimeHideButton;
    public Button mDistanceTimeExitButton;

    /**
     * Comment overlay with its button bar and an edit row. Every change to the edit row's text is
     * pushed into the view.
     */
    public CommentViewEx mCommentViewEx;
    public LinearLayout mCommentButtonLayout;
    public ViewGroup mCommentEditLayout;
    public Button mCommentDeleteButton;
    public Button mCommentClearButton;
    public Button mCommentHideButton;
    public Button mCommentExitButton;
    public Button mCommentEditButton;
    public EditText mCommentEditText;

    /**
     * Only inflates the layout. Views are looked up later in initView, because getView() returns
     * this fragment's view only after this method has returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_display_layout, container, false);
    }

    /**
     * Runs set-up in a fixed order. The activity is stored first. initView then finds every view
     * and enters the B state. initUiObservable needs the views and the activity for the language
     * texts, and initEcho needs every button and spinner found before it attaches listeners.
     */
    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUnderingData(); //底层数据初始化
        initView(); //界面组件初始化
        initUiObservable(); //初始化UI观察者
        initEcho();

    }

        /**
         * Attaches all click, selection and text listeners. It must run after initView, since each
         * listener is set on a field that initView fills; a view missing from the layout leaves a
         * null field and fails here.
         */
        protected void initEcho(){

            // Acts on whichever window mSampleWinView points to at click time, not at set-up time.
            mCSampleWinSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSampleWinView.CPWSwitch();
                }
            });

            // The mode is read before the command goes out. A later PwDisplayState.enter then sets
            // the sample window from the mode shown when the button was pressed.
            mUpdateSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPreStateMode = Ultrasys.Instance().mDispMode.GetMode();
                    WlanProbe.Instance().SendCmd(82, 1, null, 0);
                }
            });


            mDistanceUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceViewEx.undoAddDistance();
                }
            });

            // Removes the newest distance, the last in the list. An empty list returns early, so
            // get(size - 1) never runs with index -1. The add touch listener is set again so the
            // next touch starts a new distance.
            mDistanceDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<MeasureDistanceView.Distance> arrayList = mMeasureDistanceViewEx.getDistanceList();
                    if (arrayList.size() == 0) {
                        return;
                    }
                    MeasureDistanceView.Distance d = arrayList.get(arrayList.size() - 1);
                    mMeasureDistanceViewEx.removeDistance(d);
                    mMeasureDistanceViewEx.setDistanceAddTouchListener();
                }
            });


            // Clear in any of the distance, angle or ellipse bars empties all three tools, not
            // only its own. It then re-arms this bar's own tool for new input.
            mDistanceClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureAngleViewEx.clearAngle();
                    mMeasureEllipseViewEx.removeAllEllipse();

                    mMeasureDistanceViewEx.clearDistance();
                    mMeasureDistanceViewEx.setDistanceAddTouchListener();
                }
            });

            // Toggles the overlay between VISIBLE and INVISIBLE. Any other visibility, such as
            // GONE, counts as hidden and is made visible.
            mDistanceHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureDistanceViewEx.getVisibility() == View.VISIBLE) {
                        mMeasureDistanceViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureDistanceViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Exit returns to the display state that matches the system display mode. That switch
            // calls this state's exit(), which removes the touch listener; the drawn distances
            // stay as they are.
            mDistanceExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });
            mAngleUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureAngleViewEx.undoAddAngle();
                }
            });
            // Unlike the distance delete, this leaves the empty-list case to removeLastAngle. The
            // touch listener is re-armed afterwards in the same way.
            mAngleDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureAngleViewEx.removeLastAngle();
                    mMeasureAngleViewEx.setAngleAddTouchListener();
                }
            });

            mAngleClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceViewEx.clearDistance();
                    mMeasureEllipseViewEx.removeAllEllipse();

                    mMeasureAngleViewEx.clearAngle();
                    mMeasureAngleViewEx.setAngleAddTouchListener();
                }
            });

            mAngleHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureAngleViewEx.getVisibility() == View.VISIBLE) {
                        mMeasureAngleViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureAngleViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            mAngleExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });

            mEllipseUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureEllipseViewEx.undoAddEllipse();
                }
            });

            mEllipseDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureEllipseViewEx.removeLastEllipse();
                    mMeasureEllipseViewEx.setAddOnTouchListener();
                }
            });

            mEllipseClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceViewEx.clearDistance();
                    mMeasureAngleViewEx.clearAngle();

                    mMeasureEllipseViewEx.removeAllEllipse();
                    mMeasureEllipseViewEx.setAddOnTouchListener();
                }
            });

            mEllipseHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureEllipseViewEx.getVisibility() == View.VISIBLE) {
                        mMeasureEllipseViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureEllipseViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            mEllipseExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });

            mDistanceTimeUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceTimeViewEx.undoAddDistance();
                }
            });

            // Same newest-first delete as the full-image distance tool, applied to the time-axis
            // distance list.
            mDistanceTimeDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MeasureDistanceView.Distance> arrayList = mMeasureDistanceTimeViewEx.getDistanceList();
                    if (arrayList.size() == 0) {
                        return;
                    }
                    MeasureDistanceView.Distance d = arrayList.get(arrayList.size() - 1);
                    mMeasureDistanceTimeViewEx.removeDistance(d);
                    mMeasureDistanceTimeViewEx.setDistanceAddTouchListener();
                }
            });

            // Clear on the time-axis distance, M time and heart rate bars empties four lists
            // together: M time, time-axis distance, PW speed and heart rate.
            mDistanceTimeClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureMTimeViewEx.removeAllTimeItems();
                    mMeasureDistanceTimeViewEx.clearDistance();
                    mMeasurePWSpeedViewEx.removeAllItems();
                    mMeasureMHRView.removeAllTimeItems();

                    mMeasureDistanceTimeViewEx.setDistanceAddTouchListener();
                }
            });

            mDistanceTimeHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureDistanceTimeViewEx.getVisibility() == View.VISIBLE) {
                        mMeasureDistanceTimeViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureDistanceTimeViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            mDistanceTimeExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });

            mMTimeUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureMTimeViewEx.undoAddTimeItem();
                }
            });

            mMTimeDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureMTimeViewEx.removeLastTimeItem();
                    mMeasureMTimeViewEx.setAddTouchListener();
                }
            });

            mMTimeClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceTimeViewEx.clearDistance();
                    mMeasureMTimeViewEx.removeAllTimeItems();
                    mMeasurePWSpeedViewEx.removeAllItems();
                    mMeasureMHRView.removeAllTimeItems();

                    mMeasureMTimeViewEx.setAddTouchListener();
                }
            });

            mMTimeHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureMTimeViewEx.getVisibility() == View.VISIBLE) {
                        mMeasureMTimeViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureMTimeViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            mMTimeExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });

            mMHRUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureMHRView.undoAddTimeItem();
                }
            });

            mMHRDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureMHRView.removeLastTimeItem();
                    mMeasureMHRView.setAddTouchListener();
                }
            });

            mMHRClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceTimeViewEx.clearDistance();
                    mMeasureMTimeViewEx.removeAllTimeItems();
                    mMeasurePWSpeedViewEx.removeAllItems();
                    mMeasureMHRView.removeAllTimeItems();

                    mMeasureMHRView.setAddTouchListener();
                }
            });
            mMHRHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasureMHRView.getVisibility() == View.VISIBLE) {
                        mMeasureMHRView.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasureMHRView.setVisibility(View.VISIBLE);
                    }
                }
            });
            mMHRExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });
            mPWSpeedUndoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasurePWSpeedViewEx.undoAddItem();
                }
            });

            mPWSpeedDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasurePWSpeedViewEx.removeLastItem();
                    mMeasurePWSpeedViewEx.setAddTouchListener();
                }
            });

            // The PW speed bar's clear empties the time-axis distance, M time and PW speed lists,
            // but the heart rate list keeps its items.
            mPWSpeedClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeasureDistanceTimeViewEx.clearDistance();
                    mMeasureMTimeViewEx.removeAllTimeItems();
                    mMeasurePWSpeedViewEx.removeAllItems();

                    mMeasurePWSpeedViewEx.setAddTouchListener();
                }
            });

            mPWSpeedHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeasurePWSpeedViewEx.getVisibility() == View.VISIBLE) {
                        mMeasurePWSpeedViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mMeasurePWSpeedViewEx.setVisibility(View.VISIBLE);
                    }
                }
            });

            mPWSpeedExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });

            // Positions come from LanguageObserver's adapter: 0 distance, 1 angle, 2 area
            // (ellipse). Position 0 does nothing because it is this tool's own entry, which
            // DistanceMeasureState selects on enter. Selecting the own entry therefore never
            // re-enters a state.
            mDistanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 1) {
                        setAngleMeasureMode();
                    } else if (position == 2) {
                       setEllipseMeasureMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The own entry is 1. Selecting 0 leaves the angle state for the distance state, and 2
            // leaves it for the ellipse state.
            mAngleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        setDistanceMeasureMode();
                    } else if (position == 2) {
                        setEllipseMeasureMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The own entry is 2. Selecting 0 switches to the distance state and 1 to the angle
            // state.
            mEllipseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        setDistanceMeasureMode();
                    } else if (position == 1) {
                        setAngleMeasureMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Position 0 is this tool's own entry. Positions 1 and 2 depend on the display mode
            // number when the item is picked. Modes 4 and 5 go to the M distance and heart rate
            // states. Modes 8 to 11 go to the time-axis distance and PW speed states. Any other
            // mode goes to the time-axis distance and heart rate states.
            mMTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    int mode = Ultrasys.Instance().mDispMode.mMode;
                    //根据目前模式改变 第三个spinner 状态
                    if (position == 1) {

                        switch (mode) {
                            case 4:
                            case 5:
                                setMDistanceMeasureMode();
                                break;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                setDistanceTimeMeasureMode();
                                break;

                            default:
                                setDistanceTimeMeasureMode();
                                break;
                        }

                    } else if (position == 2) {
                        // Example: in mode 9, picking entry 2 calls setPWSpeedMeasureMode, while
                        // in mode 5 or mode 1 it calls setMHeartRateMeasureMode.
                        switch (mode) {
                            case 4:
                            case 5:
                                setMHeartRateMeasureMode();
                                break;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                setPWSpeedMeasureMode();
                                break;
                            default:
                                setMHeartRateMeasureMode();
                                break;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // The own entry is 2. Entry 0 goes to the M time state and entry 1 to the M distance
            // state, whatever the display mode.
            mMHRSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        setMTimeMeasureMode();
                    } else if (position == 1) {
                        setMDistanceMeasureMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // The own entry is 2. Entry 0 goes to the PW time state and entry 1 to the time-axis
            // distance state.
            mPWSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        setPWTimeMeasureMode();
                    } else if (position == 1) {
                        setDistanceTimeMeasureMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The own entry is 1. Entry 0 goes to the PW time state in modes 8 to 11 and to the M
            // time state otherwise. Entry 2 goes to the PW speed state in modes 8 to 11 and to the
            // heart rate state otherwise.
            mDistanceTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    int mode = Ultrasys.Instance().mDispMode.mMode;

                    if (position == 0) {

                        switch (mode) {
                            case 4:
                            case 5:
                                setMTimeMeasureMode();
                                break;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                setPWTimeMeasureMode();
                                break;

                            default:
                                setMTimeMeasureMode();
                                break;
                        }

                    } else if (position == 2) {
                        switch (mode) {
                            case 4:
                            case 5:
                                setMHeartRateMeasureMode();
                                break;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                setPWSpeedMeasureMode();
                                break;
                            default:
                                setMHeartRateMeasureMode();
                                break;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            mCommentDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentViewEx.removeSelectedComment();
                }
            });

            mCommentClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentViewEx.clearComment();
                }
            });

            mCommentHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommentViewEx.getVisibility() == View.VISIBLE) {
                        mCommentViewEx.setVisibility(View.INVISIBLE);
                    }else{
                        mCommentViewEx.setVisibility(View.VISIBLE);
                    }

                }
            });
            mCommentExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode();
                }
            });
            // Every edit replaces the view's current string with the whole field text, so the OK
            // button always works on what is typed now.
            mCommentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String data = s.toString();
                    mCommentViewEx.setCurrentString(data);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // OK applies the typed text, and does nothing when no text is typed. If
            // setSelectedCommentText reports false, a new comment is placed at the view center
            // with the current size and color and becomes the selection. A second press then edits
            // that comment instead of adding another.
            mCommentEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(mCommentViewEx.getCurrentString())) {
                        return;
                    }
                    boolean modifyResult = mCommentViewEx.setSelectedCommentText(mCommentViewEx.getCurrentString());
                    if (modifyResult == false) {
                        CommentView.CommentEx comtmp = mCommentViewEx.new CommentEx(mCommentViewEx.getCurrentString(),
                                mCommentViewEx.getWidth() / 2, mCommentViewEx.getHeight() / 2, mCommentViewEx.getCurrentTextSize(), mCommentViewEx.getCurrentColor());
                        comtmp.setDrawer(CommentView.MODIFY_DRAWER);  //set as modify_drawer by default
                        mCommentViewEx.addComment(comtmp);
                        mCommentViewEx.setSelectedComment(comtmp);
                    }
                }
            });

            // Sends a video-mode command chosen by the button's current mode: 0 sends FLUENCY_MODE
            // and 1 sends NORMAL_MODE, each as one low byte in mCmdData[0]. The id is set to 96
            // just before the checks, so they pass. Any other current mode sends nothing.
            mEncModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModeSwitchFunctionButton btn = (ModeSwitchFunctionButton)v;
                    mWCmdId = 96;
                    if (btn.getCurVedioMode()==0){
                        if (mWCmdId != 0) {
                            mCmdData[0] = (byte)(ModeSwitchFunctionButton.FLUENCY_MODE & 0xff);
                            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
                        }
                    }else if (btn.getCurVedioMode()==1){
                        if (mWCmdId != 0) {
                            mCmdData[0] = (byte)(ModeSwitchFunctionButton.NORMAL_MODE & 0xff);
                            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
                        }
                    }

                }
            });


        }

    /**
     * Creates the observers used for depth, speed and cine updates; this method does not register
     * them with any observable. The language observer is added to the activity's language
     * observable and called once right away with the current language. Spinner adapters and button
     * texts therefore exist before initEcho runs and before the first language change.
     */
    protected void initUiObservable(){

        mMeasureViewDepthObserver = new MeasureViewDepthObserver();
        mSpeedPWObserver = new SpeedPWObserver();
        mMeasureViewMSpeedObserver = new MeasureViewMSpeedObserver();
        mCineImageObserver = new CineImageObserver();
        mBCCineImageObserver = new MBCineImageObserver();

        //语言资源更新
        mLanguageObservable = mMyMainActivity.mLanguage;
        mLanguageObserver = new LanguageObserver();
        mLanguageObservable.addObserver(mLanguageObserver);
        mLanguageObserver.update(mLanguageObservable,mLanguageObservable.getLanguage());



    }

    /**
     * Stores the host activity. The cast requires the fragment to be attached to a MyMainActivity,
     * and it must run before initUiObservable reads mMyMainActivity.mLanguage.
     */
    protected void initUnderingData() {


        mMyMainActivity = (MyMainActivity) getActivity();
    }


    /**
     * Finds the views, hides most of them, sets sizes and colors, adds the hidden cine child
     * fragment, and ends in the B state. Each view hidden here is shown again by a state's
     * enter(), enterMode or a listener.
     */
    protected void initView(){

        View view = getView();
        // Each findViewById result is cast to a widget type, so the layout must declare a matching
        // class for each id or a ClassCastException follows.
        mGrayBar = (ColorBarView)view.findViewById(R.id.gray_bar);
        mGrayBar.setMap(mBGreyMap);
        mColorBar = (ColorBarView) view.findViewById(R.id.color_Bar);
        mColorBar.setVisibility(View.INVISIBLE);


        mDepthScale = (DepthScale) view.findViewById(R.id.depth_scale);
        mDepthOneScale= (DepthScale) view.findViewById(R.id.depth_glviewone_scale);//m mode
        mSpeedPWScale = (DepthScale) view.findViewById(R.id.speed_pw_scale);
        mDepthTwoScale = (DepthScale)view.findViewById(R.id.depth_glviewtwo_scale);
        mCenterPointView = (CenterPointView) view.findViewById(R.id.CenterPointView);
        mCenterPointViewTwo = (CenterPointView)view.findViewById(R.id.CenterPointView_two);
        // Both center points start hidden; only the states and enterMode-based measurement states
        // show them.
        mCenterPointView.setVisibility(View.INVISIBLE);
        mCenterPointViewTwo.setVisibility(View.INVISIBLE);
        mCurCenterPointView = mCenterPointView;

        mEncModeButton = (ModeSwitchFunctionButton) view.findViewById(R.id.enc_mode_button);
        mEncModeButton.setVisibility(View.INVISIBLE);
        // The video button starts with the normal-mode text and joins the probe's video-mode
        // observable. onDestroyView removes it again, so the probe singleton stops updating the
        // button once the view is gone.
        String videoStr = ((MyMainActivity)getContext()).mPresetFile.getLanguageString(R.array.normal_mode);
        mEncModeButton.setText(videoStr);
        WlanProbe.Instance().mVideoModeObservable.addObserver(mEncModeButton);

        mTimeScale = (DepthHorScale) view.findViewById(R.id.time_glviewone_scale);

        mTgcView=(TgcWinView)view.findViewById(R.id.TgcWinView1);
        mTgcView.setVisibility(View.INVISIBLE);
        // Both biopsy views are hidden here. The B state only raises them and does not make them
        // visible.
        mBiopsyViews[0] =  (BiopsyView) view.findViewById(R.id.biopsyView1);
        mBiopsyViews[1] =  (BiopsyView) view.findViewById(R.id.biopsyView2);
        mBiopsyViews[0].setVisibility(View.INVISIBLE);
        mBiopsyViews[1].setVisibility(View.INVISIBLE);

        mProbeMarkView = (ProbeMarkView) view.findViewById(R.id.probe_mark_view);
        mProbeMarkView.setVisibility(View.INVISIBLE);
        // Worked sizes: a 100 by 50 probe bitmap gives a first mark of 80 by 40 and a second mark
        // of 64 by 32, since the second is 0.8 of the first.
        mProbeMarkSizeX = mProbeMarkView.getProbeBitmap().getWidth() * 0.8f;
        mProbeMarkSizeY = mProbeMarkView.getProbeBitmap().getHeight() * 0.8f;
        mProbeMarkViewTwo = (ProbeMarkView) view.findViewById(R.id.probe_mark_view_two);
        mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
        mProbeMarkTwoSizeX = mProbeMarkSizeX * 0.8f;
        mProbeMarkTwoSizeY = mProbeMarkSizeY * 0.8f;
        mProbeMarkView.setImageSize(mProbeMarkSizeX,mProbeMarkSizeY);
        mProbeMarkViewTwo.setImageSize(mProbeMarkTwoSizeX,mProbeMarkTwoSizeY);

        mPwAutoTraceView = (PwAutoTraceView) view.findViewById(R.id.pw_trace_view);
        mAutoCalcLyout = (LinearLayout)view.findViewById(R.id.auto_calc_layout);
        mAutoCalcResultLayout =(HLinearLayout) view.findViewById(R.id.auto_calc_result_layout);
        mAutoCalcLyout.setVisibility(View.INVISIBLE);
        mAutoCalcResultLayout.setVisibility(View.INVISIBLE);


        // The three color values are ARGB ints for setBackgroundColor and the pressed and
        // unpressed states. The unpressed value is also the starting background, so the button
        // looks unpressed before any touch.
        mCSampleWinSwitch = (HButton)view.findViewById(R.id.button_cwin);
        mCSampleWinSwitch.setBackgroundColor(-1775556311);
        mCSampleWinSwitch.setPressedColor(-1778319361);
        mCSampleWinSwitch.setUnPressedColor(-1775556311);
        // mSpinnerTextSz is read here, before initUiObservable builds the first spinner adapters
        // with it.
        mSpinnerTextSz = mCSampleWinSwitch.getTextSize();
        mUpdateSwitch = (HButton)view.findViewById(R.id.button_update);
        mUpdateSwitch.setVisibility(View.INVISIBLE);
        mUpdateSwitch.setBackgroundColor(-1775556311);
        mUpdateSwitch.setPressedColor(-1778319361);
        mUpdateSwitch.setUnPressedColor(-1775556311);

        mSampleWinViewS = (SampleWinView) view.findViewById(R.id.CSampleWinView1);
        mSampleWinViewS.setVisibility(View.INVISIBLE);
        mSampleWinViewT = (SampleWinView) view.findViewById(R.id.CSampleWinViewTwo);
        mSampleWinViewT.setVisibility(View.INVISIBLE);
        // The single-image window stays current until a display state picks another.
        mSampleWinView = mSampleWinViewS;
        mCSampleButtonLayout = (LinearLayout)view.findViewById(R.id.CSample_button_layout);
        mCSampleButtonLayout.setVisibility(View.INVISIBLE);

        //距离测量
        mMeasureDistanceViewEx = (MeasureDistanceViewEx2)view.findViewById(R.id.distance_measure_view);
        mDistanceButtonLayout = (LinearLayout)view.findViewById(R.id.distance_button_layout);
        mDistanceSpinner = (Spinner)view.findViewById(R.id.distance_select_spinner);
        mDistanceUndoButton = (Button)view.findViewById(R.id.distance_undo_button);
        mDistanceDeleteButton = (Button)view.findViewById(R.id.distance_delete_button);
        mDistanceClearButton = (Button)view.findViewById(R.id.distance_clear_button);
        mDistanceHideButton = (Button)view.findViewById(R.id.distance_hide_button);
        mDistanceExitButton = (Button)view.findViewById(R.id.distance_exit_button);
        mDistanceButtonLayout.setVisibility(View.INVISIBLE);

        //角度测量
        mMeasureAngleViewEx = (MeasureAngleViewEx2)view.findViewById(R.id.angle_measure_view);
        mAngleButtonLayout = (LinearLayout)view.findViewById(R.id.angle_button_layout);
        mAngleSpinner = (Spinner)view.findViewById(R.id.angle_select_spinner);
        mAngleUndoButton = (Button)view.findViewById(R.id.angle_undo_button);
        mAngleDeleteButton = (Button)view.findViewById(R.id.angle_delete_button);
        mAngleClearButton = (Button)view.findViewById(R.id.angle_clear_button);
        mAngleHideButton = (Button)view.findViewById(R.id.angle_hide_button);
        mAngleExitButton = (Button)view.findViewById(R.id.angle_exit_button);
        mAngleButtonLayout.setVisibility(View.INVISIBLE);

        //椭圆测量
        mMeasureEllipseViewEx = (MeasureEllipseViewEx)view.findViewById(R.id.ellipse_measure_view);
        mEllipseButtonLayout = (LinearLayout)view.findViewById(R.id.ellipse_button_layout);
        mEllipseSpinner = (Spinner)view.findViewById(R.id.ellipse_select_spinner);
        mEllipseUndoButton = (Button)view.findViewById(R.id.ellipse_undo_button);
        mEllipseDeleteButton = (Button)view.findViewById(R.id.ellipse_delete_button);
        mEllipseClearButton = (Button)view.findViewById(R.id.ellipse_clear_button);
        mEllipseHideButton = (Button)view.findViewById(R.id.ellipse_hide_button);
        mEllipseExitButton = (Button)view.findViewById(R.id.ellipse_exit_button);
        mEllipseButtonLayout.setVisibility(View.INVISIBLE);

        //M模式心率测量
        mMeasureMHRView = (MeasureMHeartRateView) view.findViewById(R.id.m_hr_measure_view);
        mMHRButtonLayout = (LinearLayout)view.findViewById(R.id.m_hr_button_layout);
        mMHRSpinner= (Spinner)view.findViewById(R.id.m_hr_select_spinner);
        mMHRUndoButton= (Button)view.findViewById(R.id.m_hr_undo_button);
        mMHRDeleteButton= (Button)view.findViewById(R.id.m_hr_delete_button);
        mMHRClearButton= (Button)view.findViewById(R.id.m_hr_clear_button);
        mMHRHideButton= (Button)view.findViewById(R.id.m_hr_hide_button);
        mMHRExitButton= (Button)view.findViewById(R.id.m_hr_exit_button);
        mMHRButtonLayout.setVisibility(View.INVISIBLE);

        //M模式时间测量
        mMeasureMTimeViewEx = (MeasureMTimeViewEx) view.findViewById(R.id.m_time_measure_view);
        mMTimeButtonLayout = (LinearLayout)view.findViewById(R.id.m_time_button_layout);
        mMTimeSpinner = (Spinner)view.findViewById(R.id.m_time_select_spinner);
        mMTimeUndoButton = (Button)view.findViewById(R.id.m_time_undo_button);
        mMTimeDeleteButton = (Button)view.findViewById(R.id.m_time_delete_button);
        mMTimeClearButton = (Button)view.findViewById(R.id.m_time_clear_button);
        mMTimeHideButton = (Button)view.findViewById(R.id.m_time_hide_button);
        mMTimeExitButton = (Button)view.findViewById(R.id.m_time_exit_button);
        mMTimeButtonLayout.setVisibility(View.INVISIBLE);

        //PW模式流速测量
        mMeasurePWSpeedViewEx =(MeasurePWSpeedViewEx)view.findViewById(R.id.pw_speed_measure_view);
        mPWSpeedButtonLayout = (LinearLayout)view.findViewById(R.id.pw_speed_button_layout);
        mPWSpeedSpinner= (Spinner)view.findViewById(R.id.pw_speed_select_spinner);
        mPWSpeedUndoButton= (Button)view.findViewById(R.id.pw_speed_undo_button);
        mPWSpeedDeleteButton= (Button)view.findViewById(R.id.pw_speed_delete_button);
        mPWSpeedClearButton= (Button)view.findViewById(R.id.pw_speed_clear_button);
        mPWSpeedHideButton= (Button)view.findViewById(R.id.pw_speed_hide_button);
        mPWSpeedExitButton= (Button)view.findViewById(R.id.pw_speed_exit_button);
        mPWSpeedButtonLayout.setVisibility(View.INVISIBLE);

        //时间轴图像上的距离测量
        mDistanceTimeButtonLayout = (LinearLayout)view.findViewById(R.id.distance_time_button_layout);
        mMeasureDistanceTimeViewEx = (MeasureDistanceViewEx2)view.findViewById(R.id.distance_time_measure_view);
        mDistanceTimeSpinner = (Spinner)view.findViewById(R.id.distance_time_select_spinner);
        mDistanceTimeUndoButton = (Button)view.findViewById(R.id.distance_time_undo_button);
        mDistanceTimeDeleteButton = (Button)view.findViewById(R.id.distance_time_delete_button);
        mDistanceTimeClearButton = (Button)view.findViewById(R.id.distance_time_clear_button);
        mDistanceTimeHideButton = (Button)view.findViewById(R.id.distance_time_hide_button);
        mDistanceTimeExitButton = (Button)view.findViewById(R.id.distance_time_exit_button);
        mDistanceTimeButtonLayout.setVisibility(View.INVISIBLE);

        //注释添加
        mCommentViewEx = (CommentViewEx)view.findViewById(R.id.comment_ex_view);
        mCommentButtonLayout = (LinearLayout)view.findViewById(R.id.comment_button_layout);
        mCommentEditLayout = (ViewGroup)view.findViewById(R.id.comment_edit_layout);
        mCommentDeleteButton= (Button)view.findViewById(R.id.comment_delete_button);
        mCommentClearButton=(Button)view.findViewById(R.id.comment_clear_button);
        mCommentHideButton =(Button)view.findViewById(R.id.comment_hide_button);
        mCommentExitButton=(Button)view.findViewById(R.id.comment_exit_button);

        mCommentEditButton=(Button)view.findViewById(R.id.comment_edit_button);
        mCommentEditText=(EditText)view.findViewById(R.id.comment_edit_text);
        mCommentButtonLayout.setVisibility(View.INVISIBLE);
        mCommentEditLayout.setVisibility(View.INVISIBLE);

//训练数据
        mTrainPicLayout = (LinearLayout)view.findViewById(R.id.train_data_pics);
//将实时回显放在最上面
        mGLImageView = (GL10ImageView) view.findViewById(R.id.GLImageJNIView1);
        mGLImageView.bringToFront();
        mGLImageViewOneDim = (GL10ImageView) view.findViewById(R.id.GLImageJNIViewONE);
        mGLImageViewTwoDim = (GL10ImageView) view.findViewById(R.id.GLImageJNIViewTWO);
        mVideoProgressBar=(ProgressBar) view.findViewById(R.id.video_progress_bar);

        LinearLayout outerlayout=(LinearLayout) view.findViewById(R.id.ImageViewOneDim);
        outerlayout.setBackgroundColor(Color.BLACK);

        // The child fragment is added and hidden in one transaction. commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state, in which case this
        // change is not kept in the saved state.
        mCinePlayLayout = (ViewGroup) view.findViewById(R.id.cine_play_proc_fragment);
        mCinePlayFragment = new CinePlayProcFragment();
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.cine_play_proc_fragment, mCinePlayFragment, "mGenStatusBarFragment");
        fragmentTransaction.hide(mCinePlayFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // mModeState is set to the B state before setBDisplayMode, so the first exit() has a state
        // to call. The B exit only hides views that are already hidden, and enter then shows the B
        // views.
        mModeState = mBModeState;
        setBDisplayMode();

    }

    /*
     * B模式显示
     */
    public int setBDisplayMode(){
        // Every setter follows the same steps: exit the current state, store the new one, enter
        // it, and return its result, which is 0 for every state here. Switching to the state that
        // is already current runs its exit and then its enter again.
        mModeState.exit();
        mModeState = mBModeState;
        return  mModeState.enter();
    }
    public int setMDisplayMode(){
        mModeState.exit();
        mModeState = mMModeState;
        return  mModeState.enter();
    }
    public int setCDisplayMode(){
        mModeState.exit();
        mModeState = mCModeState;
        return  mModeState.enter();
    }
    public int setPDisplayMode(){
        mModeState.exit();
        mModeState = mPModeState;
        return  mModeState.enter();
    }
    public int setPwCDisplayMode(){
        mModeState.exit();
        mModeState = mPwCModeState;
        return  mModeState.enter();
    }
    public int setPwPDisplayMode(){
        mModeState.exit();
        mModeState = mPwPModeState;
        return  mModeState.enter();
    }
    public int setPwBDisplayMode(){
        mModeState.exit();
        mModeState = mPwBModeState;
        return  mModeState.enter();
    }
    public int setPwDisplayMode(){
        mModeState.exit();
        mModeState = mPwModeState;
        return  mModeState.enter();
    }
    public int setDistanceMeasureMode(){
        mModeState.exit();
        mModeState = mDistanceMeasureState;
        return  mModeState.enter();
    }
    public int setDistanceTimeMeasureMode(){
        mModeState.exit();
        mModeState = mDistanceTimeMeasureState;
        return  mModeState.enter();
    }
    public int setAngleMeasureMode(){
        mModeState.exit();
        mModeState = mAngleMeasureState;
        return  mModeState.enter();
    }
    public  int setEllipseMeasureMode(){
        mModeState.exit();
        mModeState = mEllipseMeasureState;
        return  mModeState.enter();
    }
    public int setMTimeMeasureMode(){
        mModeState.exit();
        mModeState = mMTimeMeasureState;
        return  mModeState.enter();
    }
    public int setMDistanceMeasureMode(){
        mModeState.exit();
        mModeState = mMDistanceMeasureState;
        return  mModeState.enter();
    }
    public int setMHeartRateMeasureMode(){
        mModeState.exit();
        mModeState = mMHeartRateMeasureState;
        return  mModeState.enter();
    }
    public int setPWTimeMeasureMode(){
        mModeState.exit();
        mModeState = mPWTimeMeasureState;
        return  mModeState.enter();
    }
    public int setPWSpeedMeasureMode(){
        mModeState.exit();
        mModeState = mPWSpeedMeasureState;
        return  mModeState.enter();
    }

    public int setCommentMode(){
        mModeState.exit();
        mModeState = mCommentState;
        return  mModeState.enter();
    }

    /*
     * shows the scales, marks and color bar of the current display mode
     */
    public void enterMode(){
        // The view set depends only on the mode number read now. Mode 4 and any unlisted mode take
        // the single-image depth scale and probe mark. Mode 5 uses the split scales. Modes 6 and 7
        // add the sample window and a velocity or power color bar. Modes 8 and 9 use the PW scale,
        // and modes 10 and 11 use the PW scale plus a color bar.
        int cur_mode = Ultrasys.Instance().mDispMode.mMode;
        switch (cur_mode) {
            case 5:
                mDepthTwoScale.setVisibility(View.VISIBLE);
                mDepthOneScale.setVisibility(View.VISIBLE);
                mProbeMarkViewTwo.setVisibility(View.VISIBLE);
                break;
            case 6:
                mSampleWinView.setVisibility(View.VISIBLE);
                mDepthScale.setVisibility(View.VISIBLE);
                mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurColorMap());
                mColorBar.setVisibility(View.VISIBLE);
                mColorBar.setMap(mVelColorMap);
                mColorBar.setBarType(VEL_COLORBAR);
                mProbeMarkView.setVisibility(View.VISIBLE);
                break;
            case 7:
                mSampleWinView.setVisibility(View.VISIBLE);
                mDepthScale.setVisibility(View.VISIBLE);
                mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mPowerColorMap.mPowerColorMap[0]);
                mColorBar.setVisibility(View.VISIBLE);
                mColorBar.setMap(mPowerColorMap);
                mColorBar.setBarType(POWER_COLORBAR);
                mProbeMarkView.setVisibility(View.VISIBLE);
                break;
            case 8:
            case 9:
                 mSpeedPWScale.setVisibility(View.VISIBLE);
                 mDepthTwoScale.setVisibility(View.VISIBLE);
                 mProbeMarkViewTwo.setVisibility(View.VISIBLE);
                 break;
            case 10:
                 mSampleWinView.setVisibility(View.VISIBLE);
                 mSpeedPWScale.setVisibility(View.VISIBLE);
                 mDepthTwoScale.setVisibility(View.VISIBLE);
                 mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurColorMap());
                 mColorBar.setVisibility(View.VISIBLE);
                 mColorBar.setMap(mVelColorMap);
                 mColorBar.setBarType(VEL_COLORBAR);
                 mProbeMarkViewTwo.setVisibility(View.VISIBLE);
                 break;
             case 11:
                 mSampleWinView.setVisibility(View.VISIBLE);
                 mSpeedPWScale.setVisibility(View.VISIBLE);
                 mDepthTwoScale.setVisibility(View.VISIBLE);
                 mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mPowerColorMap.mPowerColorMap[0]);
                 mColorBar.setVisibility(View.VISIBLE);
                 mColorBar.setMap(mPowerColorMap);
                 mColorBar.setBarType(POWER_COLORBAR);
                 mProbeMarkViewTwo.setVisibility(View.VISIBLE);
                 break;
            default:
                mDepthScale.setVisibility(View.VISIBLE);
                mProbeMarkView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /* called from the exit() of the measure and comment states
     *
     */
    public void exitMode(){
        // Hides the same set of views that enterMode shows for a given mode. The mode must
        // therefore not change between a state's enter and exit, or the views shown for the old
        // mode stay visible.
        int cur_mode = Ultrasys.Instance().mDispMode.mMode;
        switch (cur_mode) {
            case 5:
                mDepthTwoScale.setVisibility(View.INVISIBLE);
                mDepthOneScale.setVisibility(View.INVISIBLE);
                mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
                break;
            case 6:
                mSampleWinView.setVisibility(View.INVISIBLE);
                mDepthScale.setVisibility(View.INVISIBLE);
                mColorBar.setVisibility(View.INVISIBLE);
                mProbeMarkView.setVisibility(View.INVISIBLE);
                break;
            case 7:
                mSampleWinView.setVisibility(View.INVISIBLE);
                mDepthScale.setVisibility(View.INVISIBLE);
                mColorBar.setVisibility(View.INVISIBLE);
                mProbeMarkView.setVisibility(View.INVISIBLE);
                break;
            case 8:
            case 9:
            	mSpeedPWScale.setVisibility(View.INVISIBLE);
            	mDepthTwoScale.setVisibility(View.INVISIBLE);
            	mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
                break;
            case 10:
            	mSampleWinView.setVisibility(View.INVISIBLE);
            	mSpeedPWScale.setVisibility(View.INVISIBLE);
            	mDepthTwoScale.setVisibility(View.INVISIBLE);
            	mColorBar.setVisibility(View.INVISIBLE);
            	mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
                break;
            case 11:
            	mSampleWinView.setVisibility(View.INVISIBLE);
            	mSpeedPWScale.setVisibility(View.INVISIBLE);
            	mDepthTwoScale.setVisibility(View.INVISIBLE);
            	mColorBar.setVisibility(View.INVISIBLE);
            	mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
                break;
            default:
            	mDepthScale.setVisibility(View.INVISIBLE);
                mProbeMarkView.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /*
     * 退出测量状态
     */
    public void exitMeasureState(){
        // Hides only the measurement overlays, including what is drawn on them. It then goes to
        // the C state for mode 6 and to the B state for mode 1 or any other mode, so M and PW
        // modes also end in the B state here.
        if (mMeasureDistanceViewEx.getVisibility() == View.VISIBLE) {
            mMeasureDistanceViewEx.setVisibility(View.INVISIBLE);
        }
        if (mMeasureAngleViewEx.getVisibility() == View.VISIBLE) {
            mMeasureAngleViewEx.setVisibility(View.INVISIBLE);
        }
        if (mMeasureEllipseViewEx.getVisibility() == View.VISIBLE) {
            mMeasureEllipseViewEx.setVisibility(View.INVISIBLE);
        }
        if (mMeasureMTimeViewEx.getVisibility() == View.VISIBLE) {
            mMeasureMTimeViewEx.setVisibility(View.INVISIBLE);
        }
        if (mMeasureMHRView.getVisibility() == View.VISIBLE) {
            mMeasureMHRView.setVisibility(View.INVISIBLE);
        }
        if (mMeasurePWSpeedViewEx.getVisibility() == View.VISIBLE) {
            mMeasurePWSpeedViewEx.setVisibility(View.INVISIBLE);
        }
        int cur_mode = Ultrasys.Instance().mDispMode.GetMode();

        switch (cur_mode) {
            case 1:
                setBDisplayMode();
                break;
            case 6:
                setCDisplayMode();
                break;
            default:
                setBDisplayMode();
        }
    }


    /**
     * Maps the system display mode to a display state: 1 to B, 4 and 5 to M, 6 to C, 7 to P, 8 to
     * PwDisplayState, 9 to PwBDisplayState, 10 to PwCDisplayState, 11 to PwPDisplayState, and
     * anything else to B. Every Exit button uses it to leave a measurement or comment state.
     */
    protected void setDisplayMode(){
        int mCurrentDrawMode = Ultrasys.Instance().mDispMode.GetMode();

        switch (mCurrentDrawMode){
            case 1:
                setBDisplayMode();
                break;
            case 4:
            case 5:
                setMDisplayMode();
                break;
            case 6:
                setCDisplayMode();
                break;
            case 7:
                setPDisplayMode();
                break;
            case 8:
                setPwDisplayMode();
                break;
            case 9:
                setPwBDisplayMode();
                break;
            case 10:
                setPwCDisplayMode();
                break;
            case 11:
                setPwPDisplayMode();
                break;
            default:
                setBDisplayMode();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the addObserver from initView before the views are released; initView adds the
     * observer again if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        WlanProbe.Instance().mVideoModeObservable.deleteObserver(mEncModeButton);
        super.onDestroyView();
    }

    /**
     * Stores the given arrays themselves, so later changes made by the caller show through. Only
     * the gray bar is updated now. The color bar gets mVelColorMap or mPowerColorMap on the next
     * state enter that calls setMap.
     */
    public void setGrayColorMaps(int[][] bGrayMap, int[][] velColorMap, int[][] powerColorMap) {
        mBGreyMap = bGrayMap;
        mVelColorMap = velColorMap;
        mPowerColorMap = powerColorMap;
        mGrayBar.setMap(mBGreyMap);
    }

    /**
     * Sets the static maps that GrayMap and ColorMap use for every cine frame. Until this method
     * or the map observers run, the maps are null.
     */
    public void initGrayMaps(int[] bGrayMap, int[] cGrayMap, int[] pGrayMap) {
        mCurBGrayMap = bGrayMap;
        mCurVelColorMap = cGrayMap;
        mCurPowerColorMap = pGrayMap;
    }

    /**
     * The flag is copied into a final local so the anonymous listener can read it. Returning true
     * consumes every touch, so the window's own touch handling does not run; false lets touches
     * through. Only the window that is current at call time gets the listener.
     */
    public void setSampleWinTouchEventValid(boolean isValid) {
        final boolean valid = isValid;
        mSampleWinView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return valid;
            }
        });
    }

    /*
     * 根据首字节确定扫描角度索引
     */
    public int BPreProc(byte[] amp_in) {
        // Angle index from the first byte, which Java reads as signed. A negative byte gives 0, 0
        // to 47 give 1, 49 to 127 give 2, and exactly 48 keeps the start value 1. For example, a
        // first byte of 0xC8 reads as -56 and gives 0.
        int AngleIndex = 1;
        if (amp_in[0] >= 0 && amp_in[0] < 48) {
            AngleIndex = 1;
        } else if (amp_in[0] < 0) {
            AngleIndex = 0;
        } else if (amp_in[0] > 48 && amp_in[0] < 128) {
            AngleIndex = 2;
        }
        return AngleIndex;
    }

    /**
     * Makes the measurement and comment states show the single-image center point; the Two variant
     * picks the split-image one.
     */
    public void setCurCenterPointView() {
        mCurCenterPointView = mCenterPointView;
    }

    public void setCurCenterPointViewTwo() {
        mCurCenterPointView = mCenterPointViewTwo;
    }


    /**
     * B state. The TGC and biopsy views are raised first and the center point and probe mark last,
     * so the latter two end up on top. Exit hides only what enter showed, so the sample windows
     * and color bar stay hidden.
     */
    class BDisplayState implements FragmentModeState{
        @Override
        public int enter() {
            mSampleWinViewS.setVisibility(View.INVISIBLE);
            mSampleWinViewT.setVisibility(View.INVISIBLE);
            mColorBar.setVisibility(View.INVISIBLE);
            mTgcView.bringToFront();
            mBiopsyViews[0].bringToFront();
            mBiopsyViews[1].bringToFront();
            mDepthScale.setVisibility(View.VISIBLE);
            mProbeMarkView.setVisibility(View.VISIBLE);
            mCenterPointView.setVisibility(View.VISIBLE);
            mCenterPointView.bringToFront();
            mProbeMarkView.bringToFront();
            return 0;
        }

        @Override
        public int exit() {
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mDepthScale.setVisibility(View.INVISIBLE);
            mCenterPointView.setVisibility(View.INVISIBLE);
            return 0;
        }
    }
    /**
     * M state. It uses the split-image sample window in display mode 5 together with the split
     * scales. After exit, mSampleWinView still points to mSampleWinViewT.
     */
    class MDisplayState implements FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewT;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(5);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.VISIBLE);
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);

            mCenterPointViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.bringToFront();
            return 0;
        }

        @Override
        public int exit() {
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.INVISIBLE);
            mCenterPointViewTwo.setVisibility(View.INVISIBLE);
            return 0;
        }
    }
    /**
     * C state. It shows the single-image sample window in display mode 6 with the velocity color
     * bar. The bar is added as an observer of the velocity map on enter and removed on exit, so it
     * follows map changes only while this state is current.
     */
    class CDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewS;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(6);

            int[] val = Ultrasys.Instance().mPidInerface.mVelColorMap;
            Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurColorMap();

            mDepthScale.setVisibility(View.VISIBLE);

            mProbeMarkView.bringToFront();
            mProbeMarkView.setVisibility(View.VISIBLE);

            mCenterPointView.bringToFront();
            mCenterPointView.setVisibility(View.VISIBLE);
            mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurColorMap());
            mColorBar.setVisibility(View.VISIBLE);
            mColorBar.setMap(mVelColorMap);
            mColorBar.setBarType(VEL_COLORBAR);
            Ultrasys.Instance().mCDspPara.mVelColorMap.addObserver(mColorBar);

            return 0;
        }

        @Override
        public int exit() {
            mDepthScale.setVisibility(View.INVISIBLE);
            mCSampleButtonLayout.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mColorBar.setVisibility(View.INVISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mCenterPointView.setVisibility(View.INVISIBLE);
            Ultrasys.Instance().mCDspPara.mVelColorMap.deleteObserver(mColorBar);
            return 0;
        }
    }
    /**
     * P state. It works like the C state but with the power color bar and the power map's
     * observable; the sample window is also set to display mode 6.
     */
    class PDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewS;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(6);


            mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mPowerColorMap.mPowerColorMap[0]);
            mColorBar.setVisibility(View.VISIBLE);
            mColorBar.setMap(mPowerColorMap);
            mColorBar.setBarType(POWER_COLORBAR);
            Ultrasys.Instance().mCDspPara.mPowerColorMap.addObserver(mColorBar);


            mProbeMarkView.bringToFront();
            mProbeMarkView.setVisibility(View.VISIBLE);

            mDepthScale.setVisibility(View.VISIBLE);
            mCenterPointView.bringToFront();
            mCenterPointView.setVisibility(View.VISIBLE);
            return 0;
        }

        @Override
        public int exit() {

            mCSampleButtonLayout.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mColorBar.setVisibility(View.INVISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mCenterPointView.setVisibility(View.INVISIBLE);
            mDepthScale.setVisibility(View.INVISIBLE);
            Ultrasys.Instance().mCDspPara.mPowerColorMap.deleteObserver(mColorBar);
            return 0;
        }
    }
    /**
     * PW state. It sets mIsPWMode first, then shows the auto-calc layouts only if auto calculation
     * is already on. The split sample window gets mPreStateMode, the mode recorded by the update
     * button, rather than a fixed mode.
     */
    class PwDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mIsPWMode=true;
            if (mIsAutoCalcTurnOn) {
                mAutoCalcLyout.setVisibility(View.VISIBLE);
                mAutoCalcResultLayout.setVisibility(View.VISIBLE);
            }

            mSampleWinView = mSampleWinViewT;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetPWPreDispMode(mPreStateMode);

            mUpdateSwitch.setVisibility(View.VISIBLE);
            mSpeedPWScale.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mUpdateSwitch.bringToFront();

            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mProbeMarkViewTwo.bringToFront();

            mCenterPointViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.bringToFront();
            mColorBar.setVisibility(View.INVISIBLE);
            return 0;
        }

        /**
         * Hides the auto-calc layouts unconditionally, so they never stay up after leaving PW.
         * mIsAutoCalcTurnOn is kept, so entering PW again shows the layouts again.
         */
        @Override
        public int exit() {
            mIsPWMode=false;
            mAutoCalcLyout.setVisibility(View.INVISIBLE);
            mAutoCalcResultLayout.setVisibility(View.INVISIBLE);

            mUpdateSwitch.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCenterPointViewTwo.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);

            mDepthTwoScale.setVisibility(View.INVISIBLE);
            return 0;
        }
    }
    /**
     * PW with C. It puts the split window in mode 10 and raises and shows the CSample buttons. The
     * velocity bar gets the first row of the velocity table and stays registered as an observer
     * until exit.
     */
    class PwCDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewT;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(10);
            mCSampleButtonLayout.bringToFront();
            mCSampleButtonLayout.setVisibility(View.VISIBLE);

            mUpdateSwitch.setVisibility(View.VISIBLE);
            mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mVelColorMap.mVelColorMap[0]);
            mColorBar.setVisibility(View.VISIBLE);
            mColorBar.setMap(mVelColorMap);
            mColorBar.setBarType(VEL_COLORBAR);
            Ultrasys.Instance().mCDspPara.mVelColorMap.addObserver(mColorBar);

            mSpeedPWScale.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mProbeMarkViewTwo.bringToFront();
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.bringToFront();
            return 0;
        }

        @Override
        public int exit() {
            mCSampleButtonLayout.setVisibility(View.INVISIBLE);
            mUpdateSwitch.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCenterPointViewTwo.setVisibility(View.INVISIBLE);
            Ultrasys.Instance().mCDspPara.mVelColorMap.deleteObserver(mColorBar);
            mColorBar.setVisibility(View.INVISIBLE);
            return 0;
        }
    }
    /**
     * PW with P. It puts the split window in mode 11 and registers the power bar with the power
     * map's observable; exit removes that registration.
     */
    class PwPDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewT;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(11);

            mCSampleButtonLayout.bringToFront();
            mCSampleButtonLayout.setVisibility(View.VISIBLE);
            mUpdateSwitch.setVisibility(View.VISIBLE);
            mColorBar.setColorArray(Ultrasys.Instance().mCDspPara.mPowerColorMap.mPowerColorMap[0]);
            mColorBar.setVisibility(View.VISIBLE);
            mColorBar.setMap(mPowerColorMap);
            mColorBar.setBarType(POWER_COLORBAR);
            Ultrasys.Instance().mCDspPara.mPowerColorMap.addObserver(mColorBar);

            mSpeedPWScale.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mProbeMarkViewTwo.bringToFront();
            mCenterPointViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.bringToFront();
            return 0;
        }

        @Override
        public int exit() {
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mCSampleButtonLayout.setVisibility(View.INVISIBLE);
            mUpdateSwitch.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCenterPointViewTwo.setVisibility(View.INVISIBLE);
            Ultrasys.Instance().mCDspPara.mPowerColorMap.deleteObserver(mColorBar);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.INVISIBLE);
            mColorBar.setVisibility(View.INVISIBLE);
            return 0;
        }
    }
    /**
     * PW with B. It puts the split window in mode 9, with no color bar and no auto-calc layouts.
     */
    class PwBDisplayState implements  FragmentModeState{
        @Override
        public int enter() {
            mSampleWinView = mSampleWinViewT;
            mSampleWinView.bringToFront();
            mSampleWinView.setVisibility(View.VISIBLE);
            mSampleWinView.SetDispMode(9);

            mUpdateSwitch.setVisibility(View.VISIBLE);
            mSpeedPWScale.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mUpdateSwitch.bringToFront();
            mProbeMarkViewTwo.bringToFront();
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.setVisibility(View.VISIBLE);
            mCenterPointViewTwo.bringToFront();
            return 0;
        }

        @Override
        public int exit() {
            mUpdateSwitch.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mDepthTwoScale.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCenterPointViewTwo.setVisibility(View.INVISIBLE);
            return 0;
        }
    }

    /*
     * 测量的状态
     */
    class DistanceMeasureState implements FragmentModeState{

        /**
         * The measurement states share one pattern. Enter selects the spinner's own entry so its
         * listener does nothing, raises the overlay and its button bar, arms the add-touch
         * listener, shows the scales and the current center point, and lets enterMode add the
         * views for the display mode. Exit removes the touch listener and calls exitMode, but
         * leaves the overlay and its drawings visible.
         */
        @Override
        public int enter() {
            int mMode = Ultrasys.Instance().mDispMode.mMode;
            mDistanceSpinner.setSelection(0);
            ((HArrayAdapter)mDistanceSpinner.getAdapter()).setSelectedPosition(0);
            mCenterPointView.setVisibility(View.VISIBLE);
            mMeasureDistanceViewEx.bringToFront();
            mMeasureDistanceViewEx.setDistanceAddTouchListener();

            mDistanceButtonLayout.bringToFront();
            mMeasureDistanceViewEx.setVisibility(View.VISIBLE);
            mDistanceButtonLayout.setVisibility(View.VISIBLE);
            mDepthScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            int mMode = Ultrasys.Instance().mDispMode.mMode;

            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mDistanceButtonLayout.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureDistanceViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * Time-axis distance state, with own spinner entry 1. The M time, PW time and PW speed
     * spinners can also switch into it.
     */
    class DistanceTimeMeasureState implements FragmentModeState{

        @Override
        public int enter() {
            mDistanceTimeSpinner.setSelection(1);
            ((HArrayAdapter) mDistanceTimeSpinner.getAdapter()).setSelectedPosition(1);
            mMeasureDistanceTimeViewEx.bringToFront();
            mMeasureDistanceTimeViewEx.setDistanceAddTouchListener();
            mDistanceTimeButtonLayout.bringToFront();
            mMeasureDistanceTimeViewEx.setVisibility(View.VISIBLE);
            mDistanceTimeButtonLayout.setVisibility(View.VISIBLE);
            mSpeedPWScale.setVisibility(View.VISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mDistanceTimeButtonLayout.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureDistanceTimeViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * Angle state, with own entry 1 in the distance, angle and area adapter.
     */
    class AngleMeasureState implements FragmentModeState{

        @Override
        public int enter() {
            mAngleSpinner.setSelection(1);
            ((HArrayAdapter)mAngleSpinner.getAdapter()).setSelectedPosition(1);
            mAngleButtonLayout.bringToFront();
            mAngleButtonLayout.setVisibility(View.VISIBLE);
            mMeasureAngleViewEx.bringToFront();
            mMeasureAngleViewEx.setVisibility(View.VISIBLE);
            mMeasureAngleViewEx.setAngleAddTouchListener();
            mDepthScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mAngleButtonLayout.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureAngleViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * Ellipse state, with own entry 2 in the same adapter.
     */
    class EllipseMeasureState implements FragmentModeState{
        @Override
        public int enter() {
            mEllipseSpinner.setSelection(2);
            ((HArrayAdapter)mEllipseSpinner.getAdapter()).setSelectedPosition(2);
            mEllipseButtonLayout.bringToFront();
            mEllipseButtonLayout.setVisibility(View.VISIBLE);
            mMeasureEllipseViewEx.bringToFront();
            mMeasureEllipseViewEx.setVisibility(View.VISIBLE);
            mMeasureEllipseViewEx.setAddOnTouchListener();
            mDepthScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mEllipseButtonLayout.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureEllipseViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * M time state. It builds one adapter labelled time, distance and heart rate and gives it to
     * the M time, time-axis distance and heart rate spinners, so those spinners show the M labels
     * again after the PW time state has run. Each spinner is set to its own entry.
     */
    class MTimeMeasureState implements FragmentModeState{
        @Override
        public int enter() {
            List<String> data_list = new ArrayList<>();

            data_list.add(mLanguageObservable._NLS(R.array.time));
            data_list.add(mLanguageObservable._NLS(R.array.distance));
            data_list.add(mLanguageObservable._NLS(R.array.heart_rate_short));

            String[] array = data_list.toArray(new String[data_list.size()]);
            HArrayAdapter arr_adapter = new HArrayAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, array,mSpinnerTextSz);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mMTimeSpinner.setAdapter(arr_adapter);
            mMTimeSpinner.setSelection(0);
            mDistanceTimeSpinner.setAdapter(arr_adapter);
            mDistanceTimeSpinner.setSelection(1);
            mMHRSpinner.setAdapter(arr_adapter);
            mMHRSpinner.setSelection(2);


            // The shared adapter's selected position is set to 0 last, after the other spinners
            // were given their own entries, because all three spinners use that one adapter.
            mMTimeSpinner.setSelection(0);
            arr_adapter.setSelectedPosition(0);
            mMTimeButtonLayout.bringToFront();
            mMTimeButtonLayout.setVisibility(View.VISIBLE);
            mMeasureMTimeViewEx.bringToFront();
            mMeasureMTimeViewEx.setVisibility(View.VISIBLE);
            mMeasureMTimeViewEx.setAddTouchListener();
            mDepthOneScale.setVisibility(View.VISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            // back to the M sweep after a PW time measurement
            mMeasureViewMSpeedObserver.update(null, Ultrasys.Instance().mMScanPara.mSpeed.get());
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mMTimeButtonLayout.setVisibility(View.INVISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureMTimeViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * M distance state. It uses the time-axis distance overlay and spinner like
     * DistanceTimeMeasureState, but shows the M depth scale instead of the PW scale. The adapter
     * it casts must already be an HArrayAdapter, as set by MTimeMeasureState or
     * PWTimeMeasureState.
     */
    class MDistanceMeasureState implements FragmentModeState{
        @Override
        public int enter() {
            mDistanceTimeSpinner.setSelection(1);
            ((HArrayAdapter) mDistanceTimeSpinner.getAdapter()).setSelectedPosition(1);

            mMeasureDistanceTimeViewEx.bringToFront();
            mMeasureDistanceTimeViewEx.setDistanceAddTouchListener();
            mDistanceTimeButtonLayout.bringToFront();
            mMeasureDistanceTimeViewEx.setVisibility(View.VISIBLE);
            mDistanceTimeButtonLayout.setVisibility(View.VISIBLE);
            mDepthOneScale.setVisibility(View.VISIBLE);
            mDepthTwoScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mDistanceTimeButtonLayout.setVisibility(View.INVISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureDistanceTimeViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * Heart rate state. Its spinner gets an adapter only in MTimeMeasureState.enter, so that state
     * must have run at least once before this one; otherwise getAdapter() returns null here.
     */
    class MHRMeasureState implements FragmentModeState{
        @Override
        public int enter() {
            mMHRSpinner.setSelection(2);
            ((HArrayAdapter) mMHRSpinner.getAdapter()).setSelectedPosition(2);
            mMHRButtonLayout.bringToFront();
            mMHRButtonLayout.setVisibility(View.VISIBLE);
            mMeasureMHRView.bringToFront();
            mMeasureMHRView.setVisibility(View.VISIBLE);
            mMeasureMHRView.setAddTouchListener();
            mDepthOneScale.setVisibility(View.VISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mMHRButtonLayout.setVisibility(View.INVISIBLE);
            mDepthOneScale.setVisibility(View.INVISIBLE);
            mProbeMarkView.setVisibility(View.INVISIBLE);
            mProbeMarkViewTwo.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureMHRView.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * PW time state. It uses the same overlay and M time spinner as the M time state, but the
     * third adapter entry is speed, and the adapter goes to the PW speed spinner instead of the
     * heart rate spinner. Only the views' total time is set; mTimeScale is not updated here.
     */
    class PWTimeMeasureState implements FragmentModeState{
        @Override
        public int enter() {

            List<String> data_list = new ArrayList<>();

            data_list.add(mLanguageObservable._NLS(R.array.time));
            data_list.add(mLanguageObservable._NLS(R.array.distance));
            data_list.add(mLanguageObservable._NLS(R.array.speed));

            String[] array = data_list.toArray(new String[data_list.size()]);
            HArrayAdapter arr_adapter = new HArrayAdapter( getActivity(),
                    android.R.layout.simple_spinner_item, array,mSpinnerTextSz );
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mMTimeSpinner.setAdapter(arr_adapter);
            mMTimeSpinner.setSelection(0);
            mDistanceTimeSpinner.setAdapter(arr_adapter);
            mDistanceTimeSpinner.setSelection(1);
            mPWSpeedSpinner.setAdapter(arr_adapter);
            mPWSpeedSpinner.setSelection(2);


            // Position 0 of the shared adapter is set last, for the same reason as in the M time
            // state.
            mMTimeSpinner.setSelection(0);
            ((HArrayAdapter)mMTimeSpinner.getAdapter()).setSelectedPosition(0);
            mMTimeButtonLayout.bringToFront();
            mMTimeButtonLayout.setVisibility(View.VISIBLE);
            mMeasureMTimeViewEx.bringToFront();
            mMeasureMTimeViewEx.setVisibility(View.VISIBLE);
            mMeasureMTimeViewEx.setAddTouchListener();
            mSpeedPWScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            // The spectrum sweeps 640 columns at the PW speed (Ultrasys.SetPwSpeed), not the M speed.
            mMeasureViewMSpeedObserver.SetMeasureTotalTime(Ultrasys.Instance().mPWScanPara.mSpeed.get());
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mMTimeButtonLayout.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasureMTimeViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * PW speed state. Its spinner gets an adapter only in PWTimeMeasureState.enter, so that state
     * must have run first.
     */
    class PWSpeedMeasureState implements FragmentModeState{
        @Override
        public int enter() {
            mPWSpeedSpinner.setSelection(2);
            ((HArrayAdapter) mPWSpeedSpinner.getAdapter()).setSelectedPosition(2);
            mPWSpeedButtonLayout.bringToFront();
            mPWSpeedButtonLayout.setVisibility(View.VISIBLE);
            mMeasurePWSpeedViewEx.bringToFront();
            mMeasurePWSpeedViewEx.setVisibility(View.VISIBLE);
            mMeasurePWSpeedViewEx.setAddTouchListener();
            mSpeedPWScale.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            mSampleWinView.setVisibility(View.VISIBLE);
            enterMode();
            return 0;
        }

        @Override
        public int exit() {
            mPWSpeedButtonLayout.setVisibility(View.INVISIBLE);
            mSpeedPWScale.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mSampleWinView.setVisibility(View.INVISIBLE);
            mMeasurePWSpeedViewEx.setOnTouchListener(null);
            exitMode();
            return 0;
        }
    }
    /**
     * Comment state. It shows the button bar and edit row and arms the modify touch listener. The
     * comment view's own visibility is left to the Hide button, and exit keeps the comments drawn.
     */
    class CommentState implements FragmentModeState{
        @Override
        public int enter() {
            mCommentButtonLayout.bringToFront();
            mCommentButtonLayout.setVisibility(View.VISIBLE);
            mCommentViewEx.bringToFront();
            mCommentViewEx.setCommentModifyTouchListener();
            mCommentEditLayout.setVisibility(View.VISIBLE);
            mCurCenterPointView.setVisibility(View.VISIBLE);
            enterMode();

            return 0;
        }

        @Override
        public int exit() {

            mCommentEditLayout.setVisibility(View.INVISIBLE);
            mCommentButtonLayout.setVisibility(View.INVISIBLE);
            mCurCenterPointView.setVisibility(View.INVISIBLE);
            mCommentViewEx.setOnTouchListener(null);
            exitMode();

            return 0;
        }
    }
    /**
     * Contract for the states: enter shows and raises a state's views, and exit hides them. Both
     * return 0 in every implementation here, and each set*Mode passes enter's value on.
     */
    interface FragmentModeState {
        /*
         * 进入设置状态
         */
        abstract int enter();
        /*
         * 离开设置状态
         */
        abstract int exit();
    }

    /**
     * Turns the depth in data, which must be a Float, into view ratios. The measurement scale is
     * clamped to (0, 1]: values at or below 0 and values above 1 both become 1. Worked example:
     * ysrc 12 with scale 0.5 gives a depth of 24. With a view height of 800, the full-image tools
     * get 24/800 = 0.03 and the time-axis tool gets 12/800*2 = 0.03.
     */
    public class MeasureViewDepthObserver implements HObserver {
        @Override
        public void update(Observable observable, Object data) {

            float ysrc = (Float)data;

            float measScale = Ultrasys.Instance().GetMeasScale();

            if (measScale <= 0){
                measScale = 1.0f;
            }

            if (measScale > 1.0f){
                measScale = 1.0f;
            }
            float ydst = (1.0f - measScale) * (-ysrc) / measScale;
            ydst = ysrc / measScale;
            float curr_depth = ydst;
            // getView() is null once the fragment view is destroyed, so this observer must only
            // fire while the view exists. Before the first layout its height is 0, so the
            // update is done again once the image area has its size.
            float totalWH=getView().getHeight();
            if (totalWH == 0) {
                // The listener removes itself before it calls update again, so it fires once and
                // replays the same observable and data.
                final Observable o = observable;
                final Object d = data;
                getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                        v.removeOnLayoutChangeListener(this);
                        update(o, d);
                    }
                });
                return;
            }

            float zoomRatio=curr_depth/totalWH;

            mMeasureDistanceViewEx.setDistancesRatios(zoomRatio,zoomRatio);
            mMeasureDistanceViewEx.setCurrentRatios(zoomRatio,zoomRatio);
            // The distance-time view is half as tall and shows the M line from 0 to ysrc, like
            // the M depth scales beside it, so its ratio is ysrc over half the height.
            mMeasureDistanceTimeViewEx.setDistancesRatios(ysrc/totalWH*2,ysrc/totalWH*2);
            mMeasureDistanceTimeViewEx.setCurrentRatios(ysrc/totalWH*2,ysrc/totalWH*2);
            mMeasureAngleViewEx.setAnglesRatios(zoomRatio,zoomRatio);
            mMeasureAngleViewEx.setCurrentRatios(zoomRatio,zoomRatio);
            mMeasureEllipseViewEx.setEllipsesRatio(zoomRatio,zoomRatio);
            mMeasureEllipseViewEx.setCurrentRatio(zoomRatio,zoomRatio);
            // Both M depth scales run from 0 to the raw depth, without the measurement scale
            // applied.
            mDepthOneScale.setDepths(0,ysrc);
            mDepthTwoScale.setDepths(0,ysrc);
        }

    }

    /**
     * Draws one cine frame, chosen by Ultrasys.GetDispMode. Three checks must pass: a non-negative
     * current index, and a page size no larger than either the source buffer or mBAmpData. If any
     * check fails, the frame is skipped without notice. The copies then read fixed lengths from
     * the current index, not the page size.
     */
    public class CineImageObserver implements HObserver{

        @Override
        public void update(Observable observable, Object data) {
            ICineIterator cineIterator = (ICineIterator)data;
            byte[] src_array = cineIterator.getBufferArray();
            int index_src = cineIterator.getCurrentIndex();
            int len_src = cineIterator.getPageSize();
            if (index_src >= 0) {
                if (len_src <= src_array.length) {
                    if (len_src <= mBAmpData.length) {
                        int AngleIndex;
                        int dispmode = Ultrasys.Instance().GetDispMode();
                        switch (dispmode) {
                            // B path, shared by modes 1, 6, 7, 9, 10 and 11. It copies 131072
                            // bytes and takes the angle index from the first byte. It enhances
                            // before scan conversion when GetBefDscFlag is 0, after it when the
                            // flag is 1, and not at all for other values. It then gray-maps into
                            // the view's buffer and requests a render.
                            case 1: {
                                int[] imageData = mGLImageView.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0){
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult,AngleIndex);
                                if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1){
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult,mCurBGrayMap,imageData );
                                mGLImageView.requestRender1();
                                break;
                            }
                            // Mode 5 uses no bytes from the source array: it positions the M roll
                            // buffer on the cine page and copies its current picture. The time
                            // cursor is low + (high - low) * percent; for a scale from 0 to 2.56
                            // and a percent of 0.5, the focus lands at 1.28.
                            case 5: {
                                int CurFrame_value = cineIterator.getPageCurrent();
                                int[] imageData = mGLImageViewOneDim.getImageBuff();
                                MCineRollBuffer temp_m = Ultrasys.Instance().mMCineRollBuffer;
                                float timeCurPecent = temp_m.setCurrentContainLine(CurFrame_value);
                                float lowLimit_value = mTimeScale.getLowerLimitOfDepth();
                                float upLimit_value = mTimeScale.getUpperLimitOfDepth();
                                float timeCurNum = (upLimit_value - lowLimit_value) * timeCurPecent + lowLimit_value;
                                mTimeScale.setFocusDepth(timeCurNum);
                                Ultrasys.Instance().mMCineRollBuffer.getRollBuffer();
                                Ultrasys.Instance().mMCineRollBuffer.getCurrentIndex();
                                temp_m.copyCurrentToArray(imageData);
                                mGLImageViewOneDim.requestRender1(0);
                                break;
                            }
                            // Velocity path after the B image. When the enhancement level is above
                            // 0, a second B image is built from the block at mBTotalLine*512
                            // bytes, moved to the front; with mBTotalLine 128 that block is bytes
                            // 65536 to 131071. Otherwise the B result is copied as the base.
                            // ColorMap writes into the same pixel buffer that GrayMap filled.
                            case 6: {
                                int[] imageData = mGLImageView.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleIndex);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                                if(Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0){
                                    int datasize=Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
                                    System.arraycopy(mBAmpData,datasize,mBAmpData,0,datasize);
                                    Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mCDscResult,AngleIndex);
                                }
                                else{
                                    System.arraycopy(mBDscResult,0,mCDscResult,0,307200);
                                }
                                Ultrasys.Instance().mDscCtrl.CFrameCorr(mCAmpData,mCAmpDataLast,0);
                                Ultrasys.Instance().mDscCtrl.CEnhance(mCAmpData,0);
                                // The source must hold 131072 + 65536 bytes from index_src, since
                                // this copy reads up to index_src + 196608.
                                System.arraycopy(src_array, 131072 + index_src, mCAmpData, 0, 65536);
                                Ultrasys.Instance().mDscCtrl.DSC_Vel(mCAmpData, mCDscResult,Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx());
                                Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult, mCurVelColorMap, imageData);
                                mGLImageView.requestRender1();
                                break;
                            }
                            // Power path. It matches mode 6 but uses PowerFrameCorr, enhancement
                            // level 2, DSC_PTB and the power color map.
                            case 7: {
                                int[] imageData = mGLImageView.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleIndex);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                                if(Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0){
                                    int datasize=Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
                                    System.arraycopy(mBAmpData,datasize,mBAmpData,0,datasize);
                                    Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mCDscResult,AngleIndex);
                                }
                                else{
                                    System.arraycopy(mBDscResult,0,mCDscResult,0,307200);
                                }
                                Ultrasys.Instance().mDscCtrl.PowerFrameCorr(mPowerAmpData, mCAmpDataLast);
                                Ultrasys.Instance().mDscCtrl.CEnhance(mPowerAmpData, 2);
                                System.arraycopy(src_array, 131072 + index_src, mPowerAmpData, 0, 65536);
                                Ultrasys.Instance().mDscCtrl.DSC_PTB(mPowerAmpData, mCDscResult,Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx());
                                Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult, mCurPowerColorMap, imageData);
                                mGLImageView.requestRender1();
                                break;
                            }
                            // PW path. Exactly 5632 bytes are copied and turned into a 640 by 240
                            // picture in the one-dimension view, with the player's sound buffer
                            // passed along.
                            case 8: {
                                int[] imageData = mGLImageViewOneDim.getImageBuff();
                                System.arraycopy(src_array, index_src, mPWTempData, 0, mPWTempData.length);
                                byte[] mSoundBuf=Ultrasys.Instance().mImagePlayer.mSoundBuf;
                                Ultrasys.Instance().mDscCtrl.PwPostProcessAndPlayCine(imageData, 640, 240,mSoundBuf, mPWTempData);
                                mGLImageViewOneDim.requestRender1(0);
                                break;
                            }
                            // Modes 9, 10 and 11 repeat the B, velocity and power paths but draw
                            // into mGLImageViewTwoDim.
                            case 9: {
                                int[] imageData = mGLImageViewTwoDim.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleIndex);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                                mGLImageViewTwoDim.requestRender1();
                                break;
                            }
                            case 10: {
                                int[] imageData = mGLImageViewTwoDim.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleIndex);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                                if(Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0){
                                    int datasize=Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
                                    System.arraycopy(mBAmpData,datasize,mBAmpData,0,datasize);
                                    Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mCDscResult,AngleIndex);
                                }
                                else{
                                    System.arraycopy(mBDscResult,0,mCDscResult,0,307200);
                                }
                                Ultrasys.Instance().mDscCtrl.CFrameCorr(mCAmpData,mCAmpDataLast,0);
                                Ultrasys.Instance().mDscCtrl.CEnhance(mCAmpData,0);
                                System.arraycopy(src_array, 131072 + index_src, mCAmpData, 0, 65536);
                                Ultrasys.Instance().mDscCtrl.DSC_Vel(mCAmpData, mCDscResult,Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx());
                                Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult, mCurVelColorMap, imageData);
                                mGLImageViewTwoDim.requestRender1();
                                break;
                            }
                            case 11: {
                                int[] imageData = mGLImageViewTwoDim.getImageBuff();
                                System.arraycopy(src_array, index_src, mBAmpData, 0, 131072);
                                AngleIndex = BPreProc(mBAmpData);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                                }
                                Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleIndex);
                                if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                                    Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                                }
                                Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                                if (Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0) {
                                    int datasize=Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
                                    System.arraycopy(mBAmpData,datasize,mBAmpData,0,datasize);
                                    Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mCDscResult,AngleIndex);
                                } else {
                                    System.arraycopy(mBDscResult, 0, mCDscResult, 0, 307200);
                                }
                                Ultrasys.Instance().mDscCtrl.PowerFrameCorr(mPowerAmpData, mCAmpDataLast);
                                Ultrasys.Instance().mDscCtrl.CEnhance(mPowerAmpData, 2);
                                System.arraycopy(src_array, 131072 + index_src, mPowerAmpData, 0, 65536);
                                Ultrasys.Instance().mDscCtrl.DSC_PTB(mPowerAmpData, mCDscResult,Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx());
                                Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult, mCurPowerColorMap, imageData);
                                mGLImageViewTwoDim.requestRender1();
                                break;
                            }
                            // Any other mode, including 4, draws nothing.
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Draws only the B part of a frame into the split view. The B bytes start 8 bytes after the
     * current index, so the source must hold index_src + 8 + 131072 bytes. The remaining steps
     * match the B path of CineImageObserver.
     */
    public class MBCineImageObserver implements HObserver{

        @Override
        public void update(Observable observable, Object data) {
            ICineIterator cineIterator = (ICineIterator)data;
            byte[] src_array = cineIterator.getBufferArray();
            int index_src = cineIterator.getCurrentIndex();
            int len_src = cineIterator.getPageSize();
            if (index_src >= 0) {
                if (len_src <= src_array.length) {
                    if (len_src <= mBAmpData.length) {
                        Ultrasys.Instance().mCDspPara.mColorMap.GetVelColorMap();
                        int[] imageData = mGLImageViewTwoDim.getImageBuff();
                        System.arraycopy(src_array, index_src + 8, mBAmpData, 0, 131072);
                        int AngleBMIndex = BPreProc(mBAmpData);
                        if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0) {
                            Ultrasys.Instance().mDscCtrl.BEnhance(mBAmpData);
                        }
                        Ultrasys.Instance().mDscCtrl.DSC_B(mBAmpData, mBDscResult, AngleBMIndex);
                        if (Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1) {
                            Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
                        }
                        Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult, mCurBGrayMap, imageData);
                        mGLImageViewTwoDim.requestRender1();
                    }
                }
            }
        }

    }

    /**
     * Turns a 1-based speed index, which must arrive as an Integer, into the sweep time and sets
     * the time axis to run from 0 to that time.
     */
    public class MeasureViewMSpeedObserver implements HObserver{
        @Override
        public void update(Observable observable, Object o) {
            int speedIndex = (Integer)o;
            mTimeScale.setDepths(0f,SetMeasureTotalTime(speedIndex));

        }

        /**
         * Gives the time and heart-rate views the time of a sweep at speedIndex and returns it.
         */
        float SetMeasureTotalTime(int speedIndex) {
            // Trace: if mMDSpeed[speedIndex - 1] is 4, speed is 1000/4 = 250 and the time is
            // 640/250 = 2.56, the same as 640 * 4 / 1000. Index 0 reads mMDSpeed[-1] and throws. A
            // table entry of 0 makes speed infinite and the time 0.
            float speed = 1000.0f/Ultrasys.Instance().mMDSpeed[speedIndex-1];
            float totalTime = 640/speed;
            mMeasureMTimeViewEx.setTotalTime(totalTime);
            mMeasureMHRView.setTotalTime(totalTime);
            return totalTime;
        }
    }
    /**
     * Sets the PW scale to run from -halfYPW to +halfYPW in 5 intervals and passes the half range
     * to the PW speed tool. The step is the whole part of halfYPW divided by 5, with a minimum of
     * 1: 37.5 gives 37/5 = 7, while 8 gives 1 and 3 gives 0, which is raised to 1.
     */
    public class SpeedPWObserver implements HObserver {

        @Override
        public void update(Observable observable, Object o) {
            float halfYPW = (Float)o;
            int divisionNum = 5;
            int ydeltaInt = (int)halfYPW / divisionNum;
            float averageEachDiv = ydeltaInt <= 1f ? 1f:ydeltaInt;
            mSpeedPWScale.setDepthStepLength(averageEachDiv);
            mSpeedPWScale.setNumberOfInterval(divisionNum);
            mSpeedPWScale.setDepths(-halfYPW,halfYPW);
            mMeasurePWSpeedViewEx.setSpeed(halfYPW);
        }
    }

    /**
     * Rebuilds the distance, angle and area adapter for the three 2D spinners and re-labels every
     * button. Each spinner is set to its own entry, which its listener ignores, so a language
     * change never switches the measurement state. The argument must be an Integer.
     */
    class LanguageObserver implements HObserver{
        @Override
        public void update(Observable observable, Object o) {

            int language = (Integer)o;
            List<String> data_list = new ArrayList<>();

            data_list.add(mLanguageObservable._NLS(R.array.distance));
            data_list.add(mLanguageObservable._NLS(R.array.angle));
            data_list.add(mLanguageObservable._NLS(R.array.area));

            String[] array  = data_list.toArray(new String[data_list.size()]);
            HArrayAdapter arr_adapter = new HArrayAdapter( getActivity(),
                    android.R.layout.simple_spinner_item, array,mSpinnerTextSz );
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The three spinners share one adapter, so any position a measurement state later sets
            // on it applies to all three.
            mAngleSpinner.setAdapter(arr_adapter);
            mAngleSpinner.setSelection(1);

            mDistanceSpinner.setAdapter(arr_adapter);
            mDistanceSpinner.setSelection(0);

            mEllipseSpinner.setAdapter(arr_adapter);
            mEllipseSpinner.setSelection(2);

            List<String> data_list_m = new ArrayList<>();

            data_list_m.add(mLanguageObservable._NLS(R.array.distance));
            data_list_m.add(mLanguageObservable._NLS(R.array.angle));
            data_list_m.add(mLanguageObservable._NLS(R.array.area));

            //set the text by language
            mAngleUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mAngleDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mAngleClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mAngleHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mAngleExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mEllipseUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mEllipseDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mEllipseClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mEllipseHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mEllipseExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mMTimeUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mMTimeDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mMTimeClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mMTimeHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mMTimeExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mDistanceUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mDistanceDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mDistanceClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mDistanceHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mDistanceExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mDistanceTimeUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mDistanceTimeDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mDistanceTimeClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mDistanceTimeHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mDistanceTimeExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mCommentDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mCommentClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mCommentHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mCommentExitButton.setText(mLanguageObservable._NLS(R.array.exit));
            mCommentEditButton.setText(mLanguageObservable._NLS(R.array.ok));

            mCSampleWinSwitch.setText(mLanguageObservable._NLS(R.array.cwin));
            mUpdateSwitch.setText(mLanguageObservable._NLS(R.array.update));

            mPWSpeedUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mPWSpeedDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mPWSpeedClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mPWSpeedHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mPWSpeedExitButton.setText(mLanguageObservable._NLS(R.array.exit));

            mMHRUndoButton.setText(mLanguageObservable._NLS(R.array.undo));
            mMHRDeleteButton.setText(mLanguageObservable._NLS(R.array.delete));
            mMHRClearButton.setText(mLanguageObservable._NLS(R.array.clear));
            mMHRHideButton.setText(mLanguageObservable._NLS(R.array.hide));
            mMHRExitButton.setText(mLanguageObservable._NLS(R.array.exit));
        }
    }

    /**
     * Each static observer replaces one of the static current maps with the map Ultrasys now gives
     * for the player, whatever the update argument. Because the fields are static, the new map
     * applies to every instance of this fragment.
     */
    static public class BGrayMapObserver implements HObserver{

        @Override
        public void update(Observable observable, Object o){
            mCurBGrayMap = Ultrasys.Instance().mBDspPara.mGray.GetCurMapForPlayer();
        }
    }
    static public class VelColorMapObserver implements HObserver{

        @Override
        public void update(Observable observable, Object o){
            mCurVelColorMap = Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurMapForPlayer();
        }
    }
    static public class PowerColorMapObserver implements HObserver{

        @Override
        public void update(Observable observable, Object o){
            mCurPowerColorMap = Ultrasys.Instance().mCDspPara.mPowerColorMap.GetCurMapForPlayer();
        }

    }
    /**
     * Switches auto calculation. 0 turns it off and hides both layouts at once. 1 turns it on but
     * shows them only while mIsPWMode is set; otherwise PwDisplayState.enter shows them later. Any
     * other value changes nothing, and the argument must be an Integer.
     */
    public class AutoCalcShowObserver implements HObserver {

        @Override
        public void update(Observable ob, Object o) {

            int onOff = (Integer)o;

            //0 is off
            if (onOff==0){
                mIsAutoCalcTurnOn=false;
                if (mAutoCalcLyout.getVisibility() == View.VISIBLE) {
                    mAutoCalcLyout.setVisibility(View.INVISIBLE);
                }
                if (mAutoCalcResultLayout.getVisibility() == View.VISIBLE) {
                    mAutoCalcResultLayout.setVisibility(View.INVISIBLE);
                }
	            //1 is on
            }else if (onOff==1){
                mIsAutoCalcTurnOn=true;
                if (mIsPWMode){
                    if (mAutoCalcLyout.getVisibility() == View.INVISIBLE) {
                        mAutoCalcLyout.setVisibility(View.VISIBLE);
                    }
                    if (mAutoCalcResultLayout.getVisibility() == View.INVISIBLE) {
                        mAutoCalcResultLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }


}
