/*
 * Spinner tied to one preset parameter by id, translating between the parameter's stored value and
 * a list position. On construction it reads the value from the Ultrasys presets, a selection
 * writes the mapped value back to them, and the observer update callback reselects when the
 * presets change. Ids 92 and 120 map steering values to positions 0 to 2, and id 58 shifts values
 * of 1 or more down by one. The adapter must be an HArrayAdapter, whose highlighted position is
 * kept in step with the selection.
 */
package alnevel.components.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.WelreNor.alnevel.R;

import alnevel.application.preset.PresetParams;
import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class HSpinner extends AppCompatSpinner implements HObserver{
    /**
     * mPosition is the list position, not the raw parameter value; the context-only constructor
     * leaves mParamId at 0.
     */
    protected int mParamId,mPosition=0;
    //paramId为编号
    protected Adapter mAdapter;
    protected OnItemSelectedListener mSelectedListener;

    public HSpinner(Context context) {
        super(context);
    }

    public HSpinner(Context context, int paramId) { //paramId为编号
        super(context);
        mParamId = paramId;
        initPosition(); // 设置值
        // Order matters: initOnItemSelListener fills mSelectedListener, which setSelectedListener
        // then registers.
        initOnItemSelListener(); // 设置OnItemSelectListener()接口
        setSelectedListener(mSelectedListener); // 设置响应事件处理
    }

    public HSpinner(Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.HSpinner);
        // A missing attribute leaves the id at -1.
        mParamId = attributes.getInteger(0, -1);
        attributes.recycle();

        initPosition(); // 设置值
        initOnItemSelListener(); // 设置OnItemSelectedListener()接口
        setSelectedListener(mSelectedListener); // 设置响应事件处理

    }

    public void initOnItemSelListener()
    {
        mSelectedListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Both casts need this spinner to hold an HArrayAdapter; another adapter type
                // throws ClassCastException.
                HSpinner spinnerLocal = (HSpinner) parent; // 获取spinner
                HArrayAdapter adapter = (HArrayAdapter) spinnerLocal.getAdapter();
                adapter.setSelectedPosition(position);

                // Any position other than 0 to 2 stores nothing in the steering branches, though
                // mPosition below still records it.
                if (mParamId == 92) {
                    // 波束转向模式: -2---0, 0---1, 2---2
                    if (position == 0) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, -2);
                    } else if (position == 1) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, 0);
                    } else if (position == 2) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, 2);
                    }
                } else if (mParamId == 120) {
                    // 脉冲波转向模式: -1---0, 0---1, 1---2
                    if (position == 0) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, -1);
                    } else if (position == 1) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, 0);
                    } else if (position == 2) {
                        Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, 1);
                    }
                } else {
                    // 其他情况与UI界面显示保持一致
                    Ultrasys.Instance().mPresetparams.setPresetParam(mParamId, position);
                }
                // Recorded for every position, including ones the steering tables do not write.
                mPosition = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }
    public void setParamId(final int paramId){mParamId = paramId;}
    public int getParamId() {
        return mParamId;
    }

    /**
     * Only records the position; it reaches the view at the next setAdapter.
     */
    public void setSelectPosition(final int pos){//设置被选择的项
        mPosition = pos;
    }

    public int getSelectPosition(){//获取选择位置
        return mPosition;
    }

    public void setSelectedListener(final OnItemSelectedListener listener) {//设置响应事件处理
        this.setOnItemSelectedListener(listener);
    }

    public OnItemSelectedListener getSelectedListener() {
        return mSelectedListener;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter)//设置数据适配器
    {
        // Selection is applied after super.setAdapter so the new items exist; a null adapter skips
        // only the highlight.
        super.setAdapter(adapter);
        this.setSelection(mPosition, true); //设置Spinner显示默认选项
        this.mAdapter = adapter;
        if(adapter!=null){
            // Logs the starting position of the two steering parameters.
            if(mParamId == 92) Log.i("C Steer:",String.valueOf(mPosition));
            if(mParamId == 120) Log.i("PW Steer:",String.valueOf(mPosition));

            ((HArrayAdapter) adapter).setSelectedPosition(mPosition);
        }
    }

    @Override
    public void update(Observable observable, Object data){//据观察到的参数值设置选项
        PresetParams pPreParams = (PresetParams) data;
        // data must be a PresetParams; the stored value is then mapped to a position below.
        mPosition = (int) pPreParams.getPresetParam(mParamId);

        // For id 58, values 0 and 1 both land on position 0, and value 3 on position 2.
        if(mParamId == 58 && mPosition>=1){
            mPosition = mPosition-1;
        }

        // Values outside the table, such as 1 for id 92, pass through unchanged as the position.
        if(mParamId == 92) {
            // 波束转向模式: -2---0, 0---1, 2---2
            switch (mPosition) {
                case -2:
                    mPosition = 0;
                    break;
                case 0:
                    mPosition = 1;
                    break;
                case 2:
                    mPosition = 2;
                    break;
                default:
                    break;
            }
        }
        if (mParamId == 120) {
            // 脉冲波转向模式: -1---0, 0---1, 1---2
            switch (mPosition) {
                case -1:
                    mPosition = 0;
                    break;
                case 0:
                    mPosition = 1;
                    break;
                case 1:
                    mPosition = 2;
                    break;
                default:
                    break;
            }
        }

        // mAdapter is null until setAdapter runs, so before then only the selection is set.
        this.setSelection(mPosition, true);
        //视图更新，设置适配器选中项
        if(mAdapter!=null){
            ((HArrayAdapter) mAdapter).setSelectedPosition(mPosition);
        }
    }

    /**
     * Reads from the Ultrasys singleton rather than an observed object, applying the same
     * value-to-position mapping as update; value -1 for id 120 gives position 0.
     */
    public void initPosition()
    {
        int position;
        position =(int)Ultrasys.Instance().mPresetparams.getPresetParam(mParamId);
        if(mParamId == 58 && position>=1) {
            position = position-1;
        }

        if (mParamId == 92) {
            // 波束转向模式: -2---0, 0---1, 2---2
            switch (position) {
                case -2:
                    position = 0;
                    break;
                case 0:
                    position = 1;
                    break;
                case 2:
                    position = 2;
                    break;
                default:
                    break;
            }
        }
        if (mParamId == 120) {
            // 脉冲波转向模式: -1---0, 0---1, 1---2
            switch (position) {
                case -1:
                    position = 0;
                    break;
                case 0:
                    position = 1;
                    break;
                case 1:
                    position = 2;
                    break;
                default:
                    break;
            }
        }

        mPosition = position;
    }
}
