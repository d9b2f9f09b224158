/*
 * Shows MI and TI names and values from Ultrasys.Instance().mMITIData in four text views. initView
 * and MITIObserver both call setMITILayout when that data exists. On a screen at least as wide as
 * it is tall, setMITILayout shrinks the shared text size until the measured strings fit widths
 * derived from the screen width, then writes the names and one-decimal values. The setters and
 * getters let other code set the texts directly, and dip2px and px2dip are standalone density
 * conversions.
 */
package alnevel.application.gui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.base.HTextView;

import java.text.DecimalFormat;
import java.util.Observable;

import kernel.HObserver;

public class MITIParamsFragment extends Fragment {

    HTextView mMIName;
    HTextView mTISName;

    HTextView mMIValue;
    HTextView mTISValue;

    MyMainActivity mMyMainActivity;

    int mMINameWidthTv;
    int mMIValueWidthTv;
    int mTISNameWidthTv;
    int mTISValueWidthTv;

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

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initEcho()
    {

    }

    protected void initUiObservable()
    {
    }

    protected void initUnderingData()
    {
        mMyMainActivity = (MyMainActivity) getActivity();
    }

    protected void initView()
    {
        View miTisParamView = getView();
        View layoutView = miTisParamView.findViewById(R.id.mi_tis_params_fragment);
        mMIName = (HTextView)miTisParamView.findViewById(R.id.mi_name);
        mMIValue = (HTextView)miTisParamView.findViewById(R.id.mi_value);
        mTISName = (HTextView)miTisParamView.findViewById(R.id.tis_name);
        mTISValue = (HTextView)miTisParamView.findViewById(R.id.tis_value);

        // The layout pass reads every field of mMITIData, so it runs only when that data exists.
        if (Ultrasys.Instance().mMITIData != null)
        {
            setMITILayout();
        }
    }

    public HTextView getMINameView() {
        return mMIName;
    }

    public HTextView getTINameView()
    {
        return mTISName;
    }

    public HTextView getMIValueView()
    {
        return mMIValue;
    }

    public HTextView getTIValueView()
    {
        return mTISValue;
    }

    public void setMIName(String miName)
    {
        mMIName.setText(miName);
    }

    public void setTIName(String tiName)
    {
        mTISName.setText(tiName);
    }

    public void setMIValue(float miValue)
    {
        // The format gives one decimal and at least one integer digit: 1.26 becomes 1.3, and 0.04
        // becomes 0.0.
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String valueString = fnum.format(miValue);
        mMIValue.setText(valueString);

    }

    public void setTIValue(float tiValue)
    {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String valueString = fnum.format(tiValue);
        mTISValue.setText(valueString);
    }

    public class MITIObserver implements HObserver
    {
        @Override
        public void update(Observable observable, Object data) {

            // Any notification triggers a refresh. data is ignored and the current mMITIData is
            // read instead.
            if (Ultrasys.Instance().mMITIData != null)
            {
                setMITILayout();
            }
        }

    }


    public static int dip2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values. For example, 7 dp at
        // density 1.5 gives 10.5 + 0.5 = 11 px.
        return (int)(dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding runs in reverse. For example, 16 px at density 1.5 gives 10.67 + 0.5,
        // which truncates to 11 dp.
        return (int)(pxValue / scale + 0.5f);
    }

    protected int calTextViewWidthInPix(float layoutWeight, float bodyWeightSum)
    {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidthInPx = dm.widthPixels;
        int densityDPI = dm.heightPixels;
        float mScreenDensity = dm.density;
        int mScreenDpi = dm.densityDpi;

        // Returns the screen width scaled by layoutWeight / (8 × bodyWeightSum). On a 1920 px wide
        // screen, weights 2.5 and 3 over a sum of 11.5 give 52 px and 62 px.
        return (int)(mScreenWidthInPx * layoutWeight/ (8.f*bodyWeightSum) );
    }

    public void setMITILayout()
    {
        // Only a screen at least as wide as it is tall is handled. Otherwise the texts and sizes
        // are left as they are.
        if (mMyMainActivity.mScreenWidthInPx >= mMyMainActivity.mScreenHeightInPx)
        {
            float textSize = mMIName.getTextSize();
            // calTextSize sets the views' size itself and returns its argument. The two values
            // therefore match, and the views keep the size its recursion left on them.
            float setTextSize = calTextSize(textSize);
            if (textSize != setTextSize)
            {
                mMIName.setTextSize(TypedValue.COMPLEX_UNIT_PX, setTextSize);
                mMIValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, setTextSize);
                mTISName.setTextSize(TypedValue.COMPLEX_UNIT_PX, setTextSize);
                mTISValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, setTextSize);
            }

            setMIName(Ultrasys.Instance().mMITIData.mMIName);
            setMIValue(Ultrasys.Instance().mMITIData.mMI);
            setTIValue(Ultrasys.Instance().mMITIData.mTI);
            setTIName(Ultrasys.Instance().mMITIData.mTIName);
            setMIName(Ultrasys.Instance().mMITIData.mMIName);
        }
    }

    // shrinks the text size in steps of 2 px until all four texts fit their views
    public float calTextSize(float textSize)
    {
        // The MI name gets the 2.5-weight width as its limit, and the other three texts get the
        // 3-weight width.
        int freeWidthDp = calTextViewWidthInPix(2.5f, 11.5f);
        int controlWidthDp = calTextViewWidthInPix(3f, 11.5f);

        int mtiWidthDpDef = freeWidthDp;
        int mtvWidthDpDef = controlWidthDp;
        int titWidthDpDef = controlWidthDp;
        int tivWidthDpDef = controlWidthDp;

        // Sizes are applied before measuring because each TextPaint reflects its view's current
        // text size.
        mMIName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mMIValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTISName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTISValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        TextPaint textPaint = mMIName.getPaint();
        float mtiTextWidth = textPaint.measureText(Ultrasys.Instance().mMITIData.mMIName);
        textPaint = mMIValue.getPaint();
        // Values are measured as Float.toString text, such as "1.25".
        float mtvTextWidth = textPaint.measureText(Float.valueOf(Ultrasys.Instance().mMITIData.mMI).toString());
        textPaint = mTISName.getPaint();
        float titTextWidth = textPaint.measureText(Ultrasys.Instance().mMITIData.mTIName);
        textPaint = mTISValue.getPaint();
        float tivTextWidth = textPaint.measureText(Float.valueOf(Ultrasys.Instance().mMITIData.mTI).toString());

        // If any text exceeds its limit, the method calls itself again 2 px smaller. Each call
        // first applies its own size to all four views, so the views are left at the size of the
        // deepest call, the first size at which everything fits.
        if ( (mtiWidthDpDef < mtiTextWidth ) || (mtvWidthDpDef < mtvTextWidth) ||
                (titWidthDpDef < titTextWidth) || (tivWidthDpDef<tivTextWidth) )
        {
            calTextSize(textSize-2);
        }

        return textSize;
    }

}
