/*
 * Looks up the four MI and TI text views of the same layout MITIParamsFragment uses. It keeps
 * references to them and to the host activity, without filling the views in or adjusting their
 * size.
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

import alnevel.components.widget.base.HTextView;

public class MITISParamsFragment extends Fragment {

    HTextView mMIName;
    HTextView mTISName;

    HTextView mMIValue;
    HTextView mTISValue;

    MyMainActivity mMyMainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View miTisParamView=inflater.inflate(R.layout.mi_tis_params_layout,container,false);
        return miTisParamView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
        // The host must be a MyMainActivity, or this cast throws ClassCastException.
        mMyMainActivity = (MyMainActivity) getActivity();
    }

    protected void initView()
    {
        // getView() returns the layout inflated in onCreateView, which is why the lookups wait for
        // onActivityCreated.
        View miTisParamView = getView();
        mMIName = (HTextView)miTisParamView.findViewById(R.id.mi_name);
        mMIValue = (HTextView)miTisParamView.findViewById(R.id.mi_value);
        mTISName = (HTextView)miTisParamView.findViewById(R.id.tis_name);
        mTISValue = (HTextView)miTisParamView.findViewById(R.id.tis_value);
    }

}
