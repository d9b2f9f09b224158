/*
 * Groups adjustable settings as inner parameter classes, and one instance of each is created with
 * every CDspPara. Most of them keep an int mTable, a current index mCurValue bounded by
 * mLowLimit..mUpLimit, and one display string per entry. GetCurValue maps the index to a value,
 * usually through mTable, and CurrDataChange passes that value to notifyObservers. VelColorMap and
 * PowerColorMap count mCurValue from 1 and subtract 1 before each lookup. ColorMap, VelColorMap
 * and PowerColorMap also turn caller-supplied 256-entry colour tables into half-reversed or
 * red/blue-swapped copies.
 */
package alnevel.components.ultrasys.parameter;

public class CDspPara {


    /**
     * Offset parameter: indices 0..16 show as -8..8 because each entry has mUpLimit/2 subtracted,
     * and the default index 2 reports -6.
     */
    public class BaseLine extends ParaBase {
        Integer mValue = 0;

        /**
         * mTable is declared at the end of the class, but field initializers run before
         * constructor statements, so it is already allocated here. The string table must be built
         * after InitTable because it reads mTable.
         */
        public BaseLine(){
            mLowLimit = 0;
            mUpLimit = 16;
            mStep = 1;
            mCurValue = 2;
            InitTable();
            initTableStr();
        }

        public void InitTable(){
            for (int i = 0; i < mTable.length; i++) {
                mTable[i] = i;
            }
        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                // mUpLimit/2 is integer division giving 8, so entry 0 reads "-8" and entry 16
                // reads "8".
                mTableStr[i] = String.valueOf(mTable[i]-mUpLimit/2);
            }
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }

