/*
 * Builds the parameter configuration screen. It inflates its layout, and once the activity exists
 * it caches the main activity and embeds a ParamsDisplayFragment in the params_display_fragment
 * container. It also keeps references to the two menu lists and their scroll views for other code
 * to fill. Beyond that setup it recolors the freeze button on request and offers density
 * conversions and a button width sized from the screen.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.widget.FreezeButton;

public class ParamsConfigFragment extends Fragment{
    /**
     * Evaluated when the fragment is constructed; initUnderingData assigns it again from
     * getActivity() once the fragment is attached.
     */
    MyMainActivity mMyMainActivity = ((MyMainActivity)getActivity());
    public OperationButtonsFragment        mOperationButtonsFragment;
    public ParamsDisplayFragment        mParamsDisplayFragment;
    public LinearLayout mMainMenuView;
    public LinearLayout mSubMenuView;
    public ScrollView mMainMenuScrollView;
    public ScrollView mSubMenuScrollView;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.params_config_layout,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: the activity reference is set first, and initView runs only here,
        // after onCreateView, so getView() already returns the inflated layout.
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    protected void initUiObservable() {
    }

    @TargetApi(11)
    protected void initEcho() {

    }

    protected void initUnderingData() {
        mMyMainActivity = ((MyMainActivity)getActivity());

    }

    protected void initView() {
        mOperationButtonsFragment = new OperationButtonsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        // Reusing the fragment found under this tag keeps a recreated screen from adding a second
        // ParamsDisplayFragment to the same container. Only when none exists is a new one added,
        // committed without throwing even if state was already saved.
        mParamsDisplayFragment = (ParamsDisplayFragment) fragmentManager.findFragmentByTag("mParamsDisplayFragment");
        if (mParamsDisplayFragment == null) {
            mParamsDisplayFragment = new ParamsDisplayFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.params_display_fragment, mParamsDisplayFragment, "mParamsDisplayFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }

        mMainMenuView = (LinearLayout) getView().findViewById(R.id.MainMenu1);
        mSubMenuView = (LinearLayout) getView().findViewById(R.id.MainMenu2);
        mMainMenuScrollView = (ScrollView) getView().findViewById(R.id.MainMenu1Scroll);
        mSubMenuScrollView = (ScrollView) getView().findViewById(R.id.MainMenu2Scroll);

    }

    public OperationButtonsFragment getOperationButtonsFragment() {
        return mOperationButtonsFragment;
    }

    public ParamsDisplayFragment getParamsDisplayFragment() {
        return mParamsDisplayFragment;
    }

    public void setFreezeStatus(boolean isFreezed) {
        // Looks the button up in the inflated view on each call, so it must run after
        // onCreateView; frozen gives yellow and light gray, unfrozen an opaque blue (30, 144, 255)
        // with white.
        FreezeButton freezeBtn = (FreezeButton)getView().findViewById(R.id.freezeButton);
        if (isFreezed) {
            freezeBtn.setColors(Color.YELLOW,Color.LTGRAY);
        } else {
            freezeBtn.setColors(Color.argb(255, 30, 144, 255), Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density; // 获取当前手机的像素密度
        // Adding 0.5 before truncation rounds to nearest: 75 dp at density 1.5 gives 112.5 + 0.5,
        // truncated to 113 px.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    /** 根据手机的分辨率从px(像素) 的单位 转成为 dp（虚拟像素，设备独立像素）
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 1.5 gives 66.7 + 0.5, truncated to 67 dp.
        return (int) (pxValue / scale + 0.5f); //四舍五入取整
    }
    protected int calButtonWidth() {
        // 获取屏幕密度

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int  screenWidth  = dm.widthPixels;         // px
        int  screenHeight = dm.heightPixels;
        float density     = dm.density;            // 密度（0.75 / 1.0 / 1.5）
        int   densityDpi1  = dm.densityDpi;        // 密度DPI（120 / 160 / 240）

        dip2px(getContext(),95.f);
        // The width is the smaller of 75 dp and an eighth of the screen width; at density 2.0 on a
        // 1080 px wide screen, 75 dp is 150 px and 1080 / 8 is 135, so 135 is returned.
        int maxBtnWidth= dip2px(getContext(),75.f);
        int au = screenWidth/8;
        maxBtnWidth = maxBtnWidth<au?maxBtnWidth:au;
        return maxBtnWidth;

    }

}
