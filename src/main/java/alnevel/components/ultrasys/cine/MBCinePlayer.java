/*
 * Keeps a player of B pages in step with an observed player of M pages. rebuildRefMap pairs each M
 * frame with a B frame, and update shows the paired B page whenever the observed iterator moves.
 */
package alnevel.components.ultrasys.cine;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import kernel.HObserver;

public class MBCinePlayer extends CinePlayer implements HObserver
{
	protected CineBuffer mBCineBuffer;
	protected CineBuffer mMCineBuffer;

	/**
	 * update reads entry n-1 for M page n, and entry 0 is fixed at 1.
	 */
	protected List<Integer> mMBList = new ArrayList<Integer>();

	public MBCinePlayer() 
	{
		super();
	}
	
	public void setBCineBuffer(CineBuffer bCineBuffer){mBCineBuffer = bCineBuffer;}
	public void setMCineBuffer(CineBuffer mCineBuffer){mMCineBuffer = mCineBuffer;}
	
	public void rebuildRefMap()
	{
		mMBList.clear();
		mMBList.add(1);
		
		ICineIterator cineMIterator = mMCineBuffer.createIterator();
		ICineIterator cineBIterator = mBCineBuffer.createIterator();
		
		cineMIterator.first();
		cineBIterator.first();
		int resultIndexM = cineMIterator.next();
		
		while(resultIndexM >= 0)
		{
			int cIF = cineMIterator.getCurrentIndex();//get frame time stamp
			byte[] srcArrayM = cineMIterator.getBufferArray();
			long mStartTime = 0;
			// Reads the frame's first 8 bytes as a little-endian timestamp, so bytes 01 02
			// followed by zeros give 513.
			for(int i = 0;i < 8; i++)mStartTime+=(((long)srcArrayM[cIF+i] & 0xFF)<<(i*8));
			
			// The B iterator is not rewound for each M frame, so the scan resumes after the last
			// match, and once B runs out, later M frames add no entry.
			do
			{
				int cIFB = cineBIterator.getCurrentIndex();//get b frame time stamp
				if(cIFB >= 0){
					byte[] srcArrayB = cineBIterator.getBufferArray();
					long bStartTime = 0;
					for(int i = 0;i < 8; i++)bStartTime+=(((long)srcArrayB[cIFB+i] & 0xFF)<<(i*8));
					if(bStartTime >= mStartTime)
					{
						mMBList.add(cineBIterator.getPageCurrent());
						break;
					}
				}
			}while(cineBIterator.next() >= 0);
			
			resultIndexM = cineMIterator.next();
		}
	}

	@Override
	public void update(Observable observable, Object data)
	{
		ICineIterator cineIterator = (ICineIterator)data;
		int nPageCurrent = cineIterator.getPageCurrent();//get current page number
		
		if(mMBList.size() > 0 && nPageCurrent > 0){
			// get b page number from pair queue according m page number
			Integer bPageNumber = mMBList.get(nPageCurrent>mMBList.size()?mMBList.size()-1:nPageCurrent-1);
			if(bPageNumber!=null)
			{
				show(bPageNumber);
			}
		}
	}
}
