/*
 * Cursor over the pages of a cine buffer; callers number pages from 1, treat a negative result
 * from next or jumpTo as the end, and read the current page at getCurrentIndex in getBufferArray.
 */
package alnevel.components.ultrasys.cine;

public interface ICineIterator
{
	public int first();
	public boolean hasNext();
	public int next();
	public int last();
	public boolean hasPrevious();
	public int previous();
	
	public int jumpTo(int pageNum);
	
	public int getCurrentIndex();
	public int getPageCount();
	public int getPageSize();
	public int getPageTotal();
	public int getPageCurrent();
	public int getPageIndex(int pageNum);
	public byte[] getBufferArray();//get buffer's bytes array
}
