/*
 * Reads typed fields out of the raw byte, char, short and float views that each HPod subclass
 * exposes. There is one nested class per data block: scan range, B, C and PW scan control, map
 * index, deflect angle, TSI, frequency table, scan scope, line density and general probe info.
 * Each class passes its name and DATA_SIZE to the HPod constructor and then decodes fixed
 * positions, mostly counted from OFFSET. Single bytes are mostly masked to unsigned, two-byte
 * values are built low byte first, and four-byte floats are handed to Tools.B2F. The outer class
 * holds one instance each of six of these blocks.
 */
package alnevel.components.podfiles;

import alnevel.application.wlan.protocol.Tools;

public class HPodDefbn01 {
    /**
     * These are separate objects from the six that HProbeBasicInfo creates for the same types.
     */
    public HGenInfo mGenInfo = new HGenInfo();
    public HLineDensity mLineDensity = new HLineDensity();
    public HFreqInfo mFreqInfo = new HFreqInfo();
    public HTsi mTsi = new HTsi();
    public HDeflectAngle mDeflectAngle = new HDeflectAngle();
    public HMapIndex mMapIndex = new HMapIndex();

    /**
     * Every field is read through FDat, so positions, OFFSET included, count float slots rather
     * than bytes. The 304-byte DATA_SIZE equals 76 four-byte floats, matching slots 0 through 75
     * after OFFSET.
     */
    public static class HPWScanCtrl extends HPod {
        public HPWScanCtrl() {
            super("_PWScanCtrl", DATA_SIZE);
        }

        public static final int DATA_SIZE = 304;
        /**
         * Shadows the OFFSET inherited from HPod for this class's getters.
         */
        public static final int OFFSET = 8;

        public float GetMaxPRFLimit() {
            return FDat()[OFFSET];
        }

        public float GetGainV() {
            return FDat()[OFFSET + 1];
        }

        public float GetRationMin() {
            return FDat()[OFFSET + 2];
        }

        public float GetNunDuplexBbeforeD() {
            return FDat()[OFFSET + 3];
        }

        public float GetCInValidNumTriplex() {
            return FDat()[OFFSET + 4];
        }

        public float GetRatioDuplexDB() {
            return FDat()[OFFSET + 5];
        }

        /**
         * Thirty entries sit at slots 6 to 35 after OFFSET, so index 0..29 stays below
         * GetRatioTriplexDB at 36, while larger values read the fields that follow.
         */
        public float GetContinueDDuplex(int index) {
            return FDat()[OFFSET + 6 + index];
        }

        public float GetRatioTriplexDB() {
            return FDat()[OFFSET + 36];
        }

        public float GetRatioTriplexDc() {
            return FDat()[OFFSET + 37];
        }

        /**
         * Thirty entries sit at slots 38 to 67; index 30 would already return the GetMaxGateNumber
         * slot at 68.
         */
        public float GetContinueDTriplex(int index) {
            return FDat()[OFFSET + 38 + index];
        }

        public float GetMaxGateNumber() {
            return FDat()[OFFSET + 68];
        }

        /**
         * Slot 69, between the gate number and this value, is not read by any getter of this
         * class.
         */
        public float GetAlowedPrfChangeHigh() {
            return FDat()[OFFSET + 70];
        }

        public float GetCoefDisStart() {
            return FDat()[OFFSET + 71];
        }

        public float GetCoefDisEnd() {
            return FDat()[OFFSET + 72];
        }

        public float GetDisStartSafe() {
            return FDat()[OFFSET + 73];
        }

        public float GetDisEndSafe() {
            return FDat()[OFFSET + 74];
        }

        public float GetPrfStep() {
            return FDat()[OFFSET + 75];
        }
    }

    /**
     * Layout after OFFSET is thirty one-byte focus indexes at 0..29, then two four-byte floats at
     * 30 and 34, which fills the 38-byte DATA_SIZE exactly.
     */
    public static class HCScanCtrl extends HPod {
        public HCScanCtrl() {
            super("_CScanCtrl", DATA_SIZE);
        }

        public static final int DATA_SIZE = 38;
        public static final int OFFSET = 8;