        @Override
        public String GetCurValueStr(int value) {
            // Out-of-range input is clamped, not rejected: -3 becomes 0 and shows "-8", and 20
            // becomes 16 and shows "8".
            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = String.valueOf(mTable[cur]-mUpLimit/2);
            return mVauleStr;
        }

        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue]-mUpLimit/2;
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            // Observers get the centred value, not the raw index; for example, index 10 sends 2.
            mValue = mTable[mCurValue]-mUpLimit/2;
            notifyObservers(mValue);
        }
        public int[] mTable = new int[17];

    }

    /**
     * Maps gain indices 0..49 onto roughly 0..100, with a default index of 20.
     */
    public  class CGain extends ParaBase {

        Integer mValue = 0;

        public CGain(){
            mLowLimit = 0;
            mUpLimit = 49;
            mStep = 1;
            mCurValue = 20;
            InitGainTable();
            initTableStr();
        }

        public void InitGainTable(){
            for (int i = 0; i < mTable.length; i++) {
                // Integer division truncates: index 1 gives 2, index 20 gives 2000/49 = 40 and
                // index 49 gives exactly 100, so adjacent entries differ by 2 or 3.
                mTable[i] = i*100/49;
            }
        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }

        @Override
        public String GetCurValueStr(int value) {

            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = String.valueOf(mTable[cur]);
            return mVauleStr;
        }

        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }
        public int[] mTable = new int[50];

    }
    /**
     * The table is the identity 0..7, so the index and the reported value coincide; the default is
     * 2.
     */
    public  class CWallFilter extends ParaBase {

        Integer mValue = 0;

        public CWallFilter(){
            mLowLimit = 0;
            mUpLimit = 7;
            mStep = 1;
            mCurValue = 2;
            InitTable();
            initTableStr();
        }

        public void InitTable(){
            for (int i = 0; i < mTable.length; i++) {
                mTable[i] = i;
            }
        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }

        @Override
        public String GetCurValueStr(int value) {
            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = String.valueOf(mTable[cur]);
            return mVauleStr;

        }

        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }
        public int[] mTable = new int[8];

    }

    /**
     * Reports the index 0..10 as a percentage computed from mCurValue instead of through mTable;
     * the default index 5 gives 50.
     */
    public  class CPriority extends ParaBase {

        Integer mValue = 0;

        public CPriority(){
            mLowLimit = 0;
            mUpLimit = 10;
            mStep = 1;
            mCurValue = 5;
            InitPriorityTable();
            initTableStr();
        }

        @Override
        public Integer GetCurValue() {
            return (int)(100*(mCurValue/10f));
        }

        /**
         * Squared scale onto 0..255: index 5 gives 255*0.5*0.5 = 63.75, truncated to 63, and index
         * 10 gives 255. CurrDataChange does not use it and sends the percentage instead.
         */
        public Integer GetCurValueEx() {
            return (int)(255*(mCurValue/10f)*(mCurValue/10f));
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = (int) (100*(mCurValue/10f));
            notifyObservers(mValue);
        }

        public void InitPriorityTable(){
            for (int i = 0; i < mTable.length; i++) {
                mTable[i] = i;
            }

        }
        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                // Both arrays get the same percentage, the second with "%" appended, such as "50"
                // and "50%". mTableStrWithUnit is fixed at 11 entries to match mTable.
                mTableStr[i] = String.valueOf((int) (100*(mTable[i]/10f)));
                mTableStrWithUnit[i] = String.valueOf((int) (100*(mTable[i]/10f)))+"%";

            }
        }
        @Override
        public String[] getTableStr() {
            return mTableStr;
        }

        public String[] getmTableStrWithUnit() {
            return mTableStrWithUnit;
        }
        public int[] mTable = new int[11];
        public String[] mTableStrWithUnit = new String[11];

    }

    /**
     * The table is the identity 0..4, with a default index of 3.
     */
    public  class CFrameCorre extends ParaBase {

        Integer mValue = 0;

        public CFrameCorre(){
            mLowLimit = 0;
            mUpLimit = 4;
            mStep = 1;
            mCurValue = 3;
            InitGainTable();
            initTableStr();
        }

        public void InitGainTable(){
            for (int i = 0; i < mTable.length; i++) {
                mTable[i] = i;
            }
        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }

        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }
        public int[] mTable = new int[5];

    }

    /**
     * Allocates 6 velocity rows and 4 power rows of 256 entries, but the setters and getters here
     * only touch row 0.
     */
    public class ColorMap extends ParaBase {
        public int[][] mVelColorMap;
        public int[][] mPowerColorMap;
        public ColorMap(){
            mVelColorMap = new int[6][256];
            mPowerColorMap = new int[4][256];
        }

        /**
         * Reverses each half of the table separately: outputs 0..127 take entries 127..0 and
         * outputs 128..255 take entries 255..128, so the table needs at least 256 entries.
         */
        public void SetVelColorMap(int[] table){
            for(int i=0;i<256;i++){
                if(i<128){
                    mVelColorMap[0][i] = table[127-i];
                }
                else {
                    mVelColorMap[0][i] = table[383-i];
                }
            }
        }

        // Converts 0xRRGGBB entries to opaque colors with red and blue swapped
        public void SetPowerColorMap(int[] table){
            for(int i=0;i<256;i++){
                int R,G,B,color_RGB;
                R=(table[i]&0xff0000)>>16;
                G=(table[i]& 0x00ff00)>>8;
                B=(table[i]& 0x0000ff)>>0;
                // Example: 0x123456 (R=0x12, G=0x34, B=0x56) becomes 0xFF563412.
                color_RGB = 0xff000000|(B<<16)|(G<<8)|R;
                mPowerColorMap[0][i] = color_RGB;
            }
        }

        public int[] GetVelColorMap(){
            return mVelColorMap[0];
        }

        public int[] GetPowerColorMap(){
            return mPowerColorMap[0];
        }

        /**
         * Stores the caller's arrays themselves. Later SetVelColorMap and SetPowerColorMap calls
         * write row 0 of those arrays, and throw if that row has fewer than 256 entries.
         */
        public void setColorMap(int[][] colormap,int[][] powercolromap){
            mVelColorMap = colormap;
            mPowerColorMap = powercolromap;
        }
    }

    /**
     * Selects one of six velocity maps. mCurValue runs 1..6 and each lookup subtracts 1, so the
     * default 1 selects row 0 and label "V0".
     */
    public class VelColorMap  extends ParaBase  {

        int  mValue;
        public int[] mTable = new int[6];
        public int[][] mVelColorMap;
        public int[][] mVMapForPlayer;
        public VelColorMap(){
            mVelColorMap = new int[6][256];
            mVMapForPlayer = new int[6][256];
            mLowLimit = 1;
            mUpLimit = 6;
            mStep = 1;
            mCurValue = 1;
            InitTable();
            InitTableStr();
            mVelColorMap = new int[6][256];
        }
        public  void InitTable(){

            for (int i = 0; i < mTable.length; i++)
            {
                mTable[i] = i;
            }

        }

        public  void InitTableStr(){

            mTableStr = new String[6];

            for (int i = 0; i < mTable.length; i++)
            {
                // Labels run "V0".."V5", numbered from 0 even though mCurValue counts from 1.
                mTableStr[i] = "V" + String.valueOf(mTable[i]);
            }

        }

        public int[] GetCurColorMap(){
            // Reads from mVelColorMap, which SetAllColorMap may have replaced, so that array needs
            // at least mCurValue rows.
            int[] vel_ret = mVelColorMap[mCurValue-1];
            return vel_ret;
        }

        public int[] GetCurMapForPlayer(){
            int[] vel_ret = mVMapForPlayer[mCurValue-1];
            return vel_ret;
        }

        public void SetAllColorMap(int[][] map){
            mVelColorMap = map;
        }

        @Override
        public String GetCurValueStr(int value) {
            // The value is clamped to 1..6 before 1 is subtracted: 0 gives "V0" and 9 gives "V5".
            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = mTableStr[cur-1];
            return mVauleStr;
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            // Observers get the 0-based row; for example, mCurValue 3 sends 2.
            mValue = mTable[mCurValue-1];
            notifyObservers(mValue);
        }

        public  String	GetCurValue()
        {
            return mTableStr[mCurValue-1];
        }

        @Override
        public String[] getTableStr() {

            return  mTableStr;

        }

        /**
         * Returns the 1-based mCurValue unchanged, whereas PowerColorMap.GetCurTableValue returns
         * it minus 1.
         */
        public Integer GetCurTableValue()
        {
            return mCurValue;
        }
        /**
         * GetCurValueStr and GetCurValue index this array up to mUpLimit-1, so a replacement needs
         * at least 6 entries.
         */
        public  void setTableStr(String[] table){
            mTableStr = table;
        }

        // Mirrors each half of the 256-entry table for playback
        public void InitVMapForPlayer(int[][] vtable){
            // Example: for row i, output 0 takes vtable[i][127] and output 128 takes
            // vtable[i][255]. vtable may have at most 6 rows, each of at least 256 entries, to fit
            // mVMapForPlayer.
            for(int i=0;i<vtable.length;i++){
                for(int j=0;j<256;j++){
                    if(j<128){
                        mVMapForPlayer[i][j] = vtable[i][127-j];
                    }
                    else {
                        mVMapForPlayer[i][j] = vtable[i][383-j];
                    }
                }
            }
        }
    }

    /**
     * Same layout as VelColorMap but with four rows: mCurValue runs 1..4 and labels run
     * "P0".."P3".
     */
    public  class PowerColorMap  extends ParaBase{

        int  mValue;
        public int[] mTable = new int[4];
        public int[][] mPowerColorMap;
        public int[][]  mPMapForPlayer;
        public PowerColorMap(){
            mPowerColorMap = new int[4][256];
            mPMapForPlayer = new int[4][256];
            mLowLimit = 1;
            mUpLimit = 4;
            mStep = 1;
            mCurValue = 1;
            InitTable();
            InitTableStr();
            mPowerColorMap = new int[4][256];
        }
        public  void InitTable(){

            for (int i = 0; i < mTable.length; i++)
            {
                mTable[i] = i;
            }
        }

        public void InitTableStr(){

            mTableStr = new String[4];
            for (int i = 0; i < mTable.length; i++)
            {
                if(i<4){
                    mTableStr[i] = "P" + String.valueOf(i);
                }
            }
        }

        public int[] GetCurColorMap(){
            int[] pmap = mPowerColorMap[mCurValue-1];
            return pmap;
        }

        public int[] GetCurMapForPlayer(){
            return mPMapForPlayer[mCurValue-1];
        }

        public void SetAllColorMap(int[][] map){
            mPowerColorMap = map;
        }

        @Override
        public String GetCurValueStr(int value) {
            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            // The value is clamped to 1..4 and then shifted to 0-based, so 5 gives "P3".
            mVauleStr = mTableStr[cur-1];
            return mVauleStr;
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = mTable[mCurValue-1];
            notifyObservers(mValue);
        }

        public  String	GetCurValue()
        {

            return mTableStr[mCurValue-1];

        }

        @Override
        public String[] getTableStr() {

            return  mTableStr;

        }

        public Integer GetCurTableValue()
        {
            // Returns the 0-based row index, so the default mCurValue of 1 returns 0.
            return mCurValue-1;
        }

        public  void setTableStr(String[] table){
            mTableStr = table;
        }

        // Converts 0xRRGGBB entries to opaque colors with red and blue swapped
        public void InitPMapForPlayer(int[][] powerStr){
            for(int i=0;i<powerStr.length;i++){
                for(int j=0;j<256;j++){
                    int R,G,B;
                    R=(powerStr[i][j]&0xff0000)>>16;
                    G=(powerStr[i][j]&0x00ff00)>>8;
                    B=(powerStr[i][j]&0x0000ff)>>0;
                    // Example: 0xAABBCC becomes 0xFFCCBBAA. powerStr may have at most 4 rows, each
                    // of at least 256 entries.
                    mPMapForPlayer[i][j] = 0xff000000|B<<16|G<<8|R;
                }
            }
        }
    }

    public CDspPara(){

    }


    /**
     * Each member is an inner-class instance bound to this CDspPara and created along with it,
     * starting at its constructor's default index.
     */
    public BaseLine mBaseLine = new BaseLine();
    public ColorMap mColorMap = new ColorMap();
    public CGain    mGain     = new CGain();
    public CWallFilter mWallFilter = new CWallFilter();
    public CPriority   mPriority   = new CPriority();
    public CFrameCorre mFrameCorre   = new CFrameCorre();
    public VelColorMap   mVelColorMap   = new VelColorMap();
    public PowerColorMap mPowerColorMap = new PowerColorMap();
}
