/*
 * Robolectric tests of the main activity. Each test logs in a fresh mobile through the shared
 * Backend and the Screens helpers, then drives clicks and the main looper directly. The first test
 * checks that the tab stored in PrefService chooses the opening page and that every tab click
 * stores its position and resumes its page. The second checks that progress dialogs are
 * de-duplicated and that their spin animator stops. The third checks that with notifications off
 * the prompt appears, and that confirming it updates OneSignal, the backend and the settings
 * intent.
 */
package com.zenrenia.locat.main;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.widget.dialog.ProgressAnimateView;
import com.zenrenia.locat.widget.navigation.LocatNavigation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.MatchFragment;
import app.connect.ConnectFragment;
import app.profile.purchase.ProfileFragment;
import app.ui2.LocatFragment;

/** J7: the main screen's tabs (stored, switched, saved) and the notification prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static so every test in the class shares one Backend. Each test logs in with its own mobile,
     * so their users do not collide.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so the field is set by the time a test reads it.
        backend = Backend.get();
    }

    /** J7: opens on the stored tab, each tab shows its page and is stored; no prompt while push is on. */
    @Test
    public void opensOnStoredTabAndTabsSwitchAndStore() {
        // With push permission on, no prompt is expected, which is what the final assertion of
        // this test relies on.
        OneSignal.testSetNotificationPermission(true);
        // The screen is stored before logging in so that the activity opens on tab 2. The wait
        // makes sure the stored value reads back as 2 before the activity is created.
        PrefService.INSTANCE.setScreen(2);
        waitFor("the stored tab", () -> PrefService.INSTANCE.getScreen() == 2);
        MainActivity main = logIn(backend, "+821020000001", "Tabs", 10);
        LocatNavigation nav = main.findViewById(R.id.locat_navigation);
        // Tab clicks only make sense once all three navigation items exist.
        waitFor("the tabs", () -> nav.navItems.size() == 3);
        assertShows(main, 2, MatchFragment.class);
        // The two arrays run in parallel with the tab position. Position 0 is the profile page, 1
        // is the connect page and 2 is the match page.
        int[] ids = {R.id.nav_profile, R.id.nav_connect, R.id.nav_match};
        Class<?>[] pages = {ProfileFragment.class, ConnectFragment.class, MatchFragment.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(ids[i]).performClick();
            // Copied into an effectively final local so the lambda below can capture it.
            int tab = i;
            waitFor("tab " + i + " stored", () -> PrefService.INSTANCE.getScreen() == tab);
            assertEquals(i, nav.activePosition);
            assertShows(main, i, pages[i]);
        }
        // Idles past the two-second prompt delay. A null result then means no prompt will appear,
        // not that it has not appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet"));
    }

    /**
     * J7: a progress dialog hidden or shown again right after it was shown is found: one at most, none once hidden, and
     * its swing stops when it goes or starts again.
     */
    @Test
    public void progressDialogShowsOnceAndHidesAtOnce() {
        MainActivity main = logIn(backend, "+821020000003", "Wait", 10);
        ConnectFragment connect = (ConnectFragment) main.mainFragmentAdapter.getFragment(1);
        // Show and hide run before the looper has idled, so the show's transaction is still
        // pending when hide is called. The assertion checks that hide still wins.
        connect.showProgressDialog();
        connect.hideProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LocatProgressDialog"));

        main.showProgressDialog();
        // A second show right after the first must not add a second fragment with the same tag.
        main.showProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "LocatProgressDialog".equals(f.getTag())).count());
        ProgressAnimateView spinner = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LocatProgressDialog"))
                .getView().findViewById(R.id.progress_animate_view);
        // The old animator is kept so the test can check that restarting the spin stops it and
        // replaces it with a new running one.
        ObjectAnimator first = spinner.spinAnimator;
        spinner.startSpinAnimation();
        assertFalse(first.isRunning());
        assertTrue(spinner.spinAnimator.isRunning());
        // After dismissal the tag must be gone and the current animator must be stopped.
        main.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LocatProgressDialog"));
        assertFalse(spinner.spinAnimator.isRunning());
    }

    /**
     * Checks both the pager position and the adapter's fragment at that position. isInstance
     * returns false for null, so a missing fragment also fails.
     */
    private static void assertShows(MainActivity main, int tab, Class<?> page) {
        assertEquals(tab, main.mainViewPager.getCurrentItem());
        LocatFragment fragment = main.mainFragmentAdapter.getFragment(tab);
        assertTrue(page.isInstance(fragment) && fragment.isResumed());
    }

    /** J7: notifications off -> the prompt 2 s after start; turn on subscribes, saves push and opens the settings. */
    @Test
    public void notificationPromptTurnsPushOn() throws Exception {
        // Both notification permission and subscription start off, so the prompt has a reason to
        // appear.
        OneSignal.testSetNotificationPermission(false);
        OneSignal.setSubscription(false);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An out-parameter that logIn fills with the logged-in user's JSON. The test reads the
        // access token from it.
        JsonObject[] me = new JsonObject[1];
        MainActivity main = logIn(backend, "+821020000002", "Prompt", 10, me);
        // Sets push to false on the backend directly, so the later true value can only come from
        // confirming the prompt.
        HttpURLConnection off = (HttpURLConnection) new URL(backend.api + "user/profile?push=false").openConnection();
        off.setRequestMethod("PUT");
        off.setRequestProperty("authorization", me[0].get("accessToken").getAsString());
        assertEquals(200, off.getResponseCode());
        assertFalse(backend.user("+821020000002").get("push").getAsBoolean());
        FragmentManager fragments = main.getSupportFragmentManager();
        // Nothing is shown right after login. The prompt appears only after the delay that the
        // wait below covers.
        assertNull(fragments.findFragmentByTag("LocatAlertSheet"));
        // Waits for the sheet's view as well as its fragment, because the confirm button is looked
        // up on that view.
        waitFor("the prompt", () -> fragments.findFragmentByTag("LocatAlertSheet") != null
                && ((DialogFragment) fragments.findFragmentByTag("LocatAlertSheet")).getView() != null);
        ((DialogFragment) fragments.findFragmentByTag("LocatAlertSheet")).getView().findViewById(R.id.sheet_confirm_button).performClick();
        // Confirming must save push=true on the backend, subscribe through OneSignal and then
        // start the app-details settings screen.
        waitFor("push saved", () -> backend.user("+821020000002").get("push").getAsBoolean());
        assertTrue(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(main).getAction());
    }
}
