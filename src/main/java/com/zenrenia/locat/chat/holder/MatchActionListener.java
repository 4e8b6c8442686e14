package com.zenrenia.locat.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.data.MatchItem;

import app.ui.list.ListActions;

/**
 * Buttons of a match request row: action 0 is unmatch (onMatchClick), 1 is accept (onMatchLike).
 * Haptic feedback comes first; a null listener then makes the tap a no-op.
 */
public final class MatchActionListener implements View.OnClickListener {
    public final int action;
    public final ListActions listener;
    public final MatchItem match;

    public MatchActionListener(int action, ListActions listener, MatchItem match) {
        this.action = action;
        this.listener = listener;
        this.match = match;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        if (this.listener == null) {
            return;
        }
        if (action == 0) {
            this.listener.onMatchClick(this.match);
        } else if (action == 1) {
            this.listener.onMatchLike(this.match);
        }
    }
}
