/*
 * Builds the row view for one node in a resource tree whose items carry a URL: an icon, a label,
 * an expand arrow hidden on leaves, and a download button with no click action of its own. A touch
 * release expands or collapses branch nodes and passes the tap to the node's click listener.
 * toggle switches the arrow between down and right as the node opens or closes.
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

public class IconTreeHolderRes extends TreeNode.BaseNodeViewHolder<IconTreeHolderRes.IconTreeItem> {
    private TextView tvValue;
    private PrintView arrowView;
    private View view;

    public IconTreeHolderRes(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        view = LayoutInflater.from(context).inflate(R.layout.train_atv_node_res, null, false);
        final PrintView iconView = (PrintView) view.findViewById(R.id.item_node_icon);
        iconView.setImageResource(value.icon);
        tvValue = (TextView) view.findViewById(R.id.item_node_text);
        tvValue.setText(value.text);
        arrowView = (PrintView) view.findViewById(R.id.item_node_arrow);
        // INVISIBLE keeps the arrow's layout space on leaf rows.
        if (node.isLeaf()){
            arrowView.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.btn_download).setOnClickListener(null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release toggles and notifies. Other actions return true so that the
                // later events of the gesture still reach this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.requestFocus();
                    if (!node.isLeaf()) {
                        getTreeView().toggleNode(node);
                    }
                    if (node.getClickListener() != null) {
                        node.getClickListener().onClick(node, node.getValue());
                    }
                    // The release is returned as unconsumed.
                    return false;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setIconTextRes(active ? R.string.ic_arrow_down: R.string.ic_arrow_right);
    }

    /**
     * The value each node carries. The url is stored here but is not read by this holder.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public String url;

        public IconTreeItem(int fileIcon, String tx, String url) {
            icon = fileIcon;
            text = tx;
            this.url = url;
        }
    }
}
