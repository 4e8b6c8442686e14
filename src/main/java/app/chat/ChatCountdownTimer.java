/*
 * Counts down a chat session and shows the time left as minutes and seconds in the chat activity's
 * header label. When time runs out, it stops the activity's countdown and then shows the finish
 * dialog through the given action.
 */
package app.chat;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenrenia.locat.view.match.ChatActivity;

public final class ChatCountdownTimer extends CountDownTimer {

    public final ChatActivity activity;
    public final FinishDialogAction action;

    public ChatCountdownTimer(ChatActivity activity, FinishDialogAction action,
                               long duration, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFinish() {
        activity.stopCountdown();
        action.showFinishDialog();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes wrap at 60 and whole hours are not shown. For example, 3,725,000 ms gives 62 %
        // 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "02 : 05".
        final long minutes = (millisUntilFinished / (60 * 1000)) % 60;
        final long seconds = (millisUntilFinished / 1000) % 60;
        TextView timerView = activity.headerChatTimerView;
        // The text is posted to the label's queue, so it is set on the UI thread.
        timerView.post(new Runnable() {
            @Override
            public final void run() {
                TextView timerLabel = activity.headerChatTimerView;
                timerLabel.setText(String.format("%02d : %02d", minutes, seconds));
            }
        });
    }

}
