/*
 * Runs as a bound Android service that records the screen through a ScreenRecorder and, in display
 * mode 8, also records the microphone through a MediaRecorder, each into its own file, then merges
 * them with mp4parser into one MP4. A client binds, passes a MediaProjection through
 * setMediaProject, may call setConfig, and then pairs startRecord with stopRecord. initRecorder
 * sets the shared base path mPath and the mIsRecordAudiio flag, and recordStop and recordSave
 * later rely on both, so each stop must follow the start it belongs to. After merging, the
 * intermediate files are deleted, a toast shows the save folder, and a media-scan broadcast
 * announces the result.
 */
package alnevel.components.ultrasys.cine;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.FrameLineData.FileManager.FileUtil;
import alnevel.components.ultrasys.FrameLineData.FileManager.NameInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordService extends Service {
    private MediaProjection mediaProjection;
    private static MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private int width = 720;
    private int height = 1080;
    private int dpi;
    private boolean running;
    File file;

    private MediaRecorder audrioRecorder;

    boolean mIsRecordAudiio = false;
    public  ScreenRecorder screenRecorder = null;
    private HandlerThread serviceThread;


    @Override
    public IBinder onBind(Intent intent) {
        // Hands out a binder whose getRecordService returns this instance, so a client bound in
        // the same process calls the recording methods directly.
        return new RecordService.RecordBinder();
    }
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return START_STICKY;
    }
    //Create RecordService
    @Override
    public void onCreate() {
        super.onCreate();
        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();

        running = false;
    }

    @Override
    public void onDestroy() {
        serviceThread.quit();
        super.onDestroy();
    }
    //Get Media projection object,used for creating VirtualDisplay
    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }
    //return whether your recoding is started or not
    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }
    /**
     * Refuses to start without a projection or while already running. running becomes true only
     * after recordStart returns, so a failed audio setup leaves it false and a later call can
     * retry.
     */
    public boolean startRecord() throws IOException {
        if (mediaProjection == null || running) {
            return false;
        }
        initRecorder();
        recordStart();
        running = true;
        return true;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean stopRecord() throws IOException {
        if (!running) {
            return false;
        }
        // Cleared before stopping, so a second call returns false even if recordStop throws part
        // way.
        running = false;
            recordStop();
        Toast cinetoast = Toast.makeText(getApplicationContext(),getsaveDirectory(), Toast.LENGTH_SHORT);
        // Shifts the toast right from the left edge by three eighths of the recording width. For
        // example, a width of 720 gives 270 pixels.
        cinetoast.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL,width*3/8,0);
        cinetoast.show();
        // This is the same name recordSave writes the merged output to, and the scan broadcast
        // makes it visible to gallery apps.
        file= new File(mPath+"save.mp4");
        //通知相册更新
        this.getApplicationContext().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file
                        )));
        return  true;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "MainScreen",width,height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),
                null, null);
    }
    String mPath;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initRecorder() {
        // Base path without an extension. The video goes to this path plus .mp4, the audio to this
        // path plus .mp3, and the merged result to this path plus save.mp4, with no separator.
        mPath = getsaveDirectory()+FileUtil.formatNowDate()+NameInfo.createTail();
        screenRecorder= new ScreenRecorder(width,height,6000000,1,mediaProjection,
                mPath+".mp4");
        // audio is only recorded in display mode 8
        if(Ultrasys.Instance().mDispMode.mMode == 8) {
            mIsRecordAudiio = true;
            audrioRecorder = new MediaRecorder();
            audrioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The microphone file holds an MPEG-4 container with AAC audio, which is what
            // recordSave reads back with MovieCreator despite its .mp3 suffix.
            audrioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            audrioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            audrioRecorder.setOutputFile(mPath+ ".mp3");
        } else {
            mIsRecordAudiio = false;
            audrioRecorder = null;
        }


    }

    public String getsaveDirectory() {
        // Returns null when external storage is not mounted or the folder cannot be created. An
        // existing folder is reused as is.
        String rootDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() +  "/WelreNor/Video/";
            File folder = new File(rootDir);
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    rootDir = null;
                }
            }
        }
        return rootDir;
    }

    public void recordStart() throws IOException {
        screenRecorder.start();
        if(audrioRecorder != null)
        {
            try {
                audrioRecorder.prepare();
                audrioRecorder.start();
            } catch (IOException | RuntimeException e) {
                // When the audio recorder fails to start, the screen recorder is also shut down
                // and both references are cleared before the exception propagates, so no recorder
                // is left running.
                screenRecorder.quit();
                screenRecorder = null;
                audrioRecorder.release();
                audrioRecorder = null;
                throw e;
            }
        }
    }


   @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
   public  void  recordStop () throws IOException
    {
        if(screenRecorder != null )
        {
            screenRecorder.quit();
            screenRecorder = null;
            if (audrioRecorder != null)
            {
                audrioRecorder.stop();
                audrioRecorder.release();
                audrioRecorder = null;
            }
            // Merging runs on the caller's thread only after both recorders have been stopped and
            // released, so the audio file is finished before it is read.
            recordSave();

        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void recordSave() throws IOException {
        try {
            // Pauses one second before reading the video file. An interrupt only ends the pause
            // early and is logged.
            Thread.sleep(1000);
        }catch(InterruptedException e) {
            e.printStackTrace();
        }
        //视频路径
        Movie countVideo = MovieCreator.build(mPath+".mp4");
        //音频路径
        if(mIsRecordAudiio) {
            Movie countAudioEnglish = MovieCreator.build(mPath+".mp3");
            // Only the first track of the audio file is added, while the video movie keeps all of
            // its own tracks.
            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
            countVideo.addTrack(audioTrackEnglish);
        }
        //封装
        Container out = new DefaultMp4Builder().build(countVideo);
        FileOutputStream fos = new FileOutputStream(new File(mPath+"save.mp4"));


        // The stream is closed even if writing fails. In that case the exception skips the
        // deletion below, so both source files remain.
        try {
            out.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
        //删除无用文件
        File isdelete = new File(mPath+".mp4");
        if (isdelete.exists()) {
            isdelete.delete();
        }
        isdelete = new File(mPath+".mp3");
        if (isdelete.exists()) {
            isdelete.delete();
        }
    }

}
