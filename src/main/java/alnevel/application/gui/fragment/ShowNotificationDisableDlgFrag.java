/*
 * Shows a small dialog telling the user how to turn on notifications for the app, with a title, a
 * prompt, a settings path and an OK button that closes it. The style index passed to a factory
 * method goes into the arguments, and onCreate maps it to a dialog style. Once the activity
 * exists, initView finds the views and fills them with localized text, and initEcho then wires the
 * button. Each onResume recomputes text sizes and places the window, so layout follows the base
 * class's screen and size fields.
 */
package alnevel.application.gui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ShowNotificationDisableDlgFrag extends HDialogFragment {
    //dialog relative view
    HTextView mTitleView;
    HTextView mOpenShowNotificatonsPrompt, mPathPrompt, mPathOfAppInfoInterface;
    HButton mOKButton;

    /**
     * Stores only the style index; onCreate reads it back under the same "style" key.
     */
    public static ShowNotificationDisableDlgFrag newInstance(int styleIndex){
        ShowNotificationDisableDlgFrag f = new ShowNotificationDisableDlgFrag();
        Bundle args = new Bundle();
        args.putInt("style", styleIndex);
        f.setArguments(args);
        return f;
    }

    /**
     * The two extra flags are saved under their own keys, but onCreate in this class reads only
     * "style".
     */
    public static ShowNotificationDisableDlgFrag newInstance(int styleIndex, boolean isLangSetRepeat, int isParamsSetRepeat){
        ShowNotificationDisableDlgFrag f = new ShowNotificationDisableDlgFrag();
        Bundle args = new Bundle();
        args.putInt("style", styleIndex);
        args.putBoolean("isLangSetRepeat", isLangSetRepeat);
        args.putInt("isImgParamsSetRepeat", isParamsSetRepeat);
        f.setArguments(args);
        return f;
    }

    /**
     * Index 0 to 3 picks NORMAL, NO_TITLE, NO_FRAME or NO_INPUT, and theme stays 0 in every case;
     * an unknown index such as 7 leaves style at 0, the value of STYLE_NORMAL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        int val = getArguments().getInt("style",0);
        int style = 0, theme = 0;
        switch (val) {
            case 0:
                style = STYLE_NORMAL; theme = 0; break;
            case 1:
                style = STYLE_NO_TITLE;break;
            case 2:
                style = STYLE_NO_FRAME; theme = 0; break;
            case 3:
                style = STYLE_NO_INPUT; break;
            default:
                break;
        }

        this.setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.show_notification_prompt_dlg, container);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // initView must come before initEcho, because the click listener is set on mOKButton,
        // which initView looks up.
        initUnderingData();

        initView();

        initUiObservable();

        initEcho();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Both calls rely on the views found in initView, which runs in onActivityCreated before
        // the first onResume.
        initViewsTextSize();
        setDialogPosition();
    }

    @Override
    protected void initUnderingData(){
        super.initUnderingData();
    }

    @Override
    protected void initView(){
        View vRoot = getView();
        mTitleView = (HTextView)vRoot.findViewById(R.id.dialog_title);
        mOpenShowNotificatonsPrompt = (HTextView)vRoot.findViewById(R.id.open_show_notifications_tv);
        mPathPrompt = (HTextView)vRoot.findViewById(R.id.path_prompt);
        mPathOfAppInfoInterface = (HTextView)vRoot.findViewById(R.id.path_of_app_info);
        mOKButton = (HButton)vRoot.findViewById(R.id.ok_button);

        // The host activity must be a MyMainActivity, otherwise this cast throws; every label is
        // taken from its mLanguage table.
        mTitleView.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.prompt));
        mOpenShowNotificatonsPrompt.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.show_notifications_prompt));
        mPathPrompt.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.app_info_path_prompt));
        // Builds text such as "Settings ->Application manager -> AppName", with the last part
        // taken from the app_name string resource and not from the language table.
        mPathOfAppInfoInterface.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.settings)+" ->"+((MyMainActivity)getActivity()).mLanguage._NLS(R.array.application_manager)+" -> " + getActivity().getResources().getString(R.string.app_name));
        mOKButton.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.ok));
        mOKButton.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void initUiObservable(){
    }


    @Override
    protected void initEcho(){
        //OK button
        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No other action is taken; the dialog only closes.
                dismiss();
            }
        });
    }

    public void setDialogPosition(){
        Window window = getDialog().getWindow();
        // With TOP|LEFT gravity, lp.x and lp.y become offsets from the screen's top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1920x1080 screen this gives x=480, y=216 and width=960, so the dialog is centred
        // horizontally and its height is left unchanged.
        lp.x = mScreenWidthInPx/4;  //x位置
        lp.y = mScreenHeightInPx/5;  //y位置
        lp.alpha = 0.8f;    //透明度
        lp.width = mScreenWidthInPx/2;
        window.setAttributes(lp);
    }

    public void initViewsTextSize(){
        // Gives the title an 8 dp padding, converted to pixels by the activity's dip2px, when the
        // size is computed.
        int padding = ((MyMainActivity)getActivity()).dip2px(getContext(), 8);

        calTextSize(mTitleView, padding);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // The other views get no calTextSize call of their own, so they take whatever mTextSize
        // this call on the prompt left behind.
        calTextSize(mOpenShowNotificatonsPrompt, 0);
        mOpenShowNotificatonsPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mPathOfAppInfoInterface.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mPathPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mOKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
