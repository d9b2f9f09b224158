/*
 * Player variant that drives a second iterator, mMCineSrcIterator, together with the inherited
 * one. Its PlayThread waits a plain 1000/rate ms and advances both iterators on each tick. Its
 * handler sends observers the message's arg2 rather than an iterator.
 */
package alnevel.components.ultrasys.cine;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class MCinePlayer extends CinePlayer
{
	public final static int B_FRAME = 0;
	public final static int M_FRAME = 1;
	
	protected ICineIterator mMCineSrcIterator;
	protected int[] mBCCineArray;
	
	
	public void setMCineSrcIterator(ICineIterator iterator){mMCineSrcIterator = iterator;}
	public ICineIterator getMCineSrcIterator(){return mMCineSrcIterator;}
	public int[] getBCCineArray(){return mBCCineArray;}
	
	@Override
	public void initCineState()
	{
		super.initCineState();
		// Replaces the handler the base class built with this class's ShowerHandler, because the
		// simple name ShowerHandler here resolves to the nested class below.
		handler = new ShowerHandler();
	}
	
	public class PlayThread implements Runnable
	{
		@Override
		public void run()
		{
			int pageRate;
			while((pageRate = mPageRate) != 0)
			{
				long intervalTime=1000/pageRate;
				if(intervalTime < 1) intervalTime = 1;
				SystemClock.sleep(intervalTime);
				
				int nextPosResult = mMCineSrcIterator.next();
				if(nextPosResult < 0)
				{
					if(mIsRepeat)
					{
						nextPosResult = mMCineSrcIterator.jumpTo(1);
					}else {
						break;
					}
				}
				
				Message msg = new Message();
				msg.what = SHOW_PAGE_BY_INDEX;
				msg.arg1 = nextPosResult;
				// arg2 is set to 1, the same value as M_FRAME, and becomes the notification data.
				msg.arg2 = 1;
				handler.sendMessage(msg);
				
				mCineSrcIterator.getCurrentIndex();
				mCineSrcIterator.getBufferArray();
				// The inherited iterator also wraps or ends the loop, so without repeat, playback
				// stops when either iterator reaches its end.
				if(mCineSrcIterator.next() < 0)
				{
					if(mIsRepeat)
					{
						mCineSrcIterator.jumpTo(1);
					}else {
						break;
					}
				}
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
			
			notifyObservers(msg.arg2);
		}
	}
}
