/*
 * Renders an ICineBuffer's frames into one wide int strip through the native display control, and
 * exposes a window of mPageLines columns over it. The strip is stored row by row: mImgDotPerLine
 * rows of width columns each. Each frame fills mDisplayLineNum columns, and mCurrentIndex is the
 * window's start column times mImgDotPerLine. create must run first.
 */
package alnevel.components.ultrasys.cine;

import android.util.Log;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Arrays;

import jni.HDscClassIf;

public class MCineRollBuffer
{
	ICineBuffer mICineBuffer;
	int[] mRollBuffer;
	int mDisplayLineNum;
	int mDotPerLine;
	int mCurrentIndex;
	int mFrameCount;
	int mPageLines = 640;
	int mImgDotPerLine = 240;
	int mFrameOffset = 8;
	byte[] mMDSimData=new byte[1024*1024];
	
	public ICineBuffer getICineBuffer(){return mICineBuffer;}
	public void setICineBuffer(ICineBuffer iCineBuffer){mICineBuffer = iCineBuffer;}
	public int[] getRollBuffer(){return mRollBuffer;}
	
	public void create()
	{
		if(mICineBuffer != null)
		{
			Ultrasys.Instance().mDscCtrl.MCineReset(Ultrasys.Instance().mMDSpeed[Ultrasys.Instance().mMSpeedLevel-1]);
			int nDotPerLine = HDscClassIf.MGetDisplayDotPerLine();
			
			int nFrameCount=mICineBuffer.getPageCount();
			int nSpeed = Ultrasys.Instance().mMDSpeed[Ultrasys.Instance().mMSpeedLevel-1];
			// Columns per frame: speed 4 gives 4, a speed above 16 gives 0, and the speed level
			// counts from 1.
			int nDisplayLineNum = 16/nSpeed;
			int width=nFrameCount*nDisplayLineNum;
			// The strip is never narrower than a page; 100 frames at 4 columns give 400, which is
			// raised to 640.
			if (width < mPageLines)
					width=mPageLines;
			Ultrasys.Instance().mDscCtrl.MCineInit(width, mImgDotPerLine);
				
			mRollBuffer=new int[width*mImgDotPerLine];
			Arrays.fill(mRollBuffer, 0);
			
			byte[] nSrcArray=mICineBuffer.getBufferArray();

			for(int i=1;i<=nFrameCount;i++)
			{
				int n_LineOffset=mICineBuffer.getFrame(i);
				// Skips the frame's leading mFrameOffset bytes and copies up to the end of the
				// source array, capped at the size of the 1 MiB scratch array.
				System.arraycopy(nSrcArray, n_LineOffset+mFrameOffset, mMDSimData, 0,
						nSrcArray.length-n_LineOffset-mFrameOffset>mMDSimData.length ? mMDSimData.length : nSrcArray.length-n_LineOffset-mFrameOffset);
				Ultrasys.Instance().mDscCtrl.MCineProc(mMDSimData, mRollBuffer, 256, nFrameCount);
			}
			mDotPerLine = nDotPerLine;
			mCurrentIndex = 0;
			mFrameCount = nFrameCount;
			mDisplayLineNum=nDisplayLineNum;
		}
	}
	
	public void setCurrentIndex(int currentIndex)
	{
		// This is the start of the last full page; with 800 columns it is 160*240 = 38400. Values
		// outside 0..max are ignored, not clamped.
		int maxCurrentIndex = (mFrameCount*mDisplayLineNum-mPageLines)*mImgDotPerLine;
		if(maxCurrentIndex < 0) maxCurrentIndex = 0;
		if(currentIndex >= 0 && currentIndex <= maxCurrentIndex)
		{
			mCurrentIndex = currentIndex;
		}
	}
	
	public int getCurrentIndex(){return mCurrentIndex;}

	public void setCurrentLast()
	{
		int maxCurrentIndex = (mFrameCount*mDisplayLineNum-mPageLines)*mImgDotPerLine;
		setCurrentIndex(maxCurrentIndex);
	}

	public int getDotPerLine(){return mDotPerLine;}
	
	public boolean isLineInnerCurrent(int lineNum)
	{
		boolean rResult = false;
		if(lineNum >= 1)
		{
			int beginIndex=(lineNum-1)*mDisplayLineNum*mImgDotPerLine;
			int endIndex=mDisplayLineNum*lineNum*mImgDotPerLine;
			if(endIndex>=mCurrentIndex && beginIndex<(mCurrentIndex+mPageLines*mImgDotPerLine))
			{
				rResult = true;
			}
		}
		return rResult;
	}
	
	public float setCurrentContainLine(int lineNum)
	{
		float rResult = -1;
		
		if(lineNum>mFrameCount)
		{
			Log.i("M mode:", "num>mFrameCount");
			mFrameCount = lineNum;
		}
		
		if(isLineInnerCurrent(lineNum))
		{
			int beginIndex=(lineNum-1)*mDisplayLineNum*mImgDotPerLine;
			
			rResult = (float)(beginIndex - mCurrentIndex)/(mPageLines*mImgDotPerLine);
		}else {
			int endIndex=mDisplayLineNum*lineNum*mImgDotPerLine;
			int beginIndex=(lineNum-1)*mDisplayLineNum*mImgDotPerLine;
			
			// Lines the frame's end up with the window's right edge. For lineNum of 1 or more,
			// mFrameCount now covers lineNum, so the index is in range and the second call finds
			// the line visible.
			int nCurrentIndex = endIndex - mPageLines*mImgDotPerLine;
			if(nCurrentIndex<0)
			{
				nCurrentIndex = 0;
			}
			setCurrentIndex(nCurrentIndex);
			rResult = setCurrentContainLine(lineNum);
		}
		return rResult;
	}
	
	public void copyCurrentToArray(int[] nCopyToBuffer)
	{
		int xIndex = mCurrentIndex/mImgDotPerLine;
		int yIndex = mCurrentIndex%mImgDotPerLine;		
		int mNewDotPerLine=mFrameCount*mDisplayLineNum; 		
		int width=mRollBuffer.length/mImgDotPerLine;		
		if (mFrameCount*mDisplayLineNum<mPageLines)
			width=mPageLines;
		// Keeps the copy of mPageLines columns inside a row; the destination must hold
		// mPageLines*mImgDotPerLine ints.
		if (xIndex > width-mPageLines)
			xIndex = width-mPageLines;
		int copyIndex = yIndex*width+xIndex;
		for(int i = 0;i<mImgDotPerLine;i++)
		{
			System.arraycopy(mRollBuffer, copyIndex+i*width, nCopyToBuffer, i*mPageLines, mPageLines);
		}
	}

}
