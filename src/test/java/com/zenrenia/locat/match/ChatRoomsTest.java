/*
 * Robolectric tests of the match page's rooms tab and of ChatActivity. Setup goes through the
 * Backend. accepted() creates another user whose message request this user accepts, and roomOf()
 * finds that room in the backend state by its text. The single test lists paged rooms and opens
 * one chat twice, checking what Realm keeps in between. It then leaves the room through the option
 * sheets and finally unmatches another room through MatchViewModel. Each step depends on the
 * messages and rooms created by the steps before it.
 */
package com.zenrenia.locat.match;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MatchFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.data.MatchMessage;
import com.zenrenia.locat.data.MatchMessageObject;
import com.zenrenia.locat.data.MatchViewModel;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** J16 the rooms tab and J17 a chat opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {
    /**
     * Per-instance Backend and out-parameter. logIn fills me with the user's JSON.
     */
    private final Backend backend = Backend.get();
    private final JsonObject[] me = new JsonObject[1];

    /**
     * Sends an authorized request and fails the test unless the response code is 200. The body is
     * not read.
     */
    private void call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", token);
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Matches the text anywhere in a room's serialized JSON, so each test text must be unique
     * among the rooms. Returns the first match, or null if none matches.
     */
    private JsonObject roomOf(String text) {
        for (JsonElement r : backend.state().getAsJsonArray("rooms"))
            if (r.toString().contains(text)) return r.getAsJsonObject();
        return null;
    }

    /** Another user's request with this text, accepted by me; answers their token. */
    private String accepted(String mobile, String text) throws Exception {
        // The name uses the mobile from index 9 onward, for example the last four digits of a
        // 13-character number. The returned token acts as that other user.
        String other = backend.createUser(mobile, "U" + mobile.substring(9), 2, "1994-01-01", "", 10);
        call("PUT", "purchase/message/" + me[0].get("id").getAsString() + "?text=" + text, other);
        // Accepting with this user's token turns the request into a listed room.
        call("PUT", "match/" + roomOf(text).get("id").getAsString(), me[0].get("accessToken").getAsString());
        return other;
    }

    /**
     * Waits until the dialog fragment exists and its Dialog has been created, because buttons are
     * looked up on that Dialog.
     */
    private static Dialog sheet(FragmentManager fm, String tag) {
        waitFor(tag, () -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    /**
     * Searches only the children that are laid out, so a row scrolled out of view returns null.
     */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) if (showsText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    private static List<String> texts(ChatActivity chat) {
        return chat.adapter.getMessages().stream().map(MatchMessage::getText).toList();
    }

    /**
     * Counts the messages that Realm holds locally for the room, which shows what survives between
     * chat openings.
     */
    private static int stored(String room) {
        return Realm.getDefaultInstance().where(MatchMessageObject.class).equalTo("room", room).findAll().size();
    }

    /**
     * J16, J17: rooms page with last message and badge; a room's history, send, socket message, store between openings
     * (two lists set at once end on the second), leave; leaving one room keeps the others listed.
     */
    @Test
    public void roomsThenChat() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn(backend, "+821050000001", "Amy", 10, me);
        String id = me[0].get("id").getAsString();
        // Twenty filler rooms plus the room with Ben make 21. That fills a 20-row first page and
        // leaves one row for the second page.
        for (int i = 10; i < 30; i++) accepted("+8210500000" + i, "Filler" + i);
        // Reading the room as this user is what lets the badge check below expect no badge on
        // Filler29.
        call("GET", "match/" + roomOf("Filler29").get("id").getAsString(), me[0].get("accessToken").getAsString());
        String ben = accepted("+821050000002", "HiAmy"), room = roomOf("HiAmy").get("id").getAsString();
        // Ben's second message is unread for this user, so its row carries a badge.
        call("POST", "match/" + room + "?text=SecondFromBen", ben);

        main.findViewById(R.id.nav_match).performClick();
        ((TabLayout) main.findViewById(R.id.match_tabs)).getTabAt(1).view.performClick();
        RecyclerView rv = ((MatchFragment) main.mainFragmentAdapter.getFragment(2)).messagesFragment.getView().findViewById(R.id.match_handle_rv);
        waitFor("the first page", () -> rv.getAdapter().getItemCount() == 20 && row(rv, "SecondFromBen") != null);
        assertEquals(View.VISIBLE, row(rv, "SecondFromBen").findViewById(R.id.match_badge_view).getVisibility());
        assertNotEquals(View.VISIBLE, row(rv, "Filler29").findViewById(R.id.match_badge_view).getVisibility());
        // The click only records the chat intent. The activity is built later from that intent.
        row(rv, "SecondFromBen").performClick();
        Intent intent = nextStarted(main);
        // Scrolling to the last row loads the next page, which brings the count from 20 to 21.
        rv.scrollToPosition(19);
        waitFor("the second page", () -> rv.getAdapter().getItemCount() == 21);
        // The controller is kept so the first chat can be paused, stopped and destroyed on purpose
        // later.
        var first = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = first.get();
        waitFor("the history", () -> texts(chat).equals(List.of("HiAmy", "SecondFromBen")));

        // Whitespace-only input must keep the send button disabled.
        chat.inputMessage.setText("   ");
        assertFalse(chat.sendButton.isEnabled());
        chat.inputMessage.setText("MineFromAmy");
        chat.sendButton.performClick();
        waitFor("the sent message", () -> showsText(chat.recyclerView, "MineFromAmy"));
        // A message posted on the backend while the chat is open must arrive over the socket.
        call("POST", "match/" + room + "?text=LiveFromBen", ben);
        waitFor("the socket message", () -> showsText(chat.recyclerView, "LiveFromBen"));
        first.pause().stop().destroy();
        // Four messages are stored after destroy: the two from the history, the one sent, and the
        // one that came over the socket.
        assertEquals(4, stored(room));

        call("POST", "match/" + room + "?text=WhileAway", ben);
        // Reopening must show the stored messages plus the one sent while away, each exactly once.
        ChatActivity again = follow(intent, ChatActivity.class);
        waitFor("stored and new messages once each", () -> texts(again).equals(List.of("HiAmy", "SecondFromBen", "MineFromAmy", "LiveFromBen", "WhileAway")));
        assertLastListWins(again.adapter, again.adapter::getMessages, again.adapter::setItems);
        again.findViewById(R.id.header_chat_more).performClick();
        sheet(again.getSupportFragmentManager(), "LocatMatchOptionSheet").findViewById(R.id.sheet_unmatch_button).performClick();
        sheet(again.getSupportFragmentManager(), "LocatUnmatchSheet").findViewById(R.id.sheet_unmatch_button).performClick();
        waitFor("the chat closed", again::isFinishing);
        // Leaving the room removes its messages from Realm.
        assertEquals(0, stored(room));
        // The room remains on the backend without this user. Leaving appends a message with empty
        // text to the room.
        JsonObject left = roomOf("WhileAway");
        assertFalse(left.getAsJsonArray("members").contains(new JsonPrimitive(id)));
        List<String> texts = new ArrayList<>();
        left.getAsJsonArray("messages").forEach(m -> texts.add(m.getAsJsonObject().get("text").getAsString()));
        assertEquals(List.of("HiAmy", "SecondFromBen", "MineFromAmy", "LiveFromBen", "WhileAway", ""), texts);

        // A view model is used directly, without any UI. The 20 rooms that remain after leaving
        // make up exactly one page.
        MatchViewModel rooms = new MatchViewModel();
        rooms.fetchRooms(true);
        waitFor("the rooms", () -> rooms.matchesLiveData().getValue().size() == 20);
        rooms.unmatch(rooms.matchesLiveData().getValue().get(0));
        // The unmatch is finished once the API code is no longer REQUEST. One room fewer is
        // listed, and the empty flag stays false.
        waitFor("the room left", () -> rooms.apiCodeLiveData().getValue() != ApiCode.REQUEST);
        assertEquals(19, rooms.matchesLiveData().getValue().size());
        assertFalse(rooms.emptyLiveData().getValue());
    }
}
