/*
 * Handles actions while the player is idle. play waits for an earlier play thread to exit, then
 * switches to playing and starts a new thread. The paging calls move the iterator and tell
 * observers at once.
 */
package alnevel.components.ultrasys.cine;

public class CineStopState extends CinePlayerState
{

	@Override
	public int play()
	{
		// Checks every 500 ms until the previous thread is TERMINATED, so a new thread does not
		// start while the old one still runs.
		if(mCinePlayer.mPlayThread != null)
		{
			while((mCinePlayer.mPlayThread.getState()) != Thread.State.TERMINATED)
			{
				try{Thread.sleep(500);}catch(InterruptedException e){e.printStackTrace();}
			}
		}
		mCinePlayer.setCurrentState(mCinePlayer.mPlayingState);
		mCinePlayer.mPlayThread = new Thread(mCinePlayer.new PlayThread());
		mCinePlayer.mPlayThread.start();
		return 0;
	}

	@Override
	public int pause(){return -1;}

	@Override
	public int stop(){return 0;}

	@Override
	public int show(int pageNum)
	{
		int rResult = mCinePlayer.mCineSrcIterator.jumpTo(pageNum) < 0 ? -1 : 0;
		// In this state no play thread posts updates, so a successful jump is reported to
		// observers right here.
		if(rResult==0) mCinePlayer.notifyObservers(mCinePlayer.mCineSrcIterator);
		return rResult;
	}

	@Override
	public int showNext()
	{
		int nPageCurrent = mCinePlayer.mCineSrcIterator.getPageCurrent();
		int nPageCount = mCinePlayer.mCineSrcIterator.getPageCount();
		
		if(nPageCount == 0) return -1;//pagecount is 0
		if(nPageCurrent > nPageCount || nPageCurrent < 1) return -2;//pagecurrent is out of legal range 
		// Pages are numbered from 1 and wrap around: with 5 pages, next from 5 shows 1, and
		// previous from 1 shows 5.
		if(nPageCurrent == nPageCount)//pagecurrent is last (need show first)
		{
			return show(1);
		}else {//normal
			return show(nPageCurrent+1);
		}
	}

	@Override
	public int showPrevious()
	{
		int nPageCurrent = mCinePlayer.mCineSrcIterator.getPageCurrent();
		int nPageCount = mCinePlayer.mCineSrcIterator.getPageCount();
		
		if(nPageCount == 0) return -1;//pagecount is 0
		if(nPageCurrent > nPageCount || nPageCurrent < 1) return -2;//pagecurrent is out of legal range 
		if(nPageCurrent == 1)//pagecurrent is first (need show last)
		{
			return show(nPageCount);
		}else {//normal
			return show(nPageCurrent-1);
		}
	}
}
