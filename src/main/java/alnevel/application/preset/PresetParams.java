/*
 * Keeps one set of preset values in a PresetData record and converts between the values callers
 * work with and the values the record stores. setPresetParam takes a ParamId constant and a boxed
 * value, usually a list index, and writes the matching record field, sometimes through a lookup
 * table held by the Ultrasys singleton. getPresetParam(int) reads a field back and, where the
 * setter used a table, turns the stored value back into an index. getPresetParam() walks the ids
 * in ParamId order and packs the record into a fixed 288-byte little-endian buffer, so the id
 * order is also the byte layout.
 */
package alnevel.application.preset;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.wlan.protocol.Tools;

import kernel.HObservable;

/**
 * Owns the PresetData record that every setter and getter here works on, plus the grouped
 * parameter holders and observer helpers. The inner classes are non-static, so each needs an
 * enclosing PresetParams and can reach its fields; the observers use that to hand the enclosing
 * instance to listeners.
 */
public class PresetParams {

    /**
     * Observer helper that calls setChanged and then notifyObservers with the enclosing
     * PresetParams (PresetParams.this), so listeners get the whole object rather than one changed
     * value.
     */
    public class MITIObservable extends HObservable {
        public void notifyPresetParam() {
            setChanged();
            notifyObservers(PresetParams.this);
        }
    }

    /**
     * Same notify pattern as MITIObservable: listeners receive the enclosing PresetParams and must
     * read whatever values they need from it themselves.
     */
    public class PresetDataObservable extends HObservable {
        public void notifyPresetParam() {
            setChanged();
            notifyObservers(PresetParams.this);
        }
    }

    public class ExamTypeObservable extends HObservable {
        /**
         * Unlike the other two helpers this passes only the exam type number, autoboxed to an
         * Integer, not the enclosing PresetParams.
         */
        public void notifyExamType(int type) {
            setChanged();
            notifyObservers(type);
        }
    }

    protected int mChannel;
    protected ParamsUpdater mCommonParamsUpdater;
    protected int mExamType;
    protected ParamsUpdater mOptProbeUpdater;
    protected int[] mOptProbes;
    /**
     * Index into the probe array last given to setSelProbe; setPresetParam with Select_Probe
     * updates only the record's probe id and leaves this field unchanged.
     */
    protected int mSelProbe;

    /**
     * PresetData需要保存的预置参数
     */
    PresetData mPresetData = new PresetData();

    /**
     * 可供选择的检查类型
     */
    protected int[] mAllExamTypes = new int[12];

    /**
     * Language is held here and not in PresetData, so it is set and read through
     * setPresetParam/getPresetParam but never reaches the buffer built by getPresetParam().
     */
    protected int mLanguage;

    /**
     * Grouped holder for the mode-wide values; setPresetParam and getPresetParam in this class
     * work on mPresetData and do not touch this object.
     */
    protected CommonParams mCommonParams = new CommonParams();
    /**
     * Grouped holder for probe-specific values; within this class it is written only by the
     * THI_M_Probe_DynRange and THI_M_Probe_Soften cases of setPresetParam, which keep two of its M
     * fields level with the record.
     */
    protected ProbeParams mProbeParams = new ProbeParams();
    /**
     * Default updater whose update method returns 0 without reading its argument.
     */
    protected ParamsUpdater mProbeParamsUpdater = new ProbeParamsUpdater();

    /**
     * 检查类型变化的通知。
     */
    public ExamTypeObservable mExamTypeObservable = new ExamTypeObservable();

    /**
     * Created with the instance so callers can register listeners right away; it can only be built
     * here because PresetDataObservable is an inner class that needs this object.
     */
    public PresetDataObservable mPresetDataObservable = new PresetDataObservable();

    /**
     * Preset parameter ids.
     */
    public class ParamId {

        /**
         * Ids are consecutive integers starting at 0, so each constant's value is its position in
         * this list: Select_Probe is 1, B_Common_APower 2, and PW_Probe_Resolution 129.
         * getPresetParam() serializes ids 0 to PW_Probe_Resolution in this order, so inserting,
         * removing or moving an id shifts every later value and the byte layout with it.
         */
        public static final int Exam_Type = 0;
        public static final int Select_Probe = Exam_Type + 1;

