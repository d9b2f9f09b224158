/*
 * Shows length bytes of bArray, starting at offset start, and returns an int status.
 */
package alnevel.components.ultrasys.cine;

public interface ICinePlayerShower
{
	public int show(byte[] bArray, int start, int length);
}
