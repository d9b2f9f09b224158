package alnevel.components.ultrasys.FrameLineData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Writes a file as a standard gzip stream, which GzipCompressorInputStream reads back.
 */
public class GzipUtil {

    /**
     * Compresses src into dst. The source is deleted only when deleteSrc is set and the whole file
     * was written; on an error dst is removed and src is kept.
     *
     * @return true if dst was written
     */
    public static boolean compress(File src, File dst, boolean deleteSrc) {
        boolean ok = false;
        BufferedInputStream in = null;
        GZIPOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src), 64 * 1024);
            out = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(dst), 64 * 1024), 64 * 1024);
            byte[] buf = new byte[64 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.finish();
            ok = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        if (!ok) {
            dst.delete();
        } else if (deleteSrc) {
            src.delete();
        }
        return ok;
    }
}
