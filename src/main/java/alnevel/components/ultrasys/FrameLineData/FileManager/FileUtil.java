package alnevel.components.ultrasys.FrameLineData.FileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File-name helpers for saved data, pictures and videos.
 */
public class FileUtil {

    /**
     * The current local time as a file-name stem, e.g. "20240131_154502". It has no '.', so the
     * part before the first '.' of a saved name is always the whole stem.
     */
    public static String formatNowDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return format.format(new Date());
    }

    /**
     * Renames f in its own folder, inserting tail before the extension: "a.mfr" with tail "_1"
     * becomes "a_1.mfr". Returns the renamed file, or f itself when the rename fails.
     */
    public static File renameFileAddTail(File f, String tail) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String newName = (dot < 0) ? name + tail : name.substring(0, dot) + tail + name.substring(dot);
        File dst = new File(f.getParentFile(), newName);
        if (f.renameTo(dst)) {
            return dst;
        }
        return f;
    }
}