        /* 公用的 */
        public static final int B_Common_APower = Select_Probe + 1;
        public static final int B_Common_Tic = B_Common_APower + 1;
        public static final int B_Common_Tib = B_Common_Tic + 1;
        public static final int B_Common_Tis = B_Common_Tib + 1;
        public static final int B_Common_ColorizeMap = B_Common_Tis + 1;
        public static final int B_Common_Tsi = B_Common_ColorizeMap + 1;
        public static final int B_ITouchEffect = B_Common_Tsi + 1;
        public static final int B_ITouchBrightness = B_ITouchEffect + 1;
        /**
         * The caller passes an index into the M speed table; the record stores the table entry,
         * and the getter maps it back to an index.
         */
        public static final int M_Common_Speed = B_ITouchBrightness + 1;
        public static final int M_Common_TimeMark = M_Common_Speed + 1;
        public static final int M_Common_ColorizeMap = M_Common_TimeMark + 1;
        public static final int M_Common_ColorizeMapOnOff = M_Common_ColorizeMap + 1;
        public static final int M_Common_BDispFormat = M_Common_ColorizeMapOnOff + 1;
        public static final int AM_Common_TimeMark = M_Common_BDispFormat + 1;
        public static final int AM_Common_ColorizeMap = AM_Common_TimeMark + 1;
        public static final int AM_Common_ColorizeMapOnOff = AM_Common_ColorizeMap + 1;
        public static final int AM_Common_BDispFormat = AM_Common_ColorizeMapOnOff + 1;
        public static final int C_Common_Baseline = AM_Common_BDispFormat + 1;
        public static final int C_Common_Invert = C_Common_Baseline + 1;
        public static final int C_Common_BackGnd = C_Common_Invert + 1;
        public static final int C_Common_RoiMaximize = C_Common_BackGnd + 1;
        public static final int C_Common_FocusPos = C_Common_RoiMaximize + 1;
        /**
         * C_Common_ScalwMin (24) and C_Common_ScalwMax (25) are the only ids handled as floats:
         * setPresetParam casts their value to Float, and getPresetParam() writes them with
         * Tools.FloatToByte as 4 bytes.
         */
        public static final int C_Common_ScalwMin = C_Common_FocusPos + 1;
        public static final int C_Common_ScalwMax = C_Common_ScalwMin + 1;
        public static final int P_Common_BackGnd = C_Common_ScalwMax + 1;
        public static final int P_Common_FocusPos = P_Common_BackGnd + 1;
        public static final int P_Common_Invert = P_Common_FocusPos + 1;
        public static final int PW_Common_Baseline = P_Common_Invert + 1;
        public static final int PW_Common_Invert = PW_Common_Baseline + 1;
        public static final int PW_Common_Speed = PW_Common_Invert + 1;
        public static final int PW_Common_AdjustAngle = PW_Common_Speed + 1;
        public static final int PW_Common_TraceMax = PW_Common_AdjustAngle + 1;
        public static final int PW_Common_TraceAvg = PW_Common_TraceMax + 1;
        public static final int PW_Common_TraceRng = PW_Common_TraceAvg + 1;
        public static final int PW_Common_TraceThd = PW_Common_TraceRng + 1;
        public static final int PW_Common_TraceSmooth = PW_Common_TraceThd + 1;
        public static final int PW_Common_TimeMark = PW_Common_TraceSmooth + 1;
        public static final int PW_Common_SoundSwitch = PW_Common_TimeMark + 1;
        public static final int PW_Common_ImgSync3 = PW_Common_SoundSwitch + 1;
        public static final int PW_Common_PsedoColor = PW_Common_ImgSync3 + 1;
        public static final int Pw_Common_PseudoColorOnOff = PW_Common_PsedoColor + 1;
        public static final int PW_Common_HprfSwitch = Pw_Common_PseudoColorOnOff + 1;
        public static final int PW_Common_TraceSensitive = PW_Common_HprfSwitch + 1;
        public static final int PW_Common_DynRange = PW_Common_TraceSensitive + 1;
        public static final int PW_Common_BDispFormat = PW_Common_DynRange + 1;
        public static final int PW_Common_Audio = PW_Common_BDispFormat + 1;
        public static final int PW_Common_AutoCal = PW_Common_Audio + 1;
        public static final int DftDspMode = PW_Common_AutoCal + 1;
        public static final int Keep2DImg = DftDspMode + 1;
        public static final int DirectEnterPwM = Keep2DImg + 1;
        public static final int ThrDDispFormat = DirectEnterPwM + 1;
        public static final int ThrDCutType = ThrDDispFormat + 1;
        public static final int ThrDMPRLine = ThrDCutType + 1;
        public static final int ThrDCutDepth = ThrDMPRLine + 1;
        public static final int ExtColorize = ThrDCutDepth + 1;
        public static final int ExtColorMap = ExtColorize + 1;
        /**
         * Ids from here to THI_Probe_Persistence include the B-mode range 74 to 79
         * (B_Probe_DynRange to THI_Probe_Persistence) that getPresetParam() writes as 4-byte
         * integers instead of 2.
         */
        public static final int B_Probe_Depth = ExtColorMap + 1;
        public static final int B_Probe_Freq = B_Probe_Depth + 1;
        public static final int THI_Probe_Freq = B_Probe_Freq + 1;
        public static final int DispDensity = THI_Probe_Freq + 1;
        public static final int B_Probe_Steer = DispDensity + 1;
        public static final int B_Probe_FocusPos = B_Probe_Steer + 1;
        public static final int B_Probe_Hor_Flip = B_Probe_FocusPos + 1;
        public static final int B_Probe_Ver_Flip = B_Probe_Hor_Flip + 1;
        public static final int B_Probe_Rotation = B_Probe_Ver_Flip + 1;
        public static final int B_Probe_Gain = B_Probe_Rotation + 1;
        public static final int THI_Probe_Gain = B_Probe_Gain + 1;
        public static final int THI_Probe_SwitchOff = THI_Probe_Gain + 1;
        public static final int B_Probe_GrayMap = THI_Probe_SwitchOff + 1;
        public static final int THI_Probe_GrayMap = B_Probe_GrayMap + 1;
        public static final int TrapeziumImaging = THI_Probe_GrayMap + 1;
        public static final int B_Probe_QBeam = TrapeziumImaging + 1;
        public static final int B_Probe_DynRange = B_Probe_QBeam + 1;
        public static final int B_Probe_Enhance = B_Probe_DynRange + 1;
        public static final int B_Probe_Persistence = B_Probe_Enhance + 1;
        public static final int THI_Probe_DynRange = B_Probe_Persistence + 1;
        public static final int THI_Probe_Enhance = THI_Probe_DynRange + 1;
        public static final int THI_Probe_Persistence = THI_Probe_Enhance + 1;
        public static final int ITouchEffect = THI_Probe_Persistence + 1;
        public static final int M_Probe_Gain = ITouchEffect + 1;
        /**
         * M_Probe_GrayMap (82) gets its own 4-byte branch in getPresetParam(), and
         * M_Probe_DynRange (83) through THI_M_Probe_Soften (87) are the second 4-byte integer
         * range.
         */
        public static final int M_Probe_GrayMap = M_Probe_Gain + 1;
        public static final int M_Probe_DynRange = M_Probe_GrayMap + 1;
        public static final int M_Probe_Enhance = M_Probe_DynRange + 1;
        public static final int M_Probe_Soften = M_Probe_Enhance + 1;
        public static final int THI_M_Probe_DynRange = M_Probe_Soften + 1;
        public static final int THI_M_Probe_Soften = THI_M_Probe_DynRange + 1;
        public static final int AM_Probe_GrayMap = THI_M_Probe_Soften + 1;
        public static final int AM_ShowA = AM_Probe_GrayMap + 1;
        public static final int AM_ShowB = AM_ShowA + 1;
        public static final int AM_ShowC = AM_ShowB + 1;
        public static final int C_Probe_Steer = AM_ShowC + 1;
        public static final int C_Probe_Freq = C_Probe_Steer + 1;
        public static final int C_Probe_PackSize = C_Probe_Freq + 1;
        public static final int C_Probe_DispDensity = C_Probe_PackSize + 1;
        public static final int C_Probe_Gain = C_Probe_DispDensity + 1;
        public static final int C_Probe_Priority = C_Probe_Gain + 1;
        public static final int C_Probe_Map = C_Probe_Priority + 1;
        public static final int C_Probe_IP = C_Probe_Map + 1;
        public static final int C_Probe_BloodStatus = C_Probe_IP + 1;
        public static final int C_Probe_SampleWidth = C_Probe_BloodStatus + 1;
        public static final int C_Probe_SampleHeight = C_Probe_SampleWidth + 1;
        public static final int C_Probe_SampleCenterDep = C_Probe_SampleHeight + 1;
        public static final int C_Probe_Persistence = C_Probe_SampleCenterDep + 1;
        public static final int C_Probe_Scale = C_Probe_Persistence + 1;
        public static final int C_Probe_WallFilter = C_Probe_Scale + 1;
        public static final int C_Probe_FrameInterp = C_Probe_WallFilter + 1;
        public static final int P_Probe_PackSize = C_Probe_FrameInterp + 1;
        public static final int P_Probe_DispDensity = P_Probe_PackSize + 1;
        public static final int P_Probe_Gain = P_Probe_DispDensity + 1;
        public static final int P_Probe_Priority = P_Probe_Gain + 1;
        public static final int P_Probe_IP = P_Probe_Priority + 1;
        public static final int P_Probe_BloodStatus = P_Probe_IP + 1;
        public static final int P_Probe_Map = P_Probe_BloodStatus + 1;
        public static final int P_Probe_DynRange = P_Probe_Map + 1;
        public static final int P_Probe_FrameInterp = P_Probe_DynRange + 1;
        public static final int P_Probe_Persistence = P_Probe_FrameInterp + 1;
        public static final int P_Probe_Scale = P_Probe_Persistence + 1;
        public static final int P_Probe_WallFilter = P_Probe_Scale + 1;
        public static final int PW_Probe_Steer = P_Probe_WallFilter + 1;
        public static final int PW_Probe_Scale = PW_Probe_Steer + 1;
        public static final int PW_Probe_Freq = PW_Probe_Scale + 1;
        public static final int PW_Probe_Gain = PW_Probe_Freq + 1;
        public static final int PW_Probe_WallFilter = PW_Probe_Gain + 1;
        public static final int PW_Probe_SV_Pos = PW_Probe_WallFilter + 1;
        public static final int PW_Probe_SV_Size = PW_Probe_SV_Pos + 1;
        public static final int PW_Probe_ITouchK = PW_Probe_SV_Size + 1;
        public static final int PW_Probe_Map = PW_Probe_ITouchK + 1;
        /**
         * PW_Probe_Resolution is the upper bound of the serialization loop in getPresetParam();
         * any id added after it is left out of the byte buffer.
         */
        public static final int PW_Probe_Resolution = PW_Probe_Map + 1;

        /**
         * Language (130) and Channel (131) sit past PW_Probe_Resolution, so neither is serialized;
         * setPresetParam and getPresetParam handle Language, while Channel falls through to their
         * default cases.
         */
        public static final int Language = PW_Probe_Resolution + 1;
        public static final int Channel = Language + 1;
    }

    /**
     * Fills mAllExamTypes with column 1 of each ExamTypesId.EXAM_MAP row, in row order.
     */
    public PresetParams() {
        // mAllExamTypes has 12 slots, so EXAM_MAP must have at most 12 rows or this loop throws
        // ArrayIndexOutOfBoundsException; with fewer rows the remaining slots keep their default
        // of 0.
        for (int index = 0; index < ExamTypesId.EXAM_MAP.length; index++) {
            mAllExamTypes[index] = ExamTypesId.EXAM_MAP[index][1];
        }
    }

