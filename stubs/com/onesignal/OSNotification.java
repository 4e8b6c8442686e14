// Stand-in for the OneSignal push SDK (com.onesignal.OSNotification): a received notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    public final OSNotificationPayload payload;

    OSNotification(JSONObject additionalData) {
        this.payload = new OSNotificationPayload(additionalData);
    }
}
