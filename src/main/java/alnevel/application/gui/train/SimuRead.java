/*
 * Holds the latest image frame for the training simulator. A looper thread copies each message
 * with what 1 into static buffers under the class lock. read takes the same lock to copy the frame
 * out and clear the ready flag. A second message that arrives before read overwrites the first.
 */
package alnevel.application.gui.train;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Simulator 读数据端消息获取模块
 * 通过Handler接收图像数据，再由read取出
 *
 * SimuReadMD同SimuRead
 */
public class SimuRead extends Thread {
    static byte mType[] = new byte[1];
    static byte mData[] = new byte[512 * 1024];
    static int size;
    static boolean isRead = false;
    Handler handler;

    /**
     * The caller's mSimData must hold at least size bytes. The result is 20 even when no frame was
     * ready.
     */
    public static synchronized int read(byte[] mSimData, byte[] ImgDatType){
        System.arraycopy(mData, 0, mSimData, 0, size);
        System.arraycopy(mType, 0, ImgDatType, 0, 1);
        setIsRead(false);
        return 20;
    }

    public void run() {
        Looper.prepare();
        // The handler is set only once run has prepared the looper, so getHandler returns null
        // before that.
        handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case 1 :
                        synchronized (SimuRead.class) {
                            mType[0] = (byte)(msg.arg1 & 0xff);
                            size = msg.arg2;
                            System.arraycopy((byte[])msg.obj, 0, mData, 0, size);
                            SimuRead.setIsRead(true);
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
        SimuRead.isRead = isRead;
    }
}
