/*
 * Builds a Retrofit instance with Gson conversion and main-looper callbacks; callers create their
 * API proxies from it.
 */
package com.obveren.myutils.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManger {
    /** Base URL of the backend; runs and tests point it elsewhere with -Dbackend.url=... */
    public static Retrofit initRetrofit() {
        // Nothing is cached, so every call returns a new Retrofit instance.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Replies on the main thread, as on a device (off Dalvik Retrofit would use OkHttp's threads).
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }
}
