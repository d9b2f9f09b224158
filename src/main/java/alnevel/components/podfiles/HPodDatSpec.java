/*
 * Fixed table that pairs each Pid numeric ID with its name, plus a lazily created single instance
 * that indexes the table both ways. The constructor walks PodIdMap once and records each entry's
 * array index under its ID and under its name. GetName and GetDatId look up that index and read
 * the other field from the table. A lookup gives null for an unknown ID and -1 for an unknown
 * name.
 */
package alnevel.components.podfiles;

import java.util.HashMap;
import java.util.Map;

/**
 *  各Pid的初始特征单例
 *  这些对各Pid之ID的初始定义是固定、唯一、确定的，各管理器及数据提供者均应认可这些安排
 *  ID只按一次安排，以免对系统造成混乱。对某些ID，已知有多个数据提供生产者，它们的结构
 *  也可能各不相同，于是，需要的时候，可以再定义子Id，每一子Id对应某一种数据结构。但
 *  总ID名字会长一点则是肯定的了
 */

public class HPodDatSpec {
/**
 * IDs are grouped by their high byte, and sub-IDs such as 0x0101 extend a group. Entries need not
 * be sorted (0x050e comes before 0x050c) because lookups go through the maps, which are rebuilt
 * from the array's current order. If an ID or name appeared twice, the later entry would win in
 * its map.
 */
static final IPid.HDatSpec PodIdMap[] = {

      new IPid.HDatSpec(0x0000, "GenInfo"),
      new IPid.HDatSpec(0x0001, "PrbImg"),
      new IPid.HDatSpec(0x0002, "LineDensity"),
      new IPid.HDatSpec(0x0003, "ScanScope"),
      new IPid.HDatSpec(0x0004, "FreqInfo"),
      new IPid.HDatSpec(0x0005, "Tsi"),
      new IPid.HDatSpec(0x0006, "DeflectAngle"),

      new IPid.HDatSpec(0x0007, "MapIndex"),

      // 可以重定义标准Pid的子Pid（如Bdat hack）
      // TX/RX波控芯片寄存器配置组
      new IPid.HDatSpec(0x0101, "EmitPulsePara_B"),
      new IPid.HDatSpec(0x0102, "EmitFocusPara_B"),
      new IPid.HDatSpec(0x0103, "EmitPulsePara_CD"),
      new IPid.HDatSpec(0x0104, "EmitFocusPara_CD"),
      new IPid.HDatSpec(0x0105, "TxChipCtrl"),
      new IPid.HDatSpec(0x0200, "TGC_B"),
      new IPid.HDatSpec(0x0201, "TGC_CD"),
      new IPid.HDatSpec(0x0202, "RevChipCtrl"),
      //
      // 信号处理
      new IPid.HDatSpec(0x0301, "SoundVelComp"),
      new IPid.HDatSpec(0x0302, "InterpCoef_B"),
      new IPid.HDatSpec(0x0303, "ApodizePara"),
      new IPid.HDatSpec(0x0304, "GrayComp_B"),
      new IPid.HDatSpec(0x0305, "BlindArea"),
      new IPid.HDatSpec(0x0306, "BFTrunctbit"),
      new IPid.HDatSpec(0x0308, "GrayComp_CD"),
      new IPid.HDatSpec(0x0309, "InterpCoef_CD"),
      //
      // 解调与幅度压缩
      new IPid.HDatSpec(0x0400, "CosLutPara_B"),
      new IPid.HDatSpec(0x0401, "DSFilterPara_B"),
      new IPid.HDatSpec(0x0402, "DSFilterPara_C"),
      new IPid.HDatSpec(0x0403, "DSFilterPara_D"),
      new IPid.HDatSpec(0x0404, "CosLutPara_CD"),
      //
      // 信号后处理模块
      new IPid.HDatSpec(0x0500, "BTrunctbit"),
      new IPid.HDatSpec(0x0502, "WeightSumPara"),
      new IPid.HDatSpec(0x0503, "B_GainPara"),
      new IPid.HDatSpec(0x0504, "B_DSCCoef"),
      new IPid.HDatSpec(0x0505, "B_Avg"),
      new IPid.HDatSpec(0x0506, "IBeamPara"),
      new IPid.HDatSpec(0x0509, "DRPara"),
      new IPid.HDatSpec(0x050e, "B_ImgEnhanceApp"),
      new IPid.HDatSpec(0x050c, "EFovParam"),
      new IPid.HDatSpec(0x050d, "MDRPara"),
      // 一键优化B增益和空间复合控制参数
      new IPid.HDatSpec(0x050f, "OneKeyOptimize"),
      new IPid.HDatSpec(0x0511, "B_BackGSup"),
      new IPid.HDatSpec(0x0512, "IQCompPara"),
      new IPid.HDatSpec(0x0513, "FocusSumPara"),
      //
      // BC图像后处理模块
      new IPid.HDatSpec(0x0600, "CMMPara"),
      new IPid.HDatSpec(0x0601, "R_Thre"),
      new IPid.HDatSpec(0x0602, "CPowMappingPara"),
      new IPid.HDatSpec(0x0603, "Keyhole"),
      new IPid.HDatSpec(0x0604, "CCompPara"),
      new IPid.HDatSpec(0x0605, "VTPtp"),
      new IPid.HDatSpec(0x0606, "MedianSmth"),
      new IPid.HDatSpec(0x0607, "CodingLut"),
      new IPid.HDatSpec(0x0608, "PriorSmthLut"),
      new IPid.HDatSpec(0x0609, "CMPara"),
      new IPid.HDatSpec(0x060A, "FlashSuppression"),
      new IPid.HDatSpec(0x060B, "CEnhance"),
      //
      // DP PW后处理模块
      new IPid.HDatSpec(0x0701, "DPWGain"),
      new IPid.HDatSpec(0x0703, "DPWWFCoef"),
      new IPid.HDatSpec(0x0704, "BDGapfilling"),
      new IPid.HDatSpec(0x0705, "BCDGapfilling"),
      new IPid.HDatSpec(0x0707, "DPWspsmooth"),
      new IPid.HDatSpec(0x0708, "DPWSPCompress"),
      new IPid.HDatSpec(0x070A, "DPWsoundproc"),
      new IPid.HDatSpec(0x070B, "DPWsoundgain"),
      new IPid.HDatSpec(0x070C, "DPWEnvelop"),
      new IPid.HDatSpec(0x070D, "DPWBackParam"),
      new IPid.HDatSpec(0x070E, "DPWitouch"),
      new IPid.HDatSpec(0x0711, "DPWenvsmooth"),
      // DP CW后处理模块
      new IPid.HDatSpec(0x0902, "DCWGain"),
      new IPid.HDatSpec(0x0903, "DCWWFCoef"),
      new IPid.HDatSpec(0x0907, "DCWspsmooth"),
      new IPid.HDatSpec(0x0908, "DCWSPCompress"),
      new IPid.HDatSpec(0x090A, "DCWsoundproc"),
      new IPid.HDatSpec(0x090B, "DCWsoundgain"),
      new IPid.HDatSpec(0x090C, "DCWEnvelop"),
      new IPid.HDatSpec(0x090D, "DCWBackParam"),
      new IPid.HDatSpec(0x090E, "DCWitouch"),
      new IPid.HDatSpec(0x090F, "DCWenvsmooth"),
      //
      // Lib值
      new IPid.HDatSpec(0x0802, "_ApoCurveLib"),
      new IPid.HDatSpec(0x0803, "_B_DSCCoefLib"),
      new IPid.HDatSpec(0x0804, "_CMMParaLib"),
      new IPid.HDatSpec(0x0805, "_PriorityParaLib"),
      new IPid.HDatSpec(0x0806, "_Tintmap"),
      new IPid.HDatSpec(0x0807, "_Pmap"),
      new IPid.HDatSpec(0x0808, "_DPmap"),
      new IPid.HDatSpec(0x0809, "_Vmap"),
      new IPid.HDatSpec(0x080A, "_VVmap"),
      new IPid.HDatSpec(0x080B, "_Qmap"),
      new IPid.HDatSpec(0x080C, "_Graymap"),
      new IPid.HDatSpec(0x080D, "_Vmapgroup"),
      new IPid.HDatSpec(0x080E, "_PMapgroup"),
      new IPid.HDatSpec(0x080F, "_Tintmapgroup"),
      new IPid.HDatSpec(0x0810, "_Graymapgroup"),
      // 控制命令
      new IPid.HDatSpec(0x1000, "_BScanCtrl"),
      new IPid.HDatSpec(0x1002, "_CScanCtrl"),
      new IPid.HDatSpec(0x1003, "_PWScanCtrl"),
      new IPid.HDatSpec(0x1004, "_ScanRange"),
      new IPid.HDatSpec(0x1005, "_CWScanCtrl"),

      // GPU模块
      new IPid.HDatSpec(0x1100, "S3dR4dDrivePhysics"),
      new IPid.HDatSpec(0x1101, "S3dR4dDriveCurve"),
      new IPid.HDatSpec(0x1102, "F3dQualityUnconcerned"),
      new IPid.HDatSpec(0x1103, "S3dQualityUnconcerned"),
      new IPid.HDatSpec(0x1104, "R4dQualityUnconcerned"),
      new IPid.HDatSpec(0x1105, "F3dQualityConcerned"),
      new IPid.HDatSpec(0x1106, "S3dQualityConcerned"),
      new IPid.HDatSpec(0x1107, "R4dQualityConcerned"),

      new IPid.HDatSpec(0xFF01, "CPuncture"),

      // CW模块
      new IPid.HDatSpec(0xFF02, "MIPara"),
      new IPid.HDatSpec(0xFF03, "TIPara"),
      // 切换高低压
      new IPid.HDatSpec(0xFF04, "HVSwitch")
};

