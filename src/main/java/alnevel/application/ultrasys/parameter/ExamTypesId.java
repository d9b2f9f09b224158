/*
 * Gives each exam type a fixed integer id and maps twelve of them to string-array resources. A
 * lookup turns an id into its row position in that map.
 */
package alnevel.application.ultrasys.parameter;

import com.qsono.alnevel.R;

/**
 * 模式编号定义
 * 新增模式需要扩展该类
 *
 */
public class ExamTypesId {
	/**
	 * The ids run contiguously from 0 to 34. getExamModeIndex matches them by value, so
	 * renumbering one changes which map row it finds.
	 */
	public static final int ADULT_ABD_EXAM = 0;
	public static final int ADULT_CARDIAC_EXAM = 1;
	public static final int GYN_EXAM = 2;
	public static final int OB1_EXAM = 3;
	public static final int OB23_EXAM = 4;
	public static final int FETAL_CARDIAC_EXAM = 5;		//胎儿心脏
	public static final int KIDNEY_EXAM = 6;
	public static final int PROSTATE_EXAM = 7;
	public static final int THY_EXAM = 8;
	public static final int BREAST_EXAM = 9;
	public static final int OTHER_SMP_EXAM = 10;
	public static final int CAROTID_EXAM = 11;
	public static final int PER_ARTERY_EXAM = 12;
	public static final int PER_VEIN_EXAM = 13;
	public static final int PED_ABD_EXAM = 14;
	public static final int PED_CARDIAC_EXAM = 15;
	public static final int UROLOGY_EXAM = 16;			//泌尿
	public static final int TESTICLE_EXAM = 17;			//睾丸
	public static final int ORTHOPEDIC_EXAM = 18;		//骨科
	public static final int TCI_EXAM = 19;				//TCI
	public static final int ABD_PENETRATION_EXAM = 20;	//腹部穿刺
	public static final int CAR_PENETRATION_EXAM = 21;	//心脏穿刺
	public static final int EM_FAST_EXAM = 22;			//EM-FAST
	public static final int MSK_EXAM = 23;				//MSK
	public static final int NERVE_EXAM = 24;			//神经
	public static final int UPPER_EXT_ARTERY_EXAM = 25;	//上肢血管-动脉
	public static final int UPPER_EXT_VEIN_EXAM = 26;	//上肢血管-静脉
	public static final int IMT_EXAM = 27;				//IMT
	public static final int NEONATAL_HEAD_EXAM = 28;	//新生儿颅脑
	public static final int NEONATAL_CARDIAC_EXAM = 29;	//新生儿心脏
	public static final int NEONATAL_ABD_EXAM = 30;		//新生儿腹部
	public static final int EM_ABD_EXAM = 31;			//EM-腹
	public static final int EM_OB_EXAM = 32;			//EM-OB
	public static final int EM_VASCULAR_EXAM = 33;		//EM-VASCULAR
	public static final int EM_SUPERFICIAL_EXAM = 34;		//EM-SUPERFICIAL
	
	/**
	 * Matches the twelve rows of EXAM_MAP, not the 35 ids above. Nothing in this class ties the
	 * two together, so adding a row leaves this value unchanged.
	 */
	public static final int EXAM_COUNT = 12;
	
	/**
	 * Each row is {resource array id, exam id}, and a row's position is the index getExamModeIndex
	 * returns. Some ids have no row: OB1_EXAM is absent, while OB23_EXAM holds the OB row.
	 */
	public static final int[][] EXAM_MAP = {
			{R.array.ABD_Exam,ADULT_ABD_EXAM},{R.array.Card_Exam,ADULT_CARDIAC_EXAM},{R.array.GYN_Exam,GYN_EXAM},{R.array.OB_Exam,OB23_EXAM},
			{R.array.Kid_Exam,KIDNEY_EXAM},{R.array.Uro_Exam,UROLOGY_EXAM},{R.array.VAS_Exam,EM_VASCULAR_EXAM},{R.array.SP_Exam,OTHER_SMP_EXAM},
			{R.array.Caro_Exam,CAROTID_EXAM},{R.array.MSK_Exam,MSK_EXAM},{R.array.Nerve_Exam,NERVE_EXAM},{R.array.Ortho_Exam,ORTHOPEDIC_EXAM}};

	/**
	 * Scans the rows in order and returns the first whose exam id equals modeId, or -1 when none
	 * does. For example, KIDNEY_EXAM (6) gives 4, UROLOGY_EXAM (16) gives 5, and TCI_EXAM (19)
	 * gives -1.
	 */
	public static int getExamModeIndex(int modeId) {
		for (int i = 0; i < EXAM_MAP.length; i++) {
			if (modeId == EXAM_MAP[i][1])
				return i;
		}
		return -1;
	}

}
