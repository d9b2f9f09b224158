/*
 * Contract for turning a file into a compressed or uncompressed file.
 */
package alnevel.components.ultrasys.FrameLineData;

import java.io.File;

public interface CompressInterface{
    public File compress(File file);
    public File uncompress(File file);
}
