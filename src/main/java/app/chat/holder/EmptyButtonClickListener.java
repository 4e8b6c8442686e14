package app.chat.holder;

import android.view.View;

import app.ui.list.ListActions;

public final class EmptyButtonClickListener implements View.OnClickListener {
    public final ListActions listener;

    public EmptyButtonClickListener(ListActions listActions) {
        this.listener = listActions;
    }

    @Override
    public final void onClick(View it) {
        // Feedback fires first, even without a listener; a null listener makes the tap a no-op.
        it.performHapticFeedback(4);

        ListActions onClick = this.listener;
        if (onClick != null) {
            onClick.onRetry();
        }
    }
}
