/*
 * Base dialog fragment for the Wi-Fi dialogs: it turns a numeric "style" argument into a
 * DialogFragment style, copies the screen size from the host MyMainActivity, and scales text by
 * screen height. onActivityCreated calls the hooks initUnderingData, initView, initUiObservable
 * and initEcho in that order, so subclasses get data before views and views before listeners.
 * Subclasses read the screen fields and mTextSize directly.
 */
package alnevel.application.gui.wifi;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;

@TargetApi(11)
public class HDialogFragment extends DialogFragment {
    /** MyMainActivity */
    protected MyMainActivity mMyMainActivity;

    /** DialogFragment的样式和标题 */
    protected int mStyle;
    protected String mTitle;
    /** 屏幕宽高dp与px值 */
    protected int mScreenWidthInDp, mScreenHeightInDp;
    protected int mScreenWidthInPx, mScreenHeightInPx;
    /** 文本字体 */
    protected float mTextSize, mDefaultTextSize;
    /**
     * Cleared by the first calTextSize call, so the default size is read from one view, once per
     * fragment instance.
     */
    private boolean TextSizeFlag = true;

    /**
     * 获取类实例重载1
     * 
     * @param style
     *            : DialogFragment的样式
     * @return HDialogFragment的实例
     */

    @TargetApi(11)
    public static HDialogFragment newInstance(int style) {
        HDialogFragment dialogFragment = new HDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 获取类实例重载2
     * 
     * @param style
     *            : DialogFragment的样式
     * @param title
     *            : DialogFragment的标题
     * @return HDialogFragment的实例
     */

    @TargetApi(11)
    public static HDialogFragment newInstance(int style, String title) {
        HDialogFragment dialogFragment = new HDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 触发生命周期方法，默认配置DialogFragment功能
     * 
     * @param savedInstanceState
     *            : 即将销毁状态Bundle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields 0; getArguments must not be null, which both newInstance methods
        // ensure.
        mStyle = getArguments().getInt("style", 0);
        int style = DialogFragment.STYLE_NORMAL;

        // 0 normal, 1 no title, 2 no frame, 3 no input; any other number keeps STYLE_NORMAL. Theme
        // 0 in setStyle lets DialogFragment pick its default theme for that style.
        switch (mStyle) {
        case 0:
            /** 普通样式 */
            style = DialogFragment.STYLE_NORMAL;
            break;
        case 1:
            /** 无标题 */
            style = DialogFragment.STYLE_NO_TITLE;
            break;
        case 2:
            /** 无边框 */
            style = DialogFragment.STYLE_NO_FRAME;
            break;
        case 3:
            /** 不接收输入 */
            style = DialogFragment.STYLE_NO_INPUT;
            break;
        default:
            break;
        }
        setStyle(style, 0);
    }

    /**
     * 初始化数据、组件与事件监听器
     * 
     * @param savedInstanceState
     *            : 即将销毁状态Bundle
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    /**
     * 初始化父类全局变量
     */

    protected void initUnderingData() {
        // The host must be MyMainActivity or the cast throws; the screen sizes are copied once, so
        // later changes in the activity are not seen here.
        mMyMainActivity = (MyMainActivity) getActivity();
        mScreenWidthInPx = mMyMainActivity.mScreenWidthInPx;
        mScreenHeightInPx = mMyMainActivity.mScreenHeightInPx;
        mScreenWidthInDp = mMyMainActivity.mScreenWidthInDp;
        mScreenHeightInDp = mMyMainActivity.mScreenHeightInDp;
    }

    /**
     * 按屏幕高度计算字体大小，结果存入mTextSize
     * 
     * @param logicDim
     *            : 附加的字体大小偏移（px）
     */

    protected void calTextSize(TextView v, int logicDim) {

        // Capturing the default only once keeps later calls, made after setTextSize has already
        // resized views, from scaling an already scaled size on each resume.
        if (TextSizeFlag) {
            /** 第一次调用时记录默认字体大小 */
            mDefaultTextSize = v.getTextSize();
            TextSizeFlag = false;
        }
        // Above 500 dp the size grows with screen height: 800 dp, default 20 px and logicDim 8
        // give 800*20/500 + 8 = 40 px; at 500 dp or less the result is 20 + 8 = 28 px.
        if (mScreenHeightInDp > 500) {
            mTextSize = mScreenHeightInDp * mDefaultTextSize / 500 + logicDim;
        } else {
            mTextSize = mDefaultTextSize + logicDim;
        }
    }

    /**
     * 初始化组件实例
     */

    protected void initView() {
    }

    /**
     * 初始化界面观察者，由子类重写
     */

    protected void initUiObservable() {
    }

    /**
     * 初始化事件监听器
     */

    protected void initEcho() {
    }
}
