/*
 * Empty class with no members and no compression logic.
 */
package alnevel.components.ultrasys.FrameLineData;

public class CompressUtil {


}
