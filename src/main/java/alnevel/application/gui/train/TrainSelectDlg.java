/*
 * Builds a tree dialog for choosing training data and starts the Simulator on the chosen entry.
 * The tree has two branches. The first holds hand-probe folders under the app's external files
 * directory, each with exam-type folders and the exam entries inside them. The second holds gzip
 * files from a DataCache folder on external storage, and is added only if that folder exists. A
 * confirmed click dismisses the dialog, stops any running training through initSimu and restarts
 * it on a file; exam entries also fill a three-thumbnail panel owned by the main activity. The
 * tree's expansion state is kept in atv_state and in the saved-instance bundle, and is restored
 * after each rebuild.
 */
package alnevel.application.gui.train;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.WelreNor.alnevel.MyMainActivity;
import com.github.johnkil.print.PrintConfig;
import com.qsono.alnevel.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import alnevel.application.gui.train.holder.IconTreeHolderLocalData;
import alnevel.application.gui.train.holder.IconTreeHolderRes;
import alnevel.application.gui.train.holder.IconTreeHolderResData;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.compress.compressors.gzip.GzipUtils;

/**
 * Must be hosted by MyMainActivity, because several methods cast the activity or context to it to
 * reach the language table, preset file and image display fragment.
 */
public class TrainSelectDlg extends DialogFragment {
    /**
     * Rebuilt from scratch in every initView, so the tree reflects the folders as they are when
     * the dialog is shown.
     */
    TreeNode root;
    /**
     * Lives in the main activity's image display fragment, not in this dialog's layout, so the
     * confirm handlers can still update it after dismiss() has closed the dialog.
     */
    LinearLayout mTrainPic;
    ImageView mPic1, mPic2, mPic3;
    /**
     * Assigned after initView in onActivityCreated; the thumbnail click handlers use it to reach
     * the fragment manager once this dialog is gone.
     */
    FragmentActivity mActivity;
    TextView mSaveTrainInfoTv;
    Switch mSaveTrainSwitch;


    /**
     * Returns one shared instance, created when DlgHolder is first loaded; because it is reused,
     * fields such as atv_state carry over between showings.
     */
    public  static TrainSelectDlg getInstance(){
        return DlgHolder.INSTANCE;
    }
    private static class DlgHolder{
        private static final TrainSelectDlg INSTANCE = new TrainSelectDlg();
    }
    AndroidTreeView atv;

    public TrainSelectDlg() {
    }




    /**
     * Stores the tree's expansion state under "atv_state"; onActivityCreated reads it back when
     * the fragment is recreated from a bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("atv_state", atv.getSaveState());
    }

    /**
     * In-memory copy of the expansion state, written on cancel and dismiss and used when no saved
     * bundle is present.
     */
    String atv_state;
    protected void saveAtvState()
    {
        atv_state = atv.getSaveState();
    }
    protected String getAtvState()
    {
        return  atv_state;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    // The icon font is set up before initView builds any tree node.
	    PrintConfig.initDefault(getContext().getAssets(), "fonts/material-icon-font.ttf");
        // Order matters: initView uses getView(), which exists once onCreateView has run, and
        // initEcho uses mSaveTrainSwitch, which initView assigns.
        initView();
        initEcho();
        mActivity = getActivity();
        // A saved bundle takes priority over the field copy; an empty or null state string is
        // never passed to restoreState.
        if (savedInstanceState != null) {
            String atv_state = savedInstanceState.getString("atv_state");
            if(!TextUtils.isEmpty(atv_state))
                atv.restoreState(atv_state);
        } else {
            if(!TextUtils.isEmpty(getAtvState()))
                atv.restoreState(getAtvState());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.train_select_dlg, container);
        // The window feature is requested here because the dialog's content has not yet been set
        // at this point in the fragment lifecycle.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        saveAtvState();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        saveAtvState();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogPosition();
    }
    /**
     * Fills the full screen height and the right 13/15 of the width at 80% opacity. Example, a
     * 1920x1080 screen: x = 1920*2/15 = 256, width = 1920*13/15 = 1664, so the dialog spans 256 to
     * 1920. Integer division truncates, so on a 1000-pixel width x = 133 and width = 866.
     */
    private void setDialogPosition(){
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = screenWidth * 2 / 15;
        params.y = 0;
        params.alpha = 0.8f;
        params.height = screenHeight;
        params.width = screenWidth * 13 / 15;
        window.setAttributes(params);
    }


