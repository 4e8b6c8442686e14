// Stand-in for the OneSignal push SDK (com.onesignal.OSNotificationOpenResult): a notification the user tapped.
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
