package alnevel.application.gui.train;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file at a reduced size for thumbnails.
 */
public class BitmapCompressUtil {

    /**
     * Decodes path sampled down by a power of two so that the bitmap is still at least reqWidth x
     * reqHeight. A size of 0 or less (a match_parent/wrap_content layout) does not limit that side;
     * if both are, the picture is decoded at full size. Returns null if the file cannot be decoded.
     */
    public static Bitmap compress(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取图片尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 && reqHeight <= 0) {
            return inSampleSize;
        }
        // Halves while the next step still covers each requested side.
        while ((reqWidth <= 0 || width / (inSampleSize * 2) >= reqWidth)
                && (reqHeight <= 0 || height / (inSampleSize * 2) >= reqHeight)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
