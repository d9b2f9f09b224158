/*
 * Converts between bytes and the two-character hex text that CmdHandler sends and receives, and
 * between floats and their four IEEE 754 bytes, least significant first. Each hex byte travels as
 * two uppercase characters with the low nibble first; HexToStr and HexToAsiic write this form, and
 * StrToHex and AsiicToHex read it back.
 */
package alnevel.application.wlan.protocol;

public class Tools {

	/**
	 * Reads strBuf[0] as the low nibble and strBuf[1] as the high nibble. Only 'A' to 'F' count as
	 * letters; any other character is read as a digit by subtracting '0'. For example, {'F','1'}
	 * gives 15+16 = 31 (0x1F), {'0','F'} wraps to byte -16 (0xF0), and a null buffer gives 0.
	 */
	public byte AsiicToHex(byte[] strBuf) {
		byte bDat = 0;
		if (strBuf != null) {
			if (strBuf[0] >= 'A' && strBuf[0] <= 'F') {
				bDat += (strBuf[0] + 10 - 'A');
			} else {
				bDat += (strBuf[0] - '0');// 0-F
			}
			if (strBuf[1] >= 'A' && strBuf[1] <= 'F') {
				bDat += (strBuf[1] + 10 - 'A') * 16;
			} else {
				bDat += (strBuf[1] - '0') * 16;// 0-F
			}
		}
		return bDat;
	}

	/**
	 * Writes the low nibble to strBuf[0] and the high nibble to strBuf[1] in uppercase, so 0x1F
	 * becomes {'F','1'}. Masking after sign extension keeps negative bytes correct.
	 */
	public void HexToAsiic(char[] strBuf, byte bDat) {
		int tmp_l = 0;
		int tmp_h = 0;
		if (strBuf != null) {

			tmp_l = (bDat & 0x0F);
			tmp_h = ((bDat & 0xF0) >> 4);
			if (tmp_l >= 10 && tmp_l <= 15) {
				strBuf[0] = (char) (tmp_l - 10 + 'A');
			} else {
				strBuf[0] = (char) (tmp_l - 0 + '0');
			}

			if (tmp_h >= 10 && tmp_h <= 15) {
				strBuf[1] = (char) (tmp_h - 10 + 'A');
			} else {
				strBuf[1] = (char) (tmp_h - 0 + '0');
			}
		}
	}

	/**
	 * Decodes bSize bytes from the first 2*bSize characters, so strBuf needs at least that many.
	 */
	public void StrToHex(byte[] strBuf, byte[] bBuf, int bSize) {
		byte tmp[] = new byte[2];
		for (int count = 0; count < bSize; count++) {
			tmp[0] = strBuf[count * 2];
			tmp[1] = strBuf[count * 2 + 1];
			bBuf[count] = this.AsiicToHex(tmp);
		}
	}

	/**
	 * Same as above, but reads from strOffset and writes from bOffset; CmdHandler uses offset 4 to
	 * skip the packet header.
	 */
	public void StrToHex(byte[] strBuf, int strOffset, byte[] bBuf,
			int bOffset, int bSize) {
		byte tmp[] = new byte[2];
		for (int count = 0; count < bSize; count++) {
			tmp[0] = strBuf[count * 2 + strOffset];
			tmp[1] = strBuf[count * 2 + 1 + strOffset];
			bBuf[count + bOffset] = this.AsiicToHex(tmp);
		}
	}

	/**
	 * Writes 2*bSize characters, two per input byte in AsiicToHex's order.
	 */
	void HexToStr(char[] strBuf, byte[] bBuf, int bSize) {
		char tmp2[] = new char[2];
		for (int count = 0; count < bSize; count++) {
			this.HexToAsiic(tmp2, bBuf[count]);
			strBuf[count * 2] = tmp2[0];
			strBuf[count * 2 + 1] = tmp2[1];
		}
	}
	
	/**
	 * Stores the float's bit pattern little-endian into b[0..3], so b needs at least four
	 * elements.
	 */
	public static void FloatToByte(float f,byte []b){
    	int tmp = Float.floatToIntBits(f);
    	b[0]=(byte) (tmp&0x000000FF);
    	b[1]=(byte) ((tmp&0x0000FF00)>>8);
    	b[2]=(byte) ((tmp&0x00FF0000)>>16);
    	b[3]=(byte) ((tmp&0xFF000000)>>24);
    }
	
	/** Float 与字节之间的转换 **/  
	public static float B2F(byte[] b) 
	{   
		int accum = 0;    
		accum = accum|(b[0]&0xff) << 0;
		accum = accum|(b[1]&0xff) << 8;   
		accum = accum|(b[2]&0xff) << 16;   
		accum = accum|(b[3]&0xff) << 24; 
		int sign = ((accum & 0x80000000) != 0)  ? -1 : 1; // 取得符号位 
		int exp = (accum & 0x7F800000)>>23;     // 取得指数部分
		int base2 = ((accum & 0x007fffff)|0x00800000) ;  
		float f = 0f;
		f = (exp == 0 || exp == 255) ? Float.intBitsToFloat(accum) : (float) (sign * base2* Math.pow(2, exp - 127 - 23));
		return f;
	}   
	
}
