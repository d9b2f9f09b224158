/*
 * Builds the row view for one node in a resource data tree: an icon, a label, and an expand arrow
 * hidden on leaves, with no action button. A touch release expands or collapses branch nodes and
 * passes the tap to the node's click listener. toggle switches the arrow between down and right as
 * the node opens or closes.
 */
package alnevel.application.gui.train.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.qsono.alnevel.R;
import com.unnamed.b.atv.model.TreeNode;

public class IconTreeHolderResData extends TreeNode.BaseNodeViewHolder<IconTreeHolderResData.IconTreeItem> {
    private TextView tvValue;
    private PrintView arrowView;
    private View view;

    public IconTreeHolderResData(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        view = LayoutInflater.from(context).inflate(R.layout.train_atv_node_resdata, null, false);
        final PrintView iconView = (PrintView) view.findViewById(R.id.item_node_icon);
        iconView.setImageResource(value.icon);
        tvValue = (TextView) view.findViewById(R.id.item_node_text);
        tvValue.setText(value.text);
        arrowView = (PrintView) view.findViewById(R.id.item_node_arrow);
        // INVISIBLE keeps the arrow's layout space on leaf rows.
        if (node.isLeaf()){
            arrowView.setVisibility(View.INVISIBLE);
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release acts. Other actions return true so that the rest of the gesture
                // keeps reaching this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.requestFocus();
                    if (!node.isLeaf()) {
                        getTreeView().toggleNode(node);
                    }
                    if (node.getClickListener() != null) {
                        node.getClickListener().onClick(node, node.getValue());
                    }
                    return false;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Requires createNodeView to have run first, since arrowView is set there.
        arrowView.setIconTextRes(active ? R.string.ic_arrow_down: R.string.ic_arrow_right);
    }

    /**
     * The value each node carries: only an icon resource and a label.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;

        public IconTreeItem(int fileIcon, String tx) {
            icon = fileIcon;
            text = tx;
        }
    }
}