        /**
         * Returns the byte as unsigned 0..255 in a short, so a stored 0xC8 gives 200, not -56.
         * index should stay in 0..29 so it does not read into the first float.
         */
        public short GetFocusIndex(int index) {
            int startingPos = OFFSET + 1 * index;
            return (short) (Dat()[startingPos] & 0xff);
        }

        public float GetCMaxPRFLimit() {
            int startingPos = OFFSET + 30;
            return GetFloatValue(startingPos);
        }

        public float GetDMaxPRFLimit() {
            int startingPos = OFFSET + 34;
            return GetFloatValue(startingPos);
        }

        /**
         * Copies four consecutive bytes and decodes them with Tools.B2F; masking with 0xff and
         * casting back to byte leaves each byte unchanged, so this is a plain copy.
         */
        public float GetFloatValue(int startingPos) {
            byte[] data = {(byte) (Dat()[startingPos] & 0xff),
                    (byte) (Dat()[startingPos + 1] & 0xff),
                    (byte) (Dat()[startingPos + 2] & 0xff),
                    (byte) (Dat()[startingPos + 3] & 0xff)};

            return Tools.B2F(data);
        }

    }

    /**
     * The size constants add up to DATA_SIZE 87, but the getters place fields in a different order
     * than the constants list. After OFFSET come the frame-rate float at 0, TxRepeatMode at 4,
     * SynAperOn at 5 and RxWidth at 6. Then follow eight ScanDepth floats at 7..38, eight MaxPRF
     * floats at 39..70, eight B-scan bytes at 71..78 and eight C-scan bytes at 79..86.
     */
    public static class HBScanCtrl extends HPod {
        public static final int Max_Framerate_BSize = 4;
        public static final int Max_PRFSize = 32;
        public static final int RxWidthSize = 1;
        public static final int SynAperOnSize = 1;
        public static final int ScanDepthSize = 32;
        public static final int TxRepeatModeSize = 1;
        public static final int Nop_Scan_BSize = 8;
        public static final int Nop_Scan_CSize = 8;
        public static final int OFFSET = 8;
        public static final int DATA_SIZE = Max_Framerate_BSize + Max_PRFSize + RxWidthSize + SynAperOnSize + ScanDepthSize + TxRepeatModeSize + Nop_Scan_BSize + Nop_Scan_CSize;

        public HBScanCtrl() {
            super("_BScanCtrl", DATA_SIZE);
        }

        public float GetMaxFramerateB() {
            return GetFloatValue(OFFSET);
        }

        /**
         * Any nonzero byte, negative ones included, counts as true.
         */
        public boolean IsTxRepeatMode() {
            int temp = (int) Dat()[OFFSET + 4];
            return (temp == 0) ? false : true;
        }

        public boolean IsSynAperOn() {
            int temp = (int) Dat()[OFFSET + 5];
            return (temp == 0) ? false : true;
        }

        public short GetRxWidth() {
            short temp = (short) (Dat()[OFFSET + 6] & 0xff);
            return temp;
        }

        public float GetScanDepth(int index) {
            byte[] temp = new byte[4];
            // The source position works out to OFFSET + 7 + 4*index, so index 2 reads OFFSET+15
            // through OFFSET+18. index is valid in 0..7, the 32 bytes of ScanDepthSize.
            System.arraycopy(Dat(), index * 4 + Max_Framerate_BSize + TxRepeatModeSize + SynAperOnSize + RxWidthSize + OFFSET, temp, 0, 4);
            return Tools.B2F(temp);
        }

        public float GetMaxPRF(int index) {
            byte[] temp = new byte[4];
            // Same pattern shifted by ScanDepthSize, so entries start at OFFSET + 39 + 4*index,
            // with index in 0..7.
            System.arraycopy(Dat(), index * 4 + Max_Framerate_BSize + TxRepeatModeSize + SynAperOnSize + RxWidthSize + ScanDepthSize + OFFSET, temp, 0, 4);
            return Tools.B2F(temp);

        }

        /**
         * Resolves to OFFSET + 71 + index, read as unsigned, with index in 0..7.
         */
        public short GetNopBScanSize(int index) {
            short temp = (short) (Dat()[index * 1 + Max_Framerate_BSize + RxWidthSize + SynAperOnSize + ScanDepthSize + Max_PRFSize + TxRepeatModeSize + OFFSET] & 0xff);
            return temp;
        }

