/*
 * Application subclass that runs once when the process starts. It stores itself as a static
 * context, sets up the push SDK so opened notifications go to handleNotificationOpen and received
 * ones go to sendPushBroadcast, configures the default Realm database, and then starts the
 * purchase service. Both handlers read the payload's "type" key to pick a PushAction. The open
 * handler records in PrefService which screen to show and logs a tap event. The receive handler
 * rebroadcasts the action inside the process. Companion.getContext gives other classes the stored
 * instance.
 */
package com.zenrenia.locat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.core.IAPService;
import com.zenrenia.locat.core.PrefService;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsEvents;
import app.analytics.PushAction;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class LocatApp extends Application {
    /**
     * Set in onCreate. AdService's static setup and ApiCode.getDescription reach it through
     * Companion.getContext, so they must not run before onCreate has assigned it.
     */
    public static LocatApp context;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK and service setup below, so any of them that calls
        // Companion.getContext gets this instance instead of an exception.
        context = this;

        // Push SDK builder setup and init. init() reads the meta-data onesignal_app_id and
        // onesignal_google_project_number; a failure there is only printed, so startup goes on.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(result -> handleNotificationOpen(result.notification.payload.additionalData))
                .setNotificationReceivedHandler(notification -> sendPushBroadcast(notification.payload.additionalData))
                .init();

        // This call runs before the configuration below is built and passed to setDefaultConfiguration.
        Realm.init(this);

        // Default Realm configuration stored in "<package>.realm"
        String fileName = getPackageName() + ".realm";
        // If the stored schema differs and would need a migration, the Realm file is deleted and
        // recreated rather than migrated, so data from an older schema is lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(fileName)
                .schemaVersion(1L)
                .deleteRealmIfMigrationNeeded()
                .build());

        IAPService.INSTANCE.start();
    }

    /**
     * Called by the push SDK when the user opens a notification. It sets which screen the app
     * shows next, then logs the tap. Like gives screen 0. OpenChat, None and any unmatched type
     * give 1. Match, Profile and Message give 2.
     */
    public final void handleNotificationOpen(JSONObject data) {
        try {
            // A payload without "type" becomes PushAction.None and falls to the default branch. A
            // null payload throws inside the try, and the exception is only printed.
            PushAction action = data.has("type") ? PushAction.Companion.fromValue(data.getString("type")) : PushAction.None;
            switch (action) {
                case Match:
                case Profile:
                    PrefService.INSTANCE.setScreen(2);
                    break;
                case Message:
                    PrefService.INSTANCE.setScreen(2);
                    // If the payload has no "room", getString throws after the screen is already
                    // set to 2. The pending room then stays as it was, and the analytics event
                    // below is skipped.
                    ApiService.INSTANCE.setPendingRoomId(data.getString("room"));
                    break;
                case Like:
                    PrefService.INSTANCE.setScreen(0);
                    break;
                case OpenChat:
                default:
                    PrefService.INSTANCE.setScreen(1);
                    break;
            }

            // Reached only when the switch finishes without throwing; the logged event carries the
            // action's string value.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(this)");
            AnalyticsEvents.logTapPush(analytics, action.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a notification arrives. It rebroadcasts the notification through
     * LocalBroadcastManager with action com.zenrenia.locat.onReceivePush, so only receivers in
     * this process get it. The PushAction is put in the push.type extra, and a Message also
     * carries push.room.
     */
    public final void sendPushBroadcast(JSONObject data) {
        try {
            PushAction action = data.has("type") ? PushAction.Companion.fromValue(data.getString("type")) : PushAction.None;
            switch (action) {
                case Message:
                    Intent msgIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    msgIntent.putExtra("push.type", PushAction.Message);
                    // A missing room throws here before sendBroadcast, so no Message broadcast
                    // goes out.
                    msgIntent.putExtra("push.room", data.getString("room"));
                    LocalBroadcastManager.getInstance(LocatApp.this).sendBroadcast(msgIntent);
                    break;
                case Like:
                    Intent likeIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    likeIntent.putExtra("push.type", PushAction.Like);
                    LocalBroadcastManager.getInstance(LocatApp.this).sendBroadcast(likeIntent);
                    break;
                case Match:
                    Intent matchIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    matchIntent.putExtra("push.type", PushAction.Match);
                    LocalBroadcastManager.getInstance(LocatApp.this).sendBroadcast(matchIntent);
                    break;
                case Profile:
                    Intent profileIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    profileIntent.putExtra("push.type", PushAction.Profile);
                    LocalBroadcastManager.getInstance(LocatApp.this).sendBroadcast(profileIntent);
                    break;
                case OpenChat:
                    Intent openChatIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    openChatIntent.putExtra("push.type", PushAction.OpenChat);
                    LocalBroadcastManager.getInstance(LocatApp.this).sendBroadcast(openChatIntent);
                    break;
                // None and any unmatched action send nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Throws instead of returning null if read before onCreate has assigned context.
         */
        public final LocatApp getContext() {
            LocatApp locatApp = LocatApp.context;
            if (locatApp != null) {
                return locatApp;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        }
    }
}
