/*
 * Stores preset parameters decoded from raw bytes and addresses them by ParamId index.
 * setPresetParam picks the field for an index and assembles it little-endian: two bytes for a
 * short field, four for an int field, and Tools.B2F for the one float. getPresetParam reads the
 * same field back as a boxed Integer, with shorts widened, or as a Float. An index with no case,
 * such as test_m12 or test_m13, is ignored when setting and reads back as Integer 0.
 */
package alnevel.application.gui.popupwindow;

import alnevel.application.wlan.protocol.Tools;

public class sizeStructure {
	
	/**
	 * Each constant equals the numeric suffix of its field; for example, test_m11 is 0x0a for
	 * presetShort10.
	 */
	public class ParamId{
		public static final int test_m1 = 0x0000;
		public static final int test_m2 = 0x0001;
		public static final int test_m3 = 0x0002;
		public static final int test_m4 = 0x0003;
		public static final int test_m5 = 0x0004;
		public static final int test_m6 = 0x0005;
		public static final int test_m7 = 0x0006;
		public static final int test_m8 = 0x0007;
		public static final int test_m9 = 0x0008;
		public static final int test_m10 = 0x0009;
		public static final int test_m11 = 0x000a;
		public static final int test_m12 = 0x000b;
		public static final int test_m13 = 0x000c;
	}
	
	short presetShort0;//测试参数1  0
	short presetShort1;//测试参数1  1
	short presetShort2;//测试参数1  2
	int presetInt3;//测试参数1  3
	int presetInt4;//测试参数1  4
	int presetInt5;//测试参数1  5
	float presetFloat6;//测试参数1  6
	int presetInt7;//测试参数1  7
	int presetInt8;//测试参数1  8
	int presetInt9;//测试参数1  9
	short presetShort10;//测试参数1  a
	
	public void setPresetParam(int index, byte[] params){
		switch (index) {
		case ParamId.test_m1:
			// The low byte is masked so its sign does not spread, and the cast keeps 16 bits.
			// {0x34, 0x12} gives 0x1234 = 4660, and {0x00, 0x80} gives -32768.
			presetShort0 = (short) ((params[1] << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m2:
			presetShort1 = (short) ((params[1] << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m3:
			presetShort2 = (short) ((params[1] << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m4:
			// The top byte is left unmasked, because shifting it by 24 places its sign at bit 31
			// anyway. {0x78, 0x56, 0x34, 0x12} gives 0x12345678, and a shorter array throws.
			presetInt3 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m5:
			presetInt4 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m6:
			presetInt5 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m7:
			presetFloat6 = Tools.B2F(params);
			break;
		case ParamId.test_m8:
			presetInt7 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m9:
			presetInt8 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m10:
			presetInt9 = ((params[3] << 24) | ((params[2] & 0xFF) << 16) | ((params[1] & 0xFF) << 8) | (params[0] & 0xFF));
			break;
		case ParamId.test_m11:
			presetShort10 = (short) ((params[1] << 8) | (params[0] & 0xFF));
			break;
		}
	}
	
	public Object getPresetParam(int index){
		// Starting at Integer 0 makes an unmatched index return 0 instead of null.
		Object param = 0;
		switch (index) {
		case ParamId.test_m1:
			// Shorts are widened to int and keep their sign, so -1 comes back as Integer -1, not
			// Short.
			param = Short.valueOf(presetShort0).intValue();
			break;
		case ParamId.test_m2:
			param = Short.valueOf(presetShort1).intValue();
			break;
		case ParamId.test_m3:
			param = Short.valueOf(presetShort2).intValue();
			break;
		case ParamId.test_m4:
			param = presetInt3;
			break;
		case ParamId.test_m5:
			param = presetInt4;
			break;
		case ParamId.test_m6:
			param = presetInt5;
			break;
		case ParamId.test_m7:
			param = presetFloat6;
			break;
		case ParamId.test_m8:
			param = presetInt7;
			break;
		case ParamId.test_m9:
			param = presetInt8;
			break;
		case ParamId.test_m10:
			param = presetInt9;
			break;
		case ParamId.test_m11:
			param = Short.valueOf(presetShort10).intValue();
			break;
		}
		
		return param;
	}
}
