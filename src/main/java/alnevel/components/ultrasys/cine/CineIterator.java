/*
 * Cursor over a cine buffer's pages. It keeps a 1-based current page number and turns it into byte
 * offsets by asking the buffer's getFrame. The cursor starts on the newest page. next and previous
 * move it one step without wrapping and return the new offset or a negative code, while first and
 * last only move the cursor and return 0. Count and size queries are passed straight to the
 * buffer.
 */
package alnevel.components.ultrasys.cine;

    public class CineIterator implements ICineIterator {

        public static final int NO_NEXT = -1;

        public static final int NO_PREVIOUS = -2;

        ICineBuffer mCineBuffer;

        int mCurrentPageNum;

        public CineIterator(ICineBuffer cineloopImage) {
            mCineBuffer = cineloopImage;
            // Starts on the newest page, so hasNext stays false until more frames are added.
            mCurrentPageNum = mCineBuffer.getPageCount();
        }

        @Override
        public boolean hasNext() {
            int pageCount = mCineBuffer.getPageCount();

            // The count is read again on each call, so frames added after the iterator was made
            // extend its range.
            return pageCount > 0 ? mCurrentPageNum < pageCount : false;
        }

        @Override
        public int next() {
            if (!hasNext()) {
                return NO_NEXT;
            }
            // hasNext ensures the current page is below the count, so the incremented number is a
            // valid page.
            mCurrentPageNum++;
            return mCineBuffer.getFrame(mCurrentPageNum);
        }

        @Override
        public boolean hasPrevious() {
            int pageCount = mCineBuffer.getPageCount();

            return pageCount > 0 ? mCurrentPageNum > 1 : false;
        }

        @Override
        public int previous() {

            if (!hasPrevious()) {
                return NO_PREVIOUS;
            }
            mCurrentPageNum--;
            return mCineBuffer.getFrame(mCurrentPageNum);
        }


        @Override
        public int last() {
            if (mCineBuffer.getPageCount() == 0) {
                // 0 marks an empty buffer; getCurrentIndex then returns the buffer's no-page code.
                mCurrentPageNum = 0;
            } else {
                mCurrentPageNum = mCineBuffer.getPageCount();
            }
            return 0;
        }


        @Override
        public int first() {

            if (mCineBuffer.getPageCount() == 0) {
                mCurrentPageNum = 0;
            } else {
                mCurrentPageNum = 1;
            }
            return 0;
        }


        @Override
        public byte[] getBufferArray() {
            return mCineBuffer.getBufferArray();
        }


        @Override
        public int getPageCurrent() {
            return mCurrentPageNum;
        }

        @Override
        public int getCurrentIndex() {
            return mCineBuffer.getFrame(mCurrentPageNum);
        }


        @Override
        public int getPageIndex(int num) {
            return mCineBuffer.getFrame(num);
        }


        @Override
        public int getPageSize() {
            return mCineBuffer.getPageSize();
        }


        @Override
        public int getPageTotal() {
            return mCineBuffer.getPageTotal();
        }


        @Override
        public int getPageCount() {
            return mCineBuffer.getPageCount();
        }


        @Override
        public int jumpTo(int num) {
            int ret = mCineBuffer.getFrame(num);
            // Only a valid page number moves the cursor; an invalid one returns getFrame's
            // negative code and leaves the cursor where it was.
            if (ret < 0) {
                return ret;
            }
            mCurrentPageNum = num;
            return ret;
        }

    }
