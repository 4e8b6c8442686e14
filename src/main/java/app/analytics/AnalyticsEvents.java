/*
 * Records app usage for analytics. Each static method checks that it got a FirebaseAnalytics
 * instance, builds a Bundle of parameters, and logs one named event: first to Firebase, then with
 * the same name and Bundle to the shared AppEventsLogger held in tracker. logUserAge, logUserState
 * and logUserGender differ: they set a Firebase user property and skip tracker. tracker is built
 * once, when the class is initialized, from LocatApp.context. The methods write no other state and
 * can be called in any order. A null FirebaseAnalytics or a null String argument ends in a
 * NullPointerException before anything is logged.
 */
package app.analytics;

import android.os.Bundle;

import app.ui.sheet.ReportSheet.ReportType;
import com.zenrenia.locat.LocatApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import com.facebook.appevents.AppEventsLogger;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvents {

    public static final AnalyticsEvents instance = new AnalyticsEvents();

    // Second logger that also receives each event logged to Firebase
    public static AppEventsLogger tracker = AppEventsLogger.newLogger(LocatApp.context);

    /**
     * Each log method logs the one event its name tells.
     */
    public static void logLogout(FirebaseAnalytics firebaseAnalytics) {
        // Intrinsics.checkNotNullParameter throws a NullPointerException naming the parameter when
        // handed null, so the throw null after it is not reached. Either way, a null fa stops the
        // method before any logging. Every method below opens with this same guard, and String
        // parameters get one each.
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // The Bundle stays empty, so the event carries only its name. Both loggers receive this
        // same Bundle object.
        Bundle bundle = new Bundle();
        String eventName = "ActionLogout";

        // Firebase is called first, so if it throws, tracker never sees the event.
        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logUnmatch(FirebaseAnalytics firebaseAnalytics, boolean type) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // true maps to "unmatch" and false to "cancel". For example, logUnmatch(fa, false) sends
        // ActionUnmatch with type=cancel to both loggers.
        bundle.putString("type", type ? "unmatch" : "cancel");
        String eventName = "ActionUnmatch";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logViewPhoto(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Empty Bundle as in logLogout: only the event name is recorded.
        Bundle bundle = new Bundle();
        String eventName = "ActionViewPhoto";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * Of the IAP events, IAPCancelled and IAPViewShop carry no data; only logIapPurchased adds a
     * parameter, the sku.
     */
    public static void logIapCancelled(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "IAPCancelled";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logIapViewShop(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // No parameters reach the Bundle, so the two loggers get identical empty payloads.
        Bundle bundle = new Bundle();
        String eventName = "IAPViewShop";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * Onboarding events carry data only where a value is passed in. Birth, Error, Gender,
     * MobileVerificationStart, MobileVerificationEnd and Start add one key each, while Name,
     * PhotoProfile and Terms send empty Bundles.
     */
    public static void logOnboardingName(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "OnboardingName";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingPhotoProfile(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Empty Bundle, logged to Firebase then tracker like the other no-argument events.
        Bundle bundle = new Bundle();
        String eventName = "OnboardingPhotoProfile";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingTerms(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Like OnboardingName and OnboardingPhotoProfile, this step sends no parameters.
        Bundle bundle = new Bundle();
        String eventName = "OnboardingTerms";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * Unlike logOpenChatEnter, this event carries no id, so the two cannot be joined on a room
     * from this call.
     */
    public static void logOpenChatClick(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "OpenChatClick";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logSecondTab(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // The recorded name is TapConnectTab. The string, not the method name, is what both
        // loggers receive.
        String eventName = "TapConnectTab";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logTapMatchAccept(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "TapMatchAccept";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * TapMatchSubtabMatch and TapMatchSubtabMessage are separate events with empty Bundles. Which
     * subtab was tapped is told by the event name alone, not by a parameter.
     */
    public static void logTapMatchSubtabMatch(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "TapMatchSubtabMatch";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logTapMatchSubtabMessage(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Same shape as logTapMatchSubtabMatch, with only the event name changed.
        Bundle bundle = new Bundle();
        String eventName = "TapMatchSubtabMessage";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logThirdTab(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Logged as TapMatchTab; the method name does not appear in the analytics data.
        String eventName = "TapMatchTab";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * Records only that the unmatch entry was tapped. logUnmatch separately logs ActionUnmatch
     * with the unmatch or cancel outcome.
     */
    public static void logTapMatchUnmatch(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "TapMatchUnmatch";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    /**
     * Empty-Bundle event; no visitor identity is attached.
     */
    public static void logTapMatchVisitor(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        String eventName = "TapMatchVisitor";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logTapMenuSettings(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Event name only, with no settings detail in the Bundle.
        String eventName = "TapMenuSettings";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logFirstTab(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Recorded as TapProfileTab. Together with TapConnectTab and TapMatchTab this covers the
        // three tab events, each with an empty Bundle.
        String eventName = "TapProfileTab";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logReport(FirebaseAnalytics firebaseAnalytics, ReportType type) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();

        // Starts at "cancel", which is what a null type logs. The switch overwrites it only for
        // Spam, Picture and Other, and since it has no default, any other ReportType constant also
        // keeps "cancel".
        String data = "cancel";
        // This check must come before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (type != null) {
            switch (type) {
                case Spam:
                    data = "spam";
                    break;
                case Picture:
                    data = "photo";
                    break;
                case Other:
                    data = "other";
                    break;
            }
        }

        // For example, logReport(fa, ReportType.Picture) sends ActionReport with type=photo, while
        // logReport(fa, null) sends type=cancel.
        bundle.putString("type", data);
        String eventName = "ActionReport";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logUnregister(FirebaseAnalytics firebaseAnalytics) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Empty Bundle, as in logLogout.
        Bundle bundle = new Bundle();
        String eventName = "ActionUnregister";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingBirth(FirebaseAnalytics firebaseAnalytics, String year) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (year == null) {
            Intrinsics.checkNotNullParameter(null, "year");
            throw null;
        }

        Bundle bundle = new Bundle();
        // year goes in exactly as passed: it is not parsed or range-checked, so any non-null
        // string is logged.
        bundle.putString("year", year);
        String eventName = "OnboardingBirth";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingError(FirebaseAnalytics firebaseAnalytics, String error) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (error == null) {
            Intrinsics.checkNotNullParameter(null, "errorString");
            throw null;
        }

        Bundle bundle = new Bundle();
        // The message text is logged as given under the error key, with no trimming or length
        // limit applied here.
        bundle.putString("error", error);
        String eventName = "OnboardingError";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingMobileVerificationStart(FirebaseAnalytics firebaseAnalytics, String countryCode) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (countryCode == null) {
            Intrinsics.checkNotNullParameter(null, "countryCode");
            throw null;
        }

        Bundle bundle = new Bundle();
        // The key countryCode is the same one the PostUpload, PostAlbum and PostCamera events use.
        bundle.putString("countryCode", countryCode);
        String eventName = "OnboardingMobileVerificationStart";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingStart(FirebaseAnalytics firebaseAnalytics, String lang) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (lang == null) {
            Intrinsics.checkNotNullParameter(null, "lang");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Lowercasing uses the root locale, so "ID" becomes "id" on every device. The Post events
        // below log lang unchanged.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
        lang = lang.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lang, "(this as java.lang.String).toLowerCase(locale)");
        // The lowercased copy is what gets logged. The caller's string object itself is not
        // changed, since Java strings are immutable.
        bundle.putString("lang", lang);

        String eventName = "OnboardingStart";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOpenChatEnter(FirebaseAnalytics firebaseAnalytics, String id) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }

        Bundle bundle = new Bundle();
        // id is sent unchanged under the id key. This is the only value this event carries.
        bundle.putString("id", id);
        String eventName = "OpenChatEnter";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logUserAge(FirebaseAnalytics firebaseAnalytics, String age) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }

        // This sets a Firebase user property rather than logging an event, so nothing goes to
        // tracker. Firebase attaches the value to the user, not to a single event.
        firebaseAnalytics.setUserProperty("UserAge", age);
    }

    public static void logSendMessage(FirebaseAnalytics firebaseAnalytics, boolean isOpen) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Stored with putBoolean, so open arrives as a boolean. logUnmatch and logPostCamera
        // instead turn their booleans into words.
        bundle.putBoolean("open", isOpen);
        String eventName = "ActionSendMessage";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logIapPurchased(FirebaseAnalytics firebaseAnalytics, String sku) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (sku == null) {
            Intrinsics.checkNotNullParameter(null, "sku");
            throw null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        String eventName = "IAPPurchased";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingMobileVerificationEnd(FirebaseAnalytics firebaseAnalytics, boolean result) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // As in logSendMessage, result is stored as a boolean rather than mapped to a word.
        bundle.putBoolean("result", result);
        String eventName = "OnboardingMobileVerificationEnd";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logUserState(FirebaseAnalytics firebaseAnalytics, boolean isReady) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // Defaults to "onboarding"; only isReady true switches it to "active". Like logUserAge,
        // this sets a user property and makes no tracker call.
        String data = "onboarding";
        if (isReady) {
            data = "active";
        }

        firebaseAnalytics.setUserProperty("UserState", data);
    }

    public static void logTapPush(FirebaseAnalytics firebaseAnalytics, String type) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }

        Bundle bundle = new Bundle();
        // type is logged as given, with no mapping, unlike the ReportType switch in logReport.
        bundle.putString("type", type);
        String eventName = "ActionTapPush";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logPostUpload(FirebaseAnalytics firebaseAnalytics, int gender, String age, String lang, String countryCode) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }
        if (lang == null) {
            Intrinsics.checkNotNullParameter(null, "lang");
            throw null;
        }
        if (countryCode == null) {
            Intrinsics.checkNotNullParameter(null, "countryCode");
            throw null;
        }

        Bundle bundle = new Bundle();
        // gender is an int: 0 logs "woman", and any other value, such as 1 or -1, logs "man".
        // logMessagePurchase, logUserGender, logConsumeStarProfile, logOnboardingGender and the
        // other Post events use the same mapping.
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        bundle.putString("age", age);
        bundle.putString("lang", lang);
        bundle.putString("countryCode", countryCode);
        // PostAlbum sends these same four keys; PostCamera sends them plus facing.
        String eventName = "PostUpload";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logMessagePurchase(FirebaseAnalytics firebaseAnalytics, String user, int gender, String age) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (user == null) {
            Intrinsics.checkNotNullParameter(null, "user");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("user", user);
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        bundle.putString("age", age);
        // Recorded as ConsumeStarMessage. The event name differs from the method name, so searches
        // must use this string.
        String eventName = "ConsumeStarMessage";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logUserGender(FirebaseAnalytics firebaseAnalytics, int gender) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        // User property with the same 0-is-woman mapping; no event is logged and tracker is not
        // called.
        firebaseAnalytics.setUserProperty("UserGender", gender == 0 ? "woman" : "man");
    }

    public static void logConsumeStarProfile(FirebaseAnalytics firebaseAnalytics, String user, String image, int gender, String age) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (user == null) {
            Intrinsics.checkNotNullParameter(null, "user");
            throw null;
        }
        if (image == null) {
            Intrinsics.checkNotNullParameter(null, "image");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("user", user);
        // image is logged unchanged, next to the user, gender and age keys that ConsumeStarMessage
        // also sends.
        bundle.putString("image", image);
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        bundle.putString("age", age);
        String eventName = "ConsumeStarProfile";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logOnboardingGender(FirebaseAnalytics firebaseAnalytics, int gender) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Same gender mapping, so logOnboardingGender(fa, 2) sends OnboardingGender with
        // gender=man.
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        String eventName = "OnboardingGender";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logPostAlbum(FirebaseAnalytics firebaseAnalytics, int gender, String age, String lang, String countryCode) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }
        if (lang == null) {
            Intrinsics.checkNotNullParameter(null, "lang");
            throw null;
        }
        if (countryCode == null) {
            Intrinsics.checkNotNullParameter(null, "countryCode");
            throw null;
        }

        // Identical payload to PostUpload; only the event name differs.
        Bundle bundle = new Bundle();
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        bundle.putString("age", age);
        bundle.putString("lang", lang);
        bundle.putString("countryCode", countryCode);
        String eventName = "PostAlbum";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }

    public static void logPostCamera(FirebaseAnalytics firebaseAnalytics, boolean isFront, int gender, String age, String lang, String countryCode) {
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(null, "fa");
            throw null;
        }
        if (age == null) {
            Intrinsics.checkNotNullParameter(null, "age");
            throw null;
        }
        if (lang == null) {
            Intrinsics.checkNotNullParameter(null, "lang");
            throw null;
        }
        if (countryCode == null) {
            Intrinsics.checkNotNullParameter(null, "countryCode");
            throw null;
        }

        Bundle bundle = new Bundle();
        // isFront true gives facing=front and false gives facing=back. The other four keys match
        // PostUpload.
        bundle.putString("facing", isFront ? "front" : "back");
        bundle.putString("gender", gender == 0 ? "woman" : "man");
        bundle.putString("age", age);
        bundle.putString("lang", lang);
        bundle.putString("countryCode", countryCode);
        String eventName = "PostCamera";

        firebaseAnalytics.logEvent(eventName, bundle);
        tracker.logEvent(eventName, bundle);
    }
}