    /**
     * Stores the reference as given, so later setPresetParam calls change the caller's PresetData
     * object too. Passing null makes getPresetParam(int) return null for every id.
     */
    public void setPresetData(PresetData param) {
        mPresetData = param;
    }

    /**
     * Returns the live record, not a snapshot: changes made through setPresetParam afterwards are
     * visible to whoever holds it.
     */
    public PresetData getPresetData() {
        return mPresetData;
    }

    /**
     * Writes one record field chosen by paramId. Most values must be a boxed Integer; a different
     * type throws ClassCastException and null throws NullPointerException on unboxing. Ids without
     * a case are ignored.
     */
    public void setPresetParam(int paramId, Object object) {
        switch (paramId) {
            case ParamId.Exam_Type:
                // The value is a row index into EXAM_MAP, and column 1 of that row is what is
                // stored; an index outside the map throws ArrayIndexOutOfBoundsException.
                mPresetData.nExMode = Integer.valueOf(ExamTypesId.EXAM_MAP[(Integer) object][1]).shortValue();
                break;
            case ParamId.Select_Probe:
                // The value is an index into the probe array, and that entry's mProbeId is stored,
                // so the record holds the probe id and not the list position.
                mPresetData.nProbeId = Integer.valueOf(Ultrasys.Instance().mPidInerface.mPIDArray[(Integer) object].mProbeId).shortValue();
                break;

            //公用的参数
            case ParamId.B_Common_APower:
                // shortValue keeps only the low 16 bits, so values outside the short range wrap:
                // 70000 is stored as 70000 - 65536 = 4464, and the getter then returns 4464.
                mPresetData.APower = ((Integer) object).shortValue();
                break;
            case ParamId.B_Common_Tic:
                mPresetData.TIC = ((Integer) object).shortValue();
                break;
            case ParamId.B_Common_Tib:
                mPresetData.TIB = ((Integer) object).shortValue();
                break;
            case ParamId.B_Common_Tis:
                mPresetData.TIS = ((Integer) object).shortValue();
                break;
            case ParamId.B_Common_ColorizeMap:
                mPresetData.nPseudoColor = ((Integer) object).shortValue();
                break;
            case ParamId.B_Common_Tsi:
                mPresetData.nTSI = ((Integer) object).shortValue();
                break;
            case ParamId.B_ITouchEffect:
                mPresetData.nITouchEffect = ((Integer) object).shortValue();
                break;

            case ParamId.B_ITouchBrightness:
                mPresetData.nITouchBrightness = ((Integer) object).shortValue();
                break;

            case ParamId.M_Common_Speed://M模式扫描速度
                // Index-to-table conversion: passing 2 stores getSpeedTable()[2], and reading
                // M_Common_Speed back calls getIndex on that stored value to recover 2.
                mPresetData.nMSpeed = Integer.valueOf(Ultrasys.Instance().mMScanPara.mSpeed.getSpeedTable()[(Integer) object]).shortValue();
                break;
            case ParamId.M_Common_TimeMark://M模式时标
                mPresetData.nMTimeMark = ((Integer) object).shortValue();
                break;
            case ParamId.M_Common_ColorizeMap://M模式伪彩类型
                mPresetData.nMPseudoColor = ((Integer) object).shortValue();
                break;
            case ParamId.M_Common_ColorizeMapOnOff://M 模式伪彩 开、关 状态
                mPresetData.mMPseudoColorOnOff = ((Integer) object).shortValue();
                break;
            case ParamId.M_Common_BDispFormat://M 模式显示格式
                mPresetData.nMBDispFormat = ((Integer) object).shortValue();
                break;

            case ParamId.AM_Common_TimeMark:
                mPresetData.nAMTimeMark = ((Integer) object).shortValue();
                break;
            case ParamId.AM_Common_ColorizeMap:
                mPresetData.nAMPseudoColor = ((Integer) object).shortValue();
                break;
            case ParamId.AM_Common_ColorizeMapOnOff:
                mPresetData.mAMPseudoColorOnOff = ((Integer) object).shortValue();
                break;
            case ParamId.AM_Common_BDispFormat:
                mPresetData.nAMBDispFormat = ((Integer) object).shortValue();
                break;



            case ParamId.C_Common_Baseline:
                mPresetData.nCColorBase = ((Integer) object).shortValue();//彩色基线
                break;
            case ParamId.C_Common_Invert:
                mPresetData.nCReverse = ((Integer) object).shortValue();//Color模式 翻转
                break;
            case ParamId.C_Common_BackGnd:
                mPresetData.nCBackGnd = ((Integer) object).shortValue();//彩色背景 Color模式
                break;
            case ParamId.C_Common_RoiMaximize:
                mPresetData.nCRoiMaximize = ((Integer) object).shortValue();//Color模式 ROI 扩大
                break;
            case ParamId.C_Common_FocusPos:
                mPresetData.nCFocusPos = ((Integer) object).shortValue();//Color模式 焦点位置
                break;
            case ParamId.C_Common_ScalwMin:
                // The two scale limits must be passed as Float; an Integer such as 5 throws
                // ClassCastException here, so callers need a float value like 5f.
                mPresetData.fCScaleMin = (Float) object;//彩色标尺最小值
                break;
            case ParamId.C_Common_ScalwMax:
                mPresetData.fCScaleMax = (Float) object;//彩色标尺最大值
                break;
            case ParamId.P_Common_BackGnd:
                mPresetData.nPowerBackGnd = ((Integer) object).shortValue();//Power 背景
                break;
            case ParamId.P_Common_FocusPos:
                mPresetData.nPowerFocusPos = ((Integer) object).shortValue();//Power 焦点位置
                break;
            case ParamId.P_Common_Invert:
                mPresetData.nPowerReverse = ((Integer) object).shortValue();//Power 翻转
                break;
            case ParamId.PW_Common_Baseline:
                mPresetData.nPWBaseLinePos = ((Integer) object).shortValue();//PW 基线
                break;
            case ParamId.PW_Common_Invert:
                mPresetData.nPWReverse = ((Integer) object).shortValue();//PW 翻转
                break;
            case ParamId.PW_Common_Speed:
                // PW speed works like M speed but uses getPWSpeedTable, and the getter reverses it
                // with mPWScanPara.mSpeed.getIndex.
                mPresetData.nPWScanSpeed = Integer.valueOf(Ultrasys.Instance().mPWScanPara.mSpeed.getPWSpeedTable()[(Integer) object]).shortValue();//PW 扫描速度
                break;
            case ParamId.PW_Common_AdjustAngle://PW 修正角度
                mPresetData.nPWAdjustAngle = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceMax://PW Max
                mPresetData.nPWTraceMax = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceAvg://PW Avg
                mPresetData.nPWTraceAvg = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceRng://PW 跟踪范围
                mPresetData.nPWTraceRng = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceThd://PW Threshold
                mPresetData.nPWTraceThd = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceSmooth://PW 平滑
                mPresetData.nPWTraceSmooth = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TimeMark://PW 时标开关
                mPresetData.nPWTimeMark = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_SoundSwitch://PW 声音
                mPresetData.nPWSoundSwitch = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_ImgSync3://PW 图像同步
                mPresetData.nPWImgSync3 = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_PsedoColor://PW PsedoColor
                mPresetData.nPWPsedoColor = ((Integer) object).shortValue();
                break;
            case ParamId.Pw_Common_PseudoColorOnOff://PW 伪彩色 开 / 关
                mPresetData.mPwPseudoColorOnOff = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_HprfSwitch://PW HPRF
                mPresetData.nPWHprfSwitch = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_TraceSensitive://PW Sensitive
                mPresetData.nPWTraceSensitive = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_DynRange://PW 动态范围
                // Stores the PW dynamic range table entry for the given index; the getter reverses
                // it with getIndext on the same table owner.
                mPresetData.nPWDynamic = Integer.valueOf(Ultrasys.Instance().mPWDspPara.mPwDynamic.getPWDRTable()[(Integer) object]).shortValue();
                break;
            case ParamId.PW_Common_BDispFormat://PW B
                mPresetData.nPWBDispFormat = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Common_Audio://PW 音量
                // The PW audio index selects an entry in the volume table, which is saved in
                // nDVolume rather than a PW-prefixed field.
                mPresetData.nDVolume = Integer.valueOf(Ultrasys.Instance().mPWDspPara.mPwVolume.getPWVolumeTable()[(Integer) object]).shortValue();
                break;
            case ParamId.PW_Common_AutoCal://PW 自动校准
                mPresetData.nPWAutoCal = ((Integer) object).shortValue();
                break;
            case ParamId.DftDspMode://默认显示模式
                mPresetData.nDftDspMode = ((Integer) object).shortValue();
                break;
            case ParamId.Keep2DImg://保持2D图像
                mPresetData.nKeep2DImg = ((Integer) object).shortValue();
                break;
            case ParamId.DirectEnterPwM://直接进入PW/M模式的设置
                mPresetData.nDirectEnterPwM = ((Integer) object).shortValue();
                break;
            case ParamId.ThrDDispFormat: //3D预设参数：显示格式
                mPresetData.n3DDispFormat = ((Integer) object).shortValue();
                break;
            case ParamId.ThrDCutType://3D预设参数：剪切类型
                mPresetData.n3DCutType = ((Integer) object).shortValue();
                break;
            case ParamId.ThrDMPRLine://3D预设参数：MPR线
                mPresetData.n3DMPRLine = ((Integer) object).shortValue();
                break;
            case ParamId.ThrDCutDepth://3D预设参数：剪切深度
                mPresetData.n3DCutDepth = ((Integer) object).shortValue();
                break;
            case ParamId.ExtColorize://彩色输出状态
                mPresetData.nExtColorize = ((Integer) object).shortValue();
                break;
            case ParamId.ExtColorMap://彩色输出选择的色图类型
                mPresetData.nExtColorMap = ((Integer) object).shortValue();
                break;
            case ParamId.B_Probe_Depth:
                // The record holds one more than the passed value: passing 4 stores 5, and passing
                // 0 stores 1.
                mPresetData.nBDepth = (short) (((Integer) object).shortValue() + 1);
                break;

            case ParamId.B_Probe_Freq:
                mPresetData.nBProbeFrq = ((Integer) object).shortValue();
                break;

            case ParamId.THI_Probe_Freq:
                mPresetData.nTHIProbeFrq = ((Integer) object).shortValue();
                break;

            case ParamId.DispDensity:
                mPresetData.nDispDensity = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_Steer:
                mPresetData.nBSteer = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_FocusPos:
                mPresetData.nFocusPos = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_Hor_Flip:
                mPresetData.nHRev = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_Ver_Flip:
                mPresetData.nVRev = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_Rotation:
                mPresetData.nRotation = ((Integer) object).shortValue();
                break;

            case ParamId.B_Probe_Gain://B模式正常增益
                mPresetData.nBGain = ((Integer) object).shortValue();
                break;

            case ParamId.THI_Probe_Gain://THI模式的增益
                mPresetData.nThiGain = ((Integer) object).shortValue();
                break;

            case ParamId.THI_Probe_SwitchOff:
                mPresetData.nTHISwitchOff = ((Integer) object).shortValue();
                break;
            case ParamId.B_Probe_GrayMap://B模式的色阶，也代表B模式后处理效果
                mPresetData.nBPostEffect = ((Integer) object).shortValue();
                break;
            case ParamId.THI_Probe_GrayMap://THI模式的色阶，也代表THI模式的后处理效果
                mPresetData.nTHIPostEffect = ((Integer) object).shortValue();
                break;
            case ParamId.TrapeziumImaging:
                mPresetData.nTrapeziumImaging = ((Integer) object).shortValue();
                break;
            case ParamId.B_Probe_QBeam:
                mPresetData.nBFrameComp = ((Integer) object).shortValue();
                break;
            case ParamId.B_Probe_DynRange:
                // B dynamic range goes through the mBDspPara table and is reversed in the getter
                // with mDynamic.getIndex.
                mPresetData.nBDynamic = Integer.valueOf(Ultrasys.Instance().mBDspPara.mDynamic.getTable()[(Integer) object]).shortValue();
                break;
            case ParamId.B_Probe_Enhance:
                // These B and THI values are stored as the Integer passed in, with no shortValue
                // narrowing and no table lookup.
                mPresetData.nBImgEnhance = (Integer) object;
                break;
            case ParamId.B_Probe_Persistence:
                mPresetData.nBFrameCorre = (Integer) object;
                break;
            case ParamId.THI_Probe_DynRange:
                mPresetData.nTHIDynamic = (Integer) object;
                break;
            case ParamId.THI_Probe_Enhance:
                mPresetData.nTHIImgEnhance = (Integer) object;
                break;
            case ParamId.THI_Probe_Persistence:
                mPresetData.nTHIFrameCorre = (Integer) object;
                break;
            case ParamId.ITouchEffect:
                mPresetData.nITouchEffect1 = ((Integer) object).shortValue();
                break;

            /**M 模式的参数预设值。*/
            case ParamId.M_Probe_Gain:
                mPresetData.nMGain = ((Integer) object).shortValue();
                break;
            case ParamId.M_Probe_GrayMap:
                mPresetData.nMPostEffect = ((Integer) object).shortValue();
                break;
            case ParamId.M_Probe_DynRange:
                // Stores the M dynamic table entry as it is, without Integer.valueOf or
                // shortValue; the getter recovers the index with mDynamic.getIndex.
                mPresetData.nMDynamic = Ultrasys.Instance().mMDspPara.mDynamic.getDyncTable()[(Integer) object];

                break;
            case ParamId.M_Probe_Enhance:
                mPresetData.nMEnhance =  ((Integer)object).shortValue();

                break;
            case ParamId.M_Probe_Soften:

                // Stores the line-correlation table entry; the getter searches the same table to
                // get back to the index.
                mPresetData.nMLineCorr = Ultrasys.Instance().mMDspPara.mLineCorre.getLineCorreTable()[(Integer) object];

                break;
            case ParamId.THI_M_Probe_DynRange:
                // These two cases also copy the value into mProbeParams.mMParams, and both stores
                // take the raw value with no table lookup.
                mProbeParams.mMParams.mTHIMDynRange = (Integer)object;
                mPresetData.nTHIMDynamic = (Integer) object;

                break;
            case ParamId.THI_M_Probe_Soften:

                mProbeParams.mMParams.mTHIMSoften = (Integer)object;
                mPresetData.nTHIMLineCorr = (Integer) object;

                break;
            case ParamId.AM_Probe_GrayMap:
                mPresetData.nAMPostEffect = ((Integer) object).shortValue();
                break;
            case ParamId.AM_ShowA:
                mPresetData.nAMShowA = ((Integer) object).shortValue();
                break;
            case ParamId.AM_ShowB:
                mPresetData.nAMShowB = ((Integer) object).shortValue();
                break;
            case ParamId.AM_ShowC:
                mPresetData.nAMShowC = ((Integer) object).shortValue();
                break;


            case ParamId.C_Probe_Steer:
                mPresetData.nCSteer = ((Integer) object).shortValue();
                break;

            case ParamId.C_Probe_Freq:
                mPresetData.nCProbeFrq = ((Integer) object).shortValue();
                break;


            case ParamId.C_Probe_PackSize:
                mPresetData.nCPackSize = ((Integer) object).shortValue();
                break;

            case ParamId.C_Probe_DispDensity:
                mPresetData.nCDispDensity = ((Integer) object).shortValue();
                break;

            case ParamId.C_Probe_Gain:
                mPresetData.nCGain = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_Priority://彩色优先级
                mPresetData.nCPriority = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_Map://彩色伪彩模式
                mPresetData.nCMap = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_IP://彩色 IP
                mPresetData.nCIP = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_BloodStatus://彩色血流状态
                mPresetData.nCBloodStatus = ((Integer) object).shortValue();
                break;

            case ParamId.C_Probe_SampleWidth:
                mPresetData.nCSampleWidth = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_SampleHeight:
                mPresetData.nCSampleHeight = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_SampleCenterDep:
                mPresetData.nCSampleCenterDep = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_Persistence:
                mPresetData.nCFrameCorr = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_Scale:
                mPresetData.nCScale = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_WallFilter:
                mPresetData.nCWallFilter = ((Integer) object).shortValue();
                break;
            case ParamId.C_Probe_FrameInterp:
                mPresetData.nCFrameInterp = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_PackSize:
                mPresetData.nPowerPackSize = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_DispDensity:
                mPresetData.nPowerDispDensity = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_Gain:
                mPresetData.nPowerGain = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_Priority:
                mPresetData.nPowerPriority = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_IP:
                mPresetData.nPowerIP = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_BloodStatus:
                mPresetData.nPowerBloodStatus = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_Map:
                // Power map is stored in nCPower, a field whose name does not follow the nPower
                // prefix used by the other power cases.
                mPresetData.nCPower = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_FrameInterp:
                mPresetData.nPowerFrameInterp = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_DynRange:
                // Power dynamic range is looked up in the mCScanPara table and saved as nCDynamic;
                // the getter reverses it with mCScanPara.mDynamic.getIndex.
                mPresetData.nCDynamic = Integer.valueOf(Ultrasys.Instance().mCScanPara.mDynamic.getDyncTable()[(Integer) object]).shortValue();
                break;
            case ParamId.P_Probe_Persistence:
                mPresetData.nPowerFrameCorr = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_Scale:
                mPresetData.nPowerScale = ((Integer) object).shortValue();
                break;
            case ParamId.P_Probe_WallFilter:
                mPresetData.nPowerWallFilter = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Steer:
                mPresetData.nPWSteer = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Scale:
                mPresetData.nPWScale = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Freq:
                mPresetData.nPWDoplerFrq = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Gain:
                mPresetData.nPWGain = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_WallFilter:
                mPresetData.nPWFilter = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_SV_Pos:
                mPresetData.nPWSVDepth = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_SV_Size:
                // Sample volume size is an index into the PW gate size table; the stored entry is
                // turned back into an index by mSv.getIndext.
                mPresetData.nPWSVSize = Integer.valueOf(Ultrasys.Instance().mPWDspPara.mSv.getPwGateSizeTable()[(Integer) object]).shortValue();
                break;
            case ParamId.PW_Probe_ITouchK:
                mPresetData.nPWITouchK = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Map:
                mPresetData.nPWPostEffect = ((Integer) object).shortValue();
                break;
            case ParamId.PW_Probe_Resolution:
                mPresetData.nPWResolution = ((Integer) object).shortValue();
                break;

            case ParamId.Language:
                // The only setter case that writes a field of this object instead of the record.
                mLanguage = (Integer) object;
                break;
            // Unknown ids, Channel among them, change nothing and raise no error.
            default:
                break;
        }
    }

