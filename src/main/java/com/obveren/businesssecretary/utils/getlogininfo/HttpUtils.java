/*
 * Each call starts its own thread, sends the JSON as UTF-8, reads the whole answer into memory and
 * reports the outcome to the Response from that worker thread.
 */
package com.obveren.businesssecretary.utils.getlogininfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body on a worker thread; the answer (or the failure) reaches the Response on that
 * thread.
 */
public class HttpUtils {

    public interface Response {
        void onSuccess(String result);

        void onError(String errorCode, String errorMsg);
    }

    public void requestHttp(final String url, final String json, final Response response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Connecting and reading each time out after 10 seconds, and a timeout ends in
                    // the catch.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    // Any status other than 200, including other 2xx codes, goes to onError with
                    // the status as text and the reason phrase.
                    if (code != HttpURLConnection.HTTP_OK) {
                        response.onError(String.valueOf(code), conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Reads in 4096-byte chunks until end of stream, so the whole body is in
                    // memory before it is decoded as UTF-8.
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    response.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    // Every exception maps to the same fixed code and message. This catch also
                    // wraps the callbacks, so if onSuccess or the non-200 onError throws, onError
                    // runs a second time.
                    response.onError("102102", "网络异常");
                }
            }
        }).start();
    }
}
