/*
 * Calls the superclass setup first, then opens the Remember preference store named
 * "businesssecretary" once per process, before any component runs.
 */
package com.obveren.businesssecretary.app;

import android.app.Application;

import com.tumblr.remember.Remember;

/**
 * Opens the saved settings (login, city, red dot, badge) before any screen reads them.
 */
public class BusinessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Remember.init(this, "businesssecretary");
    }
}
