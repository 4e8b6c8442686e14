package com.zenrenia.locat.connect;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenrenia.locat.R;
import com.zenrenia.locat.data.OpenChat;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.iap.IAPShopActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.connect.ConnectFragment;
import app.ui.list.LocatComplexAdapter;

/** J9 posts feed (paging to its end, refresh, promotion label, star button) and J10 joining the open chat from its tile. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFeedTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    static void post(Backend backend, String token, String description) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.api + "post?image=" + backend.files + "x.jpg&description="
                + description).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("authorization", token);
        c.getInputStream().readAllBytes();
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 60, 400, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0));
        }
    }

    /** J9, J10: the feed shows the backend's posts with the open chat tile first, pages to the end, refreshes; the tile joins the room. */
    @Test
    public void feedPagesRefreshesAndOpensChat() throws Exception {
        String bora = backend.createUser("+821030000001", "Bora", 2, "1996-01-01", "", 10);
        String chae = backend.createUser("+821030000002", "Chae", 2, "1997-01-01", "", 10);
        for (int i = 0; i < 25; i++) post(backend, i % 2 == 0 ? bora : chae, "p" + i);
        backend.setOpenChat(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 120);
        JsonObject[] me = new JsonObject[1];
        MainActivity main = logIn(backend, "+821030000003", "Mina", 10, me);
        ConnectFragment connect = (ConnectFragment) main.getMainFragmentAdapter().getFragment(1);
        RecyclerView rv = connect.recyclerView;
        LocatComplexAdapter adapter = (LocatComplexAdapter) rv.getAdapter();
        waitFor("the first page", () -> adapter.getItemCount() == 21);
        assertTrue(adapter.getItems().get(0) instanceof OpenChat);
        Post first = (Post) adapter.getItems().get(1);
        assertEquals("p24 Bora", first.getDescription() + " " + first.getUser().getName());
        assertEquals("Chae", ((Post) adapter.getItems().get(2)).getUser().getName());
        assertEquals(connect.getString(R.string.post_promote), connect.promotionLabel.getText().toString());

        rv.scrollToPosition(20);
        waitFor("the last page", () -> adapter.getItemCount() == 26);
        rv.scrollToPosition(25);
        long until = System.currentTimeMillis() + 1500;
        waitFor("a second and a half", () -> System.currentTimeMillis() > until);
        assertEquals(26, adapter.getItemCount());

        post(backend, chae, "fresh");
        rv.scrollToPosition(0);
        pull(main.findViewById(R.id.swipe_refresh));
        waitFor("the refreshed first page", () -> adapter.getItemCount() == 21
                && "fresh".equals(((Post) adapter.getItems().get(1)).getDescription()));

        connect.getView().findViewById(R.id.header_star).performClick();
        assertEquals(IAPShopActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open_chat_button).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getSerializableExtra("keyMatch"));
        String id = me[0].get("id").getAsString();
        assertTrue(backend.state().getAsJsonArray("rooms").get(0).getAsJsonObject().get("members").toString().contains(id));
    }
}
