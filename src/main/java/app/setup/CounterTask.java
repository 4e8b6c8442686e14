/*
 * Timer task that, on each run, refreshes the setup activity's counter label with the activity's
 * formatted remaining time.
 */
package app.setup;

import android.widget.TextView;

import com.zenrenia.locat.view.setup.MobileActivity;

import java.util.TimerTask;

public final class CounterTask extends TimerTask {

    public final MobileActivity activity;

    public CounterTask(MobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on its Timer's own thread, so the view update is handed to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TextView counter = activity.counter;
                counter.setText(activity.formatRemainingTime());
            }
        });
    }

}