        /**
         * Resolves to OFFSET + 79 + index; index 7 reaches OFFSET + 86, the last of the 87 data
         * bytes.
         */
        public short GetNopCScanSize(int index) {
            short temp = (short) (Dat()[index * 1 + Max_Framerate_BSize + RxWidthSize + SynAperOnSize + ScanDepthSize + Max_PRFSize + TxRepeatModeSize + Nop_Scan_BSize + OFFSET] & 0xff);
            return temp;
        }


        /**
         * Same unchanged four-byte copy and Tools.B2F decode as HCScanCtrl.GetFloatValue.
         */
        public float GetFloatValue(int startingPos) {
            byte[] data = {(byte) (Dat()[startingPos] & 0xff),
                    (byte) (Dat()[startingPos + 1] & 0xff),
                    (byte) (Dat()[startingPos + 2] & 0xff),
                    (byte) (Dat()[startingPos + 3] & 0xff)};

            return Tools.B2F(data);
        }
    }

    /**
     * Five 16-bit values, two bytes each, fill the 10-byte DATA_SIZE at OFFSET, +2, +4, +6 and +8.
     */
    public static class HScanRngCtrl extends HPod {
        public HScanRngCtrl() {
            super("_ScanRange", DATA_SIZE);
        }

        public static final int DATA_SIZE = 10;
        public static final int OFFSET = 8;

        public int GetRateUp2TxFall() {
            byte[] temp = new byte[2];
            System.arraycopy(Dat(), OFFSET, temp, 0, 2);
            // The low byte is masked but the high byte is not, so the high byte sign-extends.
            // Bytes 0x34 0x12 give 4660, while 0xFF 0xFF give -1, and results span -32768..32767.
            return ((temp[0] & 0xff) | ((temp[1] << 8)));
        }

        public int GetTxgatePeriod() {
            byte[] temp = new byte[2];
            System.arraycopy(Dat(), OFFSET + 2, temp, 0, 2);
            // Same signed low-byte-first decoding as GetRateUp2TxFall, two bytes further on.
            return ((temp[0] & 0xff) | ((temp[1] << 8)));
        }

        public int GetTxfall2Rxfall() {
            byte[] temp = new byte[2];
            System.arraycopy(Dat(), OFFSET + 4, temp, 0, 2);
            return ((temp[0] & 0xff) | ((temp[1] << 8)));
        }

        public int GetRxfallDelta() {
            byte[] temp = new byte[2];
            System.arraycopy(Dat(), OFFSET + 6, temp, 0, 2);
            return ((temp[0] & 0xff) | ((temp[1] << 8)));
        }

        public int GetRxfall2Sofall() {
            byte[] temp = new byte[2];
            System.arraycopy(Dat(), OFFSET + 8, temp, 0, 2);
            return ((temp[0] & 0xff) | ((temp[1] << 8)));
        }
    }

    /**
     * Nine slots of the CharDat view after the OFFSET inherited from HPod: B map 0..1, C map 2,
     * POWER 3, PW 4..5, 4D 6..7 and TDI 8. The getters are package-private.
     */
    public static class HMapIndex extends HPod {
        public HMapIndex() {
            super("MapIndex", DATA_SIZE);
        }

        public static final int DATA_SIZE = 9;

        char GetBMapInd(int index) {
            return CharDat()[index + OFFSET];
        }

        /**
         * Only index 0 stays inside the C slot; index 1 returns the POWER entry at slot 3.
         */
        char GetCMapInd(int index) {
            return CharDat()[index + OFFSET + 2];
        }

        char GetPOWERMapInd() {
            return CharDat()[OFFSET + 3];
        }

        char GetPWMapInd(int index) {
            return CharDat()[index + OFFSET + 4];
        }

        char Get4DMapInd(int index) {
            return CharDat()[index + OFFSET + 6];
        }

        char GetTDIMapInd() {
            return CharDat()[OFFSET + 8];
        }
    }

    public static class HDeflectAngle extends HPod {
        public HDeflectAngle() {
            super("DeflectAngle", DATA_SIZE);
        }

