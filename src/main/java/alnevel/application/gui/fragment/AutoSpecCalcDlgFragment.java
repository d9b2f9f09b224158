/*
 * A dialog of fifteen checkboxes for auto-calculated result items, which applies a selection to
 * the shared Ultrasys state. Once the activity exists it builds a default selection with the first
 * three items on, binds the views and their localized texts, registers every checkbox as an
 * observer of the shared auto-calc observable, and wires the three buttons. Default first writes
 * the default selection into the shared params and OK uses the shared params as they stand; each
 * then recomputes the shown group, notifies the main parameter view and dismisses. onResume pins
 * the dialog to the right three quarters of the screen, and onDestroyView unregisters the
 * observers.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.PWAutoCalc.AutoCalcResultParamsData;
import alnevel.application.gui.widget.HCheckBox;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HTextView;

public class AutoSpecCalcDlgFragment extends DialogFragment  {
    protected MyMainActivity mMainActivity;

    /**
     * Built in initUnderingData; this is the selection that the Default button writes into the
     * shared params.
     */
    public AutoCalcResultParamsData mDefaultAutoCalcParamsData;


    protected HTextView mAutoSpecCalcResultTv;
    protected HCheckBox mPSCheckBox;
    protected HTextView mPSDescriptionTv;
    protected HCheckBox mEDCheckBox;
    protected HTextView mEDDescriptionTv;
    protected HCheckBox mMDCheckBox;
    protected HTextView  mMDDescriptionTv;
    protected HCheckBox mPVCheckBox;
    protected HTextView  mPVDescriptionTv;
    protected HCheckBox mTAMAXCheckBox;
    protected HCheckBox mPPGCheckBox;
    protected HCheckBox mMPGCheckBox;
    protected HCheckBox mHRCheckBox;
    protected HCheckBox mVTICheckBox;
    protected HCheckBox mRICheckBox;
    protected HCheckBox mDTCheckBox;
    protected HCheckBox mATCheckBox;
    protected HCheckBox mS_DCheckBox;
    protected HCheckBox mPICheckBox;
    protected HCheckBox mD_SCheckBox;

    protected HButton mDefaultButton;
    protected HButton mOKButton;
    protected HButton mCancelButton;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AutoSpecCalcDlgFragment newInstance(int style) {
        AutoSpecCalcDlgFragment f = new AutoSpecCalcDlgFragment();

        // Supply style as an argument.
        Bundle args = new Bundle();
        args.putInt("style", style);
        f.setArguments(args);

        return f;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument reads as 0, which maps to STYLE_NORMAL.
        int styleNum = getArguments().getInt("style", 0);

        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        // Numbers outside 0 to 3 match no case and keep STYLE_NORMAL; a theme of 0 makes setStyle
        // pick the default theme for the style.
        switch (styleNum) {
            case 0:
                style = DialogFragment.STYLE_NORMAL;
                break;

            case 1:
                style = DialogFragment.STYLE_NO_TITLE;
                break;

            case 2:
                style = DialogFragment.STYLE_NO_FRAME;
                break;

            case 3:
                style = DialogFragment.STYLE_NO_INPUT;
                break;
        }

        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container only when container is non-null.
        View view = inflater.inflate(R.layout.auto_spec_calc_layout, container);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView reads mMainActivity for the texts, and initUiObservable
        // registers the checkboxes that initView looks up.
        initUnderingData();

        // 根据XML中的根view获取所有控件
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Positioning happens in onResume because the dialog's window must exist, and it is
        // applied again each time the dialog resumes.
        setDialogPosition();
    }

    protected void initUnderingData()
    {
        mMainActivity = (MyMainActivity)getActivity();
        mDefaultAutoCalcParamsData = new AutoCalcResultParamsData();
        // Worked case: indexes 0, 1 and 2 get 1 and indexes 3 to 14 get 0, so 15 items in all.
        setAutoCalcDefaultParams();
    }

    public void setAutoCalcDefaultParams()
    {
        // 前3项默认选中，其余不选
        for(int i = 0; i <= 14; i++)
        {
            if(i <= 2)
            {
                mDefaultAutoCalcParamsData.setAutoCalcParamItem(i, 1);
            }
            else
            {
                mDefaultAutoCalcParamsData.setAutoCalcParamItem(i, 0);
            }
        }
    }

    protected void initView() {
        View v = getView();

        mAutoSpecCalcResultTv = (HTextView)v.findViewById(R.id.auto_spec_calc_result_tv);

        mPSCheckBox = (HCheckBox)v.findViewById(R.id.ps_checkbox);
        mPSDescriptionTv = (HTextView)v.findViewById(R.id.ps_description);
        mEDCheckBox = (HCheckBox)v.findViewById(R.id.ed_checkbox);
        mEDDescriptionTv = (HTextView)v.findViewById(R.id.ed_description);
        mMDCheckBox = (HCheckBox)v.findViewById(R.id.md_checkbox);
        mMDDescriptionTv = (HTextView) v.findViewById(R.id.md_description);
        mPVCheckBox = (HCheckBox)v.findViewById(R.id.pv_checkbox);
        mPVDescriptionTv = (HTextView) v.findViewById(R.id.pv_description);
        mTAMAXCheckBox = (HCheckBox)v.findViewById(R.id.tamax_checkbox);
        mPPGCheckBox = (HCheckBox)v.findViewById(R.id.ppg_checkbox);
        mMPGCheckBox = (HCheckBox)v.findViewById(R.id.mpg_checkbox);
        mHRCheckBox = (HCheckBox)v.findViewById(R.id.hr_checkbox);
        mVTICheckBox = (HCheckBox)v.findViewById(R.id.vti_checkbox);
        mRICheckBox = (HCheckBox)v.findViewById(R.id.ri_checkbox);
        mDTCheckBox = (HCheckBox)v.findViewById(R.id.dt_checkbox);
        mATCheckBox = (HCheckBox)v.findViewById(R.id.at_checkbox);
        mS_DCheckBox = (HCheckBox)v.findViewById(R.id.s_d_checkbox);
        mPICheckBox = (HCheckBox)v.findViewById(R.id.pi_checkbox);
        mD_SCheckBox = (HCheckBox)v.findViewById(R.id.d_s_checkbox);

        mDefaultButton= (HButton)v.findViewById(R.id.default_button);
        mOKButton = (HButton)v.findViewById(R.id.ok_button);
        mCancelButton = (HButton)v.findViewById(R.id.cancel_button);

        // Only the result title, the four descriptions and the three buttons get translated text
        // here.
        mAutoSpecCalcResultTv.setText(mMainActivity.mLanguage._NLS(R.array.auto_spectrum_calc_result));
        mPSDescriptionTv.setText(mMainActivity.mLanguage._NLS(R.array.ps_description));
        mEDDescriptionTv.setText(mMainActivity.mLanguage._NLS(R.array.ed_description));
        mMDDescriptionTv.setText(mMainActivity.mLanguage._NLS(R.array.md_description));
        mPVDescriptionTv.setText(mMainActivity.mLanguage._NLS(R.array.pv_description));

        mDefaultButton.setText(mMainActivity.mLanguage._NLS(R.array.default_text));
        mOKButton.setText(mMainActivity.mLanguage._NLS(R.array.ok));
        mCancelButton.setText(mMainActivity.mLanguage._NLS(R.array.cancel));
    }

    private void initViewFrag(){

    }

    protected void initUiObservable()
    {
        // Each checkbox stays registered with the shared observable until onDestroyView removes
        // it; without that step the observable would keep referencing views that have been
        // destroyed.
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mPSCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mEDCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mMDCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mPVCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mTAMAXCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mPPGCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mMPGCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mHRCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mVTICheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mRICheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mDTCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mATCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mS_DCheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mPICheckBox);
        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.addObserver(mD_SCheckBox);
    }

    protected void initEcho()
    {
        mDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The defaults go into the shared params first, and the shown group is then
                // derived from the shared params, not from the local default object.
                Ultrasys.Instance().mAutoCalcResultParams.setAutoCalcResultParamsData(mDefaultAutoCalcParamsData);
                Ultrasys.Instance().mAutoCalcResultParams.obtainAutoCalcResultsShowGroup
                        (Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcResultParamsData);

                Ultrasys.Instance().mMainParamView.notifyAutoCalc();

                dismiss();
            }
        });

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK reads nothing from the checkboxes in this handler; it recomputes the shown
                // group from whatever the shared params hold now.
                Ultrasys.Instance().mAutoCalcResultParams.obtainAutoCalcResultsShowGroup
                        (Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcResultParamsData);
                Ultrasys.Instance().mMainParamView.notifyAutoCalc();

                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without recomputing the shown group or notifying the main
                // parameter view.
                dismiss();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    private void setDialogPosition() {
        // 设置dialog位置
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Example on a 1080x1920 screen: x = 270 and width = 810, so the dialog runs from a
        // quarter of the width to the right edge, at full height and 0.8 opacity.
        lp.x = width * 1 / 4; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.alpha = 0.8f;
        lp.width = width * 3 / 4; // 宽度
        lp.height = height; // 高度

        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // The null check skips fields that were never assigned, which is the case if the view is
        // destroyed before initView ran.
        HCheckBox[] checkBoxes = {mPSCheckBox, mEDCheckBox, mMDCheckBox, mPVCheckBox, mTAMAXCheckBox,
                mPPGCheckBox, mMPGCheckBox, mHRCheckBox, mVTICheckBox, mRICheckBox, mDTCheckBox,
                mATCheckBox, mS_DCheckBox, mPICheckBox, mD_SCheckBox};
        for (HCheckBox checkBox : checkBoxes) {
            if (checkBox != null) {
                Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcDataObservable.deleteObserver(checkBox);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
