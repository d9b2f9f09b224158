/*
 * Vertical layout that rebuilds all its rows from a ParamGroups each time the observer update
 * callback fires. Every group with a non-null name gets a title row, followed by one row per item
 * holding the item's name at the left and its value with unit at the right. Rows are created
 * afresh as HTextView children on each update.
 */
package alnevel.components.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import alnevel.application.gui.param.ParamGroups;
import alnevel.application.gui.param.ParamItem;

import java.text.DecimalFormat;
import java.util.Observable;

import kernel.HObserver;

public class HLinearLayout extends LinearLayout implements HObserver {

    public HLinearLayout(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL); // 设置总体是VERTICAL
    }

    public HLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL); // 设置总体是VERTICAL
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL); // 设置总体是VERTICAL
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL); // 设置总体是VERTICAL
    }

    @Override
    public void update(Observable observable, Object data) {
        // Clears earlier rows first so repeated updates replace the list instead of appending to
        // it.
        removeAllViews();
        // data must be a ParamGroups; other types throw ClassCastException.
        ParamGroups mParamGroups = (ParamGroups) data;

        for (int i = 0; i < mParamGroups.size(); i = i + 1) {
            // A group with a null name gets no title row, but its items are still listed.
            if (mParamGroups.get(i).getGroupName() != null) {
                HTextView pGroupName = new HTextView(getContext());
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 5 above and 5 below the title.
                layoutParam.setMargins(0, 5, 0, 5);
                pGroupName.setLayoutParams(layoutParam);

                pGroupName.setGravity(Gravity.CENTER_VERTICAL);
                addView(pGroupName); // 向总体中添加一个个体

                pGroupName.setText(mParamGroups.get(i).getGroupName());
                pGroupName.setTextColor(0xFF4169E1);
            }
            for (int j = 0; j < mParamGroups.get(i).size(); j = j + 1) {
                // Each item row is a RelativeLayout so the name and value can be pinned to
                // opposite edges of the full width.
                RelativeLayout pItemLayout = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                pItemLayout.setLayoutParams(layoutParam);

                HTextView paramsName = new HTextView(getContext());
                RelativeLayout.LayoutParams tViewParamName = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tViewParamName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                paramsName.setText(mParamGroups.get(i).get(j).getParamName());
                paramsName.setTextColor(0xFFFFFFFF);

                pItemLayout.addView(paramsName, tViewParamName);

                RelativeLayout.LayoutParams tViewParamValue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                HTextView paramsValue = new HTextView(getContext());
                tViewParamValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (mParamGroups.get(i).get(j).getParamValue() != null) {
                    // Only an exact Float gets one-decimal formatting; a Double or Integer takes
                    // the toString branch.
                    if (mParamGroups.get(i).get(j).getParamValue().getClass() == Float.class) {
                        float value = (float) mParamGroups.get(i).get(j).getParamValue();
                        // The pattern keeps at least one integer digit and one decimal, so 12.34f
                        // shows as 12.3 and 0.5f as 0.5, followed by the unit.
                        DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");
                        paramsValue.setText(mDecimalFormat.format(value) + mParamGroups.get(i).get(j).getParamUnit());
                    } else {
                        paramsValue.setText(mParamGroups.get(i).get(j).getParamValue().toString() + mParamGroups.get(i).get(j).getParamUnit());
                    }
                } else {
                    // A null value leaves the cell empty, with no unit shown.
                    paramsValue.setText("");
                }
                paramsValue.setTextColor(0xFFFFFFFF);
                pItemLayout.addView(paramsValue, tViewParamValue);

                addView(pItemLayout);
            }
        }
    }

}
