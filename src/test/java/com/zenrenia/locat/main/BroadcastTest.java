/*
 * Checks that a message from another user arrives over the socket and shows as a broadcast dialog.
 * The reader logs in and waits for the socket. A second user, acting through raw HTTP calls to the
 * backend API, first sends a paid message, which must show as a request dialog. After the reader
 * accepts the room, the second user posts in it, which must show as a room message dialog. Tapping
 * that dialog starts ChatActivity for that room.
 */
package com.zenrenia.locat.main;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: a message from another user arrives over the socket as a dialog that opens its room (own JVM: one socket user). */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    /**
     * Obtained inside the test rather than for the class; call reads it for the API base URL.
     */
    private Backend backend;

    /**
     * Makes one API request as the user whose token is given, with the text URL-encoded as a query
     * parameter. It fails the test unless the answer is 200.
     */
    private void call(String method, String path, String token, String text) throws Exception {
        String query = "?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + path + query).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", token);
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Answers the dialog's view only while a broadcast dialog has a view that shows the text, and
     * null otherwise, so it serves both as a wait condition and as the click target.
     */
    private static View dialogShowing(FragmentManager fragments, String text) {
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("LocatBroadcastDialog");
        return dialog != null && dialog.getView() != null && showsText(dialog.getView(), text) ? dialog.getView() : null;
    }

    /** J8: request and room messages show BroadcastDialog; tapping it opens the room in ChatActivity. */
    @Test
    public void socketMessageShowsDialogThatOpensRoom() throws Exception {
        backend = Backend.get();
        JsonObject[] me = new JsonObject[1];
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn(backend, "+821040000001", "Reader", 10, me);
        waitFor("the socket", () -> ApiService.INSTANCE.getSocket().connected());
        String id = me[0].get("id").getAsString(), room = null;
        // The returned token acts as the second user in call, and the last argument gives that
        // user 100 stars, enough to pay for the message.
        String other = backend.createUser("+821040000002", "Writer", 2, "1994-01-01", "", 100);
        call("PUT", "purchase/message/" + id, other, "hi");
        FragmentManager fragments = main.getSupportFragmentManager();
        waitFor("the request dialog", () -> dialogShowing(fragments, "hi") != null);
        // The request dialog must be gone before the room message, so the next wait cannot match
        // the old dialog.
        waitFor("the request dialog to close", () -> fragments.findFragmentByTag("LocatBroadcastDialog") == null);
        // Finds the room whose target is the reader; if several match, the last one wins.
        for (JsonElement r : backend.state().getAsJsonArray("rooms"))
            if (r.getAsJsonObject().get("target").getAsString().equals(id)) room = r.getAsJsonObject().get("id").getAsString();
        // The reader accepts the request, with an empty text, which lets the writer post in the
        // room.
        call("PUT", "match/" + room, me[0].get("accessToken").getAsString(), "");
        call("POST", "match/" + room, other, "hello there");
        waitFor("the message dialog", () -> dialogShowing(fragments, "hello there") != null);
        dialogShowing(fragments, "hello there").performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The started intent carries the room as a MatchItem under "keyMatch", and its id must
        // match the room's id.
        assertEquals(room, ((MatchItem) chat.getSerializableExtra("keyMatch")).getId());
    }
}
