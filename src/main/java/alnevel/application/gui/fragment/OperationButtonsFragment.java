/*
 * Hosts the operation button bar: it inflates the layout, keeps the activity and looks up the
 * freeze button. It exposes that button and a method that recolors it to match the freeze state.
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

import alnevel.application.gui.widget.FreezeButton;
import alnevel.components.widget.base.HButton;

public class OperationButtonsFragment extends Fragment
{

    HButton mFunctionSelectButton;
    public HButton mParamSelectButton;
    HButton mModeSelectButton;
    FreezeButton mFreezeButton;
    HButton mProbeConnectDialogSelect;

    MyMainActivity mMyMainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.operation_buttons_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    protected void initEcho()
    {
    }

    protected void initUiObservable()
    {
    }

    protected void initUnderingData()
    {
        // The cast assumes the fragment is always hosted by MyMainActivity, and fails otherwise.
        mMyMainActivity = (MyMainActivity)getActivity();
    }

    protected void initView()
    {
        View view = getView(); // 根view

        // This is set only in onActivityCreated, so getFreezeButton returns null and
        // setFreezeStatus throws if they are called earlier.
        mFreezeButton = (FreezeButton)view.findViewById(R.id.freezeButton);
    }

    public void setFreezeStatus(boolean isFreezed)
    {
        // Frozen and live states each pass their own pair of colors; what each argument colors is
        // set by FreezeButton.setColors.
        if (isFreezed)
            mFreezeButton.setColors(0xffffff00, 0xffcccccc);
        else
            mFreezeButton.setColors(0xff0000ff, 0xffffffff);
    }

    public FreezeButton getFreezeButton()
    {
        return mFreezeButton;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
