package com.zenrenia.locat.login;

import static com.zenrenia.locat.login.LoginScreens.landing;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.landing.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.TouchAnimationListener;

/** J3: landing's intro ends on the start button, which opens LoginActivity; a phone check under 90 s reopens it. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    @BeforeClass
    public static void startBackend() {
        Backend.get();
    }

    private static void pendingCheck(long age) {
        PrefService.INSTANCE.setAuthFlag(true);
        PrefService.INSTANCE.setAuthMobile("+821022223333");
        PrefService.INSTANCE.setAuthTimestamp(System.currentTimeMillis() - age);
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * J3: the intro fades in overlay, logo and title, then shows the button; each press of it, the first too, stops its
     * springs once; the button opens LoginActivity.
     */
    @Test
    public void introEndsOnButtonThatOpensLogin() {
        LandingActivity landing = landing();
        waitFor("the start button", () -> landing.actionButton.getAlpha() == 1f);
        assertEquals(1f, landing.overlayView.getAlpha(), 0f);
        assertEquals(1f, landing.logoView.getAlpha(), 0f);
        assertEquals(1f, landing.titleView.getAlpha(), 0f);
        TouchAnimationListener press = (TouchAnimationListener) shadowOf(landing.actionButton).getOnTouchListener();
        press.springX.start();
        touch(landing.actionButton, MotionEvent.ACTION_DOWN);
        assertFalse(press.springX.isRunning());
        for (int i = 0; i < 2; i++) {
            touch(landing.actionButton, MotionEvent.ACTION_UP);
            touch(landing.actionButton, MotionEvent.ACTION_DOWN);
        }
        assertEquals(1, press.animator.getListeners().size());
        landing.actionButton.performClick();
        follow(nextStarted(landing), LoginActivity.class);
    }

    /** J3: a pending phone check reopens LoginActivity at once, but not once its 90 s are up. */
    @Test
    public void pendingCheckReopensLoginWithin90Seconds() {
        pendingCheck(10_000);
        LoginActivity login = follow(nextStarted(landing()), LoginActivity.class);
        assertEquals("+821022223333", PrefService.INSTANCE.getAuthMobile());
        assertTrue(login.inputCode.isShown());

        pendingCheck(90_000);
        LandingActivity landing = landing();
        waitFor("the start button", () -> landing.actionButton.getAlpha() == 1f);
        assertNull(shadowOf(landing).getNextStartedActivity());
    }
}
