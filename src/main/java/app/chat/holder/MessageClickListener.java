/*
 * Click listener tied to one message. A click gives a haptic tick, then passes the message's user
 * to the UserSelectListener. When that listener is null, the tick is all that happens.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.data.MatchMessage;

import app.chat.UserSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class MessageClickListener implements View.OnClickListener {

    public final UserSelectListener callback;
    public final MatchMessage message;

    @Override
    public final void onClick(View view) {
        // A null view throws here, before any feedback or callback.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            if (callback != null) {
                callback.onUserSelected(message.getUser());
            }

        }
    }

    public MessageClickListener(UserSelectListener callback, MatchMessage message) {
        this.callback = callback;
        this.message = message;
    }
}
