/*
 * Contract for data blocks that report a size and id and load into a caller buffer; DatSpec pairs
 * a name with an id.
 */
package alnevel.application.ultrasys.probe.podsys.poddef;

public interface pid 
{
	class DatSpec
	{
		String mName;
		int mId;
	}
	
	public int DatSize();
	public int Id();
	public int LoadToBuf(byte[] buf, int size);
}
