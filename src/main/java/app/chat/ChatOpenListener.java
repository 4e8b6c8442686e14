/*
 * Click listener that calls leaveRoom on the ChatActivity it was built with, whichever view was
 * clicked and even if it is null.
 */
package app.chat;

import android.view.View;

import com.zenrenia.locat.view.match.ChatActivity;

public final class ChatOpenListener implements View.OnClickListener {

    public final ChatActivity chatActivity;

    public ChatOpenListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        chatActivity.leaveRoom();
    }
}
