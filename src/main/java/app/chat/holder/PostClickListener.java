/*
 * Handles a tap on a post: a haptic tick, then passes the post bound at construction to the list
 * actions' post handler.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ui.list.ListActions;

import com.zenrenia.locat.data.Post;

public final class PostClickListener implements View.OnClickListener {
    public final ListActions listener;

    public final Post post;

    public PostClickListener(ListActions listener, Post post) {
        this.listener = listener;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // Without a listener the tap only gives feedback.
        if (this.listener != null) {
            this.listener.onPostClick(this.post);
        }
    }
}
