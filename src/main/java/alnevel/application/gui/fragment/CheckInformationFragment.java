/*
 * Status-bar fragment that shows probe battery, model and check-type labels, plus buttons that
 * open the train selection, info and help dialogs and a brightness slider popup. onActivityCreated
 * caches the MyMainActivity host and looks up views. It then attaches click listeners and a
 * battery observer on WlanProbe's battery observable, which onDestroyView removes. onResume
 * recomputes popup geometry from the screen size and rebuilds the brightness popup, which
 * openBrightAdjustPopWin then positions and configures. Releasing the slider applies the chosen
 * brightness through the activity, saves it to SharedPreferences and keeps it as the slider's next
 * starting value.
 */
package alnevel.application.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.info.InfoDlg;
import alnevel.application.gui.popupwindow.PopupWindowBrightAdjustBar;
import alnevel.application.gui.train.TrainSelectDlg;
import alnevel.application.preset.PresetFile;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.widget.BatteryStatesView;
import alnevel.components.widget.BatteryViewEx;
import alnevel.components.widget.ProbeIndicatorView;
import alnevel.components.widget.base.HTextView;

import java.util.Observable;
import java.util.Observer;

import kernel.HObserver;

public class CheckInformationFragment extends Fragment {

    public BatteryViewEx mBatteryView;
    public BatteryStatesView mSysBatteryView;
    public ProbeIndicatorView mProbeIndicator;
    public HTextView mProbeModel;
    public HTextView mCheckType;

    ImageButton mHelpBtn;
    ImageButton mProbeInfoBtn;
    ImageButton mTrainInfoBtn;
    ImageButton mBrightAdjustBtn;

    HObserver mBatteryObsrv;

    PopupWindowBrightAdjustBar mPopupWinBrightAdjust;

    LanguageObserver mLanguageObserver;
    PresetFile.LanguagePresetObservable mLanguageObservable;
    PopupBrightDispatchListener mPopupBrightDispatchListener;

    /**
     * Defaults only; calPopWinPos overwrites them on every resume before the popup is built.
     */
    protected int mBrightPopWinHeight = 500;
    protected int mBrightPopWinWidth = 200;

    /**
     * Brightness on a 0-255 scale. It seeds the slider each time the popup opens and changes when
     * the slider is released or setCurBrightness is called.
     */
    protected int mCurBrightness = 0xFF;

    /**
     * Set after the first low-battery toast so the toast appears only once; nothing in this class
     * clears it.
     */
    protected boolean mProbePowerPromt = false;

    MyMainActivity mMyMainActivity;

    protected int mBrightPopWinPosX;
    protected int mBrightPopWinPosY;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_information_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initUnderingData runs first because initView reads localized labels through
        // mMyMainActivity.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();

