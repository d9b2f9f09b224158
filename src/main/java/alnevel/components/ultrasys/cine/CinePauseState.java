/*
 * Behaviour of the player while paused. play and stop switch the player's state, while show,
 * showNext and showPrevious step the shared iterator by hand and pass it to observers. Stepping
 * wraps around, so next from the newest page goes to page 1 and previous from page 1 goes to the
 * newest page.
 */
package alnevel.components.ultrasys.cine;

public class CinePauseState extends CinePlayerState {

    @Override
    public int play() {
        mCinePlayer.setCurrentState(mCinePlayer.mPlayingState);
        return 0;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int stop() {
        mCinePlayer.setCurrentState(mCinePlayer.mStopState);

        //wait for mPlayThread return
        if (mCinePlayer.mPlayThread != null) {
            // Polls every 500 ms and blocks the caller until the play thread has ended; an
            // interrupt is printed and the loop goes on.
            while (mCinePlayer.mPlayThread.getState() != Thread.State.TERMINATED) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public int show(int pageNum) {
        // An invalid page number leaves the iterator where it was and notifies no one.
        if (mCinePlayer.mCineSrcIterator.jumpTo(pageNum) < 0) {
            return -1;
        }
        mCinePlayer.notifyObservers(mCinePlayer.mCineSrcIterator);
        return 0;
    }

    @Override
    public int showNext() {
        int pageCurrent = mCinePlayer.mCineSrcIterator.getPageCurrent();
        int pageCount = mCinePlayer.mCineSrcIterator.getPageCount();
        if (pageCount == 0) {
            return -1;
        }
        // -2 covers a cursor of 0, or one past a count that has since shrunk.
        if (pageCurrent > pageCount || pageCurrent < 1) {
            return -2;
        }
        if (pageCurrent == pageCount) {
            return show(1);
        } else {
            return show(pageCurrent + 1);
        }
    }

    @Override
    public int showPrevious() {
        int pageCurrent = mCinePlayer.mCineSrcIterator.getPageCurrent();
        int pageCount = mCinePlayer.mCineSrcIterator.getPageCount();
        if (pageCount == 0) {
            return -1;
        }
        if (pageCurrent > pageCount || pageCurrent < 1) {
            return -2;
        }
        if (pageCurrent == 1) {
            return show(pageCount);
        } else {
            return show(pageCurrent - 1);
        }
    }

}