        //API of Deflect Angle
        public static final int DATA_SIZE = 36;
        public static final int ANGLE_COUNT = 3;
        public static final int IMG_MODE_COUNT = 3;

        public float GetDeflectAngle(int imgMode, int angle) {
            // Row-major 3x3 float table in which each image mode owns ANGLE_COUNT consecutive
            // four-byte entries, so imgMode 1, angle 2 reads from OFFSET + 4*(1*3+2) = OFFSET +
            // 20. Both arguments must stay in 0..2 to remain within the 36 bytes.
            int startingPos = OFFSET + (4 * (imgMode * ANGLE_COUNT + angle));
            return GetFloatValue(startingPos);
        }

        public float GetFloatValue(int startingPos) {
            // Bytes are copied without masking, which gives the same result as the masked copies
            // in the other classes.
            byte[] data = {Dat()[startingPos], Dat()[startingPos + 1], Dat()[startingPos + 2], Dat()[startingPos + 3]};
            return Tools.B2F(data);
        }
    }

    public static class HTsi extends HPod {

        //API for Tsi
        public static final int DATA_SIZE = 8;
        public static final int TSI_COUNT = 4;

        public HTsi() {
            super("Tsi", DATA_SIZE);
        }

        /**
         * Clamps the index into 0..3 instead of failing, so -5 reads entry 0 and 7 reads entry 3.
         * It reads the SDat short view at that raw index with no OFFSET added; four shorts account
         * for the 8-byte DATA_SIZE.
         */
        public short TsiSpeed(int tsiindex) {
            tsiindex = tsiindex < 0 ? 0 : tsiindex;
            tsiindex = tsiindex >= TSI_COUNT ? (TSI_COUNT - 1) : tsiindex;
            return SDat()[tsiindex];
        }
    }

    /**
     * Eleven records of ten bytes, 110 in all. Within a record, byte 0 is the value, byte 1 the
     * valid flag and bytes 2..9 an eight-char name.
     */
    public static class HFreqInfo extends HPod {


        //API for FreqInfo
        public static final int FREQ_COUNT = 11;
        public static final int FREQ_ITEM_SIZE = 10;
        public static final int FREQ_NAME_SIZE = 8;
        public static final int DATA_SIZE = FREQ_COUNT * FREQ_ITEM_SIZE;
        char[] mNameBuff = new char[FREQ_NAME_SIZE + 1];

        public HFreqInfo() {
            super("FreqInfo", DATA_SIZE);
        }


        /**
         * A record starts at frqIndex * 10 + OFFSET, so frqIndex 3 reads OFFSET + 30 as unsigned
         * 0..255. frqIndex should stay in 0..10.
         */
        public int FrqValue(int frqIndex) {
            return Dat()[frqIndex * FREQ_ITEM_SIZE + OFFSET] & 0xff;
        }

        public boolean FrqValid(int frqIndex) {
            // Reads byte 1 of the record; any nonzero value means valid.
            int data =  (Dat()[frqIndex * FREQ_ITEM_SIZE + 1 + OFFSET] & 0xff);
            return (data == 0) ? false : true;
        }

        /**
         * Copies eight chars from the CharDat view at record position 2 into a nine-char buffer
         * ending in '\0'. String.valueOf keeps every char, so the result is always nine chars
         * long, including that trailing '\0' and any nul padding from the data.
         */
        public String FreqName(int frqIndex) {
            char[] nameBuf = new char[FREQ_NAME_SIZE+1];
            System.arraycopy(CharDat(), frqIndex * FREQ_ITEM_SIZE + 2 + OFFSET, nameBuf, 0, FREQ_NAME_SIZE);
            nameBuf[nameBuf.length-1] = '\0';
            return String.valueOf(nameBuf);
        }
    }

    public static class HScanScope extends HPod {
        public HScanScope() {
            super("ScanScope", DATA_SIZE);
        }

        public static final int SCAN_SCOPE_COUNT = 4;
        public static final int DATA_SIZE = SCAN_SCOPE_COUNT;

