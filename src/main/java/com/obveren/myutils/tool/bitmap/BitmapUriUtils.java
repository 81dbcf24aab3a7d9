/*
 * Fetches an image over HTTP, with ten-second connect and read timeouts, and decodes it into a
 * Bitmap. The stream and the connection are closed whatever the decode does.
 */
package com.obveren.myutils.tool.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUriUtils {

    /** Downloads and decodes the image at url; null when that fails. Call off the main thread. */
    public static Bitmap returnBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // An HTTP error status makes getInputStream throw, as does a malformed url. Both land
            // in the catch and give null.
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
