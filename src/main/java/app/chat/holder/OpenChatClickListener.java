/*
 * Click listener holding one OpenChat and a ListActions callback. A click gives a haptic tick,
 * then reports the chat through onChatClick unless the callback is null.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.data.OpenChat;

import app.ui.list.ListActions;

import kotlin.jvm.internal.Intrinsics;

public final class OpenChatClickListener implements View.OnClickListener {

    public final ListActions callback;
    public final OpenChat chat;

    @Override
    public final void onClick(View view) {
        // A null view throws here, so neither the feedback nor the callback runs.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            if(callback != null) {
                callback.onChatClick(chat);
            }

        }
    }

    public OpenChatClickListener(ListActions callback, OpenChat chat) {
        this.callback = callback;
        this.chat = chat;
    }
}
