/*
 * Builds a black, title-less image view in code and shows the picture whose path is in the
 * arguments, decoded at a size sampled down toward the screen's pixel size.
 */
package alnevel.application.gui.train;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows one training picture, given by path under "pic_path", as large as the screen allows.
 */
public class TrainPicViewDlg extends DialogFragment {

    public static final String PIC_PATH = "pic_path";

    ImageView mPicView;

    public TrainPicViewDlg() {
    }

    /**
     * Without a path under PIC_PATH in the bundle, the dialog shows only the empty black view.
     */
    public static TrainPicViewDlg newInstance(Bundle bundle) {
        TrainPicViewDlg dlg = new TrainPicViewDlg();
        dlg.setArguments(bundle);
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, so the title request is
        // skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mPicView = new ImageView(getContext());
        mPicView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPicView.setAdjustViewBounds(true);
        mPicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPicView.setBackgroundColor(Color.BLACK);

        String path = getArguments() != null ? getArguments().getString(PIC_PATH) : null;
        if (path != null) {
            // Sampled only down to the screen size, so a large picture cannot exhaust memory.
            DisplayMetrics metric = getResources().getDisplayMetrics();
            // For example, on a 1080x1920 screen a 4320x7680 picture is sampled by 4, giving
            // 1080x1920; a file that cannot be decoded gives null, and nothing is shown.
            Bitmap bm = BitmapCompressUtil.compress(path, metric.widthPixels, metric.heightPixels);
            mPicView.setImageBitmap(bm);
        }
        return mPicView;
    }
}
