/*
 * Shows the end-of-chat dialog for a chat activity and closes that activity once the dialog goes
 * away. It can be called directly through showFinishDialog, or as a no-argument Kotlin function
 * whose invoke shows the same dialog and returns Unit.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrenia.locat.R;
import com.zenrenia.locat.view.match.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishDialogAction extends Lambda implements Function0 {

    public final ChatActivity activity;

    public FinishDialogAction(ChatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        showFinishDialog();
        return Unit.INSTANCE;
    }

    public final void showFinishDialog() {
        (new AlertDialog.Builder(this.activity))
                .setMessage(R.string.open_chat_finish)
                .setPositiveButton(R.string.open_chat_bye, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        // The positive button has no listener of its own. Tapping it just
                        // dismisses the dialog, and this listener then finishes the activity, as
                        // it does for any other dismissal.
                        FinishDialogAction.this.activity.finish();
                    }
                }).show();
    }

}
