/*
 * Publishes the running Application in a static field at startup, so code without a screen can get
 * a context. The field is null until onCreate has run.
 */
package com.example.nameringtonemaker;

import android.app.Application;

/**
 * The application. RingtoneMakerConstants reaches the app's context through instance.
 */
public class RingtoneApp extends Application {

    // Whether an interstitial may be shown on leaving a screen; nothing sets it.
    public static boolean interstitialAllowed;

    public static RingtoneApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
