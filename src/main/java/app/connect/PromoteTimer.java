/*
 * Counts down a promotion in the connect fragment and writes hours, minutes and seconds into its
 * promotion label on each tick. When time is up, it cancels the fragment's promotion timer and
 * shows the post_promote text.
 */
package app.connect;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenrenia.locat.R;

public final class PromoteTimer extends CountDownTimer {

    public final ConnectFragment fragment;

    /**
     * Counts down over millisInFuture milliseconds, with a tick every interval milliseconds.
     */
    public PromoteTimer(ConnectFragment fragment, long duration, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.cancelPromotionTimer();
        // Updates are posted to the label's queue, so they run on the UI thread.
        fragment.getPromotionLabel().post(new Runnable() {
            @Override
            public final void run() {
                fragment.getPromotionLabel().setText(fragment.getString(R.string.post_promote));
            }
        });
    }

    @Override
    public void onTick(long diff) {
        // Hours wrap at 24, so whole days are not shown. For example, 90,061,000 ms gives 25 % 24
        // = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1 second, shown as "01 : 01 : 01".
        final long hours = (diff / (60 * 60 * 1000)) % 24;
        final long minutes = (diff / (60 * 1000)) % 60;
        final long seconds = (diff / 1000) % 60;

        fragment.getPromotionLabel().post(new Runnable() {
            @Override
            public final void run() {
                TextView textLabel = fragment.getPromotionLabel();
                String text = String.format("%02d : %02d : %02d", hours, minutes, seconds);
                textLabel.setText(text);
            }
        });
    }

}
