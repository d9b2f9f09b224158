/*
 * Runs cine playback as a state machine. The public actions go to the current CinePlayerState, and
 * they return 0 and do nothing until initCineState has built the states. The stop state's play
 * starts a PlayThread, which paces frames, advances mCineSrcIterator and posts to the handler.
 * handleMessage then passes the iterator to observers on the handler's thread. mCurrentState is
 * volatile because callers switch it while the play thread polls it.
 */
package alnevel.components.ultrasys.cine;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import alnevel.application.ultrasys.Ultrasys;

import kernel.HObservable;

public class CinePlayer extends HObservable
{
	protected final static int SHOW_PAGE_BY_INDEX = 0;
	protected final static int SHOW_NEXT = 1;
	protected final static int SHOW_FIRST = 2;
	protected final static int SHOW_CURRENT = 3;
	protected final static long PAUSE_STATE_CHECK_INTERVAL = 200;
	
	public CinePlayerState mPlayingState;
	public CinePlayerState mStopState;
	public CinePlayerState mPauseState;
	
	protected ICineIterator mCineSrcIterator;
	protected volatile CinePlayerState mCurrentState;

	protected int mPageRate;
	boolean mIsRepeat = false; 

	Thread mPlayThread;
	Handler handler;
	
	public CinePlayer() { }
	
	public int play(){return mCurrentState==null?0:mCurrentState.play();}
	public int pause(){return mCurrentState==null?0:mCurrentState.pause();}
	public int stop(){return mCurrentState==null?0:mCurrentState.stop();}
	public int show(int pageNum){return mCurrentState==null?0:mCurrentState.show(pageNum);}
	public int showNext(){return mCurrentState==null?0:mCurrentState.showNext();}
	public int showPrevious(){return mCurrentState==null?0:mCurrentState.showPrevious();}
	
	public void initCineState()
	{
		mPlayingState = new CinePlayingState();
		mStopState = new CineStopState();
		mPauseState = new CinePauseState();
		mPlayingState.setCinePlayer(this);
		mStopState.setCinePlayer(this);
		mPauseState.setCinePlayer(this);
		mCurrentState = mStopState;
		// A Handler built with no arguments binds to the calling thread's Looper, so initCineState
		// must run on a thread that has one.
		handler = new ShowerHandler();
	}

	public void setCurrentState(CinePlayerState state){mCurrentState = state;}
	
	public void setCineSrcIterator(ICineIterator iterator){mCineSrcIterator = iterator;}
	public void setIsRepeat(boolean isRepeat){mIsRepeat = isRepeat;}
	public void setPageRate(int pageRate){mPageRate = pageRate;}

	public CinePlayerState getCurrentState(){return mCurrentState;}
	public ICineIterator getCineSrcIterator(){return mCineSrcIterator;}
	public boolean getIsRepeat(){return mIsRepeat;}
	public int getPageRate(){return mPageRate;}
	
	
	@Override
	public void notifyObservers(Object data)
	{
		// The changed flag is set on every call, so callers never have to mark a change before
		// notifying.
		setChanged();
		super.notifyObservers(data);
	}

	public class PlayThread implements Runnable
	{
		@Override
		public void run()
		{
			int pageRate;
			// mPageRate is read again on each pass, so setting it to 0 ends playback after the
			// current frame.
			while((pageRate = mPageRate) != 0)
			{
				// For example, 25 pages/s gives 40 ms, and any rate above 1000 gives 0, which is
				// raised to 1 ms.
				long intervalTime=1000/pageRate;
				if(intervalTime < 1) intervalTime = 1;
				int currentDispType = Ultrasys.Instance().GetDispMode();
				// frame delay depends on the current display mode
				if(currentDispType == 6 || currentDispType == 7)
				{
					SystemClock.sleep(25+intervalTime);
				}else if(currentDispType == 8)
				{
					// Mode 8 ignores the page rate and waits 30 ms each time.
					SystemClock.sleep(30);
				}else{
					SystemClock.sleep(20+intervalTime);
				}
				int nextPosResult = mCineSrcIterator.next();
				if(nextPosResult < 0)
				{
					if(mIsRepeat)
					{
						// With repeat on, playback wraps to page 1; otherwise reaching the end
						// ends the thread.
						nextPosResult = mCineSrcIterator.jumpTo(1);
					}else {
						break;
					}
				}
				Message msg = new Message();
				msg.what = SHOW_PAGE_BY_INDEX;
				msg.arg1 = nextPosResult;
				handler.sendMessage(msg);
				
				// While paused the thread stays alive and checks every 200 ms until play or stop
				// changes the state.
				while(mCurrentState == mPauseState)
				{
					SystemClock.sleep(PAUSE_STATE_CHECK_INTERVAL);
				}
				if(mCurrentState == mStopState) break;
			}
			mCurrentState = mStopState;
		}
	}

	public class ShowerHandler extends Handler 
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			notifyObservers(mCineSrcIterator);
		}
	}
}
