/*
 * Stand-in for the ad-tracking logger com.facebook.appevents.AppEventsLogger (a tracking service, not rebuilt):
 * only newLogger and logEvent, as AnalyticsEvents calls them; it prints the events to the log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEvents", "Logging event: " + eventName + ", " + parameters);
    }
}