    /**
     * Reads the record field for paramId and returns it boxed, mostly as an Integer. Table-backed
     * ids are turned back into indexes so a caller can feed the result straight into
     * setPresetParam.
     */
    public Object getPresetParam(int paramId) {
        Object object = null;
        // With no record set (after setPresetData(null)) every id, Language included, returns null
        // rather than the default 0.
        if (mPresetData == null) return object;
        switch (paramId) {
            case ParamId.Exam_Type:
                // Reverse of the setter: the stored exam mode value is mapped back to its EXAM_MAP
                // row index by ExamTypesId.getExamModeIndex.
                object = ExamTypesId.getExamModeIndex(Short.valueOf(mPresetData.nExMode).intValue());
                break;
            case ParamId.Select_Probe:
                // Maps the stored probe id back to its position in the probe array, mirroring the
                // Select_Probe case of setPresetParam.
                object = Ultrasys.Instance().mPidInerface.getProbeIdIndex(Short.valueOf(mPresetData.nProbeId).intValue());
                break;
            case ParamId.B_Common_APower:
                // Short.valueOf(...).intValue() widens with sign extension, so a stored short of
                // -1 comes back as the int -1, not 65535.
                object = Short.valueOf(mPresetData.APower).intValue();
                break;
            case ParamId.B_Common_Tic:
                object = Short.valueOf(mPresetData.TIC).intValue();
                break;
            case ParamId.B_Common_Tib:
                object = Short.valueOf(mPresetData.TIB).intValue();
                break;
            case ParamId.B_Common_Tis:
                object = Short.valueOf(mPresetData.TIS).intValue();
                break;
            case ParamId.B_Common_ColorizeMap:
                object = Short.valueOf(mPresetData.nPseudoColor).intValue();
                break;
            case ParamId.B_Common_Tsi:
                object = Short.valueOf(mPresetData.nTSI).intValue();
                break;
            case ParamId.B_ITouchEffect:
                object = Short.valueOf(mPresetData.nITouchEffect).intValue();
                break;
            case ParamId.B_ITouchBrightness:
                object = Short.valueOf(mPresetData.nITouchBrightness).intValue();
                break;
            case ParamId.M_Common_Speed:
                // Table-backed read: the stored speed is passed to getIndex, so the caller gets
                // the table position and not the raw speed.
                object = Ultrasys.Instance().mMScanPara.mSpeed.getIndex(Short.valueOf(mPresetData.nMSpeed).intValue());
                break;
            case ParamId.M_Common_TimeMark:
                object = Short.valueOf(mPresetData.nMTimeMark).intValue();
                break;
            case ParamId.M_Common_ColorizeMap:
                object = Short.valueOf(mPresetData.nMPseudoColor).intValue();
                break;
            case ParamId.M_Common_ColorizeMapOnOff:
                object = Short.valueOf(mPresetData.mMPseudoColorOnOff).intValue();
                break;
            case ParamId.M_Common_BDispFormat:
                object = Short.valueOf(mPresetData.nMBDispFormat).intValue();
                break;
            case ParamId.AM_Common_TimeMark:
                object = Short.valueOf(mPresetData.nAMTimeMark).intValue();
                break;
            case ParamId.AM_Common_ColorizeMap:
                object = Short.valueOf(mPresetData.nAMPseudoColor).intValue();
                break;
            case ParamId.AM_Common_ColorizeMapOnOff:
                object = Short.valueOf(mPresetData.mAMPseudoColorOnOff).intValue();
                break;
            case ParamId.AM_Common_BDispFormat:
                object = Short.valueOf(mPresetData.nAMBDispFormat).intValue();
                break;
            case ParamId.C_Common_Baseline:
                object = Short.valueOf(mPresetData.nCColorBase).intValue();
                break;
            case ParamId.C_Common_Invert:
                object = Short.valueOf(mPresetData.nCReverse).intValue();
                break;
            case ParamId.C_Common_BackGnd:
                object = Short.valueOf(mPresetData.nCBackGnd).intValue();
                break;
            case ParamId.C_Common_RoiMaximize:
                object = Short.valueOf(mPresetData.nCRoiMaximize).intValue();
                break;
            case ParamId.C_Common_FocusPos:
                object = Short.valueOf(mPresetData.nCFocusPos).intValue();
                break;
            case ParamId.C_Common_ScalwMin:
                // Float ids return the record field as stored, with no index conversion.
                object = mPresetData.fCScaleMin;
                break;
            case ParamId.C_Common_ScalwMax:
                object = mPresetData.fCScaleMax;
                break;
            case ParamId.P_Common_BackGnd:
                object = Short.valueOf(mPresetData.nPowerBackGnd).intValue();
                break;
            case ParamId.P_Common_FocusPos:
                object = Short.valueOf(mPresetData.nPowerFocusPos).intValue();
                break;
            case ParamId.P_Common_Invert:
                object = Short.valueOf(mPresetData.nPowerReverse).intValue();
                break;
            case ParamId.PW_Common_Baseline:
                object = Short.valueOf(mPresetData.nPWBaseLinePos).intValue();
                break;
            case ParamId.PW_Common_Invert:
                object = Short.valueOf(mPresetData.nPWReverse).intValue();
                break;
            case ParamId.PW_Common_Speed:
                object = Ultrasys.Instance().mPWScanPara.mSpeed.getIndex(Short.valueOf(mPresetData.nPWScanSpeed).intValue());
                break;
            case ParamId.PW_Common_AdjustAngle:
                object = Short.valueOf(mPresetData.nPWAdjustAngle).intValue();
                break;
            case ParamId.PW_Common_TraceMax:
                object = Short.valueOf(mPresetData.nPWTraceMax).intValue();
                break;
            case ParamId.PW_Common_TraceAvg:
                object = Short.valueOf(mPresetData.nPWTraceAvg).intValue();
                break;
            case ParamId.PW_Common_TraceRng:
                object = Short.valueOf(mPresetData.nPWTraceRng).intValue();
                break;
            case ParamId.PW_Common_TraceThd:
                object = Short.valueOf(mPresetData.nPWTraceThd).intValue();
                break;
            case ParamId.PW_Common_TraceSmooth:
                object = Short.valueOf(mPresetData.nPWTraceSmooth).intValue();
                break;
            case ParamId.PW_Common_TimeMark:
                object = Short.valueOf(mPresetData.nPWTimeMark).intValue();
                break;
            case ParamId.PW_Common_SoundSwitch:
                object = Short.valueOf(mPresetData.nPWSoundSwitch).intValue();
                break;
            case ParamId.PW_Common_ImgSync3:
                object = Short.valueOf(mPresetData.nPWImgSync3).intValue();
                break;
            case ParamId.PW_Common_PsedoColor:
                object = Short.valueOf(mPresetData.nPWPsedoColor).intValue();
                break;
            case ParamId.Pw_Common_PseudoColorOnOff:
                object = Short.valueOf(mPresetData.mPwPseudoColorOnOff).intValue();
                break;
            case ParamId.PW_Common_HprfSwitch:
                object = Short.valueOf(mPresetData.nPWHprfSwitch).intValue();
                break;
            case ParamId.PW_Common_TraceSensitive:
                object = Short.valueOf(mPresetData.nPWTraceSensitive).intValue();
                break;
            case ParamId.PW_Common_DynRange:
                object = Ultrasys.Instance().mPWDspPara.mPwDynamic.getIndext(Short.valueOf(mPresetData.nPWDynamic).intValue());
                break;
            case ParamId.PW_Common_BDispFormat:
                object = Short.valueOf(mPresetData.nPWBDispFormat).intValue();
                break;
            case ParamId.PW_Common_Audio:
                object = Ultrasys.Instance().mPWDspPara.mPwVolume.getIndext(Short.valueOf(mPresetData.nDVolume).intValue());
                break;
            case ParamId.PW_Common_AutoCal:
                object = Short.valueOf(mPresetData.nPWAutoCal).intValue();
                break;
            case ParamId.DftDspMode:
                object = Short.valueOf(mPresetData.nDftDspMode).intValue();
                break;
            case ParamId.Keep2DImg:
                object = Short.valueOf(mPresetData.nKeep2DImg).intValue();
                break;
            case ParamId.DirectEnterPwM:
                object = Short.valueOf(mPresetData.nDirectEnterPwM).intValue();
                break;
            case ParamId.ThrDDispFormat:
                object = Short.valueOf(mPresetData.n3DDispFormat).intValue();
                break;
            case ParamId.ThrDCutType:
                object = Short.valueOf(mPresetData.n3DCutType).intValue();
                break;
            case ParamId.ThrDMPRLine:
                object = Short.valueOf(mPresetData.n3DMPRLine).intValue();
                break;
            case ParamId.ThrDCutDepth:
                object = Short.valueOf(mPresetData.n3DCutDepth).intValue();
                break;
            case ParamId.ExtColorize:
                object = Short.valueOf(mPresetData.nExtColorize).intValue();
                break;
            case ParamId.ExtColorMap:
                object = Short.valueOf(mPresetData.nExtColorMap).intValue();
                break;
            case ParamId.B_Probe_Depth:
                object = Short.valueOf(mPresetData.nBDepth).intValue();
                break;
            case ParamId.B_Probe_Freq:
                object = Short.valueOf(mPresetData.nBProbeFrq).intValue();
                break;
            case ParamId.THI_Probe_Freq:
                object = Short.valueOf(mPresetData.nTHIProbeFrq).intValue();
                break;
            case ParamId.DispDensity:
                object = Short.valueOf(mPresetData.nDispDensity).intValue();
                break;
            case ParamId.B_Probe_Steer:
                object = Short.valueOf(mPresetData.nBSteer).intValue();
                break;
            case ParamId.B_Probe_FocusPos:
                object = Short.valueOf(mPresetData.nFocusPos).intValue();
                break;
            case ParamId.B_Probe_Hor_Flip:
                object = Short.valueOf(mPresetData.nHRev).intValue();
                break;
            case ParamId.B_Probe_Ver_Flip:
                object = Short.valueOf(mPresetData.nVRev).intValue();
                break;
            case ParamId.B_Probe_Rotation:
                object = Short.valueOf(mPresetData.nRotation).intValue();
                break;
            case ParamId.B_Probe_Gain:
                object = Short.valueOf(mPresetData.nBGain).intValue();
                break;
            case ParamId.THI_Probe_Gain:
                object = Short.valueOf(mPresetData.nThiGain).intValue();
                break;
            case ParamId.THI_Probe_SwitchOff:
                object = Short.valueOf(mPresetData.nTHISwitchOff).intValue();
                break;
            case ParamId.B_Probe_GrayMap:
                object = Short.valueOf(mPresetData.nBPostEffect).intValue();
                break;
            case ParamId.THI_Probe_GrayMap:
                object = Short.valueOf(mPresetData.nTHIPostEffect).intValue();
                break;
            case ParamId.TrapeziumImaging:
                object = Short.valueOf(mPresetData.nTrapeziumImaging).intValue();
                break;
            case ParamId.B_Probe_QBeam:
                object = Short.valueOf(mPresetData.nBFrameComp).intValue();
                break;
            case ParamId.B_Probe_DynRange:
                // Reverse of the B dynamic range lookup done in setPresetParam.
                object = Ultrasys.Instance().mBDspPara.mDynamic.getIndex(mPresetData.nBDynamic);
                break;
            case ParamId.B_Probe_Enhance:
                // Returned as stored, matching the setter, which saved the Integer it was given.
                object = mPresetData.nBImgEnhance;
                break;
            case ParamId.B_Probe_Persistence:
                object = mPresetData.nBFrameCorre;
                break;
            case ParamId.THI_Probe_DynRange:
                object = mPresetData.nTHIDynamic;
                break;
            case ParamId.THI_Probe_Enhance:
                object = mPresetData.nTHIImgEnhance;
                break;
            case ParamId.THI_Probe_Persistence:
                object = mPresetData.nTHIFrameCorre;
                break;
            case ParamId.ITouchEffect:
                object = Short.valueOf(mPresetData.nITouchEffect1).intValue();
                break;
            case ParamId.M_Probe_Gain:
                object = Short.valueOf(mPresetData.nMGain).intValue();
                break;
            case ParamId.M_Probe_GrayMap:
                object = Short.valueOf(mPresetData.nMPostEffect).intValue();
                break;
            case ParamId.M_Probe_DynRange:
                object = Ultrasys.Instance().mMDspPara.mDynamic.getIndex(mPresetData.nMDynamic);
                break;
            case ParamId.M_Probe_Enhance:
                object = mPresetData.nMEnhance;
                break;
            case ParamId.M_Probe_Soften:
                // Converts the stored M line correlation back to its table index.
                object = mPresetData.nMLineCorr;
                // Linear search for the first table position whose entry equals the stored value;
                // with duplicate entries the lowest index wins. If no entry matches, object keeps
                // the raw stored value, so the caller gets a table value instead of an index.
                for (int k = 0; k < Ultrasys.Instance().mMDspPara.mLineCorre.getLineCorreTable().length; k++) {
                    if (Ultrasys.Instance().mMDspPara.mLineCorre.getLineCorreTable()[k] == mPresetData.nMLineCorr) {
                        object = k;
                        break;
                    }
                }
                break;
            case ParamId.THI_M_Probe_DynRange:
                // Returned raw, because the setter stored these THI M values without a table
                // lookup.
                object = mPresetData.nTHIMDynamic;
                break;
            case ParamId.THI_M_Probe_Soften:
                object = mPresetData.nTHIMLineCorr;
                break;

            case ParamId.AM_Probe_GrayMap:
                object = Short.valueOf(mPresetData.nAMPostEffect).intValue();
                break;
            case ParamId.AM_ShowA:
                object = Short.valueOf(mPresetData.nAMShowA).intValue();
                break;
            case ParamId.AM_ShowB:
                object = Short.valueOf(mPresetData.nAMShowB).intValue();
                break;
            case ParamId.AM_ShowC:
                object = Short.valueOf(mPresetData.nAMShowC).intValue();
                break;

            case ParamId.C_Probe_Steer:
                object = Short.valueOf(mPresetData.nCSteer).intValue();
                break;
            case ParamId.C_Probe_Freq:
                object = Short.valueOf(mPresetData.nCProbeFrq).intValue();
                break;
            case ParamId.C_Probe_PackSize:
                object = Short.valueOf(mPresetData.nCPackSize).intValue();
                break;
            case ParamId.C_Probe_DispDensity:
                object = Short.valueOf(mPresetData.nCDispDensity).intValue();
                break;
            case ParamId.C_Probe_Gain:
                object = Short.valueOf(mPresetData.nCGain).intValue();
                break;
            case ParamId.C_Probe_Priority:
                object = Short.valueOf(mPresetData.nCPriority).intValue();
                break;
            case ParamId.C_Probe_Map:
                object = Short.valueOf(mPresetData.nCMap).intValue();
                break;
            case ParamId.C_Probe_IP:
                object = Short.valueOf(mPresetData.nCIP).intValue();
                break;
            case ParamId.C_Probe_BloodStatus:
                object = Short.valueOf(mPresetData.nCBloodStatus).intValue();
                break;
            case ParamId.C_Probe_SampleWidth:
                object = Short.valueOf(mPresetData.nCSampleWidth).intValue();
                break;
            case ParamId.C_Probe_SampleHeight:
                object = Short.valueOf(mPresetData.nCSampleHeight).intValue();
                break;
            case ParamId.C_Probe_SampleCenterDep:
                object = Short.valueOf(mPresetData.nCSampleCenterDep).intValue();
                break;
            case ParamId.C_Probe_Persistence:
                object = Short.valueOf(mPresetData.nCFrameCorr).intValue();
                break;
            case ParamId.C_Probe_Scale:
                object = Short.valueOf(mPresetData.nCScale).intValue();
                break;
            case ParamId.C_Probe_WallFilter:
                object = Short.valueOf(mPresetData.nCWallFilter).intValue();
                break;
            case ParamId.C_Probe_FrameInterp:
                object = Short.valueOf(mPresetData.nCFrameInterp).intValue();
                break;
            case ParamId.P_Probe_PackSize:
                object = Short.valueOf(mPresetData.nPowerPackSize).intValue();
                break;
            case ParamId.P_Probe_DispDensity:
                object = Short.valueOf(mPresetData.nPowerDispDensity).intValue();
                break;
            case ParamId.P_Probe_Gain:
                object = Short.valueOf(mPresetData.nPowerGain).intValue();
                break;
            case ParamId.P_Probe_Priority:
                object = Short.valueOf(mPresetData.nPowerPriority).intValue();
                break;
            case ParamId.P_Probe_IP:
                object = Short.valueOf(mPresetData.nPowerIP).intValue();
                break;
            case ParamId.P_Probe_BloodStatus:
                object = Short.valueOf(mPresetData.nPowerBloodStatus).intValue();
                break;
            case ParamId.P_Probe_Map:
                object = Short.valueOf(mPresetData.nCPower).intValue();
                break;
            case ParamId.P_Probe_DynRange:
                // Power dynamic range is reversed with the same mCScanPara table the setter used.
                object = Ultrasys.Instance().mCScanPara.mDynamic.getIndex(mPresetData.nCDynamic);
                break;
            case ParamId.P_Probe_FrameInterp:
                object = Short.valueOf(mPresetData.nPowerFrameInterp).intValue();
                break;
            case ParamId.P_Probe_Persistence:
                object = Short.valueOf(mPresetData.nPowerFrameCorr).intValue();
                break;
            case ParamId.P_Probe_Scale:
                object = Short.valueOf(mPresetData.nPowerScale).intValue();
                break;
            case ParamId.P_Probe_WallFilter:
                object = Short.valueOf(mPresetData.nPowerWallFilter).intValue();
                break;
            case ParamId.PW_Probe_Steer:
                object = Short.valueOf(mPresetData.nPWSteer).intValue();
                break;
            case ParamId.PW_Probe_Scale:
                object = Short.valueOf(mPresetData.nPWScale).intValue();
                break;
            case ParamId.PW_Probe_Freq:
                object = Short.valueOf(mPresetData.nPWDoplerFrq).intValue();
                break;
            case ParamId.PW_Probe_Gain:
                object = Short.valueOf(mPresetData.nPWGain).intValue();
                break;
            case ParamId.PW_Probe_WallFilter:
                object = Short.valueOf(mPresetData.nPWFilter).intValue();
                break;
            case ParamId.PW_Probe_SV_Pos:
                object = Short.valueOf(mPresetData.nPWSVDepth).intValue();
                break;
            case ParamId.PW_Probe_SV_Size:
                object = Ultrasys.Instance().mPWDspPara.mSv.getIndext(Short.valueOf(mPresetData.nPWSVSize).intValue());
                break;
            case ParamId.PW_Probe_ITouchK:
                object = Short.valueOf(mPresetData.nPWITouchK).intValue();
                break;
            case ParamId.PW_Probe_Map:
                object = Short.valueOf(mPresetData.nPWPostEffect).intValue();
                break;
            case ParamId.PW_Probe_Resolution:
                object = Short.valueOf(mPresetData.nPWResolution).intValue();
                break;
            case ParamId.Language:
                // Language comes from the object field, not from the record.
                object = mLanguage;
                break;
            default:
                // Unknown ids, Channel included, return Integer 0 rather than null, so a 0 cannot
                // be told apart from a real stored zero.
                object = 0;
                break;
        }

        return object;
    }

