/*
 * Sets up one shared scratch file on external storage and maps a fixed region of it into memory
 * for frame data. The constructor creates the directory and file if they are absent, opens them
 * read-write, and stores the file, channel and mapping in static fields that the getters hand out.
 * getInstance returns the cached object, but the public constructor can also be called directly,
 * and each call reassigns the same static fields.
 */
package alnevel.components.ultrasys.FrameLineData;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FrameUtil {
    static File mfr = null;
    static RandomAccessFile raf = null;
    static FileChannel fc;
    static MappedByteBuffer mbb;
    static FrameUtil instance=null;
    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance.
     */
    public static synchronized FrameUtil getInstance(){
        if(instance == null) instance=new FrameUtil();
        return instance;
    }
    public FrameUtil(){
        String fName="frametmp.mfr";
        File f=new File(Environment.getExternalStorageDirectory().
                getAbsolutePath() + "/AlneVel/FrameDataTmp/");
        if(!f.exists()) f.mkdirs();
        mfr=new File(f,fName);
        try{
            if(!mfr.exists()) mfr.createNewFile();
            raf=new RandomAccessFile(mfr,"rw");
            fc=raf.getChannel();
            // Moves the channel position to the end of the file; the mapping below gives its own
            // start of 0, so it does not use this position.
            fc.position(fc.size());

            // map a 200 MB region of the temp file
            mbb=fc.map(FileChannel.MapMode.READ_WRITE, 0, 209715200L);
        }catch(IOException e){
            // On failure the error is passed to the caller; the static fields keep whatever was
            // assigned before the exception.
            e.printStackTrace();
            // Wrapping the IOException means a failed setup reaches the caller as an unchecked
            // exception.
            throw new IllegalStateException("Cannot create or map frame temp file", e);
        }
    }
    public FileChannel getFc(){return fc;}
    public RandomAccessFile getRaf(){return raf;}
    public File getMfr(){return mfr;}
    public MappedByteBuffer getMbb(){return mbb;}
}
