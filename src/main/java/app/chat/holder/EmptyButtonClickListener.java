/*
 * Handles a tap on the empty-state button: a haptic tick, then a retry request to the list
 * actions.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ui.list.ListActions;

public final class EmptyButtonClickListener implements View.OnClickListener {
    public final ListActions listener;

    public EmptyButtonClickListener(ListActions listActions) {
        this.listener = listActions;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // A null listener is allowed; the tap then only gives feedback.
        if (this.listener != null) {
            this.listener.onRetry();
        }
    }
}
