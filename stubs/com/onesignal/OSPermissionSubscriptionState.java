// Stand-in for the OneSignal push SDK (com.onesignal.OSPermissionSubscriptionState): a snapshot of permission and subscription.
package com.onesignal;

/**
 * Carries no email subscription status, which the SDK's snapshot also offers.
 */
public class OSPermissionSubscriptionState {
    private final OSPermissionState permissionStatus;
    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSPermissionState permissionStatus, OSSubscriptionState subscriptionStatus) {
        this.permissionStatus = permissionStatus;
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSPermissionState getPermissionStatus() {
        return permissionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
