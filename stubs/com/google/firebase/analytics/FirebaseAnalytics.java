// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are checked as the
// service would (name rules, reserved prefixes) and printed to the log with the user properties.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) throw new NullPointerException("context");
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        boolean valid = name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
                && !name.startsWith("firebase_") && !name.startsWith("google_") && !name.startsWith("ga_");
        if (!valid) {
            Log.w("FA", "Invalid event name, event dropped: " + name);
            return;
        }
        Log.i("FA", "Logging event: " + name + ", " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FA", "Setting user property: " + name + ", " + value);
    }
}
