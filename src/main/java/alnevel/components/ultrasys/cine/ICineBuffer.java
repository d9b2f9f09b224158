package alnevel.components.ultrasys.cine;

/**
 * Frame store for cine playback. getFrame takes a 1-based frame number and returns a byte offset
 * into getBufferArray.
 */
public interface ICineBuffer
{
	public int setMaxPageCount(int pageCount);
	public int addFrame(byte[] frameData);

	public int getFrame(int frameNum);
	public int remove();
	
	public int getPageCount();//return current page count
	public int getPageSize();//return single page size
	public int getPageTotal();
	
	public byte[] getBufferArray();//get buffer's bytes array
	public ICineIterator createIterator();//get an iterator over the buffer
}
