package app.chat.holder;

import android.view.View;

import com.zenrenia.locat.data.MatchItem;

import app.ui.list.ListActions;

import kotlin.jvm.internal.Intrinsics;

/**
 * A click reports obj through onMatchDismiss after haptic feedback. With a null callback, only the
 * feedback happens.
 */
public final class MatchItemClickListener implements View.OnClickListener {

    public final ListActions callback;
    public final MatchItem obj;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(4);
            ListActions listener = callback;
            if(listener != null) {
                listener.onMatchDismiss(obj);
            }

        }
    }

    public MatchItemClickListener(ListActions callback, MatchItem obj) {
        this.callback = callback;
        this.obj = obj;
    }
}
