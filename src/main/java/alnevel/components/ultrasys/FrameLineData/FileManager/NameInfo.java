package alnevel.components.ultrasys.FrameLineData.FileManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * The tail appended after the date stem of saved file names.
 */
public class NameInfo {

    /**
     * "_" and the milliseconds of the current time (3 digits), so two files saved within the same
     * second get different names. Only digits and '_', no '.'.
     */
    public static String createTail() {
        return String.format(Locale.US, "_%03d", Calendar.getInstance().get(Calendar.MILLISECOND));
    }
}
