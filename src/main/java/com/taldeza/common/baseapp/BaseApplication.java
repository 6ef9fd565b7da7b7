/*
 * Stores the Application in a static field during onCreate, so code without a Context can reach
 * one through getAppContext.
 */
package com.taldeza.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application as the process-wide context.
 */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return baseApplication;
    }
}
