/*
 * Holds one frame of cine data: a header, a 256-value PreProcSpec array and two 512-value sound
 * arrays, SoundI and SoundQ, all allocated by the constructor.
 */
package alnevel.application.ultrasys.image;

public class PWCineData {

	CineFrameHead Head;
	float[] PreProcSpec;
	float[] SoundI;
	float[] SoundQ;
	int FFTNum;
	long SoundLen;
	float spec_smooth_coef;

	class CineFrameHead {
		int FrameTime;
		int FrameNo;
		short AngleCount;
		char CScan;
		char Reserved[] = new char[15];
		char ScanDirection;
		char Static3D;
		char InvalidFrame;
		char Trigger;
		char SequenceNo;
		boolean bEnhanced;
	}

	public PWCineData() {
		PreProcSpec = new float[256];
		SoundI = new float[512];
		SoundQ = new float[512];
	}
}
