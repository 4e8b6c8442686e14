/*
 * Drives the post story screen end to end against the test backend. Each test opens a main screen
 * as one user, finds a post by its description in a list, taps its tile and then acts inside the
 * story. The first test likes, messages and opens the author's profile. The second test opens the
 * user's own post, checks its likers and deletes it. Every result is checked against the backend's
 * stored state, read back as JSON text, as well as against the views.
 */
package com.zenrenia.locat.connect;

import static com.zenrenia.locat.connect.ConnectFeedTest.*;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenrenia.locat.R;
import com.zenrenia.locat.data.LocatData;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.iap.IAPShopActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.post.PostStoryActivity;
import com.zenrenia.locat.view.profile.ProfileActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.list.LocatComplexAdapter;

/** J12 post story: like, paid message to the author, the author's profile; own post's likers and delete. */
@RunWith(RobolectricTestRunner.class)
public class PostStoryTest {
    /**
     * Shared by both tests and obtained once for the class, so users and posts from one test stay
     * in the backend for the other.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    /**
     * Opens the story of the post with this description. It waits for the adapter to hold the
     * post, scrolls to it so its tile gets bound, clicks the tile and follows the started intent
     * into a PostStoryActivity. The position is looked up again at each step because a refresh can
     * reorder the list between them.
     */
    private static PostStoryActivity story(MainActivity main, int list, String description) {
        RecyclerView rv = main.findViewById(list);
        waitFor("the post", () -> position(rv, description) >= 0);
        rv.scrollToPosition(position(rv, description));
        // Scrolling alone does not bind a tile at once, and findViewHolderForAdapterPosition
        // answers null until it is bound, so the click waits for it.
        waitFor("its tile", () -> rv.findViewHolderForAdapterPosition(position(rv, description)) != null);
        rv.findViewHolderForAdapterPosition(position(rv, description)).itemView.performClick();
        return follow(nextStarted(main), PostStoryActivity.class);
    }

    /**
     * Answers the index of the first Post whose description equals the given one, or -1 when there
     * is none. Items of other LocatData types are skipped, so the index counts every item in the
     * adapter, not only the posts.
     */
    private static int position(RecyclerView rv, String description) {
        List<LocatData> items = ((LocatComplexAdapter) rv.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Post && description.equals(((Post) items.get(i)).getDescription())) return i;
        return -1;
    }

    /**
     * Sends a paid message from a story: the message button opens the purchase sheet, the text
     * goes into its input, and its send button submits it. Whether a room or the shop follows is
     * left to the caller to check.
     */
    private static void message(FragmentActivity story, String text) {
        story.findViewById(R.id.story_message_button).performClick();
        View sheet = sheet(story, "LocatPurchaseMessageSheet");
        ((EditText) sheet.findViewById(R.id.input_message)).setText(text);
        sheet.findViewById(R.id.message_send_button).performClick();
    }

    /** J12: like changes the backend's count; a message with enough stars opens a request, with too few the shop; header -> profile. */
    @Test
    public void likeMessageAndAuthorProfile() throws Exception {
        // Each author token comes from createUser and is handed to the post helper, so both posts
        // exist before the viewer's list first loads.
        post(backend, backend.createUser("+821050000001", "Insu", 2, "1996-01-01", "", 10), "insu post");
        post(backend, backend.createUser("+821050000002", "Jiho", 2, "1996-01-01", "", 10), "jiho post");
        MainActivity main = open(backend, "+821050000003", "Hana", 5, new JsonObject[1]);
        PostStoryActivity story = story(main, R.id.connect_rv, "insu post");
        story.findViewById(R.id.story_like_button).performClick();
        waitFor("the like", () -> story.findViewById(R.id.story_like_button).isSelected());
        assertEquals("1", ((Button) story.findViewById(R.id.story_like_button)).getText().toString());
        // A user's like is stored in the post's like list of user ids, so this JSON fragment is an
        // array holding only the viewer's id, which makes the viewer the one liker.
        assertTrue(backend.state().get("posts").toString().contains("[\"" + backend.user("+821050000003").get("id").getAsString() + "\"]"));

        message(story, "hello Insu");
        waitFor("the complete dialog", () -> story.getSupportFragmentManager().findFragmentByTag("LocatCompleteDialog") != null);
        assertTrue(backend.state().get("rooms").toString().contains("hello Insu"));
        // With 1 star left, the second message below cannot be paid for, which is the
        // too-few-stars case.
        assertEquals(1, backend.user("+821050000003").get("starCount").getAsInt());
        story.findViewById(R.id.story_user_container).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted(story).getComponent().getClassName());

        // Returns to main's list, since the first story is still open, and opens the other
        // author's post.
        PostStoryActivity other = story(main, R.id.connect_rv, "jiho post");
        message(other, "hello Jiho");
        assertEquals(IAPShopActivity.class.getName(), nextStarted(other).getComponent().getClassName());
        // The refused message must not have reached any room.
        assertFalse(backend.state().get("rooms").toString().contains("hello Jiho"));
    }

    /** J12: own post opened from the profile lists its likers (-> their profile); delete removes it from the backend. */
    @Test
    public void ownPostLikersAndDelete() throws Exception {
        // Filled by open with the signed-in user's JSON, which supplies the access token used for
        // posting.
        JsonObject[] me = new JsonObject[1];
        MainActivity main = open(backend, "+821050000004", "Kyu", 10, me);
        String id = post(backend, me[0].get("accessToken").getAsString(), "kyu post");
        // Two other users like the post directly through the API, each with their own token from
        // createUser, so the story should list exactly two likers.
        call(backend, "PUT", "post/like/" + id, backend.createUser("+821050000005", "Lena", 2, "1996-01-01", "", 10));
        call(backend, "PUT", "post/like/" + id, backend.createUser("+821050000006", "Mio", 2, "1996-01-01", "", 10));
        // The post was made through the backend after main had loaded, so a pull on the first main
        // fragment's refresh layout is needed before it can be found.
        pull(main.getMainFragmentAdapter().getFragment(0).getView().findViewById(R.id.swipe_refresh));
        PostStoryActivity story = story(main, R.id.profile_rv, "kyu post");
        // The story of one's own post hides the paid message button.
        assertEquals(View.GONE, story.findViewById(R.id.story_message_button).getVisibility());
        RecyclerView likers = story.findViewById(R.id.story_likes_rv);
        waitFor("the likers", () -> likers.getChildCount() == 2);
        likers.getChildAt(0).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted(story).getComponent().getClassName());

        story.findViewById(R.id.story_delete_button).performClick();
        // Deletion goes through a confirmation sheet; the post is only removed once its confirm
        // button is clicked.
        sheet(story, "LocatAlertSheet").findViewById(R.id.sheet_confirm_button).performClick();
        waitFor("the story to close", story::isFinishing);
        // No quoted occurrence of the id may remain anywhere in the stored posts.
        assertFalse(backend.state().get("posts").toString().contains("\"" + id + "\""));
    }
}
