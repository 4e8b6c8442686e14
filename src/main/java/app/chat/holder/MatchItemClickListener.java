/*
 * Holds a ListActions callback and one MatchItem, both fixed at construction. onClick uses the
 * clicked view only for the haptic tick.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.data.MatchItem;

import app.ui.list.ListActions;

import kotlin.jvm.internal.Intrinsics;

/**
 * A click reports match through onMatchDismiss after haptic feedback. With a null callback, only
 * the feedback happens.
 */
public final class MatchItemClickListener implements View.OnClickListener {

    public final ListActions callback;
    public final MatchItem match;

    @Override
    public final void onClick(View view) {
        // A null view already throws on this call, so the null branch below is never reached with
        // null.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            if(callback != null) {
                callback.onMatchDismiss(match);
            }

        }
    }

    public MatchItemClickListener(ListActions callback, MatchItem match) {
        this.callback = callback;
        this.match = match;
    }
}
