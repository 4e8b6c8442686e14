/*
 * Robolectric tests of push handling. tapped() simulates a notification tap through OneSignal's
 * test hook and follows the app from the open MainActivity through SplashActivity to a new
 * MainActivity, which callers then use for the next tap. call() makes authorized backend requests
 * directly to set up rooms or drop the token. The last test drives LocatApp's handlers without any
 * activity and collects the local broadcasts they send.
 */
package com.zenrenia.locat.main;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.zenrenia.locat.LocatApp;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.PushAction;

/** J8: pushes tapped or received while open, and a token the backend dropped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Instance fields, so each test method gets its own copy.
     */
    private final Backend backend = Backend.get();
    /**
     * logIn fills this out-parameter with the user's JSON, which holds the id and accessToken.
     */
    private final JsonObject[] me = new JsonObject[1];

    @Before
    public void storageGranted() {
        // Runs before each test, ahead of any login.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends the token as the authorization header and fails the test unless the response code is
     * 200. The response body is ignored.
     */
    private void call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", token);
        assertEquals(200, c.getResponseCode());
    }

    /**
     * A tap starts the splash screen from the currently open activity. Idling lets the splash run,
     * and a device location is set before the splash hands off to a new MainActivity.
     */
    private MainActivity tapped(MainActivity open, JSONObject push) {
        assertTrue(OneSignal.testTapNotification(push));
        SplashActivity splash = follow(nextStarted(open), SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        return follow(nextStarted(splash), MainActivity.class);
    }

    /** J8: a tapped like push opens tab 0; a tapped message push opens tab 2 and its room. */
    @Test
    public void tappedPushesPickTabAndRoom() throws Exception {
        MainActivity main = logIn(backend, "+821030000001", "Tapper", 10, me);
        // room stays null until the loop below finds the room whose target is this user. A null
        // room would make the accept call fail with a non-200 code.
        String id = me[0].get("id").getAsString(), room = null;
        // Another user, identified by the token that createUser returns, sends a message request
        // to this user, which creates the room.
        call("PUT", "purchase/message/" + id + "?text=hi", backend.createUser("+821030000002", "Sender", 2, "1994-01-01", "", 100));
        for (JsonElement r : backend.state().getAsJsonArray("rooms"))
            if (r.getAsJsonObject().get("target").getAsString().equals(id)) room = r.getAsJsonObject().get("id").getAsString();
        // This user accepts the request, so the message push below refers to an accepted room.
        call("PUT", "match/" + room, me[0].get("accessToken").getAsString());
        // The returned activity replaces main, so the next tap starts from the activity that is
        // now open.
        main = tapped(main, new JSONObject().put("type", "like"));
        assertEquals(0, main.mainViewPager.getCurrentItem());
        main = tapped(main, new JSONObject().put("type", "message").put("room", room));
        assertEquals(2, main.mainViewPager.getCurrentItem());
        // The message tap also starts ChatActivity. The intent carries that room as the keyMatch
        // extra.
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(room, ((MatchItem) chat.getSerializableExtra("keyMatch")).getId());
    }

    /** J8: a like push arriving while the app is open shows its notice. */
    @Test
    public void pushWhileOpenShowsNotice() throws Exception {
        MainActivity main = logIn(backend, "+821030000003", "Open", 10);
        // The test hook must report that the foreground push was delivered. The notice text is
        // then searched for in the whole window.
        assertTrue(OneSignal.testReceiveNotification(new JSONObject().put("type", "like")));
        waitFor("the like notice", () -> showsText(main.getWindow().getDecorView(), main.getString(R.string.push_like)));
    }

    /** J8: once the backend drops the token, the next call (the messages list) leads to landing. */
    @Test
    public void droppedTokenGoesToLanding() throws Exception {
        MainActivity main = logIn(backend, "+821030000004", "Dropped", 10, me);
        // The token is dropped on the server while the app still holds it.
        call("DELETE", "auth", me[0].get("accessToken").getAsString());
        // Opening the messages tab of the match page triggers the list call, which the backend now
        // rejects.
        main.findViewById(R.id.nav_match).performClick();
        ((TabLayout) main.findViewById(R.id.match_tabs)).getTabAt(1).view.performClick();
        assertEquals(LandingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** J8 rules: match/profile -> tab 2, openChat/unknown/none -> tab 1; unknown or roomless pushes send nothing. */
    @Test
    public void pushTypesPickTabsAndUnknownSendsNoNotice() throws Exception {
        LocatApp app = LocatApp.Companion.getContext();
        // The two arrays run in parallel. A null type makes putOpt skip the key, which covers a
        // push that has no type at all.
        String[] types = {"match", "profile", "openChat", "other", null};
        int[] tabs = {2, 2, 1, 1, 1};
        for (int i = 0; i < types.length; i++) {
            int tab = tabs[i];
            // Picks the smallest tab that is neither the expected tab nor the currently stored
            // one, so the handler's change can be observed. Example: for an expected tab 2 with 0
            // stored, 0 is skipped and 1 is used.
            int other = 0;
            while (other == tab || other == PrefService.INSTANCE.getScreen()) other++;
            // A final copy of the chosen tab for the lambda.
            int before = other;
            PrefService.INSTANCE.setScreen(before);
            waitFor("other tab", () -> PrefService.INSTANCE.getScreen() == before);
            app.handleNotificationOpen(new JSONObject().putOpt("type", types[i]));
            waitFor("tab " + tab + " for " + types[i], () -> PrefService.INSTANCE.getScreen() == tab);
        }
        // The receiver records the push.type extra of every broadcast it is given.
        List<Object> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                sent.add(intent.getSerializableExtra("push.type"));
            }
        }, new IntentFilter("com.zenrenia.locat.onReceivePush"));
        // Of these four payloads, the assertion allows only the match push to send a broadcast.
        // The other type, the empty payload and the message without a room send nothing.
        for (String push : new String[]{"{\"type\":\"other\"}", "{}", "{\"type\":\"message\"}", "{\"type\":\"match\"}"})
            app.sendPushBroadcast(new JSONObject(push));
        // LocalBroadcastManager delivers through the main looper, so it must be idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(PushAction.Match), sent);
    }
}
