/*
 * Scrolls the chat activity's message list to its newest item whenever the watched view gains
 * focus, after a 300 ms delay posted on the list.
 */
package app.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.view.match.ChatActivity;

public final class FocusListener implements View.OnFocusChangeListener {

    public final ChatActivity activity;

    public FocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            ViewGroup list = activity.recyclerView;
            // Scroll to the newest message after a short delay.
            list.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    RecyclerView recyclerView = FocusListener.this.activity.recyclerView;
                    ChatItemAdapter adapter = FocusListener.this.activity.adapter;
                    // Math.max keeps the target at 0 when the adapter is empty, where count - 1
                    // would be -1. With 12 items, it scrolls to position 11.
                    recyclerView.smoothScrollToPosition(Math.max(adapter.getItemCount() - 1, 0));
                }
            }, 300L);
        }
    }

}
