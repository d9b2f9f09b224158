/*
 * Integer codes named LINEAR, CONVEX and PHASE, numbered 0 to 2.
 */
package alnevel.application.ultrasys.probe;

public class ProbeDefine {
	public final static int LINEAR = 0;
	public final static int CONVEX = 1;
	public final static int PHASE = 2;
}
