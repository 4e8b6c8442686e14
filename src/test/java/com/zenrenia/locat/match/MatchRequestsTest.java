/*
 * A Robolectric test of the match page's first tab, which shows requests and visitors. other()
 * creates a user and makes one authorized call as them, returning their JSON so its id and token
 * can be reused. roomOf() finds a room in the backend state by its requester. The test first
 * checks that the child pages re-attach to the match fragment's recreated view. It then accepts
 * one request, unmatches another, and opens a visitor's profile.
 */
package com.zenrenia.locat.match;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MatchFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrenia.locat.R;
import com.zenrenia.locat.data.User;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** J15: requests and visitors on the match tab's first page. */
@RunWith(RobolectricTestRunner.class)
public class MatchRequestsTest {
    private final Backend backend = Backend.get();

    /**
     * The created user's own token authorizes the call, and the call must return 200. The returned
     * JSON holds the user's id.
     */
    private JsonObject other(String mobile, String name, String method, String path) throws Exception {
        JsonObject u = backend.createUserJson(mobile, name, 2, "1994-01-01", "", 10);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", u.get("accessToken").getAsString());
        assertEquals(200, c.getResponseCode());
        return u;
    }

    /**
     * Compares the room's requester element with the user's id element. Returns null when no room
     * has that requester.
     */
    private JsonObject roomOf(JsonObject requester) {
        for (JsonElement r : backend.state().getAsJsonArray("rooms"))
            if (r.getAsJsonObject().get("requester").equals(requester.get("id"))) return r.getAsJsonObject();
        return null;
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) if (showsText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    /**
     * J15: the pages come back with the match tab's recreated view; requests show their text; accept makes the room,
     * unmatch removes the other; a visitor opens their paid profile.
     */
    @Test
    public void requestsAcceptUnmatchAndVisitor() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject[] me = new JsonObject[1];
        MainActivity main = logIn(backend, "+821040000001", "Ann", 10, me);
        String id = me[0].get("id").getAsString();
        JsonObject bob = other("+821040000002", "Bob", "PUT", "purchase/message/" + id + "?text=HelloFromBob");
        JsonObject cid = other("+821040000003", "Cid", "PUT", "purchase/message/" + id + "?text=HelloFromCid");
        // Dan's profile purchase is what makes him appear as a visitor on this page.
        JsonObject dan = other("+821040000004", "Dan", "PUT", "purchase/profile/" + id);
        main.findViewById(R.id.nav_match).performClick();
        MatchFragment match = (MatchFragment) main.mainFragmentAdapter.getFragment(2);
        // Detaching and re-attaching with commitNow recreates the fragment's view at once. The
        // first page's view must then sit inside the new view pager.
        main.getSupportFragmentManager().beginTransaction().detach(match).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(match).commitNow();
        assertSame(match.viewPager, match.fragments.get(0).getView().getParent());
        TabLayout tabs = main.findViewById(R.id.match_tabs);
        // Switching to the second tab and back makes sure the first page is the one showing.
        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(0).view.performClick();
        RecyclerView rv = match.fragments.get(0).getView().findViewById(R.id.match_handle_rv);
        waitFor("the requests", () -> row(rv, "HelloFromBob") != null && row(rv, "HelloFromCid") != null);

        // Accepting opens the complete dialog in the match fragment's child manager and marks
        // Bob's room accepted on the backend. His row then leaves the list.
        row(rv, "HelloFromBob").findViewById(R.id.action_button).performClick();
        FragmentManager fm = match.getChildFragmentManager();
        waitFor("the complete dialog", () -> fm.findFragmentByTag("LocatCompleteDialog") != null);
        assertTrue(roomOf(bob).get("accepted").getAsBoolean());
        waitFor("Bob's request gone", () -> row(rv, "HelloFromBob") == null);

        // Unmatch goes through the confirm sheet. Afterwards the row is gone and the backend has
        // no room with that requester.
        row(rv, "HelloFromCid").findViewById(R.id.unmatch_button).performClick();
        waitFor("the unmatch sheet", () -> fm.findFragmentByTag("LocatUnmatchSheet") != null
                && ((DialogFragment) fm.findFragmentByTag("LocatUnmatchSheet")).getDialog() != null);
        ((DialogFragment) fm.findFragmentByTag("LocatUnmatchSheet")).getDialog().findViewById(R.id.sheet_unmatch_button).performClick();
        waitFor("Cid's request gone", () -> row(rv, "HelloFromCid") == null);
        assertNull(roomOf(cid));

        // A one-element array lets the lambda store the view it found.
        View[] visitor = new View[1];
        waitFor("the visitor", () -> (visitor[0] = rv.findViewById(R.id.visitor_image_view)) != null);
        visitor[0].performClick();
        ProfileActivity profile = follow(nextStarted(main), ProfileActivity.class);
        assertEquals(dan.get("id").getAsString(), ((User) profile.getIntent().getSerializableExtra("keyUser")).getId());
        // The star count read after opening Dan's profile must be 8.
        assertEquals(8, backend.user("+821040000001").get("starCount").getAsInt());
    }
}
