/*
 * Records a MediaProjection's screen to an mp4 file on its own thread. run() builds a
 * Surface-input H.264 encoder, then the muxer, then a virtual display that renders into the
 * encoder's surface. It then drains encoder output into the muxer until quit() sets mQuit, and
 * release() tears everything down in finally. The muxer's single track is added and started on the
 * encoder's first format change, before any sample is written. quit() is meant for another thread,
 * so the stop flag is an AtomicBoolean, while the other fields are touched only by the recording
 * thread.
 */
package alnevel.components.ultrasys.cine;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录屏线程：把 MediaProjection 的画面经 VirtualDisplay 送入 H.264 编码器（输入为 Surface），
 * 再由 MediaMuxer 写成 mp4 文件。start() 开始录制，quit() 结束并完成文件。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder extends Thread {
    private static final String TAG = "ScreenRecorder";

    private static final String MIME_TYPE = "video/avc"; // H.264
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 10; // 关键帧间隔(s)
    /**
     * Dequeue timeout in microseconds: 10000 µs is 10 ms, so an idle loop rechecks the quit flag
     * about every 10 ms.
     */
    private static final int TIMEOUT_US = 10000;

    private final int mWidth;
    private final int mHeight;
    private final int mBitRate;
    private final int mDpi;
    private final String mDstPath;
    private final MediaProjection mMediaProjection;

    private MediaCodec mEncoder;
    private Surface mSurface;
    private MediaMuxer mMuxer;
    /**
     * Set once by resetOutputFormat; it gates both sample writes and muxer.stop() in release().
     */
    private boolean mMuxerStarted = false;
    private int mVideoTrackIndex = -1;
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private VirtualDisplay mVirtualDisplay;

    public ScreenRecorder(int width, int height, int bitrate, int dpi, MediaProjection mp, String dstPath) {
        super(TAG);
        // The H.264 encoder wants even sizes.
        mWidth = width & ~1;
        // Clearing the low bit rounds odd sizes down by one, e.g. 1081 becomes 1080 and 1080 stays
        // 1080.
        mHeight = height & ~1;
        mBitRate = bitrate;
        mDpi = dpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
    }

    /**
     * Stops the recording. The encoder is drained and the mp4 file finished on the recording
     * thread; this waits up to one second for that.
     */
    public final void quit() {
        mQuit.set(true);
        // A thread joining itself would just wait out the whole timeout, so quit() called from
        // run() only sets the flag.
        if (Thread.currentThread() != this) {
            try {
                // Returns after one second even if the file is not yet finished; the thread keeps
                // draining on its own.
                join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        try {
            // The encoder must come first, because its input surface (mSurface) is what the
            // virtual display renders into.
            prepareEncoder();
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display",
                    mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mSurface, null, null);
            Log.d(TAG, "created virtual display: " + mVirtualDisplay);
            recordVirtualDisplay();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs when setup throws; each resource that was never created is still null and
            // is skipped.
            release();
        }
    }

    private void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    private void recordVirtualDisplay() {
        // After quit() the frames still pending are written too: the loop ends only when a
        // dequeue begun after quit() finds no output.
        while (true) {
            boolean quit = mQuit.get();
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                resetOutputFormat();
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 暂无输出，稍后再取
                if (quit) {
                    break;
                }
            } else if (index >= 0) {
                if (!mMuxerStarted) {
                    // The track is added on INFO_OUTPUT_FORMAT_CHANGED, which comes first.
                    throw new IllegalStateException("MediaMuxer has no track yet");
                }
                encodeToVideoTrack(index);
                // The buffer goes back to the codec whether or not data was written; false means
                // it is not rendered to a surface.
                mEncoder.releaseOutputBuffer(index, false);
            }
        }
    }

    private void encodeToVideoTrack(int index) {
        ByteBuffer encodedData = mEncoder.getOutputBuffer(index);

        // A config buffer with size 40, for example, ends with size 0 and so writes nothing.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data (SPS/PPS) was handed to the muxer with the format, so it is
            // not written as a sample.
            mBufferInfo.size = 0;
        }
        if (mBufferInfo.size == 0) {
            encodedData = null;
        }
        if (encodedData != null) {
            // Restricts the buffer to the valid bytes: offset 0 and size 4096 write bytes 0 to
            // 4095 with the buffer's timestamp and flags.
            encodedData.position(mBufferInfo.offset);
            encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
            mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
        }
    }

    private void resetOutputFormat() {
        if (mMuxerStarted) {
            // A started muxer can take no further track, so a second format change cannot be
            // honoured.
            throw new IllegalStateException("output format already changed!");
        }
        MediaFormat newFormat = mEncoder.getOutputFormat();
        mVideoTrackIndex = mMuxer.addTrack(newFormat);
        mMuxer.start();
        mMuxerStarted = true;
    }

    private void release() {
        if (mEncoder != null) {
            // The encoder is stopped before the display that feeds its surface is released, and
            // the projection is stopped after both.
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            // The projection passed in is stopped here, so it ends together with this recording.
            mMediaProjection.stop();
        }
        if (mMuxer != null) {
            // stop() writes the mp4 index; a muxer that never started has nothing to finish.
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
        }
    }
}
