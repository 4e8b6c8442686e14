/*
 * Walks the app's start up to the login screens for the login tests. The landing step clears the
 * access token, gives the device a Korean SIM and a location, runs the splash screen and follows
 * it to LandingActivity. openLogin continues from there to LoginActivity, and sendCode continues
 * to the code entry.
 */
package com.zenrenia.locat.login;

import static com.zenrenia.locat.testing.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.landing.LoginActivity;

import org.robolectric.Robolectric;

/** Shared steps of J3-J5: from the app's start (no token, a Korean SIM) to landing, login and the code entry. */
final class LoginScreens {
    /**
     * Holds only static steps and is never instantiated.
     */
    private LoginScreens() {
    }

    static LandingActivity landing() {
        PrefService.INSTANCE.setAccessToken("");
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("KR");
        placeDevice(37.5, 127.0, "KR");
        // The splash starts only after the token, SIM country and location are set above, which is
        // why they come first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        Intent landing = nextStarted(splash);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains whatever else the splash queued, so the splash's start queue is left empty once
        // the landing intent has been taken.
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        return follow(landing, LandingActivity.class);
    }

    static LoginActivity openLogin() {
        LandingActivity landing = landing();
        // The start button only reaches full alpha at the end of the intro, and the click waits
        // for that point.
        waitFor("the start button", () -> landing.actionButton.getAlpha() == 1f);
        landing.actionButton.performClick();
        return follow(nextStarted(landing), LoginActivity.class);
    }

    /**
     * Enters a national number and presses send. It returns once the code field is visible and
     * PrefService holds a non-empty auth id, which both happen after the code has been sent.
     */
    static LoginActivity sendCode(LoginActivity login, String national) {
        login.inputMobile.setText(national);
        login.findViewById(R.id.action_button).performClick();
        waitFor("the code entry", () -> login.inputCode.getVisibility() == View.VISIBLE && !PrefService.INSTANCE.getAuthId().isEmpty());
        return login;
    }
}
