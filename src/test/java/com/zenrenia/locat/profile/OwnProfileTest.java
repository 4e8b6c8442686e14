/*
 * Covers the logged-in user's own profile tab and editing it. profileTab() selects page 0 of
 * MainActivity's pager and returns that fragment's view. refresh() fires the SwipeRefreshLayout
 * listener through reflection to reload data. One test makes 25 posts through the app's own API,
 * then checks paging and the upload tile. The other goes from the options sheet into SetupActivity
 * to change the description and the face, checking both the backend's stored user and the app's
 * cached one.
 */
package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.setup.SetupActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** J13 own profile and J6 editing it. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
    private static Backend backend;

    @BeforeClass
    public static void start() {
        backend = Backend.get();
    }

    /**
     * This is package-visible because SettingsTest and ShopTest reuse it.
     */
    static View profileTab(MainActivity main) {
        // The click sits inside the wait, so it is repeated until the pager reports page 0; a
        // click made before the pager is ready would otherwise be lost.
        waitFor("profile tab", () -> {
            main.findViewById(R.id.nav_profile).performClick();
            return main.mainViewPager.getCurrentItem() == 0;
        });
        Fragment f = main.mainFragmentAdapter.getFragment(0);
        // The fragment can exist before its view does, so it waits before returning the view.
        waitFor("profile view", () -> f.getView() != null);
        return f.getView();
    }

    /**
     * SwipeRefreshLayout has no public call that fires its listener, so the private mListener
     * field is read and onRefresh is called, running the same code a swipe would; getDeclaredField
     * throws NoSuchFieldException if the field is absent.
     */
    private static void refresh(View profile) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(profile.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** J13: the user's posts page in from the backend; the upload tile opens the Connect tab. */
    @Test
    public void ownPostsPageAndUploadTileOpensConnect() throws Exception {
        // The user logs in first, so each createPost below runs with this user's session.
        MainActivity main = logIn(backend, "+821077771111", "Owner", 10);
        for (int i = 0; i < 25; i++) {
            // The description is copied into a final local so the lambda can capture it.
            String d = "post " + i;
            // runBlocking runs the Kotlin suspend function synchronously; c is the continuation
            // the suspend call needs.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ApiService.INSTANCE.createPost(backend.files + "x.jpg", d, c));
        }
        View profile = profileTab(main);
        RecyclerView list = profile.findViewById(R.id.profile_rv);
        // Posts made after the tab first loaded appear only after a refresh.
        refresh(profile);
        // The first page gives 22 adapter items; scrolling to the last of them loads a second page
        // that brings the count to 27.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 27);
        // Going back to the top lets position 1, the upload tile, get a bound holder.
        list.scrollToPosition(0);
        waitFor("upload tile", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The upload tile switches the pager to page 1, the Connect page.
        assertEquals(1, main.mainViewPager.getCurrentItem());
    }

    /** J6: the options sheet edits the description and the face through PUT user/profile. */
    @Test
    public void editDescriptionAndFace() throws Exception {
        MainActivity main = logIn(backend, "+821088881111", "Editor", 10);
        View profile = profileTab(main);
        // The description button of the options sheet opens SetupActivity in description mode.
        SetupActivity setup = option(main, profile, R.id.sheet_description_button);
        ((EditText) setup.findViewById(R.id.input_description)).setText("new words");
        setup.findViewById(R.id.action_button).performClick();
        // It waits on the backend first, then on the editor closing, because the save request
        // completes before the screen finishes.
        waitFor("description stored", () -> backend.user("+821088881111").get("description").getAsString().equals("new words"));
        waitFor("editor closed", setup::isFinishing);
        // The profile view only shows the new text after it reloads.
        refresh(profile);
        waitFor("description shown", () -> showsText(profile, "new words"));

        SetupActivity face = option(main, profile, R.id.sheet_face_button);
        // Tapping the image card starts an activity for a result; that started intent is answered
        // below.
        face.findViewById(R.id.card_image).performClick();
        // A three-byte temp file is enough, since only its URI is handed back.
        File f = File.createTempFile("face", ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[] {1, 2, 3});
        }
        // Replies to the pending request with RESULT_OK and a CROP_IMAGE_EXTRA_RESULT URI, as the
        // crop screen would.
        shadowOf(face).receiveResult(shadowOf(face).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(f)));
        // The action button stays disabled until the picked image has been taken in.
        waitFor("face ready", () -> face.findViewById(R.id.action_button).isEnabled());
        face.findViewById(R.id.action_button).performClick();
        // The stored face counts as updated once the backend's field is no longer empty.
        waitFor("face stored", () -> !backend.user("+821088881111").get("face").getAsString().isEmpty());
        assertEquals(backend.user("+821088881111").get("face").getAsString(), ApiService.INSTANCE.getMe().getFace());
    }

    /**
     * Opens the profile's options sheet and taps one of its buttons, returning the SetupActivity
     * that this starts.
     */
    private static SetupActivity option(MainActivity main, View profile, int button) {
        profile.findViewById(R.id.header_profile_more).performClick();
        Fragment[] sheet = new Fragment[1];
        // The assignment inside the condition keeps the found fragment in sheet[0] for use after
        // the wait.
        waitFor("options", () -> (sheet[0] = main.getSupportFragmentManager().findFragmentByTag("LocatProfileOptionSheet")) != null
                && sheet[0].getView() != null);
        sheet[0].getView().findViewById(button).performClick();
        return follow(nextStarted(main), SetupActivity.class);
    }
}