    /**
     * Callback that takes the whole PresetParams and returns an int result.
     */
    public interface ParamsUpdater {
        int update(PresetParams presetParams);
    }

    /**
     * Default updater: update ignores presetParams and always returns 0.
     */
    public class ProbeParamsUpdater implements ParamsUpdater {
        @Override
        public int update(PresetParams presetParams) {
            return 0;
        }
    }

    /**
     * 预设参数的类。
     */
    public class CommonParams {
        /**
         * Mode-grouped copies of the shared settings, each created with its CommonParams; the
         * field names follow the ParamId common entries, but within this class no setter or getter
         * reads or writes them.
         */
        BPresetParams mBParams = new BPresetParams();
        MPresetParams mMParams = new MPresetParams();
        CPresetParams mColorParams = new CPresetParams();
        PPresetParams mPowerParams = new PPresetParams();
        PWPresetParams mPWParams = new PWPresetParams();
        protected int mDftDspMode;//默认显示模式的预设值。
        protected int mKeep2DImg;
        protected int mDirectEnterPwM;
        protected int mExtColorize;
        protected int mExtColorMap;
        protected int mThrDDispFormat;
        protected int mThrDCutType;
        protected int mThrDMPRLine;
        protected int mThrDCutDepth;

        public class BPresetParams {
            protected int mAPower;
            protected int mTic;
            protected int mTib;
            protected int mTis;
            protected int mColorizeMap;
            protected int mTsi;
            protected int mITouchEffect;
            protected int mITouchBrightness;
        }

