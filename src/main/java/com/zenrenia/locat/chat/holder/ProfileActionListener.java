package com.zenrenia.locat.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ui.list.ListActions;

/**
 * Taps on the profile header: action 0 is the photo (view it, through onLoadMore), 1 is the
 * empty-description guide (edit it, through onRefresh), as the profile screen reads them.
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final int action;
    public final ListActions listener;

    public ProfileActionListener(int action, ListActions listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        if (this.listener == null) {
            return;
        }
        if (action == 0) {
            this.listener.onLoadMore();
        } else if (action == 1) {
            this.listener.onRefresh();
        }
    }
}
