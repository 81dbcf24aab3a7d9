package com.obveren.myutils.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManger {
    /** Base URL of the backend; runs and tests point it elsewhere with -Dbackend.url=... */
    public static Retrofit initRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // replies on the main thread: Retrofit does so by itself only on a Dalvik VM
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