        /**
         * Reads the byte at ScopeIdx directly with no OFFSET added, as unsigned 0..255; ScopeIdx
         * should stay in 0..3.
         */
        public int GetScanScope(int ScopeIdx) {
            return Dat()[ScopeIdx] & 0xff;
        }
    }

    public static class HLineDensity extends HPod {
        public HLineDensity() {
            super("LineDensity", DATA_SIZE);
        }

        public static final int DATA_SIZE = 4;


        /**
         * The single float sits at position 0 of Dat with no OFFSET added, so the whole 4-byte
         * DATA_SIZE is this one value.
         */
        public float GetRevLineNums() {
            int startingPos = 0;
            return GetFloatValue(startingPos);
        }

        public float GetFloatValue(int startingPos) {
            byte[] data = {Dat()[startingPos], Dat()[startingPos + 1], Dat()[startingPos + 2], Dat()[startingPos + 3]};
            return Tools.B2F(data);
        }
    }

    /**
     * Byte layout after OFFSET: name at 0, floats at 16, 20, 24 and 28, signed little-endian
     * shorts at 32..41, single bytes at 42..46, strings at 47 and 63, float at 59.
     */
    public static class HGenInfo extends HPod {
        public HGenInfo() {
            super("GenInfo", DATA_SIZE);
        }

        //API for GenInfo
        public static final int DATA_SIZE = 79;
        public static final int PROBE_NAME_SIZE = 16;
        public static final int PROBE_NAME_OFFSET = 0;
        public static final int VERSION_STRING_SIZE = 16;
        public int mProbeType;

        /**
         * Copies 12 chars (PROBE_NAME_SIZE - 4) from OFFSET into a 13-char buffer whose last char
         * is '\0'. Leading and trailing '\0' chars are then stripped only when the first char is
         * not '\0'. For A, B followed by nuls the result is "AB"; when the first char is '\0',
         * nothing is trimmed and the 13-char string is returned as is.
         */
        public String GetProbeName() {
            char[] probeName = new char[(PROBE_NAME_SIZE - 4) + 1];
            System.arraycopy(CharDat(), OFFSET, probeName, 0, (PROBE_NAME_SIZE - 4));
            probeName[probeName.length - 1] = '\0';
            if (probeName[0] != '\0')
                probeName = TrimSpace(probeName);
            return String.valueOf(probeName);
        }

        /**
         * Same 12-char copy and terminator as GetProbeName, returned untrimmed as a 13-char array.
         */
        public char[] GetProbeNameInByte() {
            char[] probeName = new char[(PROBE_NAME_SIZE - 4) + 1];
            System.arraycopy(CharDat(), OFFSET, probeName, 0, (PROBE_NAME_SIZE - 4));
            probeName[probeName.length - 1] = '\0';
            return probeName;
        }

        /**
         * Walks i forward and j backward past blank chars, then copies pStr[i..j]. An array of all
         * blanks leaves i one past j and yields a zero-length array, never a negative size.
         */
        public char[] TrimSpace(char[] pStr) {
            int i = 0;
            int j = pStr.length - 1;

            while (i <= j && IsSpace(pStr[i]))
                ++i;

            while (i <= j && IsSpace(pStr[j]))
                --j;
            char[] pStr1 =new char[j - i + 1];
            int k = 0;
            for (int m = i; m <= j; m++, k++) {
                pStr1[k] = pStr[m];
            }
            return pStr1;
        }

        /**
         * Only '\0' counts as blank here, so ordinary space characters are kept by TrimSpace.
         */
        public boolean IsSpace(char in) {
            if (in == '\0') {
                return true;
            }
            return false;
        }

        /**
         * Copies sixteen chars from OFFSET + 47 into a 17-char buffer, so the terminator sits at
         * index 16 and is removed by TrimSpace whenever the first char is not nul.
         */
        public String GetDspName() {
            char[] dspName = new char[VERSION_STRING_SIZE + 1];
            //dspName[] is just a temporal name buffer, we use it only in this function
            System.arraycopy(CharDat(), OFFSET + 47, dspName, 0, VERSION_STRING_SIZE);
            dspName[dspName.length - 1] = '\0';

            if (dspName[0] != '\0')
                dspName = TrimSpace(dspName);
            return String.valueOf(dspName);
        }

