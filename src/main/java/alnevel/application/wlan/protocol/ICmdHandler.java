/*
 * Single-method contract that sends a command with an RW flag, length and payload bytes and
 * returns a status.
 */
package alnevel.application.wlan.protocol;

public interface ICmdHandler {
	public int excute(int RW,int cmdId,int len,byte[] value);
}
