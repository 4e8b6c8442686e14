// Stand-in for the OneSignal push SDK (com.onesignal.OSSubscriptionState): the device's push subscription.
package com.onesignal;

/**
 * Holds no push token, which the SDK's class reports through getPushToken.
 */
public class OSSubscriptionState {
    private final String userId;
    private final boolean subscribed;
    private final boolean userSubscriptionSetting;

    OSSubscriptionState(String userId, boolean subscribed, boolean userSubscriptionSetting) {
        this.userId = userId;
        this.subscribed = subscribed;
        this.userSubscriptionSetting = userSubscriptionSetting;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public boolean getUserSubscriptionSetting() {
        return userSubscriptionSetting;
    }
}
