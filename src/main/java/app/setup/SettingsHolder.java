/*
 * Implements PopupCallback and holds the UserObserver given at construction. It declares nothing
 * else.
 */
package app.setup;

import app.ui.PopupCallback;

import com.zenrenia.locat.view.setup.UserObserver;

public final class SettingsHolder implements PopupCallback {

    public final UserObserver observer;

    public SettingsHolder(UserObserver observer) {
        this.observer = observer;
    }

}
