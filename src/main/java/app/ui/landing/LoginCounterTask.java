package app.ui.landing;

import android.widget.TextView;

import com.zenrenia.locat.view.landing.LoginActivity;

import java.util.TimerTask;

public final class LoginCounterTask extends TimerTask {

    public final LoginActivity activity;

    public LoginCounterTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * TimerTask runs on the timer's background thread, so the countdown label is updated through
     * runOnUiThread.
     */
    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TextView counter = activity.counter;
                counter.setText(activity.getCountdownText());
            }
        });
    }
}
