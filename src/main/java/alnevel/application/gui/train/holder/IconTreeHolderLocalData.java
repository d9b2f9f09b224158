/*
 * Builds the row view for one node in a tree of local files: an icon, a label, an expand arrow
 * that is hidden on leaves, and a delete button. Pressing delete opens a confirmation dialog. On
 * confirm, deleteFile removes the file or directory tree from disk. On success the node is also
 * taken out of the tree view; on failure the dialog only turns into an error notice. A touch
 * release expands or collapses branch nodes and passes the tap to the node's click listener, and
 * toggle swaps the arrow as the node opens or closes.
 */
package alnevel.application.gui.train.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.WelreNor.alnevel.MyMainActivity;
import com.github.johnkil.print.PrintView;
import com.qsono.alnevel.R;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;

/**
 * The fields are set in createNodeView, so toggle may only run after the view has been created.
 */
public class IconTreeHolderLocalData extends TreeNode.BaseNodeViewHolder<IconTreeHolderLocalData.IconTreeItem> {
    private TextView tvValue;
    private PrintView arrowView;
    /**
     * Kept as a field so the delete listeners can move focus on this row. Each createNodeView call
     * replaces it.
     */
    private View view;

    public IconTreeHolderLocalData(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        // Inflated without a parent, so it is not attached to any view group here.
        view = LayoutInflater.from(context).inflate(R.layout.train_atv_node_localdata, null, false);
        final PrintView iconView = (PrintView) view.findViewById(R.id.item_node_icon);
        iconView.setImageResource(value.icon);
        tvValue = (TextView) view.findViewById(R.id.item_node_text);
        tvValue.setText(value.text);
        arrowView = (PrintView) view.findViewById(R.id.item_node_arrow);
        // INVISIBLE still takes its layout space, so leaf rows keep the same layout as branch
        // rows.
        if (node.isLeaf()){
            arrowView.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to this row before the dialog opens. It is cleared again only after
                // a successful delete.
                view.requestFocus();
                // The cast requires the holder's context to be a MyMainActivity. Its
                // mLanguage._NLS supplies every dialog text from string array resources.
                final MyMainActivity mainActivity = (MyMainActivity)context;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(mainActivity.mLanguage._NLS(R.array.are_you_sure))
                        .setContentText(mainActivity.mLanguage._NLS(R.array.cant_recover_file))
                        .setCancelText(mainActivity.mLanguage._NLS(R.array.cancle_plz))
                        .setConfirmText(mainActivity.mLanguage._NLS(R.array.yes_delete))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Cancel only closes the dialog. Nothing on disk or in the tree
                                // changes.
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                boolean ok = deleteFile(value.file);
                                if (ok) {
                                    // The same dialog is reused: its texts, buttons and alert type
                                    // are rewritten in place. The listeners are cleared so the
                                    // final OK only dismisses it.
                                    sDialog.setTitleText(mainActivity.mLanguage._NLS(R.array.deleted_success))
                                            .setContentText(mainActivity.mLanguage._NLS(R.array.data_be_deleted))
                                            .setConfirmText(mainActivity.mLanguage._NLS(R.array.ok))
                                            .showCancelButton(false)
                                            .setCancelClickListener(null)
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    // The node is removed only after the disk delete reports
                                    // success, so a failed delete leaves the entry in the tree.
                                    getTreeView().removeNode(node);
                                    view.clearFocus();
                                } else {
                                    sDialog.setTitleText(mainActivity.mLanguage._NLS(R.array.delete_failed))
                                            .setContentText(mainActivity.mLanguage._NLS(R.array.file_be_in_use))
                                            .setConfirmText(mainActivity.mLanguage._NLS(R.array.ok))
                                            .showCancelButton(false)
                                            .setCancelClickListener(null)
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                }
                            }
                        })
                        .show();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release acts. DOWN and MOVE just return true below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 要能强制focus
                    v.requestFocus();
                    if (!node.isLeaf()) {
                        getTreeView().toggleNode(node);
                    }

                    if (node.getClickListener() != null) {
                        node.getClickListener().onClick(node, node.getValue());
                    }
                    // Returning true for every other action keeps the gesture's later events
                    // coming to this listener. The release itself is returned as unconsumed.
                    return false;
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Deletes depth first, children before their directory, and returns whether the entry itself
     * was removed. The children's results are ignored, but a directory that still holds anything
     * fails to delete, so false also covers a child that could not be removed. A path that is
     * neither a file nor a directory, such as one that no longer exists, returns false.
     */
    private boolean deleteFile(File file){
        boolean ok = false;
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error. That case falls to the direct delete below,
            // which fails if the directory is not empty.
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File f : children) {
                    deleteFile(f);
                }
                // the directory itself goes once its contents are gone
                ok = file.delete();
            } else {
                ok = file.delete();
            }
        } else if (file.isFile()) {
            ok = file.delete();
        }
        return ok;
    }

    @Override
    public void toggle(boolean active) {
        // true means the node is open, which shows the down arrow; false shows the right arrow.
        arrowView.setIconTextRes(active ? R.string.ic_arrow_down: R.string.ic_arrow_right);
    }

    /**
     * The value each node carries: the icon resource, the label, and the file or directory that
     * the delete button removes.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public File file;

        public IconTreeItem(int fileIcon, String tx, File f) {
            icon = fileIcon;
            text = tx;
            file = f;
        }
    }
}