        calPopWinPos();
        // Built after calPopWinPos so it takes the freshly computed width and height; a new popup
        // replaces the old one on each resume.
        mPopupWinBrightAdjust = new PopupWindowBrightAdjustBar(getView().getContext(), mBrightPopWinWidth, mBrightPopWinHeight);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer added in initEcho so battery updates stop reaching views that
        // are being torn down.
        WlanProbe.Instance().GetBattObservable().deleteObserver(mBatteryObsrv);
        super.onDestroyView();
    }

    protected void initEcho() {
        mTrainInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrainSelectDlg trainSelectDlg = TrainSelectDlg.getInstance();
                // TrainSelectDlg hands out a shared instance, so this check keeps the same dialog
                // fragment from being added twice.
                if (!trainSelectDlg.isAdded()) {
                    FragmentManager fm = getFragmentManager();
                    trainSelectDlg.show(fm, "TrainSelectDlg");
                }
            }
        });

        mProbeInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InfoDlg dlg = InfoDlg.newInstance();
                FragmentManager ft = getFragmentManager();
                dlg.show(ft,"Info");
            }
        });

        mHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PdfDialogFragment pdfDlg = PdfDialogFragment.newInstance(1);
                FragmentManager ft = getFragmentManager();
                pdfDlg.show(ft,"Pdf");
            }
        });

        mBrightAdjustBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {

                openBrightAdjustPopWin(v);
            }
        });

        mBatteryObsrv = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                // The argument is read as a 0-100 percentage, e.g. 45 becomes 0.45 for the battery
                // view. At 10 or below the low-power toast fires once.
                float battery = (int)arg;
                mBatteryView.setPercentOfQuantity(battery / 100);

                if (battery <= 10.0f && !mProbePowerPromt) {
                    Toast.makeText(getContext(), mMyMainActivity.mLanguage._NLS(
                            R.array.probe_power_low), Toast.LENGTH_LONG).show();
                    mProbePowerPromt = true;
                }
            }
        };

        WlanProbe.Instance().GetBattObservable().addObserver(mBatteryObsrv);
    }

    protected void initUiObservable() {
        mLanguageObserver = new LanguageObserver();
        mLanguageObservable = ((MyMainActivity)getActivity()).mLanguage;
    }

    protected void initUnderingData() {
        mMyMainActivity = (MyMainActivity)getActivity();
    }

    protected void initView() {
        View view = getView();

        mBatteryView = (BatteryViewEx)view.findViewById(R.id.probe_battery_view_ex);
        mSysBatteryView = (BatteryStatesView)view.findViewById(R.id.battery_view_ex);
        mProbeIndicator = (ProbeIndicatorView)view.findViewById(R.id.probe_indicator);
        mProbeModel = (HTextView)view.findViewById(R.id.probe_model);
        mCheckType = (HTextView)view.findViewById(R.id.check_type);

        mHelpBtn = (ImageButton)view.findViewById(R.id.statusbar_help);
        mHelpBtn.setBackgroundColor(Color.TRANSPARENT);
        mProbeInfoBtn = (ImageButton)view.findViewById(R.id.statusbar_info);
        mProbeInfoBtn.setBackgroundColor(Color.TRANSPARENT);
        mTrainInfoBtn = (ImageButton)view.findViewById(R.id.train_info);
        mTrainInfoBtn.setBackgroundColor(Color.TRANSPARENT);
        mBrightAdjustBtn = (ImageButton)view.findViewById(R.id.statusbar_bright);

        mPopupBrightDispatchListener = new PopupBrightDispatchListener();

        mProbeModel.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_model));
        mCheckType.setText(mMyMainActivity.mLanguage._NLS(R.array.check_type));
    }

    protected void calPopWinPos() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）

        // Worked numbers for a 1080x1920 screen at density 2.0: popup width 200 px, height 1824, X
        // 880 so it sits flush with the right edge, and Y offset 96.
        mBrightPopWinWidth = dip2px(getContext(), 100);
        mBrightPopWinHeight = height * 19 / 20;
        mBrightPopWinPosX = width - mBrightPopWinWidth;
        mBrightPopWinPosY = height / 20;
    }

    /**
     * 根据屏幕密度将 dp 单位转成为 px
     */
    public static int dip2px(Context context, float dipValue)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 100 dp at density 2.625
        // is 262.5+0.5 = 263.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    public float changeAppBrightness(Context context, int brightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 clears the override so the window follows the system brightness. Values at or below 0
        // are raised to 1, giving 1/255 ≈ 0.004 rather than 0. For example, 128 becomes 128/255 ≈
        // 0.502.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <=0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
        return lp.screenBrightness;
    }

    public static boolean saveBrightnessPreferences(Context context, int brightness) {
        // Writes synchronously with commit and returns whether the write succeeded; the file and
        // key names come from string resources.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_bright_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(context.getResources().getString(R.string.bright_value_preferences), brightness);
        boolean isSuccess = editor.commit();
        return isSuccess;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openBrightAdjustPopWin(View v) {

        int[] location = new int[2];
        mBrightAdjustBtn.getLocationOnScreen(location);
        // The TYPE_TOAST window type is set on both the content view's layout params and the popup
        // window itself.
        final WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        mPopupWinBrightAdjust.getPopupWindow().getContentView().setLayoutParams(winParams);
        mPopupWinBrightAdjust.getPopupWindow().setWindowLayoutType(WindowManager.LayoutParams.TYPE_TOAST);

        mPopupWinBrightAdjust.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0));
        mPopupWinBrightAdjust.getPopupWindow().setOutsideTouchable(true);

        // X is the right screen edge minus the popup width; Y is the button's on-screen top plus
        // one twentieth of the screen height.
        mPopupWinBrightAdjust.getPopupWindow().showAtLocation(v, Gravity.NO_GRAVITY, mBrightPopWinPosX, location[1] + mBrightPopWinPosY);

        mPopupWinBrightAdjust.getPopupWindow().update();

        // Slider range is 0-255 in steps of 1, starting at mCurBrightness, and its touches go to
        // mPopupBrightDispatchListener.
        mPopupWinBrightAdjust.SetAdjustProIsVisble(true);
        mPopupWinBrightAdjust.setDispatchOnTouchListener(mPopupBrightDispatchListener);
        mPopupWinBrightAdjust.setLowerLimit(0.0f);
        mPopupWinBrightAdjust.setUpperLimit(0xFF);
        mPopupWinBrightAdjust.setAdjustStepLen(1.0f);
        mPopupWinBrightAdjust.setCurrentValue(mCurBrightness);
    }

    public void setCurBrightness(int bright) {
        mCurBrightness = bright;
    }

    public PopupWindowBrightAdjustBar getPopupWinBrightAdjust() {
        return mPopupWinBrightAdjust;
    }

    public class PopupBrightDispatchListener implements PopupWindowBrightAdjustBar.DispatchOnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The slider position is inverted before scaling: position 0.25 gives (1-0.25)*255
                // = 191.25, truncated to 191, and position 0 gives the full 255. Brightness is
                // applied, saved and stored only on ACTION_UP, so dragging changes nothing until
                // the finger lifts; every event is consumed by returning true.
                mMyMainActivity.changeAppBrightness((int)((1.0f-mPopupWinBrightAdjust.getPosition()) * 255));
                saveBrightnessPreferences(getContext(), (int)((1.0f-mPopupWinBrightAdjust.getPosition()) * 255));
                mCurBrightness = (int)((1.0f-mPopupWinBrightAdjust.getPosition()) * 255);
            }

            return true;
        }
    };

    class LanguageObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            // arg is a language index into each localized string array and must be below the
            // arrays' length.
            int language = (int)arg;
            String probeModelStr[] = getResources().getStringArray(R.array.probe_model);
            String checkTypeStr[] = getResources().getStringArray(R.array.check_type);

            mProbeModel.setText(probeModelStr[language]);
            mCheckType.setText(checkTypeStr[language]);
        }
    }
}
