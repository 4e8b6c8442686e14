/*
 * Launches the app's first screen against the shared backend and checks where it routes. launch()
 * places a device location, builds SplashActivity, drains the main looper, delivers the location
 * fix and returns the class of the next started activity. One test clears the token and expects
 * LandingActivity. The other logs in through the shared helper and checks the session's user name.
 */
package com.zenrenia.locat.start;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the backend replacement, then LocatApp and SplashActivity with a device location; prints
 * the screen reached. J1 routing: no token -> landing, a token the backend knows -> main.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    private String launch() {
        // The location is set before the activity is built, so the splash screen's request finds
        // it.
        placeDevice(37.5, 127.0, "KR");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling first lets the location request register before moveDevice delivers the fix.
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        String screen = nextStarted(activity).getComponent().getClassName();
        System.out.println("The app reached " + screen);
        return screen;
    }

    @Test
    public void withoutTokenGoesToLanding() {
        // An empty stored token counts as no token.
        PrefService.INSTANCE.setAccessToken("");
        assertEquals(LandingActivity.class.getName(), launch());
    }

    @Test
    public void knownTokenLoadsSessionAndGoesToMain() {
        MainActivity main = logIn(backend, "+821011112222", "Mina", 10);
        System.out.println("The app reached " + main.getClass().getName());
        assertEquals("Mina", ApiService.INSTANCE.getMe().getName());
    }
}
