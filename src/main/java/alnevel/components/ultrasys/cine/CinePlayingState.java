package alnevel.components.ultrasys.cine;

public class CinePlayingState extends CinePlayerState
{
	@Override
	public int play(){return 0;}

	@Override
	public int pause()
	{
		mCinePlayer.setCurrentState(mCinePlayer.mPauseState);
		return 0;
	}

	@Override
	public int stop()
	{
		// The state is set to stop first so the play thread sees it and exits. The caller then
		// blocks until the thread has terminated, checking every 500 ms.
		mCinePlayer.setCurrentState(mCinePlayer.mStopState);
		if(mCinePlayer.mPlayThread != null)
		{
			while((mCinePlayer.mPlayThread.getState()) != Thread.State.TERMINATED)
			{
				try{Thread.sleep(500);}catch(InterruptedException e){e.printStackTrace();}
			}
		}
		return 0;
	}

	@Override
	public int show(int pageNum)
	{
		// While playing, this only moves the iterator. Observers hear of the new page with the
		// play thread's next message.
		int rResult = mCinePlayer.mCineSrcIterator.jumpTo(pageNum) < 0 ? -1 : 0;
		return rResult;
	}

	@Override
	public int showNext()
	{
		int nPageCurrent = mCinePlayer.mCineSrcIterator.getPageCurrent();
		int nPageCount = mCinePlayer.mCineSrcIterator.getPageCount();
		
		if(nPageCount == 0) return -1;//pagecount is 0
		// Valid pages run from 1 to nPageCount.
		if(nPageCurrent > nPageCount || nPageCurrent < 1) return -2;//pagecurrent is out of legal range 
		// Wraps from the last page to the first.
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
		// Wraps from the first page to the last.
		if(nPageCurrent == 1)//pagecurrent is first (need show last)
		{
			return show(nPageCount);
		}else {//normal
			return show(nPageCurrent-1);
		}
	}

}
