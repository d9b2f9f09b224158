/*
 * Shows a full-screen preset dialog with five mode-specific preset pages, a language spinner, an
 * exam-type spinner and OK, Apply and Cancel buttons. onActivityCreated runs initUnderingData,
 * initView, initUiObservable and initEcho in that order. Each step reads fields the step before it
 * filled, such as the activity reference, the views and the shared mode-button listener. The five
 * pages live in one child container and are switched by hiding the current page and showing
 * another. Apply compares the edited preset bytes in the Ultrasys singleton with the last applied
 * bytes and sends them to the probe when they differ. The activity's language observable relabels
 * the views whenever the language changes.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.widget.HFuncButton;
import alnevel.application.gui.wifi.HDialogFragment;
import alnevel.application.preset.PresetFile;
import alnevel.application.preset.PresetParams;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

import java.util.Arrays;
import java.util.Observable;

import kernel.HObservable;
import kernel.HObserver;

/**
 * Uses mTextSize, mScreenWidthInPx, mScreenHeightInPx, mScreenHeightInDp and calTextSize without
 * declaring them, so these come from HDialogFragment.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PresetDialogFragment extends HDialogFragment {

    HFuncButton mBModeButton;
    HFuncButton mMModeButton;
    HFuncButton mCModeButton;
    HFuncButton mPModeButton;
    HFuncButton mPWModeButton;
    HFuncButton mCurHFButton;                   // current button of mBmodeButton, MModeButton, CModeButton, PModeButton and PWModeButton

    HTextView mExamTypeTextView;
    HTextView mLanguageTextView;
    HTextView mAreaTextView;
    HTextView mChannelTextView;
    HTextView mWifiSetTextView;

    HSpinner mLanguageSelectSpinner;
    HSpinner mExamTypeSelectSpinner;
    HSpinner mAreaSpinner;
    HSpinner mChannelSpinner;

    HButton mOkButton;
    HButton mApplyButton;
    HButton mCancelButton;

    View.OnClickListener mOnClickListener;

    protected HArrayAdapter mExamTypesAdapter;
    protected HArrayAdapter mChannelAdapter;
    Fragment mCurFrag;

    /**
     * Each entry is a mode button caption, in the order B, M, C, P, PW. initViewFrag uses these as
     * child fragment tags, and the click listener finds a page by the clicked button's caption, so
     * a caption and its tag must stay equal.
     */
    public String[] FragTag = new String[5];

    /**
     * A spinner position is used as an index both into this array and into ExamTypesId.EXAM_MAP.
     * The fill loops write EXAM_MAP.length entries, so EXAM_MAP must not have more than 12 rows.
     */
    String[] mExamTypes = new String[12];
    
    BModeParamPresetFragment mBModeFrag;

    MModeParamPresetFragment mMModeFrag;

    CModeParamPresetFragment mCModeFrag;

    PModeParamPresetFragment mPModeFrag;

    PWModeParamPresetFragment mPWModeFrag;
    
    MyMainActivity mMyMainActivity;

    LanguageObserver mLanguageObserver;                                         // 语言改变观察者
    PresetParams.PresetDataObservable mPresetDataObservable;                    // 设置参数观察者
    ExamTypePresetObservable mExamTypeObservable;                               // 检查类型
    PresetFile.LanguagePresetObservable mLanguageObservable;                    // 设置语言

    Resources mResource;

    protected int mWCmdLen;
    protected int mWCmdId;
    protected int mWCmdDir;
    /**
     * Holds the spinner index that Ultrasys.FindExamIndex returns for the current exam mode; it is
     * used only to preselect the exam spinner.
     */
    protected int mExamIndex = 0;

    /**
     * Apply points this field at the edited preset byte array before passing it to SendCmdToProbe.
     */
    protected byte[] mWCmdData = new byte[580];

    int mIsParamsSetRepeat = -1;                                           // 用于记录当前页面所做的参数设置与相应预设值是否相同，0表示wifi未连接，1表示不相同，2表示相同
    /**
     * Set by Apply: true when the selected language already matches the stored one. It is passed
     * to the prompt dialog together with mIsParamsSetRepeat.
     */
    boolean mIsLangSetRepeat = false;

    /**
     * The style number travels in the arguments bundle, so it is still there when the fragment is
     * recreated. onCreate reads it back; for example, newInstance(1) gives STYLE_NO_TITLE.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static PresetDialogFragment newInstance(int style) {

        PresetDialogFragment dialogFragment = new PresetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int styleId = STYLE_NORMAL;
        // Values 0 to 3 pick a DialogFragment style, and any other value, or a missing key, falls
        // back to STYLE_NORMAL.
        int styleNum = getArguments().getInt("style", 0);
        switch (styleNum) {
            case 0:
                styleId = STYLE_NORMAL;
                break;
            case 1:
                styleId = STYLE_NO_TITLE;
                break;
            case 2:
                styleId = STYLE_NO_FRAME;
                break;
            case 3:
                styleId = STYLE_NO_INPUT;
                break;
            default:
                styleId = STYLE_NORMAL;
                break;
        }

        // Theme 0 lets DialogFragment choose the default theme for the selected style.
        setStyle(styleId, 0);

        mResource = getActivity().getResources();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root is what getView() later returns, and initView looks up every control
        // through it.
        View view = inflater.inflate(R.layout.preset_layout, container);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initUnderingData must come first because initView reads mMyMainActivity to translate the
        // exam labels. initView must come before the next two calls because they use its views and
        // mOnClickListener.
        initUnderingData();

        initView();

        initUiObservable();

        initEcho();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the dialog as open in the shared Ultrasys state; onDismiss clears the flag.
        Ultrasys.Instance().mIsPresetDlgOpen = true;
        setDialogPosition();

        // Running this again on each resume first removes the earlier observer, so observers do
        // not pile up. It also resets the language spinner to the stored language, dropping a
        // selection that was never applied.
        initUiObservable();

        // The first resume shows the B-mode fragment and makes it current; later resumes keep the
        // page that was current.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(mCurFrag != null ? mCurFrag : mBModeFrag);
        ft.commitAllowingStateLoss();
        mCurFrag = mCurFrag != null ? mCurFrag : mBModeFrag;

    }

    @Override
    protected void initUnderingData() {
        super.initUnderingData();
        // Refreshes the resources cached in onCreate, from the same activity.
        mResource = getActivity().getResources();
        mMyMainActivity = (MyMainActivity) getActivity();
    }

    @Override
    protected void initView() {

        mBModeButton = (HFuncButton) getView().findViewById(R.id.b_mode);
        mMModeButton = (HFuncButton) getView().findViewById(R.id.m_mode);
        mCModeButton = (HFuncButton) getView().findViewById(R.id.c_mode);
        mPModeButton = (HFuncButton) getView().findViewById(R.id.p_mode);
        mPWModeButton = (HFuncButton) getView().findViewById(R.id.pw_mode);

        // B-mode starts highlighted, which matches the page onResume shows on the first resume.
        mCurHFButton = mBModeButton;
        mCurHFButton.setHighLight();
        mCurHFButton.setTextColor(Color.BLACK);

        // Captions must be copied before initViewFrag, which uses them as tags.
        FragTag[0] = mBModeButton.getCaption();
        FragTag[1] = mMModeButton.getCaption();
        FragTag[2] = mCModeButton.getCaption();
        FragTag[3] = mPModeButton.getCaption();
        FragTag[4] = mPWModeButton.getCaption();

        initViewFrag();
        mExamTypeTextView = (HTextView) getView().findViewById(R.id.exam_type_text_view);
        mLanguageTextView = (HTextView) getView().findViewById(R.id.language_text_view);

        mLanguageSelectSpinner = (HSpinner) getView().findViewById(R.id.language_select_spinner);
        mExamTypeSelectSpinner = (HSpinner) getView().findViewById(R.id.exam_type_select_spinner);

        mOkButton = (HButton) getView().findViewById(R.id.ok_button);
        mApplyButton = (HButton) getView().findViewById(R.id.apply_button);
        mCancelButton = (HButton) getView().findViewById(R.id.cancel_button);

        mExamTypeObservable = new ExamTypePresetObservable();

        String[] languageType = getResources().getStringArray(R.array.language_type);

        // Column 0 of each EXAM_MAP row is translated into the label shown in the spinner. Column
        // 1 is passed to GetExamImgPara when an exam is chosen.
        for (int i = 0; i < ExamTypesId.EXAM_MAP.length; i++) {
            mExamTypes[i] = mMyMainActivity.mLanguage._NLS(ExamTypesId.EXAM_MAP[i][0]);
        }

        // calTextSize derives mTextSize from the OK button. The same size is then applied to every
        // labelled view here and to both spinner adapters below.
        calTextSize(mOkButton, 0);
        setViewsTextSize(mTextSize);


        Arrays.asList(languageType);

        ArrayAdapter<String> arr_adapter = new HArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, languageType, mTextSize);

        mExamTypesAdapter = new HArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, mExamTypes, mTextSize);

        arr_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mLanguageSelectSpinner.setAdapter(arr_adapter);

        mExamTypeSelectSpinner.setAdapter(mExamTypesAdapter);

        mExamIndex = Ultrasys.Instance().FindExamIndex(Ultrasys.Instance().mCurExamMode);

        mExamTypeSelectSpinner.setSelection(mExamIndex);

        // Shared by the five mode buttons. If the clicked button is not the current one, its
        // highlight and the current button's swap. A page change is committed only when the page
        // tagged with the clicked caption differs from mCurFrag. Clicking the current button again
        // leaves everything as it is.
        mOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {

                HFuncButton btn = (HFuncButton) v;

                if (mCurHFButton != btn) {

                    mCurHFButton.setDefalutColor();
                    mCurHFButton.setTextColor(Color.WHITE);

                    btn.setHighLight();
                    btn.setTextColor(Color.BLACK);

                    mCurHFButton = btn;
                }
                FragmentManager fm = getChildFragmentManager();

                if (mCurFrag != null && mCurFrag != fm.findFragmentByTag(btn.getCaption())) {

                    FragmentTransaction f = fm.beginTransaction();
                    f.hide(mCurFrag);
                    btn.getCaption();
                    fm.findFragmentByTag(btn.getCaption());
                    f.show(fm.findFragmentByTag(btn.getCaption()));
                    f.commitAllowingStateLoss();
                }

                // Re-read after the transaction so the next click hides the page that is now
                // visible.
                mCurFrag = fm.findFragmentByTag(btn.getCaption());
            }
        };

        // PresetDataObservable is an inner class, so it needs an enclosing PresetParams. Here it
        // is bound to a new PresetParams, not to Ultrasys.Instance().mPresetparams.
        mPresetDataObservable = (new PresetParams()).new PresetDataObservable();
    }

    /**
     * Uses two transactions: the first adds all five pages under their caption tags, the second
     * hides them all. The page that becomes visible is chosen later in onResume.
     */
    private void initViewFrag() {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        mBModeFrag = new BModeParamPresetFragment();
        mMModeFrag = new MModeParamPresetFragment();
        mCModeFrag = new CModeParamPresetFragment();
        mPModeFrag = new PModeParamPresetFragment();
        mPWModeFrag = new PWModeParamPresetFragment();

        ft.add(R.id.frag_container, mBModeFrag, FragTag[0]);
        ft.add(R.id.frag_container, mMModeFrag, FragTag[1]);
        ft.add(R.id.frag_container, mCModeFrag, FragTag[2]);
        ft.add(R.id.frag_container, mPModeFrag, FragTag[3]);
        ft.add(R.id.frag_container, mPWModeFrag, FragTag[4]);

        // commitAllowingStateLoss commits even after the activity has saved its state, instead of
        // throwing.
        ft.commitAllowingStateLoss();

        FragmentTransaction ft1 = fm.beginTransaction();

        ft1.hide(mMModeFrag);
        ft1.hide(mCModeFrag);
        ft1.hide(mPModeFrag);
        ft1.hide(mPWModeFrag);
        ft1.hide(mBModeFrag);
        ft1.commitAllowingStateLoss();
    }

    @Override
    protected void initUiObservable() {

        if (mLanguageObservable != null) {
            mLanguageObservable.deleteObserver(mLanguageObserver);
        }
        mLanguageObserver = new LanguageObserver();

        // The same activity object provides _NLS translations, so the labels follow the language
        // it holds.
        mLanguageObservable = ((MyMainActivity) getActivity()).mLanguage;
        mLanguageObservable.addObserver(mLanguageObserver);

        // Called directly once, so the labels get the current language at once instead of waiting
        // for the next change.
        mLanguageObserver.update(mLanguageObservable,
                mLanguageObservable.getLanguage());

        mLanguageSelectSpinner.setSelection(mLanguageObservable.getLanguage());

    }

    @Override
    protected void initEcho() {

        mBModeButton.setOnClickListener(mOnClickListener);
        mMModeButton.setOnClickListener(mOnClickListener);
        mCModeButton.setOnClickListener(mOnClickListener);
        mPModeButton.setOnClickListener(mOnClickListener);
        mPWModeButton.setOnClickListener(mOnClickListener);

        mApplyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stored language comes from PresetFile and is compared with the spinner. A
                // change goes through setLanguage, which notifies observers, including
                // LanguageObserver, so the dialog relabels itself.
                if (mMyMainActivity.mPresetFile.getLanguage() != mLanguageSelectSpinner.getSelectPosition()) {
                    mIsLangSetRepeat = false;
                    mLanguageObservable.setLanguage(mLanguageSelectSpinner.getSelectedItemPosition());
                } else {
                    mIsLangSetRepeat = true;
                }

                // preSaveByteData holds the values edited in this dialog; curPresetByteData holds
                // the last values applied (none before the first Apply). The probe is sent command
                // 86 only when wifi info exists and the two arrays differ.
                byte[] preSaveByteData = Ultrasys.Instance().mPresetparams.getPresetParam();
                byte[] curPresetByteData = Ultrasys.Instance().mPresetparams.getPresetData().mCurPresetByteData;
                if (ProbeWifiInfo.getCurrentWifiInfo() != null) {

                    // When nothing has been applied yet, curPresetByteData is null. Arrays.equals
                    // then returns false against the edited bytes, so the first Apply with wifi
                    // info always sends.
                    if (!Arrays.equals(curPresetByteData, preSaveByteData)) {
                        mWCmdData = preSaveByteData;
                        mWCmdId = 86;
                        Ultrasys.Instance().SendCmdToProbe(mWCmdId, 288, mWCmdData);
                        // When the current exam mode is the preset's exam mode and MITI data
                        // exist, setTIContent recomputes the TI values. mTI and mTIName are then
                        // pushed to the display fragment so the live screen matches.
                        if (Ultrasys.Instance().mCurExamMode == Ultrasys.Instance().mPresetparams.getPresetData().nExMode
                                && Ultrasys.Instance().mMITIData.mDataValue != null) {
                            Ultrasys.Instance().mMITIData.setTIContent();
                            ((MyMainActivity) getActivity()).mParamsConfigFragment.mParamsDisplayFragment.mMITIParamsFragment.setTIValue
                                    (Ultrasys.Instance().mMITIData.mTI);
                            ((MyMainActivity) getActivity()).mParamsConfigFragment.mParamsDisplayFragment.mMITIParamsFragment.setTIName
                                    (Ultrasys.Instance().mMITIData.mTIName);
                        }
                        // The sent bytes become the new reference. Applying again without edits
                        // finds equal arrays, sets status 2 and sends nothing.
                        Ultrasys.Instance().mPresetparams.getPresetData().setCurrentByteData(preSaveByteData);
                        mIsParamsSetRepeat = 1;
                    } else {
                        mIsParamsSetRepeat = 2;
                    }

                } else {
                    mIsParamsSetRepeat = 0;
                }

                // The prompt is shown through the parent's fragment manager, with style 1 and both
                // status values, so it reports the language result and the parameter result
                // together.
                PreParamSetPromptDlgFrag ppspd = PreParamSetPromptDlgFrag.newInstance(1, mIsLangSetRepeat, mIsParamsSetRepeat);
                FragmentManager ft = PresetDialogFragment.this.getFragmentManager();
                ppspd.show(ft, "PreParamSetPromptDlgFrag");
            }
        });

        mOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // OK only applies a language change and shows a reminder toast. Preset bytes are
                // sent to the probe only by Apply.
                if (mMyMainActivity.mPresetFile.getLanguage() != mLanguageSelectSpinner.getSelectPosition()) {
                    mLanguageObservable.setLanguage(mLanguageSelectSpinner.getSelectedItemPosition());
                    Toast.makeText(mMyMainActivity, mMyMainActivity.mLanguage._NLS(R.array.prompt_content_language_set_attention),
                            Toast.LENGTH_LONG).show();
                }

                PresetDialogFragment.this.dismiss();

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No cleanup here, because onDismiss clears the open flag and detaches the
                // observer.
                PresetDialogFragment.this.dismiss();
            }
        });

        mExamTypeSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                HSpinner spinner = (HSpinner) parent;
                HArrayAdapter arrayAdapter = (HArrayAdapter) spinner.getAdapter();

                // While the probe is connected, work runs only when the position differs from the
                // stored preset value. Example: the stored value is 3 and the user picks 5, so 5
                // is stored and GetExamImgPara(EXAM_MAP[5][1]) requests that exam's image
                // parameters. Picking 3 again does nothing.
                if (ProbeWifiInfo.getIsProbeConnect()) {
                    // getPresetParam with an id returns an object, and the exam value is unboxed
                    // as an Integer.
                    int examPos = (Integer)
                            Ultrasys.Instance().mPresetparams.getPresetParam(spinner.getParamId());
                    if (examPos != position) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(spinner.getParamId(), position);
                        Ultrasys.Instance().GetExamImgPara(ExamTypesId.EXAM_MAP[position][1]);
                        arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
                    }
                } else {
                    // While disconnected, the choice is only recorded in the adapter, the spinner
                    // and the preset params, and nothing is requested.
                    arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
                    spinner.setSelectPosition(position);
                    Ultrasys.Instance().mPresetparams.setPresetParam(spinner.getParamId(), position);
                }
                // The preset pages show the chosen exam.
                mExamTypeObservable.setExamType(mExamTypes[position]);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Detaches the language observer so it stops writing into this dialog's views.
        super.onCancel(dialog);
        ((MyMainActivity) getActivity()).mLanguage
                .deleteObserver(mLanguageObserver);
    }

    /**
     * Pins the window at the top-left corner at offset 0,0 and sizes it to the screen's pixel
     * width and height, fully opaque, so the dialog covers the screen.
     */
    public void setDialogPosition() {

        Window window = this.getDialog().getWindow();

        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.alpha = 1.0f;
        params.height = mScreenHeightInPx;

        int width = mScreenWidthInPx;

        params.width = width;

        window.setAttributes(params);

    }

    public PresetDialogFragment getPresetDialogFragment() {
        return this;
    }

    /**
     * Reapplies every translated label, then rewrites mExamTypes in place and notifies the adapter
     * that was built on that array so the spinner redraws with the new names.
     */
    class LanguageObserver implements HObserver {

        @Override
        public void update(Observable o, Object arg) {

            mExamTypeTextView.setText(mLanguageObservable
                    ._NLS(R.array.check_type));
            mLanguageTextView.setText(mLanguageObservable
                    ._NLS(R.array.language));

            mOkButton.setText(mLanguageObservable._NLS(R.array.ok));
            mApplyButton.setText(mLanguageObservable._NLS(R.array.apply));
            mCancelButton.setText(mLanguageObservable._NLS(R.array.cancel));

            for (int i = 0; i < ExamTypesId.EXAM_MAP.length; i++) {
                mExamTypes[i] = mMyMainActivity.mLanguage._NLS(ExamTypesId.EXAM_MAP[i][0]);
            }

            mExamTypesAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Observers receive the chosen exam label as the argument. getExamType reads the label
     * straight from the spinner's current selection.
     */
    public class ExamTypePresetObservable extends HObservable {

        public String getExamType() {
            return (String) mExamTypeSelectSpinner.getSelectedItem();
        }

        public void setExamType(String examType) {
            // Marks a change first so the following notifyObservers delivers the label.
            setChanged();
            notifyObservers(examType);
        }
    }

    /**
     * Clears the open flag set in onResume and detaches the language observer.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ultrasys.Instance().mIsPresetDlgOpen = false;
        if (mLanguageObservable != null) {
            mLanguageObservable.deleteObserver(mLanguageObserver);
        }
    }

    /**
     * Text is scaled up only on screens taller than 500 dp, and the offset is added after scaling.
     * Example: 20 px text on an 800 dp screen becomes 20 * 800 / 500 = 32 px plus the offset. At
     * 500 dp or less, the result is 20 px plus the offset.
     */
    protected void initTextSize(TextView v, int offset) {
        if (mScreenHeightInDp > 500)
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * mScreenHeightInDp / 500.0f
                    + offset);
        else
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() + offset);
    }

    public void initViewsTextSize() {
        initTextSize(mBModeButton, 0);
        initTextSize(mMModeButton, 0);
        initTextSize(mCModeButton, 0);
        initTextSize(mPModeButton, 0);
        initTextSize(mPWModeButton, 0);

        initTextSize(mExamTypeTextView, 0);
        initTextSize(mLanguageTextView, 0);

        initTextSize(mOkButton, 0);
        initTextSize(mApplyButton, 0);
        initTextSize(mCancelButton, 0);
    }

    /**
     * Gives every labelled view in the dialog the same absolute pixel size, using the value
     * calTextSize derived.
     */
    public void setViewsTextSize(float textSize) {
        mBModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mMModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mPModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mPWModeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mExamTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLanguageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mOkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mApplyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
