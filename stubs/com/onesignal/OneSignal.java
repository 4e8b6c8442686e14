// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal): init reads the app's meta-data and gives the
// device a user id; tests deliver pushes through the static test hooks, which reach the handlers only while the
// device is subscribed (user setting on, and OS permission on when unsubscribeWhenNotificationsAreDisabled).
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static Context context;
    private static String appId;
    private static String googleProjectNumber;
    private static String userId;
    private static Builder settings;
    private static boolean userSubscriptionSetting = true;
    private static boolean permissionEnabled = true;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenNotificationsAreDisabled;
        NotificationOpenedHandler openedHandler;
        NotificationReceivedHandler receivedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        /** Reads onesignal_app_id and onesignal_google_project_number from the manifest; without an app id nothing starts. */
        public void init() {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Bundle meta;
            try {
                meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                meta = null;
            }
            String id = meta == null ? null : meta.getString("onesignal_app_id");
            if (id == null || id.isEmpty()) {
                Log.e("OneSignal", "onesignal_app_id meta-data is missing; OneSignal not initialized");
                return;
            }
            String project = meta.getString("onesignal_google_project_number");
            // The manifest holds it as "str:<number>" so that it stays a string: the first four characters are dropped.
            if (project != null && project.length() > 4) project = project.substring(4);
            synchronized (OneSignal.class) {
                OneSignal.context = app;
                appId = id;
                googleProjectNumber = project;
                settings = this;
                if (userId == null) userId = UUID.randomUUID().toString();
            }
        }
    }

    public static synchronized OSPermissionSubscriptionState getPermissionSubscriptionState() {
        if (settings == null) return null;
        boolean subscribed = userSubscriptionSetting
                && (permissionEnabled || !settings.unsubscribeWhenNotificationsAreDisabled);
        return new OSPermissionSubscriptionState(new OSPermissionState(permissionEnabled),
                new OSSubscriptionState(userId, subscribed, userSubscriptionSetting));
    }

    public static synchronized void setSubscription(boolean enable) {
        userSubscriptionSetting = enable;
    }

    /** Test hook: the OS-level notification permission of the app. */
    public static synchronized void testSetNotificationPermission(boolean enabled) {
        permissionEnabled = enabled;
    }

    /**
     * Test hook: the user taps a notification carrying this additionalData. The launcher activity is opened and the
     * opened handler gets it. Returns false when nothing was delivered (not initialized or not subscribed).
     */
    public static boolean testTapNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler;
        OSNotification notification;
        synchronized (OneSignal.class) {
            if (!deliverable()) return false;
            handler = settings.openedHandler;
            notification = new OSNotification(additionalData);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (handler != null) handler.notificationOpened(new OSNotificationOpenResult(notification));
        return true;
    }

    /** Test hook: a notification with this additionalData arrives while the app is open. Returns false when not delivered. */
    public static boolean testReceiveNotification(JSONObject additionalData) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            if (!deliverable()) return false;
            handler = settings.receivedHandler;
        }
        if (handler != null) handler.notificationReceived(new OSNotification(additionalData));
        return true;
    }

    private static boolean deliverable() {
        OSPermissionSubscriptionState state = getPermissionSubscriptionState();
        return state != null && state.getSubscriptionStatus().getSubscribed();
    }
}
