/*
 * Robolectric test that seeds the shared Backend over plain HTTP, logs in, and drives the connect
 * feed of MainActivity, checking the adapter's items, paging, refresh and the intents that taps
 * start. The static helpers here (HTTP calls, post creation, pull-to-refresh, login with storage
 * granted, sheet lookup) are package-visible and reused by NewPostTest. waitFor, logIn,
 * nextStarted and the other screen helpers come from Screens.
 */
package com.zenrenia.locat.connect;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrenia.locat.R;
import com.zenrenia.locat.data.OpenChat;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.iap.IAPShopActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.connect.ConnectFragment;
import app.ui.list.LocatComplexAdapter;

/** J9 posts feed (paging to its end, refresh, star button) and J10 joining the open chat from its tile. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFeedTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    /**
     * Sends a request to backend.api + path with the token as the authorization header and returns
     * the body as UTF-8; HttpURLConnection throws IOException from getInputStream on an error
     * status, which fails the test.
     */
    static String call(Backend backend, String method, String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", token);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Creates a post whose image points at x.jpg under backend.files, URL-encoding the
     * description, and returns result.id from the JSON answer.
     */
    static String post(Backend backend, String token, String description) throws IOException {
        String answer = call(backend, "POST", "post?image=" + backend.files + "x.jpg&description="
                + URLEncoder.encode(description, StandardCharsets.UTF_8), token);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * Reads the private mListener field by reflection and calls onRefresh directly, the same
     * listener a swipe would trigger; if the library renames that field this throws
     * NoSuchFieldException.
     */
    static void pull(SwipeRefreshLayout view) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /**
     * Granting storage first lets LocatHelper.requestPermissionHelper report true at once instead
     * of asking.
     */
    static MainActivity open(Backend backend, String mobile, String name, int stars, JsonObject[] me) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return logIn(backend, mobile, name, stars, me);
    }

    /**
     * Waits until a fragment with this tag is added and has its view, then returns that view.
     */
    static View sheet(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor(tag, () -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    /**
     * J9, J10: the feed shows the backend's posts with the open chat tile first, pages to the end, refreshes (two lists
     * set at once end on the second, with notifications that match it); the tile joins the room.
     */
    @Test
    public void feedPagesRefreshesAndOpensChat() throws Exception {
        String bora = backend.createUser("+821030000001", "Bora", 2, "1996-01-01", "", 10);
        String chae = backend.createUser("+821030000002", "Chae", 2, "1997-01-01", "", 10);
        // The 25 posts alternate authors, with even indices by the first user, so the newest, p24,
        // is by the first user and p23 by the second.
        for (int i = 0; i < 25; i++) post(backend, i % 2 == 0 ? bora : chae, "p" + i);
        backend.setOpenChat(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 120);
        JsonObject[] me = new JsonObject[1];
        MainActivity main = open(backend, "+821030000003", "Mina", 10, me);
        ConnectFragment connect = (ConnectFragment) main.getMainFragmentAdapter().getFragment(1);
        RecyclerView rv = connect.recyclerView;
        LocatComplexAdapter adapter = (LocatComplexAdapter) rv.getAdapter();
        // The 21 items are the open chat tile at 0 plus 20 posts.
        waitFor("the first page", () -> adapter.getItemCount() == 21);
        assertTrue(adapter.getItems().get(0) instanceof OpenChat);
        Post first = (Post) adapter.getItems().get(1);
        assertEquals("p24 Bora", first.getDescription() + " " + first.getUser().getName());
        assertEquals("Chae", ((Post) adapter.getItems().get(2)).getUser().getName());

        rv.scrollToPosition(20);
        // 26 is the tile plus all 25 posts; after scrolling to the end and waiting 1.5 s the count
        // must not grow, so no page is loaded past the last.
        waitFor("the last page", () -> adapter.getItemCount() == 26);
        rv.scrollToPosition(25);
        long until = System.currentTimeMillis() + 1500;
        waitFor("a second and a half", () -> System.currentTimeMillis() > until);
        assertEquals(26, adapter.getItemCount());

        // A new post followed by a pull must put it right after the tile.
        post(backend, chae, "fresh");
        pull(connect.getView().findViewById(R.id.swipe_refresh));
        waitFor("the refreshed first page", () -> "fresh".equals(((Post) adapter.getItems().get(1)).getDescription()));
        assertLastListWins(adapter, adapter::getItems, adapter::setItems);

        connect.getView().findViewById(R.id.header_star).performClick();
        assertEquals(IAPShopActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        rv.scrollToPosition(0);
        waitFor("the tile", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open_chat_button).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getSerializableExtra("keyMatch"));
        // me[0] is filled by the login, so its id identifies the current user among the first
        // room's members.
        String id = me[0].get("id").getAsString();
        assertTrue(backend.state().getAsJsonArray("rooms").get(0).getAsJsonObject().get("members").toString().contains(id));
    }
}
