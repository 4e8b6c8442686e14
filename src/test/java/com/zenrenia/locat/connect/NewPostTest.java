/*
 * Robolectric tests for making a post from the connect page, reusing the login, pull and sheet
 * helpers of ConnectFeedTest against the shared Backend. One test captures with the camera button,
 * posts through PostActivity and checks the stored post, the feed and the promotion countdown,
 * moving virtual time with the main looper. The other registers the Gallery provider for the media
 * authority, picks its first photo, discards the draft and checks that PostActivity closes when
 * opened without an image.
 */
package com.zenrenia.locat.connect;

import static com.zenrenia.locat.connect.ConnectFeedTest.*;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.connect.PostActivity;
import com.zenrenia.locat.view.main.MainActivity;

import java.time.Duration;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.connect.ConnectFragment;
import app.ui.list.LocatComplexAdapter;

/** J11 new post: camera capture or gallery pick -> PostActivity -> upload and POST post; the promotion countdown that follows. */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    /**
     * Looked up afresh on each call from page 1 of the main pager.
     */
    private static ConnectFragment connect(MainActivity main) {
        return (ConnectFragment) main.getMainFragmentAdapter().getFragment(1);
    }

    /**
     * Capping the fragment at STARTED and then lifting it to RESUMED pauses and resumes it, so its
     * resume work runs again; idling the main looper runs what that posted before the text is
     * read.
     */
    private static String label(MainActivity main) {
        for (Lifecycle.State state : new Lifecycle.State[]{Lifecycle.State.STARTED, Lifecycle.State.RESUMED})
            main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(connect(main), state).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return connect(main).promotionLabel.getText().toString();
    }

    /** J11, J9 label: a captured photo is uploaded and posted, shows in the feed, and the label counts down to post_promote. */
    @Test
    public void capturedPhotoIsPostedAndCountdownStarts() throws Exception {
        JsonObject[] me = new JsonObject[1];
        MainActivity main = open(backend, "+821040000001", "Dana", 10, me);
        String promote = main.getString(R.string.post_promote);
        // With no recent promotion the label shows the post_promote text.
        assertEquals(promote, label(main));
        connect(main).buttonCapture.performClick();
        PostActivity post = follow(nextStarted(main), PostActivity.class);
        ((EditText) post.findViewById(R.id.input_description)).setText("my capture");
        post.findViewById(R.id.post_button).performClick();
        waitFor("the promote dialog to close the screen", post::isFinishing);

        // The new post is expected first in the backend's posts; its image file name, the part
        // after the last slash, must be among the uploaded files.
        JsonObject stored = backend.state().getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals(me[0].get("id").getAsString(), stored.get("userId").getAsString());
        assertEquals("my capture", stored.get("description").getAsString());
        String image = stored.get("image").getAsString();
        assertTrue(backend.state().get("files").toString().contains(image.substring(image.lastIndexOf('/') + 1)));

        pull(connect(main).getView().findViewById(R.id.swipe_refresh));
        LocatComplexAdapter feed = (LocatComplexAdapter) connect(main).recyclerView.getAdapter();
        waitFor("the post in the feed", () -> feed.getItems().stream()
                .anyMatch(i -> i instanceof Post && "my capture".equals(((Post) i).getDescription())));

        // Right after posting, just under two hours remain, e.g. 01 : 59 : 58.
        assertTrue(label(main), label(main).matches("01 : 59 : [0-5]\\d"));
        // Setting promotedAt to 7,200,000 ms minus 1,500 ms ago leaves about 1.5 s, so the label
        // reads 00 : 00 : 0 followed by a digit.
        ApiService.INSTANCE.getMe().setPromotedAt(new Date(System.currentTimeMillis() - 2 * 3600000L + 1500));
        assertTrue(label(main).startsWith("00 : 00 : 0"));
        // Three seconds of looper time carry the countdown past zero, and the label returns to
        // post_promote.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(promote, connect(main).promotionLabel.getText().toString());
    }

    /** J11: a gallery pick opens PostActivity; back asks to discard and posts nothing; without an image the screen closes. */
    @Test
    public void galleryPickOpensPostScreenAndBackDiscards() {
        JsonObject[] me = new JsonObject[1];
        MainActivity main = open(backend, "+821040000002", "Eun", 10, me);
        Robolectric.setupContentProvider(Gallery.class, "media");
        connect(main).getView().findViewById(R.id.button_photos).performClick();
        RecyclerView photos = sheet(main, "LocatPhotosSheet").findViewById(R.id.sheet_photos_rv);
        // The two cells come from rows 11 and 12.
        waitFor("the photos", () -> photos.getChildCount() == 2);
        photos.getChildAt(0).performClick();
        Intent picked = nextStarted(main);
        // The first cell's intent carries its row id 11 appended to the external images URI.
        assertEquals("content://media/external/images/media/11", picked.getParcelableExtra("keyImage").toString());

        PostActivity post = follow(picked, PostActivity.class);
        post.onBackPressed();
        // Confirming the discard sheet closes the screen without posting.
        sheet(post, "LocatAlertSheet").findViewById(R.id.sheet_confirm_button).performClick();
        waitFor("the screen to close", post::isFinishing);
        assertFalse(backend.state().get("posts").toString().contains(me[0].get("id").getAsString()));

        // Started with no extras, PostActivity finishes during onCreate.
        assertTrue(Robolectric.buildActivity(PostActivity.class).create().get().isFinishing());
    }

    /** Two images on the first page; like the platform's since Android 11, it takes the page as query arguments only. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * getInt returns 0 for a missing key, so a query without QUERY_ARG_LIMIT gets an empty
         * cursor; only offset 0 with limit 20 returns ids 11 and 12, and a sort order holding
         * LIMIT throws.
         */
        @Override public Cursor query(Uri uri, String[] columns, Bundle args, CancellationSignal signal) {
            if (args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "").contains("LIMIT")) throw new IllegalArgumentException("Invalid token LIMIT");
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            if (args.getInt(ContentResolver.QUERY_ARG_OFFSET) == 0 && args.getInt(ContentResolver.QUERY_ARG_LIMIT) == 20)
                for (long id = 11; id < 13; id++) c.addRow(new Object[]{id});
            return c;
        }
        /**
         * Queries of this older form carry only the sort order into the Bundle, so they either
         * throw on LIMIT or get an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            Bundle query = new Bundle();
            query.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
            return query(uri, columns, query, null);
        }
        /**
         * Writes and type lookups do nothing here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
