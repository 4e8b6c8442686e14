/*
 * Exercises SettingsActivity, reached from the own profile tab. settings() logs in a fresh user
 * and opens settings from the profile header. confirm() optionally taps a row, waits for the
 * LocatAlertSheet and presses its confirm button. One test checks the shown rows and sends the age
 * range and push switch to the backend; the other checks that logout and unregister both end on
 * LandingActivity.
 */
package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.zenrenia.locat.R;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.setup.SettingsActivity;
import com.zenrenia.locat.widget.LocatSettingItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19 settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static Backend backend;

    @BeforeClass
    public static void start() {
        backend = Backend.get();
    }

    /**
     * Each call logs in a new user through Backend.get(), so this static helper needs no instance.
     */
    static SettingsActivity settings(String mobile, String name) {
        View profile = OwnProfileTest.profileTab(logIn(Backend.get(), mobile, name, 10));
        profile.findViewById(R.id.header_profile_settings).performClick();
        // The profile view's context is the hosting MainActivity, which started the settings
        // screen.
        return follow(nextStarted((android.app.Activity) profile.getContext()), SettingsActivity.class);
    }

    /**
     * Passing 0 skips the row tap, for when a change has already raised the alert, as with the
     * push switch.
     */
    private static void confirm(SettingsActivity s, int row) {
        if (row != 0) s.findViewById(row).performClick();
        waitFor("alert", () -> s.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet") != null
                && s.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet").getView() != null);
        s.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet").getView().findViewById(R.id.sheet_confirm_button).performClick();
    }

    /** J19: the rows show the user and the version; the age range and push off (after confirming) reach the backend. */
    @Test
    public void rowsAgeRangeAndPush() {
        SettingsActivity s = settings("+821044445555", "Setter");
        // The wait ends only once the name, the mobile and the version text are all on screen.
        waitFor("rows", () -> showsText(s.getWindow().getDecorView(), "Setter") && showsText(s.getWindow().getDecorView(), "+821044445555")
                && showsText(s.getWindow().getDecorView(), "Version 1.0"));
        LocatSettingItem age = s.findViewById(R.id.item_age);
        // The pins are moved in code, so no user drag is involved.
        age.rangeBar.setRangePinsByValue(20f, 30f);
        // A synthetic ACTION_CANCEL with zero times and coordinates ends a gesture on the bar
        // after the pins have moved.
        age.rangeBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
        waitFor("age stored", () -> backend.user("+821044445555").get("optionAgeStart").getAsInt() == 20
                && backend.user("+821044445555").get("optionAgeEnd").getAsInt() == 30);
        LocatSettingItem push = s.findViewById(R.id.item_push);
        // Push starts switched on for a new user.
        assertTrue(push.getSwitchValue());
        push.setSwitchValue(false);
        // Turning the switch off raises the alert by itself, so no row is tapped.
        confirm(s, 0);
        waitFor("push off", () -> !backend.user("+821044445555").get("push").getAsBoolean());
    }

    /** J19: logout (token dropped) and unregister end on LandingActivity; after unregister the backend no longer knows the user. */
    @Test
    public void logoutAndUnregister() {
        SettingsActivity s = settings("+821044446666", "Leaver");
        confirm(s, R.id.item_logout);
        follow(nextStarted(s), LandingActivity.class);
        // After logout the backend holds no tokens for that user.
        assertEquals(0, backend.user("+821044446666").getAsJsonArray("tokens").size());
        // A second user is needed because unregister deletes the record being checked.
        SettingsActivity u = settings("+821044447777", "Gone");
        confirm(u, R.id.item_unregister);
        follow(nextStarted(u), LandingActivity.class);
        // user() returns null when no user has this mobile.
        assertNull(backend.user("+821044447777"));
    }
}
