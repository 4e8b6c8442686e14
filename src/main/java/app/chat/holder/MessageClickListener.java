package app.chat.holder;

import android.view.View;

import com.zenrenia.locat.data.MatchMessage;

import app.chat.UserSelectListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row click: haptic feedback first, then the message's user goes to the callback.
 */
public final class MessageClickListener implements View.OnClickListener {

    public final UserSelectListener callback;
    public final MatchMessage obj;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(4);
            UserSelectListener listener = callback;
            // A null callback still gives the feedback but selects no one.
            if (listener != null) {
                listener.onUserSelected(obj.getUser());
            }

        }
    }

    public MessageClickListener(UserSelectListener callback, MatchMessage obj) {
        this.callback = callback;
        this.obj = obj;
    }
}
