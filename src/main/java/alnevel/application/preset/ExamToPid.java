/*
 * Holds a per-probe table that maps exam numbers to preset numbers. EODInit must be called before
 * EOPTable is read, because the field stays null until then. It allocates 11 entries and fills
 * entries 0 to 5 with a probe id, a probe name and 12 pairs of exam number and preset number.
 * Entries 6 to 10 keep the defaults of EopElem: probeid 0, a null name and all-zero pairs.
 */
package alnevel.application.preset;

public class ExamToPid {	
	/**
	 * One probe's row: its name, a numeric id and 12 [exam, preset] pairs.
	 */
	public class EopElem
	{
		String probeName;
		int probeid = 0;
		/**
		 * Column 0 holds the exam number and column 1 the preset number, with one row per exam
		 * slot.
		 */
		int EOP_Preset[][] = new int[12][2];
	}
	/**
	 * Indexed by table position, not by probeid; several entries share probeid 1, so a lookup by
	 * id alone can match more than one entry.
	 */
	public EopElem EOPTable[];
	
	public void EODInit()
	{	
		EOPTable = new EopElem[11];
		// Every slot gets an EopElem, so reading any index from 0 to 10 after init never yields a
		// null element, though its name may be null.
		for (int i = 0; i < EOPTable.length; i++)
		{
			EOPTable[i] = new EopElem();
		}
		
		//exam no, pre no
		EOPTable[0].probeid = 1;
		EOPTable[0].probeName = "C5-2Fs";
		EOPTable[0].EOP_Preset[0][0] = 0; EOPTable[0].EOP_Preset[0][1] = 0;
		// Entry 0 is the only one that maps exam 1 to preset 1; every other pair in the table maps
		// to preset 0.
		EOPTable[0].EOP_Preset[1][0] = 1; EOPTable[0].EOP_Preset[1][1] = 1;
		EOPTable[0].EOP_Preset[2][0] = 2; EOPTable[0].EOP_Preset[2][1] = 0;
		EOPTable[0].EOP_Preset[3][0] = 4; EOPTable[0].EOP_Preset[3][1] = 0;
		EOPTable[0].EOP_Preset[4][0] = 6; EOPTable[0].EOP_Preset[4][1] = 0;
		EOPTable[0].EOP_Preset[5][0] = 16; EOPTable[0].EOP_Preset[5][1] = 0;
		EOPTable[0].EOP_Preset[6][0] = 33; EOPTable[0].EOP_Preset[6][1] = 0;
		EOPTable[0].EOP_Preset[7][0] = 10; EOPTable[0].EOP_Preset[7][1] = 0;
		EOPTable[0].EOP_Preset[8][0] = 11; EOPTable[0].EOP_Preset[8][1] = 0;
		EOPTable[0].EOP_Preset[9][0] = 23; EOPTable[0].EOP_Preset[9][1] = 0;
		EOPTable[0].EOP_Preset[10][0] = 24; EOPTable[0].EOP_Preset[10][1] = 0;
		EOPTable[0].EOP_Preset[11][0] = 18; EOPTable[0].EOP_Preset[11][1] = 0;
		
		// Entries 1 to 5 repeat entry 0's exam order and differ only in id, name and that one
		// preset value.
		EOPTable[1].probeid = 2;
		EOPTable[1].probeName = "C5-2Ks";	
		EOPTable[1].EOP_Preset[0][0] = 0; EOPTable[1].EOP_Preset[0][1] = 0;
		EOPTable[1].EOP_Preset[1][0] = 1; EOPTable[1].EOP_Preset[1][1] = 0;
		EOPTable[1].EOP_Preset[2][0] = 2; EOPTable[1].EOP_Preset[2][1] = 0;
		EOPTable[1].EOP_Preset[3][0] = 4; EOPTable[1].EOP_Preset[3][1] = 0;
		EOPTable[1].EOP_Preset[4][0] = 6; EOPTable[1].EOP_Preset[4][1] = 0;
		EOPTable[1].EOP_Preset[5][0] = 16; EOPTable[1].EOP_Preset[5][1] = 0;
		EOPTable[1].EOP_Preset[6][0] = 33; EOPTable[1].EOP_Preset[6][1] = 0;
		EOPTable[1].EOP_Preset[7][0] = 10; EOPTable[1].EOP_Preset[7][1] = 0;
		EOPTable[1].EOP_Preset[8][0] = 11; EOPTable[1].EOP_Preset[8][1] = 0;
		EOPTable[1].EOP_Preset[9][0] = 23; EOPTable[1].EOP_Preset[9][1] = 0;
		EOPTable[1].EOP_Preset[10][0] = 24; EOPTable[1].EOP_Preset[10][1] = 0;
		EOPTable[1].EOP_Preset[11][0] = 18; EOPTable[1].EOP_Preset[11][1] = 0;
		
		// Shares probeid 1 with entries 0 and 3, so the name is what tells these three apart.
		EOPTable[2].probeid = 1;
		EOPTable[2].probeName = "L11-4Ks";
		EOPTable[2].EOP_Preset[0][0] = 0; EOPTable[2].EOP_Preset[0][1] = 0;
		EOPTable[2].EOP_Preset[1][0] = 1; EOPTable[2].EOP_Preset[1][1] = 0;
		EOPTable[2].EOP_Preset[2][0] = 2; EOPTable[2].EOP_Preset[2][1] = 0;
		EOPTable[2].EOP_Preset[3][0] = 4; EOPTable[2].EOP_Preset[3][1] = 0;
		EOPTable[2].EOP_Preset[4][0] = 6; EOPTable[2].EOP_Preset[4][1] = 0;
		EOPTable[2].EOP_Preset[5][0] = 16; EOPTable[2].EOP_Preset[5][1] = 0;
		EOPTable[2].EOP_Preset[6][0] = 33; EOPTable[2].EOP_Preset[6][1] = 0;
		EOPTable[2].EOP_Preset[7][0] = 10; EOPTable[2].EOP_Preset[7][1] = 0;
		EOPTable[2].EOP_Preset[8][0] = 11; EOPTable[2].EOP_Preset[8][1] = 0;
		EOPTable[2].EOP_Preset[9][0] = 23; EOPTable[2].EOP_Preset[9][1] = 0;
		EOPTable[2].EOP_Preset[10][0] = 24; EOPTable[2].EOP_Preset[10][1] = 0;
		EOPTable[2].EOP_Preset[11][0] = 18; EOPTable[2].EOP_Preset[11][1] = 0;
		
		EOPTable[3].probeid = 1;
		EOPTable[3].probeName = "C8-5Ks";
		EOPTable[3].EOP_Preset[0][0] = 0; EOPTable[3].EOP_Preset[0][1] = 0;
		EOPTable[3].EOP_Preset[1][0] = 1; EOPTable[3].EOP_Preset[1][1] = 0;
		EOPTable[3].EOP_Preset[2][0] = 2; EOPTable[3].EOP_Preset[2][1] = 0;
		EOPTable[3].EOP_Preset[3][0] = 4; EOPTable[3].EOP_Preset[3][1] = 0;
		EOPTable[3].EOP_Preset[4][0] = 6; EOPTable[3].EOP_Preset[4][1] = 0;
		EOPTable[3].EOP_Preset[5][0] = 16; EOPTable[3].EOP_Preset[5][1] = 0;
		EOPTable[3].EOP_Preset[6][0] = 33; EOPTable[3].EOP_Preset[6][1] = 0;
		EOPTable[3].EOP_Preset[7][0] = 10; EOPTable[3].EOP_Preset[7][1] = 0;
		EOPTable[3].EOP_Preset[8][0] = 11; EOPTable[3].EOP_Preset[8][1] = 0;
		EOPTable[3].EOP_Preset[9][0] = 23; EOPTable[3].EOP_Preset[9][1] = 0;
		EOPTable[3].EOP_Preset[10][0] = 24; EOPTable[3].EOP_Preset[10][1] = 0;
		EOPTable[3].EOP_Preset[11][0] = 18; EOPTable[3].EOP_Preset[11][1] = 0;
	
		EOPTable[4].probeid = 4;
		EOPTable[4].probeName = "L11-4Gs";
		EOPTable[4].EOP_Preset[0][0] = 0; EOPTable[4].EOP_Preset[0][1] = 0;
		EOPTable[4].EOP_Preset[1][0] = 1; EOPTable[4].EOP_Preset[1][1] = 0;
		EOPTable[4].EOP_Preset[2][0] = 2; EOPTable[4].EOP_Preset[2][1] = 0;
		EOPTable[4].EOP_Preset[3][0] = 4; EOPTable[4].EOP_Preset[3][1] = 0;
		EOPTable[4].EOP_Preset[4][0] = 6; EOPTable[4].EOP_Preset[4][1] = 0;
		EOPTable[4].EOP_Preset[5][0] = 16; EOPTable[4].EOP_Preset[5][1] = 0;
		EOPTable[4].EOP_Preset[6][0] = 33; EOPTable[4].EOP_Preset[6][1] = 0;
		EOPTable[4].EOP_Preset[7][0] = 10; EOPTable[4].EOP_Preset[7][1] = 0;
		EOPTable[4].EOP_Preset[8][0] = 11; EOPTable[4].EOP_Preset[8][1] = 0;
		EOPTable[4].EOP_Preset[9][0] = 23; EOPTable[4].EOP_Preset[9][1] = 0;
		EOPTable[4].EOP_Preset[10][0] = 24; EOPTable[4].EOP_Preset[10][1] = 0;
		EOPTable[4].EOP_Preset[11][0] = 18; EOPTable[4].EOP_Preset[11][1] = 0;
		
		EOPTable[5].probeid = 5;
		EOPTable[5].probeName = "E10-4Ks";
		EOPTable[5].EOP_Preset[0][0] = 0; EOPTable[5].EOP_Preset[0][1] = 0;
		EOPTable[5].EOP_Preset[1][0] = 1; EOPTable[5].EOP_Preset[1][1] = 0;
		EOPTable[5].EOP_Preset[2][0] = 2; EOPTable[5].EOP_Preset[2][1] = 0;
		EOPTable[5].EOP_Preset[3][0] = 4; EOPTable[5].EOP_Preset[3][1] = 0;
		EOPTable[5].EOP_Preset[4][0] = 6; EOPTable[5].EOP_Preset[4][1] = 0;
		EOPTable[5].EOP_Preset[5][0] = 16; EOPTable[5].EOP_Preset[5][1] = 0;
		EOPTable[5].EOP_Preset[6][0] = 33; EOPTable[5].EOP_Preset[6][1] = 0;
		EOPTable[5].EOP_Preset[7][0] = 10; EOPTable[5].EOP_Preset[7][1] = 0;
		EOPTable[5].EOP_Preset[8][0] = 11; EOPTable[5].EOP_Preset[8][1] = 0;
		EOPTable[5].EOP_Preset[9][0] = 23; EOPTable[5].EOP_Preset[9][1] = 0;
		EOPTable[5].EOP_Preset[10][0] = 24; EOPTable[5].EOP_Preset[10][1] = 0;
		EOPTable[5].EOP_Preset[11][0] = 18; EOPTable[5].EOP_Preset[11][1] = 0;
	}
	
}
