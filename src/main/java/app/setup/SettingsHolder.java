package app.setup;

import app.ui.PopupCallback;

import com.zenrenia.locat.view.setup.SettingsActivity;

/**
 * Only carries the given observer; it declares no methods of its own.
 */
public final class SettingsHolder implements PopupCallback {

    public final SettingsActivity.UserObserver observer;

    public SettingsHolder(SettingsActivity.UserObserver observer) {
        this.observer = observer;
    }

}
