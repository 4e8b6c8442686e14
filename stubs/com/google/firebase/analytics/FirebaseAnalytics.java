// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are checked as the
// service would (name rules, reserved prefixes) and kept in memory, where tests read them with loggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, String> USER_PROPERTIES = new HashMap<>();

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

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
        synchronized (EVENTS) {
            EVENTS.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    /** Kept like the service keeps user properties: the latest value per name. */
    public void setUserProperty(String name, String value) {
        synchronized (EVENTS) {
            USER_PROPERTIES.put(name, value);
        }
    }

    /** Test hook: the events logged so far, oldest first. */
    public static List<Event> loggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Test hook: forgets the logged events. */
    public static void clearLoggedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