        /**
         * Same copy, terminate and trim steps as GetDspName, taking 16 chars from OFFSET + 63.
         */
        public String GetVersionString() {
            char[] versionStr = new char[VERSION_STRING_SIZE + 1];
            System.arraycopy(CharDat(), OFFSET + 63, versionStr, 0, VERSION_STRING_SIZE);
            versionStr[versionStr.length - 1] = '\0';
            if (versionStr[0] != '\0') {
                versionStr = TrimSpace(versionStr);
            }
            return String.valueOf(versionStr);
        }


        public float GetExpandAngle() {
            int startingPos = OFFSET + 16;
            return GetFloatValue(startingPos);
        }

        public float MinScanDepth() {
            int startingPos = OFFSET + 20;
            return GetFloatValue(startingPos);
        }

        public float MaxScanDepth() {
            int startingPos = OFFSET + 24;
            return GetFloatValue(startingPos);
        }

        public float GetDepthInterval() {
            int startingPos = OFFSET + 28;
            return GetFloatValue(startingPos);
        }

        public int GetProbeId() {
            int startingPos = OFFSET + 32;
            return GetShortValue(startingPos);
        }

        public int GetProbeElementNumber() {
            int startingPos = OFFSET + 34;
            return GetShortValue(startingPos);
        }

        public int GetProbeElementDistance() {
            int startingPos = OFFSET + 36;
            return GetShortValue(startingPos);
        }

        public float GetProbeElementDistanceInMm() {
            // Divides the raw value by 1000, so a stored 300 gives 0.3.
            return ((float) GetProbeElementDistance() / 1000.0f);
        }

        public int GetProbeRadius() {
            int startingPos = OFFSET + 38;
            return GetShortValue(startingPos);
        }

        public float GetProbeRadiusInMm() {
            // Divides by 100, so a stored 4000 gives 40.0.
            return ((float) GetProbeRadius() / 100.0f);
        }

        public int GetMarkFreq() {
            int startingPos = OFFSET + 40;
            return GetShortValue(startingPos);
        }

        public int GetExpandSet() {
            int startingPos = OFFSET + 42;
            return (Dat()[startingPos] & 0xff);
        }

        public int GetProbeType() {
            int startingPos = OFFSET + 43;
            return (Dat()[startingPos] & 0xff);
        }

        public int GetLensTickness() {
            int startingPos = OFFSET + 44;
            return (Dat()[startingPos] & 0xff);
        }

        /**
         * The lens byte is 0..255 divided by 100, so 55 gives 0.55 and the largest possible result
         * is 2.55.
         */
        public float GetLensThicknessMm() {
            return ((float) GetLensTickness() / 100.0f);
        }

        /**
         * The short cast binds before the mask, so the byte's sign is dropped by the 0xff mask and
         * the result is 0..255.
         */
        public int GetDblPlanFlag() {
            int startingPos = OFFSET + 45;
            //TODO:Get the beginning and end bit of DblPlan
            return ((short) Dat()[startingPos] & 0xff);
        }

        public int MaxScanArea() {
            int startingPos = OFFSET + 46;
            //TODO:Get the beginning and end bit of MaxScanArea
            return ((short) Dat()[startingPos] & 0xff);
        }

        public float GetCardiacExpand() {
            int startingPos = OFFSET + 59;
            return GetFloatValue(startingPos);
        }

        /**
         * Masking and casting back leaves the four bytes as they are; they are then decoded with
         * Tools.B2F.
         */
        public float GetFloatValue(int startingPos) {
            byte[] data = {(byte) (Dat()[startingPos] & 0xff),
                    (byte) (Dat()[startingPos + 1] & 0xff),
                    (byte) (Dat()[startingPos + 2] & 0xff),
                    (byte) (Dat()[startingPos + 3] & 0xff)};
            return Tools.B2F(data);
        }

        /**
         * The high byte sign-extends, so 0xE8 0x03 gives 1000 and 0x18 0xFC gives -1000; callers
         * widen the short to int.
         */
        public short GetShortValue(int startingPos) {
            byte[] data = {Dat()[startingPos], Dat()[startingPos + 1]};
            return (short) ((data[0] & 0xff) | ((data[1] << 8)));
        }
    }

}
