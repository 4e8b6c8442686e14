/*
 * Stand-in for the ad-tracking logger com.facebook.appevents.AppEventsLogger (a tracking service, not rebuilt):
 * only newLogger and logEvent, as AnalyticsEvents calls them; it keeps the events in memory.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            events.add(eventName);
        }
    }
}
