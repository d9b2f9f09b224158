/*
 * Ring buffer confined to one slice of a byte array that it shares with sibling buffers, with
 * every offset shifted by the slice start. createPartitonBuffer makes copies that share this
 * object's array, splits its size evenly, and gives each copy its own start and length. addFrame,
 * remove and getFrame repeat the base ring logic inside that slice.
 */
package alnevel.components.ultrasys.cine;

    // A cine buffer occupying one partition of a memory array shared with other partitions
    public class CinePartitionBuffer extends CineBuffer {

        /**
         * Byte offset of this partition's first page in the shared array; an empty partition parks
         * mMemIndex here.
         */
        int mPartitionStartIndex;

        public CinePartitionBuffer(int bufferSize, int pageSize) {
            super(bufferSize, pageSize);

            mPartitionStartIndex = 0;
        }

        public CinePartitionBuffer(CinePartitionBuffer cinePartitionBuffer) {
            super(cinePartitionBuffer);
            mPartitionStartIndex = cinePartitionBuffer.mPartitionStartIndex;
        }

        public final static int SET_PARTITION_PARAMS_START_INDEX_INVALID = -1;
        public final static int SET_PARTITION_PARAMS_BUFFER_SIZE_INVALID = -2;

        public int setPartitionParams(int startIndex, int bufferSize) {

            if (startIndex < 0 || startIndex >= mMem.length) {
                return SET_PARTITION_PARAMS_START_INDEX_INVALID;
            }
            if (bufferSize < mPageSize || bufferSize > mMem.length) {
                return SET_PARTITION_PARAMS_BUFFER_SIZE_INVALID;
            }

            // Moves mMemIndex to the slice start but leaves mPageCount and mMaxPageCount as they
            // were.
            mPartitionStartIndex = startIndex;
            mMemIndex = mPartitionStartIndex;
            mBufferSize = bufferSize;
            mRealBufferSize = mBufferSize - mBufferSize % mPageSize;
            mPageTotal = mBufferSize / mPageSize;

            return 0;
        }

        @Override
        public int setPageSize(int pageSize) {
            mPageSize = pageSize;
            mRealBufferSize = mBufferSize - mBufferSize % mPageSize;
            mPageTotal = mBufferSize / mPageSize;
            // Clears the partition by parking mMemIndex at the slice start and setting the count
            // to zero.
            mMemIndex = mPartitionStartIndex;
            mPageCount = 0;
            return 0;
        }

        @Override
        public int addFrame(byte[] src) {
            if (src.length < mPageSize) {
                return ADD_FRAME_SRC_LEN_SHORT;
            }

            int nextIndex = mMemIndex;
            if (mPageCount > 0) {
                nextIndex += mPageSize;
            }
            // Wraps at the slice end; e.g. with start 1000, 900 usable bytes and 300-byte pages,
            // the page after offset 1600 goes to 1000.
            if (nextIndex == mPartitionStartIndex + mRealBufferSize) {
                nextIndex = mPartitionStartIndex;
            }
            System.arraycopy(src, 0, mMem, nextIndex, mPageSize);

            mPageCount++;
            mPageCount = mPageCount > mPageTotal ? mPageTotal : mPageCount;
            mMemIndex = nextIndex;

            return 0;
        }

        @Override
        public int remove() {
            mPageCount--;
            mPageCount = mPageCount < 0 ? 0 : mPageCount;
            if (mPageCount == 0) {
                mMemIndex = mPartitionStartIndex;
            }
            return 0;
        }

        @Override
        public int getFrame(int num) {
            synchronized (this) {

                if (mPageCount == 0) {
                    return GET_FRAME_NO_PAGE;
                }
                if (num < 1 || num > mPageCount) {
                    return GET_FRAME_NUM_INVALID;
                }
                // Works relative to the slice start, then shifts back. E.g. with start 1000, the
                // newest page at 1000 and 3 pages of 300 in 900 bytes, num 1 gives (0 - 600 + 900)
                // % 900 + 1000 = 1300.
                int start = ((mMemIndex - mPartitionStartIndex - mPageSize * (mPageCount - num)) + mRealBufferSize) % mRealBufferSize
                        + mPartitionStartIndex;
                return start;
            }
        }

        public CinePartitionBuffer[] createPartitonBuffer(int partitionNum) {

            CinePartitionBuffer[] cinePartitionBuffers = new CinePartitionBuffer[partitionNum];

            for (int i = 0; i < partitionNum; i++) {
                // Each copy shares this buffer's array, so all partitions write into one block of
                // memory.
                cinePartitionBuffers[i] = new CinePartitionBuffer(this);
            }

            // Integer division: e.g. 1000 bytes in 3 partitions gives 333 bytes each, starting at
            // 0, 333 and 666, with the last byte left unused.
            int bufferSize = mBufferSize / partitionNum;

            for (int i = 0; i < partitionNum; i++) {
                cinePartitionBuffers[i].setPartitionParams(i * bufferSize, bufferSize);
            }
            return cinePartitionBuffers;
        }
    }
