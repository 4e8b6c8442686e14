/*
 * Robolectric tests of open chats. `next()` loads a list into the ApiService singleton and reads
 * back the chat it picks, so each call replaces the state left by the one before. The first test
 * opens the open chat tile and idles the main looper until the countdown ends and the finish
 * dialog closes the chat. The second checks isOpen, the choice of getNextOpenChat, and the row
 * view types.
 */
package com.zenrenia.locat.match;

import static com.zenrenia.locat.testing.Screens.*;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.ConnectFragment;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.data.MatchMessage;
import com.zenrenia.locat.data.OpenChat;
import com.zenrenia.locat.data.User;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.match.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** J17: the open chat's countdown, and the rules it and the chat rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {
    /**
     * Read once per test instance. Every schedule in these tests is built relative to this hour
     * and minute.
     */
    private final Calendar now = Calendar.getInstance();
    private final int hour = now.get(HOUR_OF_DAY), minute = now.get(MINUTE);

    /**
     * Replaces the singleton's open-chat list before each pick. With no arguments, the list is
     * empty and the pick must be null.
     */
    private static OpenChat next(OpenChat... chats) {
        ApiService.INSTANCE.setOpenChats(List.of(chats));
        return ApiService.INSTANCE.getNextOpenChat();
    }

    private static int rowType(String type, User user, boolean open) {
        return new MatchMessage(type, "m1", "r1", user, "hi", open, new Date()).getViewType();
    }

    /** J17: the open chat tile's chat counts down; its end shows the finish dialog, which closes the chat. */
    @Test
    public void countdownEndsInFinishDialog() {
        // The schedule comes from the captured clock. The test expects a timer under two minutes,
        // and the end to come within the three minutes idled below.
        Backend backend = Backend.get();
        backend.setOpenChat(hour, minute + 2);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn(backend, "+821060000001", "Oli", 10);
        RecyclerView rv = ((ConnectFragment) main.mainFragmentAdapter.getFragment(1)).recyclerView;
        View[] tile = new View[1];
        // The tile is the open_chat_button in the connect page's first row. It is captured in the
        // array once that row is laid out.
        waitFor("the open chat tile", () -> rv.getChildCount() > 0 && (tile[0] = rv.getChildAt(0).findViewById(R.id.open_chat_button)) != null);
        tile[0].performClick();
        ChatActivity chat = follow(nextStarted(main), ChatActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = chat.headerChatTimerView.getText().toString();
        // A timer that passes looks like "01 : 58". On failure, the actual text is given as the
        // assertion message.
        assertTrue(left, chat.headerChatTimerView.isShown() && left.matches("0[01] : [0-5]\\d"));
        // No dialog may appear before the countdown ends.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        assertEquals(chat.getString(R.string.open_chat_finish), shadowOf(end).getMessage().toString());
        // Only after the positive button is clicked and the looper has idled must the chat be
        // finishing.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }

    /** J17 rules: nextOpenChat takes an open chat, else the most negative timeDifference, else the smallest; isOpen; row types. */
    @Test
    public void nextOpenChatIsOpenAndRowTypes() {
        OpenChat open = new OpenChat(hour - 1, 60 + minute + 2), ended = new OpenChat(hour - 1, 60 + minute - 1),
                earlier = new OpenChat(hour - 3, 10), soon = new OpenChat(hour + 1, 60), later = new OpenChat(hour + 3, 60);
        // Of the three chats, only the first counts as open, because its end still lies after the
        // current minute.
        assertEquals(List.of(true, false, false), List.of(open.isOpen(), ended.isOpen(), soon.isOpen()));
        assertSame(open, next(ended, soon, open, later));
        // With no open chat in the list, later is picked over soon, ended and earlier. The next
        // check shows that ended beats earlier.
        assertSame(later, next(ended, soon, later, earlier));
        assertSame(ended, next(earlier, ended));
        assertNull(next());

        User me = ApiService.INSTANCE.getMe(), other = new User();
        // The suffix makes other's id differ from this user's, so the rows count as someone
        // else's.
        other.setId(me.getId() + "x");
        assertEquals(List.of(43, 43, 40, 42, 41), List.of(rowType("enter", other, true), rowType("leave", me, false),
                rowType("text", me, true), rowType("text", other, true), rowType("text", other, false)));
    }
}
