package alnevel.components.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * ArrayAdapter whose rows use the given text size (in px) and whose selected row is highlighted in
 * the drop-down list.
 */
public class HArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * A value of -1 means no row is highlighted.
     */
    protected int mSelectedPosition = -1;
    protected float mTextSize;

    public HArrayAdapter(Context context, int resource, T[] objects, float textSize) {
        super(context, resource, objects);
        mTextSize = textSize;
    }

    /**
     * The position is only stored here. Rows change on the next getView/getDropDownView.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        setTextSize(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        setTextSize(view);
        // Both branches set the state, because a recycled row may still carry the other one.
        if (position == mSelectedPosition) {
            view.setSelected(true);
            view.setBackgroundColor(Color.GRAY);
        } else {
            view.setSelected(false);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    protected void setTextSize(View view) {
        if (view instanceof TextView && mTextSize > 0) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }
}
