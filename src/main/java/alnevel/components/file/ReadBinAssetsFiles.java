/*
 * Loads raw bytes from app-private files or from the APK assets, and turns asset files of
 * fixed-size records into tables of ARGB ints for color and grey lookups. readColorSpectrum and
 * readGreyMap both go through readBinFilesToBytes, which opens the asset and passes the stream to
 * readDataFromInputStream, so their record counts depend on the array length that method returns.
 * The static names hold asset paths under "pid/" that callers can pass as fileName.
 */
package alnevel.components.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadBinAssetsFiles {

    public static String mPmapFileName = "pid/Pmap.bin";
    public static String mVmapFileName = "pid/Vmap.bin";
    public static String mDPmapFileName = "pid/dPmap.bin";
    public static String mTintmapFileName = "pid/Tintmap.bin";
    public static String mBGreymapFileName = "pid/BGrayMap.bin";

    /**
     * Reads from the app's private files directory through Context.openFileInput, sizing the
     * buffer from available() and filling it with one read. Any exception is printed and the
     * method returns whatever buffer it had, which is null if opening failed.
     */
    public static byte[] readFileData(Context context, String fileName) {
        byte[] buffer = null;
        FileInputStream fin = null;
        try {
            fin = context.openFileInput(fileName);
            int length = fin.available();
            buffer = new byte[length];
            fin.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Opens the named asset through the AssetManager, reads it into a byte array and then closes
     * the stream.
     */
    public static byte[] readBinFilesToBytes(Context context, String fileName) {
        InputStream fis = null;
        try {
            AssetManager am = context.getAssets();
            fis = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = readDataFromInputStream(fis);

        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies the stream in 1 KiB reads into a fixed array of 14 KiB (14336 bytes) and returns that
     * array whatever the stream's size, with bytes past the data left at zero.
     */
    public static byte[] readDataFromInputStream(InputStream fis) {
        BufferedInputStream bis = new BufferedInputStream(fis);
        int buf_size = 1024 * 14;
        byte[] data = new byte[buf_size];
        byte[] buf = new byte[1024];
        int pos = 0, length = 0;
        try {
            while ((length = bis.read(buf)) != -1) {
                // Read number pos is written at pos times 1024; for example, the third read lands
                // at offset 2048.
                System.arraycopy(buf, 0, data, pos * 1024, length);
                pos++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Records are 1034 bytes each (256 four-byte entries plus 10 bytes), and the count is
     * buffer.length / 1034 capped at 17. Because readBinFilesToBytes returns a 14336-byte array,
     * this gives 14336 / 1034 = 13 spectra of 256 ints each.
     */
    public static int[][] readColorSpectrum(Context context, String fileName) {
        byte[] buffer = readBinFilesToBytes(context, fileName);
        int [][] outBuffer;
        int spectrum_data_length = 256;
        int spectrum_length = spectrum_data_length * 4 + 10;
        int spectrum_num = 20 - 3;
        if (buffer != null) {
            spectrum_num = (buffer.length / spectrum_length) > spectrum_num ? spectrum_num : buffer.length / spectrum_length;
            outBuffer = new int[spectrum_num][spectrum_data_length];
            if (buffer != null && spectrum_num != 0) {
                int index = 0;
                double color_A, color_R, color_G, color_B;
                for (int i = 0; i < spectrum_num; i++) {
                    // each spectrum has a 10-byte header followed by ARGB entries
                    index = i * spectrum_length + 10;
                    int j = 0;
                    for (int k = index; k < (i + 1) * spectrum_length; k += 4, j++) {
                        color_A = buffer[k] & 0xFF;
                        color_R = buffer[k + 1] & 0xFF;
                        color_G = buffer[k + 2] & 0xFF;
                        color_B = buffer[k + 3] & 0xFF;
                        // Each byte is masked to 0..255 and the four are combined as A·2^24 +
                        // R·2^16 + G·2^8 + B in double. Casting through long keeps the low 32
                        // bits, so alpha above 127 gives a negative int as Android color ints do;
                        // a direct double-to-int cast would clamp at Integer.MAX_VALUE. Example:
                        // bytes FF 10 20 30 give 0xFF102030.
                        outBuffer[i][j] = (int)(long)(color_A * Math.pow(2, 24) + color_R * Math.pow(2, 16) + color_G * Math.pow(2, 8) + color_B);
                    }
                }
            }
        } else {
            outBuffer = null;
        }
        return outBuffer;
    }

    /**
     * Reads records of 256 single bytes laid back to back from offset 9, with the count being
     * buffer.length / 256 capped at 18. With the 14336-byte array that is 56, so 18 rows result.
     * Each byte becomes an opaque grey whose red, green and blue all equal that byte.
     */
    public static int[][] readGreyMap(Context context, String fileName) {
        byte[] buffer = readBinFilesToBytes(context, fileName);
        int spectrum_data_length = 256;
        int pos = 9;
        int spectrum_num = 21 - 3;
        spectrum_num = (buffer.length / spectrum_data_length) > spectrum_num ? spectrum_num : buffer.length / spectrum_data_length;
        int[][] outBuffer = new int[spectrum_num][spectrum_data_length];
        if (buffer != null&&spectrum_num!=0) {
            for (int i = 0; i < spectrum_num; i++) {
                for (int j = pos; j < pos + spectrum_data_length; j++) {
                    int R = buffer[j];
                    // Because & binds tighter than |, the final term is R & 255, so a byte of 0x80
                    // (R = -128) gives 0xFF808080 rather than spreading its sign bits.
                    outBuffer[i][j - pos] = (255 << 24) | ((R & 255) << 16) | ((R & 255) << 8) | R & 255;
                }
                // Row i therefore starts at 9 + 256·i.
                pos += spectrum_data_length;
            }
        }

        return outBuffer;
    }


}
