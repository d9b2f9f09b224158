/*
 * Holds one Pid's data block of mSize bytes and reads it back as raw bytes, little-endian shorts,
 * UTF-8 chars or floats. Storage is sized in ints, then BufferToPacket expands that int array into
 * mPacket, the byte array that every reader and writer actually uses. After that, mBuffer only
 * decides when UpdateDat must reallocate. UpdateDat copies new data in and marks it valid, and
 * LoadToBuf copies data out only once that has happened.
 */
package alnevel.components.podfiles;

import alnevel.application.wlan.protocol.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Pid数据缓冲：按int数组分配空间，数据以byte数组保存，并提供short、char、float形式的读取。
 */
public class HPod extends IPid {

   public static final int OFFSET = 8;

   public int mId;
   public int mSize;
   public boolean mDataLoaded = false;
   public boolean mHaveValidData = false;
   public boolean mResizable;
   public int[] mBuffer;
   public byte[] mPacket;


   public HPod(String dat_name, int size) {
      mSize = size;
      mResizable = false;
      //除以４　再向上取整　刚好等于这个数组包含的Int数量
      mBuffer = new int[(mSize + 3) / 4];
      mPacket = this.BufferToPacket(mBuffer);
   }

   public HPod(String dat_name, int size, boolean resizable) {
      mSize = size;
      mResizable = resizable;
      // This constructor multiplies by 4 again: size 10 gives 12 ints, so mPacket has 48 bytes.
      mBuffer = new int[(mSize + 3) / 4 * 4];
      mPacket = this.BufferToPacket(mBuffer);
   }


   @Override
   public int Id() {
      return mId;
   }

   @Override
   public int DatSize() {
      return mSize;
   }

   public byte[] Dat() {
      return mPacket;
   }

   public short[] SDat() {

      // An odd packet length drops the last byte. Example: bytes 0x34, 0x12 give the short 0x1234.
      short[] pSDatBuf = new short[mPacket.length / 2];

      int cbIndex = 0;
      //转为short 通过位操作的方式（低字节在前）
      for (int i = 0; i < mPacket.length / 2; i++) {
         byte[] cbT = new byte[2];
         cbT[0] = mPacket[cbIndex];
         cbT[1] = mPacket[cbIndex + 1];
         pSDatBuf[i] = (short) ((cbT[0] & 0xFF) | ((cbT[1] & 0xFF) << 8));
         cbIndex += 2;
      }

      return pSDatBuf;
   }

   public char[] CharDat() {
      char[] bt;
      //这里采用的UTF-8 编码 ，如果出现乱码的情况可以采取以下其他方式。
      //其中考虑对单片机里char类型的编码需要增加Big Endian(高字节序)和Little Endian(低字序)的选项
      // US-ASCII  ISO-8859-1  UTF-16BE  UTF-16LE  UTF-16  UTF-8 GBK
      Charset cset = Charset.forName("UTF-8");
      //将得到的byte数据转成char数据存起来
      ByteBuffer bb = ByteBuffer.allocate(mPacket.length);

      bb.put(mPacket);

      ((Buffer) bb).flip();

      // Decodes the whole of mPacket, including the padding bytes past mSize.
      CharBuffer cb = cset.decode(bb);

      bt = cb.array();

      return bt;
   }

   public float[] FDat(){

      // Each float uses 4 bytes, converted by Tools.B2F.
      float[] pFDatBuf = new float[mPacket.length/4];

      int cbIndex = 0 ;

      byte[] caIndex = new byte[4];
      //每4个字节转为一个float
      for(int i=0;i<pFDatBuf.length;i++){
         caIndex[0] = mPacket[cbIndex];
         caIndex[1] = mPacket[cbIndex+1];
         caIndex[2] = mPacket[cbIndex+2];
         caIndex[3] = mPacket[cbIndex+3];
         pFDatBuf[i] =  Tools.B2F(caIndex);
         cbIndex+=4 ;
      }

      return pFDatBuf;
   }

   @Override
   public int LoadToBuf(byte[] buf, int buflen) {
      int nloaded = 0;

      // Returns -4 before any UpdateDat call, 0 when buflen is smaller than mSize, and mSize after
      // a successful copy.
      if(false==HaveValidData()){
         nloaded=-4;
      }
      else if (buflen >= mSize) {
         System.arraycopy(mPacket, 0, buf, 0, mSize);
         nloaded = mSize;
      }
      return nloaded;
   }


   /**
    * Pod APIs
    */

   public boolean UpdateDat(byte[] dat, int size) {
      boolean updated = false;

      // A resizable pod grows only when the new size needs more ints, and otherwise keeps its
      // arrays. Example: size 10 needs 3 ints.
      if (this.mResizable == true) {
         // the length that int needs
         int newLongSize = (size + 3) / 4;
         // update buffer when it is null or too small
         if (newLongSize > (this.mBuffer != null ? this.mBuffer.length : 0)) {
            this.mBuffer = new int[newLongSize];
            this.mPacket = this.BufferToPacket(this.mBuffer);
         }
         this.mSize = size;
      } else {
         // has to be exactly the initial dat size for Pid dat of given type
         if (size != this.mSize) {
            return updated;
         }
         if (this.mBuffer != null) {
            int newLongSize = (size + 3) / 4;
            // Fresh arrays replace the old ones, so a byte array obtained earlier from Dat() no
            // longer shows later updates.
            this.mBuffer = new int[newLongSize];
            this.mPacket = this.BufferToPacket(this.mBuffer);
         }
      }
      System.arraycopy(dat, 0, this.mPacket, 0, size);
      updated = true;
      this.mHaveValidData = true;
      this.mDataLoaded = true;

      return updated;
   }


   private boolean HaveValidData() {
      return mHaveValidData;
   }

   private boolean IsDataLoaded(){
      return mDataLoaded;
   }

   public int getmSize() {
      return mSize;
   }

   public byte[] getmPacket() {
      return mPacket;
   }


   // 将int数组按低字节在前的顺序展开为byte数组
   byte[] BufferToPacket(int[] buffer) {
      int nlen_buffer = buffer.length;
      byte[] packet = new byte[nlen_buffer * 4];
      byte bt;
      int ibuffer;

      for (int i0 = 0, j0 = 0; i0 < nlen_buffer; i0++) {
         ibuffer = buffer[i0];

         bt = (byte) (ibuffer & 0x000000FF);
         packet[j0++] = bt;

         bt = (byte) ((ibuffer & 0x0000FF00) >> 8);
         packet[j0++] = bt;

         bt = (byte) ((ibuffer & 0x00FF0000) >> 16);
         packet[j0++] = bt;

         bt = (byte) ((ibuffer & 0xFF000000) >> 24);
         packet[j0++] = bt;
      }
      return packet;
   }
}
