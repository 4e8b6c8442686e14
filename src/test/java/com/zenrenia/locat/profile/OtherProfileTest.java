/*
 * Drives another user's profile end to end against the shared test backend. story() creates a
 * target user through the admin call, posts as that user over plain HTTP, logs the tester in,
 * finds the target's post in the Connect feed and opens it. profile() then taps the poster's
 * header to reach ProfileActivity. sheet() and message() open bottom sheets by fragment tag and
 * wait until their views exist. The tests check the message price and star counts, the
 * chat-already-exists case and both report paths, confirming each request by reading the backend's
 * state.
 */
package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.ConnectFragment;
import app.ui.list.LocatComplexAdapter;
import com.google.gson.JsonObject;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.iap.IAPShopActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.post.PostStoryActivity;
import com.zenrenia.locat.view.profile.ProfileActivity;
import com.zenrenia.locat.view.setup.ContactActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** J14 another user's profile (and J20 report text), reached from their post in the Connect feed. */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {
    /**
     * One backend process serves every test; Backend.get() reuses it across classes in the same
     * JVM.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() {
        // Besides returning the shared instance, get() re-sets the endpoint system properties
        // before any activity is built.
        backend = Backend.get();
    }

    /**
     * The post is created before logIn, so it exists on the backend by the time the feed loads;
     * the wait below still polls in case the feed fills in later.
     */
    private static PostStoryActivity story(String mobile, String name, int stars, String otherMobile) throws Exception {
        // The target gets gender 0, an empty face and 10 stars; the whole JSON is kept because
        // both its id and its accessToken are needed.
        JsonObject other = backend.createUserJson(otherMobile, "Target", 0, "1996-01-01", "", 10);
        // Image URL and description travel as query parameters with no body; the image path sits
        // under the backend's files URL.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + "post?image=" + backend.files + "x.jpg&description=hi").openConnection();
        c.setRequestMethod("POST");
        // The raw access token of the target, not the tester, makes the post belong to the target.
        c.setRequestProperty("authorization", other.get("accessToken").getAsString());
        // Anything but 200 means the post never exists, and the feed wait further down could only
        // time out.
        assertEquals(200, c.getResponseCode());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn(backend, mobile, name, stars);
        // Page 1 of the main pager is the Connect fragment, as OwnProfileTest's upload-tile test
        // also shows.
        RecyclerView feed = ((ConnectFragment) main.mainFragmentAdapter.getFragment(1)).recyclerView;
        // A one-element array lets the lambda store the found index.
        int[] at = {-1};
        // Each poll rescans every item and keeps the last Post whose user id matches the target;
        // e.g. items [header, Post(A), Post(target)] give at[0] = 2, while non-Post items are
        // skipped.
        waitFor("the post in the feed", () -> {
            List<?> items = ((LocatComplexAdapter) feed.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++)
                if (items.get(i) instanceof Post && ((Post) items.get(i)).getUser().getId().equals(other.get("id").getAsString())) at[0] = i;
            return at[0] >= 0;
        });
        // RecyclerView only binds holders for laid-out rows, so it scrolls first;
        // findViewHolderForAdapterPosition returns null until the row is bound.
        feed.scrollToPosition(at[0]);
        waitFor("post tile", () -> feed.findViewHolderForAdapterPosition(at[0]) != null);
        feed.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        return follow(nextStarted(main), PostStoryActivity.class);
    }

    /**
     * Tapping the user area of the story screen is what opens the poster's profile.
     */
    private static ProfileActivity profile(PostStoryActivity story) {
        story.findViewById(R.id.story_user_container).performClick();
        return follow(nextStarted(story), ProfileActivity.class);
    }

    /**
     * The click only schedules the fragment transaction, so it waits until the tagged fragment is
     * added and has built its view, then returns that root view.
     */
    private static View sheet(FragmentActivity a, View button, String tag) {
        button.performClick();
        FragmentManager fm = a.getSupportFragmentManager();
        waitFor(tag, () -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    private static View message(ProfileActivity p, String text) {
        // The engage button opens the purchase sheet when no chat with this user exists yet.
        View sheet = sheet(p, p.findViewById(R.id.engage_button), "LocatPurchaseMessageSheet");
        ((EditText) sheet.findViewById(R.id.input_message)).setText(text);
        return sheet;
    }

    /** J14: a paid message with enough stars; then chat_already_exists, a spam report and (J20) a report with text. */
    @Test
    public void messageThenChatExistsAndReports() throws Exception {
        // The sender starts with 10 stars and the target uses a different number, so the two
        // accounts stay apart.
        PostStoryActivity story = story("+821077772222", "Sender", 10, "+821077773333");
        ProfileActivity p = profile(story);
        View sheet = message(p, "hi there");
        // The sheet must show the price of 4 stars before anything is sent.
        assertTrue(showsText(sheet, "Send a message for 4 stars"));
        sheet.findViewById(R.id.message_send_button).performClick();
        // The send counts as done once a room in the backend holds the message text.
        waitFor("request", () -> backend.state().getAsJsonArray("rooms").toString().contains("hi there"));
        // The backend's count and the app's cached user must agree after the send.
        assertEquals(4, backend.user("+821077772222").get("starCount").getAsInt());
        assertEquals(4, ApiService.INSTANCE.getMe().getStarCount());
        // A successful send closes the profile screen.
        waitFor("profile closed", p::isFinishing);

        // The story screen is still open, so the same profile can be opened a second time.
        ProfileActivity again = profile(story);
        again.findViewById(R.id.engage_button).performClick();
        // Now that a room exists, engaging shows chat_already_exists filled with the target's name
        // instead of the sheet.
        waitFor("chat exists", () -> showsText(again.getWindow().getDecorView(), again.getString(R.string.chat_already_exists, "Target")));
        sheet(again, again.findViewById(R.id.header_profile_more), "LocatReportSheet").findViewById(R.id.sheet_spam_button).performClick();
        // The spam report is recognised by a type field of 20 in the serialized reports.
        waitFor("spam report", () -> backend.state().get("reports").toString().contains("\"type\":20"));
        // The report sheet is opened again, this time for its other button, which leads to a
        // free-text report.
        sheet(again, again.findViewById(R.id.header_profile_more), "LocatReportSheet").findViewById(R.id.sheet_other_button).performClick();
        // follow fails the test if the next started activity is not ContactActivity.
        ContactActivity report = follow(nextStarted(again), ContactActivity.class);
        ((EditText) report.findViewById(R.id.input_contact)).setText("bad words");
        report.findViewById(R.id.action_button).performClick();
        // The text report is matched by its typed words.
        waitFor("text report", () -> backend.state().get("reports").toString().contains("bad words"));
    }

    /** J14: too few stars for the message opens the shop; the price of 0 reads purchase_free. */
    @Test
    public void tooFewStarsOpensShop() throws Exception {
        // This sender starts with only 5 stars.
        ProfileActivity p = profile(story("+821077774444", "Poor", 5, "+821077775555"));
        // The cached message price is set to 0 only in the app's memory, before the sheet is
        // built, so the sheet reads purchase_free; the backend's price stays as it is.
        ApiService.INSTANCE.getPrices().getPrices().put("message", 0);
        View sheet = message(p, "hello");
        assertTrue(showsText(sheet, p.getString(R.string.purchase_free)));
        // With too few stars, send opens the shop instead of sending; follow checks that it is
        // IAPShopActivity.
        sheet.findViewById(R.id.message_send_button).performClick();
        follow(nextStarted(p), IAPShopActivity.class);
        assertEquals(3, backend.user("+821077774444").get("starCount").getAsInt());
    }
}
