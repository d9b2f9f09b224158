/*
 * Shows a dismissible prompt that reports the outcome of an image-parameter preset and of a
 * language setting. A factory stores a style number and the two outcome flags in the arguments,
 * and onCreate reads them back. initView then picks localized texts from the flags through
 * setPromptContent. onResume sizes the texts and places the dialog over the middle half of the
 * screen width, and the OK button only dismisses the dialog.
 */
package alnevel.application.gui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.wifi.HDialogFragment;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HTextView;

public class PreParamSetPromptDlgFrag extends HDialogFragment {

    /**
     * Whether the language setting was a repeat; it chooses the language text and hides or shows
     * the attention line.
     */
    boolean mIsLangSetRepeat;
    /**
     * Outcome code for the image-parameter text: 2, 1 and 0 each choose a message, and -1, the
     * default when no value was passed, chooses none.
     */
    int mIsImgParamsSetRepeat = -1;
    HTextView mTitleView;
    HTextView mPromptContentImgParamsSet;
    HTextView mPromptContentLangSet;
    HTextView mPromptContentLangSetAttention;
    HButton mOKButton;

    /**
     * Stores neither flag, so onCreate reads false and -1. setPromptContent then shows the
     * first-time language text with its attention line and leaves the image-parameter text as the
     * layout defines it.
     */
    public static PreParamSetPromptDlgFrag newInstance(int num) {
        PreParamSetPromptDlgFrag f = new PreParamSetPromptDlgFrag();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("style", num);
        f.setArguments(args);

        return f;
    }
    public static PreParamSetPromptDlgFrag newInstance(int num,boolean repeat,int imgParamsSetRepeat) {
        PreParamSetPromptDlgFrag f = new PreParamSetPromptDlgFrag();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("style", num);
        args.putBoolean("isLangSetRepeat",repeat);
        args.putInt("isImgParamsSetRepeat",imgParamsSetRepeat);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL;

        int num = getArguments().getInt("style", 0);
        // These defaults match what the single-argument factory leaves unset.
        mIsLangSetRepeat = getArguments().getBoolean("isLangSetRepeat",false);
        mIsImgParamsSetRepeat = getArguments().getInt("isImgParamsSetRepeat",-1);
        // Values outside 0 to 3 keep STYLE_NORMAL.
        switch (num) {
            case 0: style = DialogFragment.STYLE_NORMAL;break;
            case 1: style = DialogFragment.STYLE_NO_TITLE;break;
            case 2: style = DialogFragment.STYLE_NO_FRAME;break;
            case 3: style = DialogFragment.STYLE_NO_INPUT;break;
        }
        setStyle(style, 0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preparam_set_prompt_dialog_layout,container);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Text sizes and window position are applied on each resume, after initView has bound the
        // views.
        initViewsTextSize();
        setDialogPosition();
    }

    @Override
    protected void initUnderingData() {
        super.initUnderingData();

    }

    @Override
    protected void initView() {
        View view = getView();
        mTitleView = (HTextView) view.findViewById(R.id.dialog_title);
        mPromptContentImgParamsSet = (HTextView) view.findViewById(R.id.prompt_content_image_params_set);
        mPromptContentLangSet = (HTextView) view.findViewById(R.id.prompt_content_lang_set);
        mOKButton = (HButton) view.findViewById(R.id.ok_button);
        mPromptContentLangSetAttention = (HTextView) view.findViewById(R.id.prompt_content_lang_set_attention);
        mTitleView.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.prompt));
        setPromptContent(mIsImgParamsSetRepeat,mIsLangSetRepeat);
        mOKButton.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.ok));
        mOKButton.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void initUiObservable() {

    }

    @Override
    protected void initEcho() {
        // Runs after initView in onActivityCreated, so mOKButton is already bound.
        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public  void  setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP| Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        // With top-left gravity the dialog starts a quarter of the width from the left and is half
        // as wide, so it is centered horizontally. On a 1280 x 800 screen x is 320, y 160 and the
        // width 640; the height stays whatever the window already has.
        params.x = mScreenWidthInPx/4;
        params.y = mScreenHeightInPx/5;
        params.alpha = 0.8f;           //透明度

        params.width = mScreenWidthInPx/2;        //宽度

        window.setAttributes(params);

    }
    public void setPromptContent(int isImgParamsSetRepeat,boolean isLangSetRepeat) {
        // Any code other than 2, 1 or 0, such as the default -1, leaves the image-parameter text
        // unchanged.
        if (isImgParamsSetRepeat == 2) {
            mPromptContentImgParamsSet.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_img_params_repeat));
        } else if (isImgParamsSetRepeat == 1){
            mPromptContentImgParamsSet.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_img_params));
        } else if (isImgParamsSetRepeat == 0){
            mPromptContentImgParamsSet.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_img_params_no_effect));
        }
        if (isLangSetRepeat) {
            mPromptContentLangSet.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_language_set_repeat));
            // Each visibility check only skips the call when the view is already in the wanted
            // state.
            if(mPromptContentLangSetAttention.getVisibility() != View.GONE) {
                mPromptContentLangSetAttention.setVisibility(View.GONE);
            }
        }else {
            mPromptContentLangSet.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_language_set));
            if(mPromptContentLangSetAttention.getVisibility() != View.VISIBLE) {
                mPromptContentLangSetAttention.setVisibility(View.VISIBLE);
            }
            mPromptContentLangSetAttention.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.prompt_content_language_set_attention));
        }
    }
    public void initViewsTextSize() {
        // The title is measured with 8 dp, converted by the activity's dip2px, as calTextSize's
        // second argument. The size read after measuring the image-parameter text with 0 is then
        // applied to it and to the three views below.
        int am = ((MyMainActivity)getActivity()).dip2px(getContext(),8);
        calTextSize(mTitleView,am);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        am = 0;
        calTextSize(mPromptContentImgParamsSet,am);
        mPromptContentImgParamsSet.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        mPromptContentLangSet.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        mPromptContentLangSetAttention.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        mOKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
    }
}
