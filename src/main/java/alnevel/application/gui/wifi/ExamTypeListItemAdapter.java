/*
 * Backs a list of strings, one row per entry, and highlights one chosen row. getView reuses a
 * recycled row when given one, and bindView sets the row's text and its highlight: gray for the
 * selected position, dark gray otherwise.
 */
package alnevel.application.gui.wifi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qsono.alnevel.R;

import alnevel.components.widget.base.HTextView;

import java.util.List;

public class ExamTypeListItemAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    protected int selectedPosition = -1;
    protected List<String> mExamTypes;
    protected LayoutInflater mInflater;

    public ExamTypeListItemAdapter(Context context, List examTypes) {
        mExamTypes = examTypes;
        mInflater = LayoutInflater.from(context);
    }

    /** 更新对象集合 */
    public void setExamTypes(List examTypes) {
        // The list is replaced, not copied; neither this nor setSelectedPosition redraws the list,
        // so callers must call notifyDataSetChanged to show the change.
        mExamTypes = examTypes;
    }

    public List<String> getExamTypes() {
        return mExamTypes;
    }

    @Override
    public int getCount() {
        return mExamTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return createViewFromResource(mInflater, position, convertView, viewGroup, R.layout.exam_types_list_item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    protected View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent,
            int resource) {
        View v;
        if (convertView == null) {
            v = inflater.inflate(resource, parent, false);
        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }

    protected void bindView(int position, View view) {
        String examTypeString = mExamTypes.get(position);
        // A null entry leaves the row unbound, so a recycled row keeps its previous text and
        // highlight.
        if (examTypeString != null) {
            LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.exam_type_item_layout);
            HTextView examType = (HTextView) view.findViewById(R.id.exam_type_item);

            // Both branches set selected, pressed and color because a recycled row keeps the state
            // of whatever position it showed last.
            if (selectedPosition == position) {
                listItemLayout.setSelected(true);
                listItemLayout.setPressed(true);
                listItemLayout.setBackgroundColor(Color.GRAY);
            } else {
                listItemLayout.setSelected(false);
                listItemLayout.setPressed(false);
                listItemLayout.setBackgroundColor(Color.DKGRAY);
            }

            examType.setText(examTypeString);
        }
    }
}
