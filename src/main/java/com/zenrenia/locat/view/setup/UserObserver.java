/*
 * Copies each emitted User into the settings items of SettingsActivity and rebinds the age-range
 * and push-switch listeners each time. Values arrive through the raw Observer method, which casts
 * to User before the typed overload does the work.
 */
package com.zenrenia.locat.view.setup;

import androidx.lifecycle.Observer;

import com.zenrenia.locat.R;
import com.zenrenia.locat.data.User;
import com.zenrenia.locat.ui.settings.AgeRangeListener;
import com.zenrenia.locat.widget.LocatSettingItem;

import kotlin.jvm.internal.Intrinsics;

public final class UserObserver<T> implements Observer {

    public final SettingsActivity activity;

    @Override
    public void onChanged(final Object value) {
        // A value that is not a User throws ClassCastException here.
        this.onChanged((User)value);
    }

    public final void onChanged(final User user) {
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_name)).setValue(user.getName());
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_birth)).setValue(user.getBirth());
        final LocatSettingItem locatSettingItem = (LocatSettingItem)this.activity.findCachedView(R.id.item_gender);
        String genderText;
        // Only 0 shows the woman text; any other value, such as 1 or 2, shows the man text.
        if (user.getGender() == 0) {
            genderText = this.activity.getString(R.string.gender_woman);
            Intrinsics.checkExpressionValueIsNotNull(genderText, "getString(R.string.gender_woman)");
        }
        else {
            genderText = this.activity.getString(R.string.gender_man);
            Intrinsics.checkExpressionValueIsNotNull(genderText, "getString(R.string.gender_man)");
        }
        locatSettingItem.setValue(genderText);
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_mobile)).setValue(user.getMobile());
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_age)).setRangeValues(user.getOptionAgeStart(), user.getOptionAgeEnd());
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_age)).setRangeBarListener(new AgeRangeListener(this));
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_push)).setSwitchValue(user.getPush());
        ((LocatSettingItem)this.activity.findCachedView(R.id.item_push)).setSwitchListener(this.activity);
    }

    public UserObserver(final SettingsActivity activity) {
        this.activity = activity;
    }
}
