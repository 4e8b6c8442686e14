// Stand-in for the Crashlytics crash reporter (com.crashlytics.android.Crashlytics): a handled exception is only printed.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "Non-fatal exception", throwable);
    }
}
