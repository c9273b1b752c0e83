/*
 * Keeps the running Application and its package name in statics set by onCreate, so code without a
 * Context can still reach them.
 */
package com.calbevik.common;

import android.app.Application;

/**
 * The app's Application: gives the running instance and its package name to the dialogs.
 */
public class CApplication extends Application {

    private static CApplication instance;

    public String packageName;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate has run, getInstance() gives null and packageName is unset.
        instance = this;
        packageName = getPackageName();
    }
}
