/*
 * Decodes an image in two passes. The first pass uses inJustDecodeBounds to read only the
 * dimensions, and the second decodes pixels with the inSampleSize chosen by sampleSize. The
 * file-path and byte-array overloads share that logic.
 */
package com.obveren.myutils.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes images scaled down (by powers of two) to about the requested size. */
public class PictureCompressionUtils {

    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode no bitmap is returned; only outWidth and outHeight are filled in.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromResource(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int size = 1;
        // Doubles only while a further halving keeps both sides at or above the request. For
        // 4000x3000 with a 1000x1000 request, size 2 passes (2000x1500) but size 4 fails on height
        // (750), so the result is 2.
        while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) {
            size *= 2;
        }
        return size;
    }
}
