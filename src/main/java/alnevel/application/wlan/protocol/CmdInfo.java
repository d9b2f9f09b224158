package alnevel.application.wlan.protocol;

/**
 * One command or reply of the probe protocol: CmdHandler fills a CmdElem from each reply frame,
 * and Simulator fills one for each command it echoes in training mode.
 */
public class CmdInfo {
	public class CmdElem {
		public byte cmdid;
		public byte dir;
		public short len;
		public byte[] Data;

		public CmdElem(int size) {
			Data = new byte[size];
		}
	}
}
