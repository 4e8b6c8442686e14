// Stand-in for the OneSignal push SDK (com.onesignal.OSNotification): a received notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    public final OSNotificationPayload payload;
    public final boolean isAppInFocus;

    OSNotification(JSONObject additionalData, boolean isAppInFocus) {
        this.payload = new OSNotificationPayload(additionalData);
        this.isAppInFocus = isAppInFocus;
    }
}
