package com.zenrenia.locat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.core.IAPService;
import com.zenrenia.locat.core.PrefService;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsEvents;
import app.analytics.PushAction;
import e.k.h1;

import n.c.o_2;
import n.c.s;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * Application entry point. It sets the static context at startup, runs push and storage setup, and
 * routes push payloads to a screen choice or a local broadcast.
 */
public final class LocatApp extends Application {
    public static LocatApp context;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before anything reads Companion.getContext(). AdService and
        // ApiCode.getDescription both read it, and getContext throws while it is unset.
        context = this;

        // Push SDK builder setup and init, with the builder steps written out inline
        h1.f initBuilder = h1.e(this);
        h1.n_2 displayOption = h1.n_2.None;
        initBuilder.i = false;
        initBuilder.j = displayOption;
        initBuilder.b = new h1.l_2() {};
        initBuilder.c = new h1.m_2() {};
        initBuilder.g = true;
        h1.f previousBuilder = h1.C;
        // If the previous builder's i flag is set, its j display option carries over and replaces
        // the None set above.
        if (previousBuilder.i) {
            initBuilder.j = previousBuilder.j;
        }
        h1.C = initBuilder;
        h1.f currentBuilder = h1.C;
        Context initContext = currentBuilder.a;
        // The builder stops holding the context once it has been read for this init.
        currentBuilder.a = null;
        try {
            // 128 is PackageManager.GET_META_DATA. Without it metaData is null and the getString
            // call throws into the catch below.
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), 128).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // The first four characters of the project number are dropped, so "abcd1234" becomes
            // "1234". Values of four characters or fewer pass through unchanged.
            h1.a(initContext, projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), h1.C.b, h1.C.c);
        } catch (Throwable e) {
            // Any failure here, including missing metadata, is only printed, so app startup goes
            // on without this init.
            e.printStackTrace();
        }

        // This call runs before the configuration below is built and passed to o_2.c.
        o_2.a(this);

        // Default Realm configuration stored in "<package>.realm"
        s.a builder = new s.a(n.c.a.k);
        String fileName = getPackageName() + ".realm";
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("A non-empty filename must be provided");
        }
        builder.b = fileName;
        builder.e_4 = 1L;
        // An asset file on the builder conflicts with the f flag set below, so this check throws
        // before that flag is set.
        String assetFile = builder.c_3;
        if (assetFile != null && assetFile.length() != 0) {
            throw new IllegalStateException("Realm cannot clear its schema when previously configured to use an asset file by calling assetFile().");
        }
        builder.f = true;
        o_2.c(builder.a());

        // This starts last, after push and storage setup have run.
        IAPService.INSTANCE.start();
    }

    public final void handleNotificationOpen(JSONObject data) {
        try {
            // A payload without "type" becomes None and falls to the default branch, which selects
            // screen 1.
            PushAction action = data.has("type") ? PushAction.Companion.fromValue(data.getString("type")) : PushAction.None;
            switch (action) {
                case Match:
                case Profile:
                    PrefService.INSTANCE.setScreen(2);
                    break;
                case Message:
                    PrefService.INSTANCE.setScreen(2);
                    // If a Message payload has no "room", this throws after the screen is already
                    // set to 2. The catch then skips the analytics event.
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

            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(this)");
            // The event is logged only after the switch completes without throwing.
            AnalyticsEvents.instance.logTapPush(instance, action.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendPushBroadcast(JSONObject data) {
        try {
            PushAction action = data.has("type") ? PushAction.Companion.fromValue(data.getString("type")) : PushAction.None;
            // Every case sends the same intent action, and receivers tell them apart by the
            // "push.type" extra. None and unknown types send nothing.
            switch (action) {
                case Message:
                    Intent msgIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    msgIntent.putExtra("push.type", PushAction.Message);
                    // If "room" is missing, this throws before the intent is sent, so no broadcast
                    // goes out.
                    msgIntent.putExtra("push.room", data.getString("room"));
                    l.s.a.a.a(LocatApp.this).a(msgIntent);
                    break;
                case Like:
                    Intent likeIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    likeIntent.putExtra("push.type", PushAction.Like);
                    l.s.a.a.a(LocatApp.this).a(likeIntent);
                    break;
                case Match:
                    Intent matchIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    matchIntent.putExtra("push.type", PushAction.Match);
                    l.s.a.a.a(LocatApp.this).a(matchIntent);
                    break;
                case Profile:
                    Intent profileIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    profileIntent.putExtra("push.type", PushAction.Profile);
                    l.s.a.a.a(LocatApp.this).a(profileIntent);
                    break;
                case OpenChat:
                    Intent openChatIntent = new Intent("com.zenrenia.locat.onReceivePush");
                    openChatIntent.putExtra("push.type", PushAction.OpenChat);
                    l.s.a.a.a(LocatApp.this).a(openChatIntent);
                    break;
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
         * This never returns null. Before onCreate assigns the field, it throws instead.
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