        public class MPresetParams {
            protected int mSpeed;
            protected int mTimeMark;
            protected int mColorizeMap;
            protected int mColorizeMapOnOff;
            protected int mBDispFormat;
            protected int mAMTimeMark;
            protected int mAMColorizeMap;
            protected int mAMColorizeMapOnOff;
            protected int mAMBDispFormat;

        }

        class PWPresetParams {
            protected int mTraceRng;
            protected int mAdjustAngle;
            protected int mTraceMax;
            protected int mTraceAvg;
            protected int mTraceSmooth;
            protected int mBaseline;
            protected int mIsInvert;
            protected int mSpeed;
            protected int mTimeMark;
            protected int mTraceThd;
            protected int mSoundSwitch;
            protected int mImgSync3;
            protected int mPseColor;
            protected int mPseudoColorOnOff;
            protected int mHprfSwitch;
            protected int mTraceSensitive;
            protected int mDynRange;
            protected int mBDispFormat;
            protected int mAudio;
            protected int mAutoCal;
        }

        class PPresetParams {
            protected int mBackGnd;
            protected int mFocusPos;
            protected int mIsInvert;
        }

        class CPresetParams {
            protected int mBaseline;
            protected int mIsInvert;
            protected int mBackGnd;
            protected int mRoiMaximize;
            protected int mFocusPos;
            protected float mScalwMin;
            protected float mScalwMax;
        }


    }

