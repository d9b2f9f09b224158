package alnevel.application.app;

import android.Manifest;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.fragment.AutoSpecCalcDlgFragment;
import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.gui.fragment.PresetDialogFragment;
import alnevel.application.gui.wifi.ProbeSelectDialogFragment;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.image.DispMode;
import alnevel.components.widget.Biopsy.BiopsyDatabaseHelper;

/**
 * Application controller. Function buttons whose probe command id is W_NONE_CMD end here with
 * their function id (HFuncButton.SendCmd, FuncImgBtn). The dialogs, the image fragment states
 * and the screen-capture requests all go through the MyMainActivity given to SetActivity.
 */
public class AppProc {
    private static AppProc Inst = null;

    private MyMainActivity mMyMainActivity;

    /**
     * Created by SaveImg for one screenshot; MyMainActivity.onActivityResult closes it and sets it
     * back to null after the first frame.
     */
    public ImageReader mImageReader;

    /**
     * The preset dialog last opened. Its child pages read mExamTypeObservable through this field
     * when they start, so it is set before the dialog is shown.
     */
    public PresetDialogFragment mPresetDlg;

    /**
     * Creates the instance on first call and returns the same one after that.
     */
    public static AppProc Instance() {
        if (Inst == null) {
            Inst = new AppProc();
        }
        return Inst;
    }

    public void SetActivity(MyMainActivity myMainActivity) {
        mMyMainActivity = myMainActivity;
    }

    /**
     * Handles the function ids that are not sent to the probe. The ids are resource values, so
     * they are compared one by one; an id not listed here does nothing.
     */
    public void FuncIdProc(int funcId) {
        Resources res = mMyMainActivity.getResources();
        ImageDisplayFragment imageFrag = mMyMainActivity.mImageDisplayFragment;

        if (funcId == res.getInteger(R.integer.FUNCID_Probe)) {
            ProberEnter();
        } else if (funcId == res.getInteger(R.integer.FUNCID_Preset)) {
            mPresetDlg = PresetDialogFragment.newInstance(1);
            mPresetDlg.show(mMyMainActivity.getSupportFragmentManager(), "PresetDialogFragment");
        } else if (funcId == res.getInteger(R.integer.FUNCID_Meas)) {
            // The measurement set follows the display mode: M traces measure time, PW spectra
            // measure time, every B based image measures distance. The spinners of each state
            // switch to the other measurements of the same set.
            switch (Ultrasys.Instance().mDispMode.GetMode()) {
                case DispMode.M_MODE:
                case DispMode.BM_MODE:
                    imageFrag.setMTimeMeasureMode();
                    break;
                case DispMode.PW_MODE:
                case DispMode.PWB_B_MODE:
                case DispMode.PWC_C_MODE:
                case DispMode.PWC_POWER_MODE:
                    imageFrag.setPWTimeMeasureMode();
                    break;
                default:
                    imageFrag.setDistanceMeasureMode();
                    break;
            }
        } else if (funcId == res.getInteger(R.integer.FUNCID_Comment)) {
            imageFrag.setCommentMode();
        } else if (funcId == res.getInteger(R.integer.FUNCID_SaveImg)) {
            SaveImg();
        } else if (funcId == res.getInteger(R.integer.FUNCID_SaveCine)) {
            // The recording writes a file and takes the microphone in PW mode. Without the
            // permissions they are asked for (answered under STORAGE_AUDIO_REQUEST_CODE);
            // with them, the capture request's result starts the recording in onActivityResult.
            String[] storageaudioPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO};
            if (!mMyMainActivity.mPermissionManager.checkPermissions(storageaudioPermissions)) {
                mMyMainActivity.mPermissionManager.requestPermission(storageaudioPermissions,
                        MyMainActivity.STORAGE_AUDIO_REQUEST_CODE);
            } else {
                mMyMainActivity.startActivityForResult(
                        mMyMainActivity.projectionManager.createScreenCaptureIntent(),
                        MyMainActivity.RECORD_REQUEST_CODE);
            }
        } else if (funcId == res.getInteger(R.integer.FUNCID_B_TGC)) {
            if (imageFrag.mTgcView.getVisibility() == View.VISIBLE) {
                imageFrag.mTgcView.setVisibility(View.INVISIBLE);
            } else {
                imageFrag.mTgcView.setVisibility(View.VISIBLE);
                imageFrag.mTgcView.bringToFront();
            }
        } else if (funcId == res.getInteger(R.integer.FUNCID_B_Biopsy)) {
            if (imageFrag.mBiopsyViews[0].getVisibility() == View.VISIBLE) {
                imageFrag.mBiopsyViews[0].setVisibility(View.INVISIBLE);
                imageFrag.mBiopsyViews[1].setVisibility(View.INVISIBLE);
            } else {
                // The two guide lines take their origin and angle from the biopsy presets, in id
                // order (A, B).
                SQLiteDatabase db = new BiopsyDatabaseHelper(mMyMainActivity).getReadableDatabase();
                Cursor cursor = db.query("biopsy", new String[]{"orign", "angle"},
                        null, null, null, null, "id");
                for (int i = 0; i < imageFrag.mBiopsyViews.length && cursor.moveToNext(); i++) {
                    imageFrag.mBiopsyViews[i].setOrigin(cursor.getString(0));
                    imageFrag.mBiopsyViews[i].setAngle(cursor.getString(1));
                }
                cursor.close();
                db.close();
                imageFrag.mBiopsyViews[0].setVisibility(View.VISIBLE);
                imageFrag.mBiopsyViews[1].setVisibility(View.VISIBLE);
            }
        } else if (funcId == res.getInteger(R.integer.FUNCID_PW_AutoCalcParam)) {
            AutoSpecCalcDlgFragment autoSpecCalcDlg = AutoSpecCalcDlgFragment.newInstance(1);
            autoSpecCalcDlg.show(mMyMainActivity.getSupportFragmentManager(), "AutoSpecCalcDlgFragment");
        }
    }

    /**
     * Asks for storage when it is missing; MyMainActivity calls this again once it is granted
     * (STORAGE_REQUEST_CODE). Otherwise a reader of the screen size is made for the frame, and
     * the capture request's result (RECORDSCREEN_REQUEST_CODE) saves it in onActivityResult.
     */
    public void SaveImg() {
        String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!mMyMainActivity.mPermissionManager.checkPermissions(storagePermissions)) {
            mMyMainActivity.mPermissionManager.requestPermission(storagePermissions,
                    MyMainActivity.STORAGE_REQUEST_CODE);
            return;
        }
        // Same metrics as the virtual display made in onActivityResult, 4 bytes per pixel.
        DisplayMetrics metrics = new DisplayMetrics();
        mMyMainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mImageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels,
                PixelFormat.RGBA_8888, 2);
        mMyMainActivity.startActivityForResult(
                mMyMainActivity.projectionManager.createScreenCaptureIntent(),
                MyMainActivity.RECORDSCREEN_REQUEST_CODE);
    }

    /**
     * Opens the probe dialog: probe Wi-Fi list, connection, exam type and channel analysis.
     */
    public void ProberEnter() {
        ProbeSelectDialogFragment probeSelectDlg = ProbeSelectDialogFragment.newInstance(1);
        probeSelectDlg.show(mMyMainActivity.getSupportFragmentManager(), "ProbeSelectDialogFragment");
    }
}