    private void initView()
    {

        // The probe branch is added before the saved-data branch, so it appears first in the tree.
        root = TreeNode.root();
        //1.创建资源采集的节点
        createTrainResNode();

        //2.创建data存储节点
        createSaveDataNode();

        atv =  new AndroidTreeView(getContext(), root);
        atv.setDefaultAnimation(true);
        atv.setDefaultContainerStyle(com.unnamed.b.atv.R.style.TreeNodeStyle);

        atv.expandLevel(1);
        // Selection mode is enabled on the tree view.
        atv.setSelectionModeEnabled(true);
        //此处并不设置监听了，交给每个节点自己设置监听
        atv.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {

            }
        });

        LinearLayout tv = (LinearLayout) getView().findViewById(R.id.train_atv);
        tv.addView(atv.getView());
        // The thumbnail ImageViews are looked up inside the activity's panel, not inside this
        // dialog's view.
        mTrainPic = ((MyMainActivity) getActivity()).mImageDisplayFragment.mTrainPicLayout;
        mPic1 = (ImageView) mTrainPic.findViewById(R.id.train_pic1);
        mPic2 = (ImageView) mTrainPic.findViewById(R.id.train_pic2);
        mPic3 = (ImageView) mTrainPic.findViewById(R.id.train_pic3);

        //选择是否将训练信息存储到本地。
        mSaveTrainInfoTv = (TextView) getView().findViewById(R.id.save_train_info_text);
        mSaveTrainInfoTv.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.save_train_info_text));
        mSaveTrainSwitch = (Switch) getView().findViewById(R.id.save_train_switch);
        // Reads the stored switch value, defaulting to off. This runs before initEcho attaches the
        // listener, so restoring the value does not write it back.
        boolean isOn = getContext().getSharedPreferences("save_train", Context.MODE_PRIVATE).getBoolean("save_train_switch", false);
        mSaveTrainSwitch.setChecked(isOn);
    }

    //创建本地存储文件的数据文件夹。
    private  void createSaveDataNode() {
        // Unlike the probe folder, this folder is never created; if it is missing, the saved-data
        // branch is left out entirely.
        File saveData = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/AlneVel/DataCache/");
        if (saveData.exists()) {
            TreeNode parent = null;
            parent = new TreeNode(new IconTreeHolderLocalData.IconTreeItem(R.drawable.save_data,  ((MyMainActivity)getActivity()).mLanguage._NLS(R.array.native_data), saveData));
            parent.setViewHolder(new IconTreeHolderLocalData(getContext()));
            createDataNode(parent, saveData);
            root.addChild(parent);
        }
    }


    /**
     * Adds one child per gzip-named entry in saveData, newest first. Each child's click asks for
     * confirmation and then restarts the simulator on that file. If the path is not a directory or
     * cannot be listed, parent stays empty.
     */
    private void createDataNode(TreeNode parent, final File saveData) {

        File[] filesPatients;
        if (saveData.isDirectory()) {
            filesPatients = saveData.listFiles();
            if (filesPatients == null) return;
            Arrays.sort(filesPatients, new Comparator<File>() {

                // Descending by modification time. Example: files modified at 200 and 100 give -1,
                // so the file at 200 comes first; equal times give 0.
                public int compare(File o1, File o2) {
                    return o1.lastModified() > o2.lastModified() ? -1 : (o1.lastModified() < o2.lastModified() ? 1 : 0);
                }

            });// 按修改时间倒序排列
            if (filesPatients.length > 0) {
                for (final File file : filesPatients) {
                    String name = file.getName();
                    // Only gzip-named files become nodes. The label is the name before its first
                    // dot (or without its gzip suffix when it has no dot), so "scan1.tar.gz" shows
                    // as "scan1".
                    if (GzipUtils.isCompressedFilename(name)) {
                        TreeNode data = new TreeNode(new IconTreeHolderLocalData.IconTreeItem(R.drawable.data, name.indexOf(".") >= 0 ? name.substring(0, name.indexOf(".")) : GzipUtils.getUncompressedFilename(name), file));
                        data.setViewHolder(new IconTreeHolderLocalData(getContext()));
                        data.setClickListener(new TreeNode.TreeNodeClickListener() {
                            @Override
                            public void onClick(TreeNode node, Object value) {
                                // The context is cast to the main activity for its language table;
                                // the dialog text and buttons are localized through it.
                                final MyMainActivity mainActivity = ((MyMainActivity)getContext());
                                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                                SweetAlertDialog pDialog = dialog.setTitleText(mainActivity.mLanguage._NLS(R.array.start_train_ask))
                                        .setContentText(mainActivity.mLanguage._NLS(R.array.init_wait))
                                        .setCancelText(mainActivity.mLanguage._NLS(R.array.no))
                                        .setConfirmText(mainActivity.mLanguage._NLS(R.array.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new  SweetAlertDialog.OnSweetClickListener()
                                        {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog)
                                            {
                                                sDialog.cancel();
                                            }
                                        })
                                        .setConfirmClickListener(new  SweetAlertDialog.OnSweetClickListener()
                                        {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog){
                                                //选择数据进行训练。这里是按照文件来进行识别的。
                                                sDialog.dismiss();
                                                // Closes this tree dialog before the simulator
                                                // restarts, so the UI does not wait behind it while
                                                // initSimu polls.
                                                dismiss();
                                                // Saved-data files carry no pictures, so on a
                                                // successful start the old thumbnails are cleared
                                                // and the panel is hidden; on failure the panel is
                                                // left as it was.
                                                if (initSimu(file))
                                                {
                                                    mPic1.setImageBitmap(null);
                                                    mPic2.setImageBitmap(null);
                                                    mPic3.setImageBitmap(null);
                                                    mTrainPic.setVisibility(View.GONE);
                                                }

                                            }
                                        });
                                pDialog.show();
                            }
                        });
                        parent.addChild(data);
                    }
                }
            }
        }
    }

    /**
     * Freezes live imaging if it is running and disconnects the probe Wi-Fi. It then keeps setting
     * the exit and read flags, sleeping 5 ms between checks, until the simulator stops reporting
     * training. This loop has no time limit. Returns the result of startTrain, or false when the
     * running-message branch is taken.
     */
    private  boolean initSimu(File file)
    {
    	boolean isTrain = false;
        if (Ultrasys.Instance().mIsUnFreeState) {
            Ultrasys.Instance().Freeze();
        }

        ProbeWifiInfo.disconnectWifi(getContext());

        //取消训练，停止上次训练
        while (Simulator.isTrain()) {
            Simulator.setIsExit(true);
            Simulator.setIsRead(true);
            SystemClock.sleep(5);
        }
        if(Simulator.isTrain()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.simu_is_running)).show();
        }else {
            // The path must be set before startTrain, which then uses the new data.
            Simulator.setPath(file.getAbsolutePath());
            //开始训练，采用新的数据
           isTrain = Simulator.startTrain();
        }
        return isTrain;

    }
    String lastSelectedPath = "";
    /**
     * Creates the hand-probe folder if it is missing and adds a "Probes" parent whose item has an
     * empty url. That parent holds the probe subtree.
     */
    private void createTrainResNode()
    {

        File train = new File(getContext().getExternalFilesDir(null),"/Training/handprobes/");
        if(!train.exists()) {
            train.mkdirs();
        }
        if(train.exists()) {
            TreeNode parent = null;
            String url = "";
            parent = new TreeNode(new IconTreeHolderRes.IconTreeItem(R.drawable.starting_interface1,  ((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Probes), url));
            parent.setViewHolder(new IconTreeHolderRes(getContext()));
            createAlneVelNode(parent,train);
            root.addChild(parent);
        }
    }
    private void initDir()
    {
        String externalHandprobes = getContext().getExternalFilesDir(null).getAbsolutePath() + "/Training/handprobes/";
        String internalHandprobes = getContext().getFilesDir().getAbsolutePath()+"/Training/handprobes/";
        File vDir = getContext().getDir("/Training/", getContext().MODE_PRIVATE);
    }
    /**
     * Each toggle writes the new state at once with commit(), which writes synchronously, so the
     * value survives even if the app stops right after.
     */
    private void initEcho()
    {
        mSaveTrainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp= getContext().getSharedPreferences("save_train", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("save_train_switch", isChecked);
                editor.commit();
            }
        });
    }

    /**
     * Ensures a subfolder exists for each name in probeNames, then adds a node only for entries
     * whose name exactly matches a probe name. Extra folders are ignored. icons is matched to
     * probeNames by position, so a match at an index beyond its six entries would fall outside the
     * array. Nodes follow listFiles order, which File does not guarantee to be sorted.
     */
    private void createAlneVelNode(TreeNode parent, File f)
    {
        if (f.isDirectory()) {
            String[] probes = getResources().getStringArray(R.array.probeNames);
            int[] icons = {R.drawable.c5_2fs, R.drawable.c5_2ks, R.drawable.l11_4ks, R.drawable.c8_5ks, R.drawable.l11_4gs, R.drawable.e10_4ks};
            File[] probename = new File[probes.length];
            for (int i = 0; i < probes.length; i++) {
                probename[i] = new File(f, probes[i]);
                if (!probename[i].exists())
                    probename[i].mkdirs();
            }
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (final File file : files) {
                    String fileName = file.getName();
                    TreeNode probe = null;
                    // Fresh on each pass and never filled, so every probe item gets a null url.
                    String[] url = new String[probes.length];
                    for (int i = 0; i < probes.length; i++) {
                        //查找探头，找出对应的探头图标
                        if (fileName.equals(probes[i])) {
                            probe = new TreeNode(new IconTreeHolderRes.IconTreeItem(icons[i], probes[i], url[i]));
                            probe.setViewHolder(new IconTreeHolderRes(getContext()));
                            break;
                        }
                    }
                    if (probe != null) {
                        parent.addChild(probe);
                        //2.创建系统中所有检查类型
                        createExamTypeNode(probe,file);
                    }
                }
            }
        }
    }

    /**
     * 创建系统中所有检查类型。
     */
    void createExamTypeNode(TreeNode parent, File f){
        if(f.isDirectory()){
            List<String[]> exams = new ArrayList<>();
            for (int i = 0; i < ExamTypesId.EXAM_MAP.length; i++)
                exams.add(getContext().getResources().getStringArray(ExamTypesId.EXAM_MAP[i][0]));
            int[] drawables = {R.drawable.exam_abd, R.drawable.exam_cardiology, R.drawable.exam_gyn, R.drawable.exam_ob, R.drawable.exam_kidney, R.drawable.exam_urology, R.drawable.exam_vas, R.drawable.exam_smartparts, R.drawable.exam_carotid, R.drawable.exam_msk, R.drawable.exam_nerve, R.drawable.exam_orthopedic};
            File[] examFiles = new File[exams.size()];
            TreeNode exam = null;
            String[] url = new String[exams.size()];
            for (int i = 0; i < exams.size(); i++) {
                examFiles[i] = new File(f, exams.get(i)[0]);
                if (!examFiles[i].exists()) {
                    examFiles[i].mkdirs();
                }
                // The label index comes from mPresetFile.getLanguage(), so each exam string array
                // must have an entry at every language index in use.
                exam = new TreeNode(new IconTreeHolderRes.IconTreeItem(drawables[i], exams.get(i)[((MyMainActivity) getContext()).mPresetFile.getLanguage()], url[i]));
                exam.setViewHolder(new IconTreeHolderRes(getContext()));
                parent.addChild(exam);
                createExameDetailNode(exam,examFiles[i]);
            }
        }
    }


    /**
     * 打开检查类型下具体的检查日期节点
     */
    void createExameDetailNode(TreeNode parent, File f){
        if(f.isDirectory()){
            File[] files = f.listFiles();
            if(files != null)//如果检查id里面没有检查日期目录，则会为空
            {
                for(final File file: files){
                    String fileName = file.getName();
                    TreeNode  examDetail = new TreeNode(new IconTreeHolderResData.IconTreeItem(R.drawable.care,fileName));
                    examDetail.setViewHolder(new IconTreeHolderResData(getContext()));
                    if (file.listFiles()!=null){
                        setListener(examDetail,file);
                    }
                    parent.addChild(examDetail);
                }
            }
        }
    }

    /**
     * f is an exam entry folder. Confirming loads training data from its Data subfolder and up to
     * three thumbnails from its .Pics subfolder into the activity's panel.
     */
    private void setListener(TreeNode node,final File f){
        node.setClickListener(new TreeNode.TreeNodeClickListener() {

            @Override
            public void onClick(TreeNode node, Object value) {
                final MyMainActivity mainActivity = ((MyMainActivity)getContext());
                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                SweetAlertDialog pDialog = dialog.setTitleText(mainActivity.mLanguage._NLS(R.array.start_train_ask))
                        .setContentText(mainActivity.mLanguage._NLS(R.array.init_wait))
                        .setCancelText(mainActivity.mLanguage._NLS(R.array.no))
                        .setConfirmText(mainActivity.mLanguage._NLS(R.array.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new  SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new  SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog){
                                sDialog.dismiss();
                                dismiss();
                                boolean loadOk = true;
                                // The first entry of <exam>/Data is loaded. If Data cannot be
                                // listed or is empty, loadOk stays true and the thumbnails are
                                // still handled without restarting the simulator.
                                File data = new File(f.getAbsolutePath()+"/Data/");
                                if(data != null)
                                {
                                    File[] bin = data.listFiles();
                                    if(bin != null && bin.length > 0) {  //Data目录不存在或无文件时跳过
                                        // bin[0] is the first entry listFiles returns, which is
                                        // not guaranteed to be any particular file when Data holds
                                        // several.
                                        loadOk = initSimu(bin[0]);
                                    }
                                }
                                if(!loadOk)  //加载数据不成功，直接返回
                                {
                                    return;
                                }
                                // The panel is shown only when .Pics lists exactly three entries;
                                // any other count, or a missing folder, hides it.
                                File[] pics = new File(f.getAbsolutePath(),"/.Pics/").listFiles();
                                if(pics == null || pics.length != 3){
                                    mTrainPic.setVisibility(View.GONE);
                                }else {
                                    final File[] _pics = new File[3];
                                    Bitmap[] bms = new Bitmap[3];
                                    // Both target sizes come from mPic1's layout width, so each
                                    // picture is compressed toward a square with that side.
                                    int thumbWidth = mPic1.getLayoutParams().width;
                                    int thumbeight = mPic1.getLayoutParams().width;
                                    for (File pic : pics) {
                                        // Slots are chosen by letter, checked in the order A, B,
                                        // C. A name containing both A and C goes to slot 0. A name
                                        // with none of the three hides the panel.
                                        if (pic.getName().contains("A")) {
                                            _pics[0] = pic;
                                            bms[0] = BitmapCompressUtil.compress(pic.getAbsolutePath(), thumbWidth, thumbeight);
                                        } else if (pic.getName().contains("B")) {
                                            _pics[1] = pic;
                                            bms[1] = BitmapCompressUtil.compress(pic.getAbsolutePath(), thumbWidth, thumbeight);
                                        } else if (pic.getName().contains("C")) {
                                            _pics[2] = pic;
                                            bms[2] = BitmapCompressUtil.compress(pic.getAbsolutePath(), thumbWidth, thumbeight);
                                        }else{
                                            mTrainPic.setVisibility(View.GONE);
                                            return;
                                        }
                                    }
                                    if (_pics != null && _pics.length == 3) {
                                        mPic1.setImageBitmap(bms[0]);
                                        mPic2.setImageBitmap(bms[1]);
                                        mPic3.setImageBitmap(bms[2]);
                                        // Each thumbnail opens its full picture in
                                        // TrainPicViewDlg, passing the path as "pic_path". It uses
                                        // the activity's fragment manager because this dialog has
                                        // been dismissed by then.
                                        mPic1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("pic_path", _pics[0].getAbsolutePath());
                                                TrainPicViewDlg trainPicViewDlg = TrainPicViewDlg.newInstance(bundle);
                                                FragmentManager fm = mActivity.getSupportFragmentManager();
                                                trainPicViewDlg.show(fm, "trainPicViewDlg");
                                            }
                                        });
                                        mPic2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("pic_path", _pics[1].getAbsolutePath());
                                                TrainPicViewDlg trainPicViewDlg = TrainPicViewDlg.newInstance(bundle);
                                                FragmentManager fm = mActivity.getSupportFragmentManager();
                                                trainPicViewDlg.show(fm, "trainPicViewDlg");
                                            }
                                        });
                                        mPic3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("pic_path", _pics[2].getAbsolutePath());
                                                TrainPicViewDlg trainPicViewDlg = TrainPicViewDlg.newInstance(bundle);
                                                FragmentManager fm = mActivity.getSupportFragmentManager();
                                                trainPicViewDlg.show(fm, "trainPicViewDlg");
                                            }
                                        });
                                    }
                                    // The panel is shown only while the simulator is training.
                                    // When Data was empty, no restart happened here, so this
                                    // depends on whether a previous session is still running.
                                    if (Simulator.isTrain()) {
                                        mTrainPic.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        });
                pDialog.show();
            }
        });
    }


}
