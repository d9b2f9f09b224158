/*
 * Holds a data block's id, size, byte packet and int buffer, along with flags for valid data,
 * resizability and loaded state. It implements pid's size, id and load calls, and its accessors
 * hand back the stored fields directly.
 */
package alnevel.application.ultrasys.probe.podsys.poddef;

/*
 *  pod structure: size and data (stream)
 */

public class Pod implements pid {
	int mId;
	int mSize;
	byte[] mPacket;
	int[] mBuffer;	
	
	boolean mHaveValidData;
	boolean mResizable;
	boolean mDataLoaded;
	
// Trivial Interface	
	public Pod(String dat_name, int size, boolean resizable) 
	{		
	}
	
	@Override
	public int Id() 
	{
		return mId;
	}
	
	@Override
	public int DatSize()
	{
		return mSize;
	}
	
	byte[] CharDat() 
	{
		return mPacket;
	}
	
	/**
	 * Returns the same array object as CharDat, so a change made through either one is seen by the
	 * other.
	 */
	byte[] Dat() 
	{
		return mPacket;
	}
	
	int[] UlDat() 
	{
		return mBuffer;
	}	
	
	@Override
	public int LoadToBuf(byte[] buf, int size)
	{
		return 0;
	}
	
	boolean UpdateDat(byte[] dat, int length)
	{
		return false;
	}
	
	byte[] get_mPacket() 
	{
		return null;
	}

	int get_mSize() 
	{
		return 0;
	}

	boolean HaveValidData() 
	{
		return mHaveValidData;
	}	
	
	boolean IsDataLoaded()
	{
		return mDataLoaded;
	}
	
	boolean Resiable() 
	{
		return mResizable;
	}
}