   /**
    * Created on the first Instance() call and reused afterwards.
    */
   static HPodDatSpec Inst = null;

   /**
    * Maps an ID to its index in PodIdMap, for example 0x0002 to index 2.
    */
   public Map<Integer, Integer> mFinderByDatId = new HashMap<>();
   /**
    * Maps a name to its index in PodIdMap, for example "TGC_B" to index 13.
    */
   public Map<String, Integer> mFinderByName = new HashMap<>();


   public HPodDatSpec() {

      // pre-filling up the index
      int count = PodIdMap.length;
      // Stores indexes rather than values, so both maps always point back into the same array
      // entry.
      for (int i = 0; i < count; i++) {
         mFinderByDatId.put(PodIdMap[i].mId, i);
         mFinderByName.put(PodIdMap[i].mName, i);
      }
   }

   /**
    * Builds the maps on the first call; later calls return the same object.
    */
   public static HPodDatSpec Instance() {
      if (null == Inst) {
         Inst = new HPodDatSpec();
      }
      return Inst;
   }

   public String GetName(int DatId) {
      String name = null;
      int index = -1;

      // Example: GetName(0x0002) finds index 2 and returns "LineDensity". An ID missing from the
      // table keeps index -1 and gives null.
      if (mFinderByDatId.containsKey(DatId)) {
         index = mFinderByDatId.get(DatId);
      }

      if (index >= 0) {
         name = PodIdMap[index].mName;
      }
      return name;
   }

   public int GetDatId(String DatName) {
      int DatId = -1;
      int index = -1;

      // Example: GetDatId("TGC_B") finds index 13 and returns 0x0200. Names are matched exactly
      // and case-sensitively, so a missing name gives -1.
      if (mFinderByName.containsKey(DatName)) {
         index = mFinderByName.get(DatName);
      }

      if (index >= 0) {
         DatId = PodIdMap[index].mId;
      }
      return DatId;
   }
}
