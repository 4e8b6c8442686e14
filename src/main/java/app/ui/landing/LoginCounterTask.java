/*
 * Timer task that, on each run, writes the login activity's countdown text into its counter label.
 */
package app.ui.landing;

import com.zenrenia.locat.view.landing.LoginActivity;

import java.util.TimerTask;

public final class LoginCounterTask extends TimerTask {

    public final LoginActivity activity;

    public LoginCounterTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs off the main thread, so the view update is handed to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.counter.setText(activity.getCountdownText());
            }
        });
    }
}