    /**
     * 预设参数的类。
     */
    public class ProbeParams {
        /**
         * Probe-specific values grouped by mode; within this class only mMParams.mTHIMDynRange and
         * mTHIMSoften are written, from setPresetParam.
         */
        BPresetParams mBParams = new BPresetParams();
        MPresetParams mMParams = new MPresetParams();
        CPresetParams mColorParams = new CPresetParams();
        PPresetParams mPowerParams = new PPresetParams();
        PWPresetParams mPWParams = new PWPresetParams();

        public class BPresetParams {
            protected int mFreq;
            protected int mTHIFreq;
            protected int mDispDensity;
            protected int mSteer;
            protected int mFocusPos;
            protected int mDepth;
            protected int mHorFlip;
            protected int mVerFlip;
            protected int mRotation;
            protected int mGrayMap;
            protected int mITouchEffect;
            protected int mBGain;
            protected int mTHIGain;
            protected int mPersistence;
            protected int mTHIPersistence;
            protected int mDynRange;
            protected int mTHIDynRange;
            protected int mQBeam;
            protected int mEnhance;
            protected int mTHIEnhance;
            protected int mTHIGrayMap;
            protected int mTHISwitchOff;
            protected int mTrapeziumImaging;
        }

        public class MPresetParams {
            protected int mGain;
            protected int mGrayMap;
            protected int mDynRange;
            protected int mEnhance;
            protected int mMSoften;
            protected int mTHIMDynRange;
            protected int mTHIMSoften;
            protected int mAMGrayMap;
            protected int mAMShowA;
            protected int mAMShowB;
            protected int mAMShowC;

        }

