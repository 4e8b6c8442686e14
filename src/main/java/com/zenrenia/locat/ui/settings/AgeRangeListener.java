package com.zenrenia.locat.ui.settings;

import com.zenrenia.locat.view.setup.SettingsActivity;
import com.zenrenia.locat.view.setup.UserObserver;

import app.ui.PopupCallback;

/**
 * Hands the settings screen to the age row, which saves a changed range through its view model.
 */
public final class AgeRangeListener implements PopupCallback {

    public final SettingsActivity activity;

    public AgeRangeListener(UserObserver observer) {
        this.activity = observer.activity;
    }
}
