/*
 * Runnable that shows a BroadcastDialog in the activity's support fragment manager under a fixed
 * tag and attaches a click listener. A click passes the message's room to the activity's
 * onClickPushMessage.
 */
package app.ui2;

import android.view.View;

import com.zenrenia.locat.data.MatchMessage;

import app.dialog.BroadcastDialog;

public final class BroadcastDialogTask implements Runnable {
    public final BaseActivity activity;
    public final BroadcastDialog dialog;
    public final MatchMessage message;

    @Override
    public final void run() {
        dialog.show(activity.getSupportFragmentManager(), "LocatBroadcastDialog");
        dialog.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BroadcastDialogTask task = BroadcastDialogTask.this;
                // The room is read at click time from the message this task holds.
                task.activity.onClickPushMessage(task.message.getRoom());
            }
        };
    }

    public BroadcastDialogTask(BaseActivity activity, BroadcastDialog dialog, MatchMessage message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }
}
