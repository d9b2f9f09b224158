package alnevel.components.ultrasys.FrameLineData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 训练数据缓冲：保存最近的若干帧（类型字节 + 帧数据），供 FileManipulation.saveFrameData 写入文件。
 * The buffer holds (type, frame) pairs. When it is full, offerBoth drops the oldest whole pair, so
 * the iteration always starts with a type. The image and MD threads offer at the same time and the
 * save thread iterates, so every method locks the buffer, and iterator() walks a snapshot.
 */
public class SimDataBuffer {

    /**
     * About 5 s of frames at 20 frames per second.
     */
    public static final int DEFAULT_CAPACITY = 100;

    protected final int mCapacity;
    protected final ArrayDeque<Object[]> mPairs;

    public SimDataBuffer() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * @param capacity - the number of (type, frame) pairs kept
     */
    public SimDataBuffer(int capacity) {
        mCapacity = capacity < 1 ? 1 : capacity;
        mPairs = new ArrayDeque<>(mCapacity);
    }

    /**
     * Adds the type and the frame as one pair. The frame is kept as given, not copied.
     */
    public synchronized boolean offerBoth(byte type, byte[] data) {
        while (mPairs.size() >= mCapacity) {
            mPairs.pollFirst(); // 丢弃最旧的一对
        }
        return mPairs.offerLast(new Object[]{Byte.valueOf(type), data});
    }

    /**
     * Elements alternate: a Byte (the type), then its byte[] frame, oldest first. Later offers or a
     * clear do not change an iterator already taken.
     */
    public synchronized Iterator<Object> iterator() {
        List<Object> list = new ArrayList<>(mPairs.size() * 2);
        for (Object[] pair : mPairs) {
            list.add(pair[0]);
            list.add(pair[1]);
        }
        return list.iterator();
    }

    public synchronized void clear() {
        mPairs.clear();
    }
}
