/*
 * Declares the contract for a data block: its Id, its data size and a LoadToBuf step taking a byte
 * array and size, plus an id-and-name pair type and the -1 invalid id.
 */
package alnevel.components.podfiles;

abstract class IPid {

    public static class HDatSpec{
        int    mId;
        String mName;
        public HDatSpec(int id, String name){
            mId = id;
            mName = name;
        }
    }

    public int mDatIdType;

    public static final int INVALID_DAT_ID = -1;

    public short    nPidIdType;

    public int    mProbeIdType;

    public abstract int Id();


    public abstract int DatSize();

    public abstract int LoadToBuf(byte[] cyBuf, int dwSize);
}
