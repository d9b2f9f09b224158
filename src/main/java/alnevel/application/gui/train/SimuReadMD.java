/*
 * Works as the same single-frame mailbox as SimuRead, for a second stream. Its looper thread
 * accepts only messages with what 2 and copies arg2 bytes of the obj array, plus the low byte of
 * arg1, into static buffers. MDread copies them out and clears the flag, and both sides hold the
 * SimuReadMD.class lock.
 */
package alnevel.application.gui.train;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SimuReadMD extends Thread {
    static byte mType[] = new byte[1];
    static byte mData[] = new byte[512 * 1024];
    static int size;
    static boolean isRead = false;
    Handler handler;

    /**
     * Returns 20 whether or not a frame was stored. mMDSimData must hold at least size bytes.
     */
    public static synchronized int MDread(byte[] mMDSimData, byte[] ImgDatType) {
        System.arraycopy(mData, 0, mMDSimData, 0, size);
        System.arraycopy(mType, 0, ImgDatType, 0, 1);
        setIsRead(false);
        return 20;
    }

    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        synchronized (SimuReadMD.class) {
                            mType[0] = (byte) (msg.arg1 & 0xff);
                            size = msg.arg2;
                            // If arg2 is larger than the 512 KB buffer or the obj array, arraycopy
                            // throws inside the handler.
                            System.arraycopy((byte[]) msg.obj, 0, mData, 0, size);
                            setIsRead(true);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        Looper.loop();
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static boolean isRead() {
        return isRead;
    }

    public static void setIsRead(boolean isRead) {
        SimuReadMD.isRead = isRead;
    }
}
