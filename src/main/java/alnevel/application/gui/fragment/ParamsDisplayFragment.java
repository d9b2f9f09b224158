/*
 * Shows the parameter groups panel and turns vertical swipes on a touch area into gain steps sent
 * to the probe through the Ultrasys singleton. onActivityCreated caches the activity, and initView
 * then binds the views and wires a GestureDetectorCompat to the touch layout. It also prints the
 * device's OpenGL ES version and embeds a MITIParamsFragment through the child fragment manager.
 * HideMITISParamsFrag and ShowMITISParamsFrag toggle that child afterwards.
 */
package alnevel.application.gui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.base.HLinearLayout;
import alnevel.components.widget.base.HTextView;

public class ParamsDisplayFragment extends Fragment {
    MyMainActivity mMainActivity;
    public HLinearLayout mPGroupsLayout;
    public ScrollView mPDisplayScroll;
    public HTextView mOpenGlVersion;

    View mTouchEventView;
    public MITIParamsFragment mMITIParamsFragment;

    GestureDetectorCompat mGestureDetectorCompat;
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.params_display_layout,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    protected void initUnderingData() {
        mMainActivity = ((MyMainActivity)getActivity());
    }

    protected void initEcho() {

    }

    protected void initUiObservable() {
    }

    protected void initView() {
        mTouchEventView = getView().findViewById(R.id.touch_layout);
        mPDisplayScroll = (ScrollView) getView().findViewById(R.id.param_scroll);
        mPGroupsLayout = (HLinearLayout) getView().findViewById(R.id.param_groups_layout1);

        mGestureDetectorCompat = new GestureDetectorCompat(getActivity(),new ParamsGestureListener());
        // The listener hands every event to the detector and returns its answer, so whether the
        // view keeps receiving a gesture depends on the listener's onDown.
        mTouchEventView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetectorCompat.onTouchEvent(event);
            }
        });
        mOpenGlVersion = (HTextView) getView().findViewById(R.id.opengl_version);
        ActivityManager am =(ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();

        mOpenGlVersion.setText("opg ver:"+ info.getGlEsVersion());
        FragmentManager fragmentManager1 = getChildFragmentManager();
        // Looking the child up by its container id lets a restored fragment reuse the
        // MITIParamsFragment the child manager recreated instead of stacking a second one.
        // Otherwise a new one is added, committed even after state save.
        Fragment existing = fragmentManager1.findFragmentById(R.id.mi_tis_params_fragment);
        if (existing instanceof MITIParamsFragment) {
            mMITIParamsFragment = (MITIParamsFragment) existing;
        } else {
            mMITIParamsFragment = new MITIParamsFragment();
            FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
            fragmentTransaction1.add(R.id.mi_tis_params_fragment, mMITIParamsFragment);
            fragmentTransaction1.commitAllowingStateLoss();
        }

    }

    /**
     * Relies on mMITIParamsFragment having been set by initView; hiding keeps the child attached
     * with its state, and ShowMITISParamsFrag below reverses it.
     */
    public void HideMITISParamsFrag() {
        FragmentManager fragmentManager1 = getChildFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        fragmentTransaction1.hide(mMITIParamsFragment);
        fragmentTransaction1.commitAllowingStateLoss();

    }
    public void ShowMITISParamsFrag() {
        FragmentManager fragmentManager1 = getChildFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        fragmentTransaction1.show(mMITIParamsFragment);
        fragmentTransaction1.commitAllowingStateLoss();

    }
    class ParamsGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims ACTION_DOWN. Without it the detector would report false and
            // the view would not get the later move events that drive onFling and onScroll.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("ParamsGestureListener", "onFling velocityX = "+velocityX+ " velocityY = "+velocityY);
            // Only the first byte carries the value and the second stays zero. A positive
            // velocityY is a downward fling and selects getdec(); an upward one selects getinc().
            byte data[] = new byte[2];
            if(velocityY>=0) {
                int i = Ultrasys.Instance().mBDspPara.mGain.getdec();
                // Keeps the low 8 bits, so a value of 300 would be sent as 44.
                data[0]=(byte)(i&0xFF);
                Ultrasys.Instance().SendCmdToProbe((byte)6,(byte)1,data);
            }else {
                int i = Ultrasys.Instance().mBDspPara.mGain.getinc();
                data[0]=(byte)(i&0xFF);
                Ultrasys.Instance().SendCmdToProbe((byte)6,(byte)1,data);
            }
            return super.onFling(e1,   e2,  velocityX,velocityY);
        }
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            Log.i("ParamsGestureListener","onScroll x1 = "+e1.getX()+ " y1 = "+e1.getY() + " x2 = "+e2.getX()+" y2 = "+e2.getY());
            byte data[] = new byte[2];
            // distanceY is the previous y minus the current y, so a negative value means the
            // finger moved down, which, as in onFling, steps the gain with getdec(). This callback
            // fires repeatedly during one drag and sends one command per call.
            if(distanceY<0) {
                int i = Ultrasys.Instance().mBDspPara.mGain.getdec();
                data[0]=(byte)(i&0xFF);
                Ultrasys.Instance().SendCmdToProbe((byte)6,(byte)1,data);
            }else {
                int i = Ultrasys.Instance().mBDspPara.mGain.getinc();
                data[0]=(byte)(i&0xFF);
                Ultrasys.Instance().SendCmdToProbe((byte)6,(byte)1,data);
            }
            return super.onScroll(e1,   e2,  distanceX,distanceY);
        }





    }
}
