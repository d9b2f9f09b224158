/*
 * A fragment that inflates a B-mode parameter panel and looks up its label and value text views
 * into public fields, where other code can set them. onActivityCreated runs four steps in a fixed
 * order: it stores the host activity, finds the views, and then calls two hook methods that do
 * nothing here and that subclasses may override. The value fields use typed text views for string,
 * float and integer values.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.components.widget.TextView.FloatTextView;
import alnevel.components.widget.TextView.IntTextView;
import alnevel.components.widget.TextView.StringTextView;
import alnevel.components.widget.base.HTextView;

public class BModeParamsFragment extends Fragment {

    MyMainActivity mMyMainActivity;

    public HTextView mBModeName;
    public HTextView mBModeFrequencyName;
    public HTextView mBModeGainName;
    public HTextView mBModeDepthName;
    public HTextView mBModeDRName;
    public HTextView mBModeFrameRateName;
    public StringTextView mBModeFrequencyValue;
    public FloatTextView mBModeDepthValue;
    public IntTextView mBModeGainValue;
    public IntTextView mBModeDRValue;
    public IntTextView mBModeFrameRateValue;


    /**
     * 加载fragment的layout
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return  对应的view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching it here as well would give the view two parents.
        return inflater.inflate(R.layout.bmode_params_layout, container, false);
    }

    /**
     * layout加载完毕回调的方法
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same order as in the dialog fragments: activity first, then the views, then the
        // hooks that may use both.
        initUnderingData();

        // 根据XML中的根view获取所有控件
        initView();
        initUiObservable();
        initEcho();
    }


    //改变Fragment属性在这里
    protected void initUnderingData()
    {
        // The host activity must be a MyMainActivity, or this cast throws.
        mMyMainActivity = (MyMainActivity)getActivity();
    }

    //改变View属性在这里
    protected void initView() {
        // getView() is non-null only after onCreateView has returned, which is why the lookups run
        // from onActivityCreated; the public fields stay null until then.
        View v = getView();

        mBModeName = (HTextView)v.findViewById(R.id.bmode_name);
        mBModeFrequencyName = (HTextView)v.findViewById(R.id.bmode_frequency_name);
        mBModeGainName = (HTextView)v.findViewById(R.id.bmode_gain_name);
        mBModeDepthName = (HTextView)v.findViewById(R.id.bmode_depth_name);
        mBModeDRName = (HTextView) v.findViewById(R.id.bmode_dr_name);
        mBModeFrameRateName = (HTextView)v.findViewById(R.id.bmode_framerate_name);
        mBModeFrequencyValue = (StringTextView) v.findViewById(R.id.bmode_frequency_value);
        mBModeDepthValue = (FloatTextView) v.findViewById(R.id.bmode_depth_value);
        mBModeGainValue = (IntTextView) v.findViewById(R.id.bmode_gain_value);
        mBModeDRValue = (IntTextView)v.findViewById(R.id.bmode_dr_value);
        mBModeFrameRateValue = (IntTextView) v.findViewById(R.id.bmode_framerate_value);
    }



    /**
     * Empty hook, left for subclasses to register observers.
     */
    protected void initUiObservable()
    {

    }

    /**
     * Empty hook, left for subclasses to attach listeners.
     */
    protected void initEcho()
    {

    }
}
