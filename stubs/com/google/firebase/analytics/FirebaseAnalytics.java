/*
 * Event parameters are dropped and nothing is uploaded, unlike the real SDK.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service, which no registry here serves. It only writes the screens
 * and events it is given to the log.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        Log.i("Analytics", "screen " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", "event " + name);
    }
}
