/*
 * Ring buffer of fixed-size frame pages stored in one byte array. addFrame copies a page into the
 * slot after the newest one and wraps to offset 0 at the usable end, so older pages get
 * overwritten. getFrame turns a 1-based page number into the byte offset of that page, and
 * iterators created here walk the pages through it. Changing the page size clears the contents,
 * and lowering the page limit clears them when the stored pages no longer fit.
 */
package alnevel.components.ultrasys.cine;

import kernel.HObservable;

public class CineBuffer extends HObservable implements ICineBuffer {

    //addframe error case
    public final static int ADD_FRAME_SRC_LEN_SHORT = -1;

    //getframe error case
    public final static int GET_FRAME_NUM_INVALID = -2;
    public final static int GET_FRAME_NO_PAGE = -3;
    public final static int MAX_SIZE_ABOVE_PAGE_COUNT = -4;

    public final static byte CINE_TYPE_MEMORY = 1;
    public final static byte CINE_TYPE_FILE = 2;


    protected byte mCineType = CINE_TYPE_MEMORY;//enum

    protected byte[] mMem;
    protected int mPageSize;

    protected int mBufferSize; //memory size
    protected int mRealBufferSize;

    protected int mPageTotal; //buffer size/page size
    protected int mPageCount;

    protected int mMaxPageCount;

    /**
     * Byte offset of the newest page; it only has meaning while mPageCount is above zero.
     */
    protected int mMemIndex = 0; //pEnd

    protected byte mImgType;
    protected String mBlocDesc;
    protected String mFileName;	//name of file, if image cine type is CINE_TYPE_FILE

    protected byte mReserved;
    protected byte mCineNum;


    public CineBuffer(int bufferSize, int pageSize) {
        mMem = new byte[bufferSize];
        mPageSize = pageSize;
        mBufferSize = bufferSize;
        // Usable length rounded down to whole pages, e.g. 1000 bytes with 300-byte pages gives 900
        // bytes and 3 pages.
        mRealBufferSize = mBufferSize - mBufferSize % mPageSize;
        mPageTotal = mBufferSize / mPageSize;
        mMaxPageCount = mPageTotal;
    }

    public CineBuffer(CineBuffer cineBuffer) {
        // Shares the source array rather than copying it, so both buffers write the same bytes.
        mMem = cineBuffer.mMem;
        mPageSize = cineBuffer.mPageSize;
        mBufferSize = cineBuffer.mBufferSize;
        mRealBufferSize = mBufferSize - mBufferSize % mPageSize;
        mPageTotal = mBufferSize / mPageSize;
        mMaxPageCount = mPageTotal;
    }

    public int setPageSize(int pageSize) {
        mPageSize = pageSize;
        mRealBufferSize = mBufferSize - mBufferSize % mPageSize;
        mPageTotal = mBufferSize / mPageSize;
        mMaxPageCount = mPageTotal;
        mMemIndex = 0;
        mPageCount = 0;
        return 0;
    }

    public int reset() {
        mMemIndex = 0;
        mPageCount = 0;
        return 0;
    }

    @Override
    public int getPageTotal() {
        return mPageTotal;
    }

    @Override
    public int addFrame(byte[] src) {
        //src len maybe large than pageSize
        if (src.length < mPageSize) {
            return ADD_FRAME_SRC_LEN_SHORT;
        }

        int nextIndex = mMemIndex;
        if (mPageCount > 0) {
            nextIndex += mPageSize;
        }
        // Wraps when the next slot would start at the usable end; with three 300-byte pages, the
        // page after offset 600 goes to 0.
        if (nextIndex == mRealBufferSize) {
            nextIndex = 0;
        }
        System.arraycopy(src, 0, mMem, nextIndex, mPageSize);

        mPageCount++;
        mPageCount = mPageCount > mPageTotal ? mPageTotal : mPageCount;
        mMemIndex = nextIndex;
        return 0;
    }

    @Override
    public int remove() {
        // Only the count drops and no bytes move. mMemIndex stays on the newest page, so the
        // oldest page falls out of getFrame's range.
        mPageCount--;
        mPageCount = mPageCount < 0 ? 0 : mPageCount;
//		cine缓冲区pEnd应该只在队首移动,不用像L1一样队首队尾都移动
        if (mPageCount == 0) {
            mMemIndex = 0;
        }
        return 0;
    }

    @Override
    public int setMaxPageCount(int max) {
        if (max > mPageTotal) {
            // Returns 4 and changes nothing when max is larger than the page total.
            return 0x00000004;
        } else {
            mMaxPageCount = max;
            mRealBufferSize = mMaxPageCount * mPageSize;
            // Clears the buffer if the stored pages no longer fit: there are too many pages, the
            // pages wrap around (the newest offset is below (count-1) pages), or the newest page
            // ends past the new limit.
            if (mPageCount > max || mMemIndex < (mPageCount - 1) * mPageSize
                    || mMemIndex + mPageSize > mRealBufferSize) {
                mMemIndex = 0;
                mPageCount = 0;
            }
            return 0;
        }
    }

    @Override
    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public int getFrame(int num) {
        if (mPageCount == 0) {
            return GET_FRAME_NO_PAGE;
        }
        // Page numbers are 1-based: 1 is the oldest page kept and mPageCount is the newest.
        if (num < 1 || num > mPageCount) {
            return GET_FRAME_NUM_INVALID;
        }
        // Counts back (mPageCount - num) pages from the newest and wraps. E.g. with 300-byte
        // pages, 900 usable bytes, the newest page at 0 and 3 pages, num 1 gives (0 - 600 + 900) %
        // 900 = 300.
        int start = ((mMemIndex - mPageSize * (mPageCount - num)) + mRealBufferSize) % mRealBufferSize;
        return start;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public byte[] getBufferArray() {
        // Returns the live array; callers read a page starting at the offset that getFrame gives.
        return mMem;
    }


    @Override
    public ICineIterator createIterator() {
        return new CineIterator(this);
    }
}