        public class CPresetParams {
            protected int mFreq;
            protected int mPackSize;
            protected int mSteer;

            protected int mDispDensity;
            protected int mGain;
            protected int mPriority;
            protected int mIP;
            protected int mMap;
            protected int mBloodStatus;
            protected int mFrameInterp;
            protected int mSampleWidth;
            protected int mSampleHeight;
            protected int mSampleCenterDep;
            protected int mPersistence;
            protected int mScale;
            protected int mWallFliter;
        }

        public class PPresetParams {
            protected int mPackSize;
            protected int mDispDensity;
            protected int mGain;
            protected int mPriority;
            protected int mIP;
            protected int mBloodStatus;
            protected int mMap;
            protected int mFrameInterp;
            protected int mPersistence;
            protected int mDynRange;
            protected int mScale;
            protected int mWallFilter;
        }

        class PWPresetParams {
            protected int mSteer;
            protected int mFreq;
            protected int mGain;
            protected int mScale;
            protected int mMap;
            protected int mWallFilter;
            protected int mSVPOs;
            protected int mSVSize;
            protected int mITouchK;
            protected int mResolution;
        }
    }

    /**
     * Records the selected index and stores that probe's mProbeId in the record. It throws
     * ArrayIndexOutOfBoundsException for an index outside the probe array, and ClassCastException
     * for a non-Integer.
     */
    public void setSelProbe(Object object) {
        mSelProbe = (Integer) object;
        mPresetData.nProbeId = Integer.valueOf(Ultrasys.Instance().mPidInerface.mPIDArray[(Integer) object].mProbeId).shortValue();
    }

    /**
     * Returns the index last passed to setSelProbe, or 0 if it was never called.
     */
    public int getSelProbe() {
        return mSelProbe;
    }

    /**
     * Serializes the record by reading each id's value through PresetData.getPresetParamItem and
     * writing it little-endian at a running offset, so the byte position of each value depends on
     * the widths of all earlier ids.
     */
    public byte[] getPresetParam() {

        int index = 0;
        // 288 is the exact total: ids 0 to 129 make 130 values, of which 14 take 4 bytes (2
        // floats, the 6 B/THI ids, the 5 M ids and M_Probe_GrayMap), giving 56 bytes, and the
        // other 116 take 2 bytes, giving 232; 56 + 232 = 288.
        byte[] buffer = new byte[288];
        // The upper bound is inclusive, so PW_Probe_Resolution is written and Language and Channel
        // are not.
        for (int i = 0; i <= ParamId.PW_Probe_Resolution; i++) {
            //浮点型占4个字节
            if ((i == ParamId.C_Common_ScalwMin) | (i == ParamId.C_Common_ScalwMax)) {
                // Tools.FloatToByte fills a 4-byte scratch array, which is then copied into the
                // buffer in the order that method produced.
                byte[] tempBuffer = new byte[4];
                Tools.FloatToByte((float) mPresetData.getPresetParamItem(i), tempBuffer);
                buffer[index] = tempBuffer[0];
                buffer[index + 1] = tempBuffer[1];
                buffer[index + 2] = tempBuffer[2];
                buffer[index + 3] = tempBuffer[3];
                index = index + 4;
            }
            //B/THI 和 M 模式的这些整型参数占4个字节，小端序
            else if ((i <= ParamId.THI_M_Probe_Soften && i >= ParamId.M_Probe_DynRange) |  (i <= ParamId.THI_Probe_Persistence && i >= ParamId.B_Probe_DynRange)) {
                // Covers ids 83 to 87 (M_Probe_DynRange to THI_M_Probe_Soften) and 74 to 79
                // (B_Probe_DynRange to THI_Probe_Persistence); the item is cast to int, not Short.
                int temp = (int) mPresetData.getPresetParamItem(i);
                // Low byte first: temp 0x01020304 gives 04, 03, 02, 01. Each shifted value is
                // narrowed to a byte, so only its lowest 8 bits are kept.
                buffer[index] = (byte) (temp & 0xff);
                buffer[index + 1] = (byte) ((temp & 0xff00) >> 8);
                buffer[index + 2] = (byte) ((temp & 0xff0000) >> 16);
                buffer[index + 3] = (byte) ((temp & 0xff000000) >> 24);
                index = index + 4;
            } else if (i == ParamId.M_Probe_GrayMap) {
                int temp = ((Short) mPresetData.getPresetParamItem(i)).intValue();
                buffer[index] = (byte) (temp & 0xff);
                buffer[index + 1] = (byte) ((temp & 0xff00) >> 8);
                buffer[index + 2] = (byte) ((temp & 0xff0000) >> 16);
                buffer[index + 3] = (byte) ((temp & 0xff000000) >> 24);
                index = index + 4;
            } else {
                // Every other id is cast to Short and written as 2 bytes, low first: -2 becomes FE
                // FF.
                int temp = ((Short) mPresetData.getPresetParamItem(i)).intValue();
                buffer[index] = (byte) (temp & 0xff);
                buffer[index + 1] = (byte) ((temp & 0xff00) >> 8);
                index = index + 2;
            }

        }
        // The buffer is newly allocated on each call, so callers may keep or change it without
        // affecting this object.
        return buffer;
    }
}
