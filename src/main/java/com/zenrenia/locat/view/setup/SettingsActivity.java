/*
 * Shows the settings screen for the signed-in user and turns taps and the push switch into
 * navigation, confirmation sheets and user updates. The UserViewModel is created lazily through
 * ViewModelLazy, with ViewModelStoreProvider supplying this activity's store and a
 * SavedStateViewModelFactory building it. onCreate wires the item click listeners, writes the
 * version, and attaches a UserObserver whose updates fill the items and make this activity the
 * push switch listener. onResume asks the view model to load the user again. Logout, unregister
 * and turning push off all go through one tagged AlertSheet whose result callback performs the
 * action.
 */
package com.zenrenia.locat.view.setup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelLazy;

import com.zenrenia.locat.R;
import app.analytics.AnalyticsEvents;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.data.UserViewModel;
import app.ui.sheet.AlertSheet;
import app.ui2.BaseActivity;
import app.setup.LogoutCoroutine;
import app.setup.UnregisterCoroutine;
import com.zenrenia.locat.widget.LocatSettingItem;


import com.onesignal.OSPermissionState;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Holds a single reflective reference to the viewModel property, built once in the static
     * block; getViewModel reads its first slot.
     */
    public static final KProperty[] delegatedProperties;

    /**
     * Maps view ids to looked-up views; created on first use by findCachedView.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * The factory lambda calls getApplication only when invoked, which happens on first access
     * rather than in the constructor, before the activity is attached.
     */
    public final Lazy viewModelLazy;

    static {
        final KProperty[] properties = new KProperty[1];
        final PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsActivity.class), "viewModel",
                "getViewModel()Lcom/zenrenia/locat/data/UserViewModel;");
        Reflection.property1(reference);
        properties[0] = reference;
        delegatedProperties = properties;
    }

    public SettingsActivity() {
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Passing the activity as the saved-state owner lets the view model use saved
                // state; the null argument gives it no default arguments.
                return new SavedStateViewModelFactory(SettingsActivity.this.getApplication(), SettingsActivity.this, null);
            }

            public ViewModelFactoryProducer() {
                super(0);
            }
        }
        final ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ((LocatSettingItem) this.findCachedView(R.id.item_mobile)).setOnClickListener(this);
        ((LocatSettingItem) this.findCachedView(R.id.item_terms)).setOnClickListener(this);
        ((LocatSettingItem) this.findCachedView(R.id.item_privacy)).setOnClickListener(this);
        ((LocatSettingItem) this.findCachedView(R.id.item_contact)).setOnClickListener(this);
        ((LocatSettingItem) this.findCachedView(R.id.item_logout)).setOnClickListener(this);
        ((LocatSettingItem) this.findCachedView(R.id.item_unregister)).setOnClickListener(this);

        // getPackageInfo can throw NameNotFoundException; catching it keeps the screen usable and
        // leaves the version item with its layout text.
        try {
            final PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            final TextView itemVersion = (TextView) this.findCachedView(R.id.item_version);
            Intrinsics.checkExpressionValueIsNotNull(itemVersion, "item_version");
            itemVersion.setText(this.getString(R.string.setting_version, new Object[]{packageInfo.versionName}));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The observer runs on each user change while this activity is at least started, refilling
        // the items and re-attaching the listeners.
        this.getViewModel().userLiveData().observe(this, new UserObserver(this));
        // Sets RESULT_OK up front, so the caller gets that result however the screen is
        // closed.
        this.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the user again on every return to the foreground, for instance after
        // MobileActivity closes, so the observer can show edits made elsewhere.
        this.getViewModel().loadUser();
    }

    /**
     * Static accessor that the push alert callback uses to reach the view model.
     */
    public static final UserViewModel viewModelOf(final SettingsActivity settingsActivity) {
        return settingsActivity.getViewModel();
    }

    /**
     * Looks up a view once and serves later calls from the map; a null lookup is stored but
     * fetched again next time, because null is treated as a miss.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // When switched on, push is saved as true whether or not getEnabled() sends the user
        // to app settings. It is also saved when getPermissionSubscriptionState() returns null.
        if (isChecked) {
            final OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            if (status != null) {
                final OSPermissionState permissionStatus = status.getPermissionStatus();
                Intrinsics.checkExpressionValueIsNotNull(permissionStatus, "status.permissionStatus");
                // When the push permission state reports disabled, the app-details settings page
                // is opened so the user can enable notifications there.
                if (!permissionStatus.getEnabled()) {
                    final Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                    this.startActivity(intent);
                }
            }
            ApiService.INSTANCE.getMe().setPush(true);
            this.getViewModel().updateUser();
        }
        else {
            // Turning the switch off is not saved right away; the choice waits for the
            // confirmation sheet.
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            final String title = this.getString(R.string.alert_notification);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.alert_notification)");
            final String buttonText = this.getString(R.string.turn_off);
            Intrinsics.checkExpressionValueIsNotNull(buttonText, "getString(R.string.turn_off)");
            final class PushAlertCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(final Object confirmed) {
                    // Declining turns the switch back on; confirming saves push as false and sends
                    // the update.
                    if (!(Boolean) confirmed) {
                        ((LocatSettingItem) SettingsActivity.this.findCachedView(R.id.item_push)).setSwitchValue(true);
                    } else {
                        ApiService.INSTANCE.getMe().setPush(false);
                        SettingsActivity.viewModelOf(SettingsActivity.this).updateUser();
                    }
                    return Unit.INSTANCE;
                }

                public PushAlertCallback() {
                    super(1);
                }
            }
            final PushAlertCallback callback = new PushAlertCallback();
            if (supportFragmentManager == null) {
                Intrinsics.checkNotNullParameter(supportFragmentManager, "fm");
                throw null;
            }
            if (title == null) {
                Intrinsics.checkNotNullParameter(title, "title");
                throw null;
            }
            if (buttonText == null) {
                Intrinsics.checkNotNullParameter(buttonText, "buttonText");
                throw null;
            }
            // The shared tag allows only one alert sheet at a time; if one is already showing,
            // this toggle does nothing more and the switch stays off without being saved.
            if (supportFragmentManager.findFragmentByTag("LocatAlertSheet") == null) {
                // 2131165617: icon drawable of the sheet
                final AlertSheet sheet = AlertSheet.Factory.create(title, 2131165617, buttonText);

                sheet.setResultCallback(callback);

                sheet.show(supportFragmentManager, "LocatAlertSheet");
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Stays null for logout, unregister and any unknown view, so only the navigation items
        // start an activity at the end.
        Intent intent = null;

        // Views are matched by identity against the cached items, which works because onCreate set
        // this listener on those same cached instances.
        if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_mobile))) {
            intent = new Intent(this, MobileActivity.class);
        }
        else if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_terms))) {
            // Opens the terms page in whatever app handles a VIEW intent for a web link.
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://service.zenrenia.com/nightly/terms.html"));
        }
        else if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_privacy))) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://service.zenrenia.com/nightly/privacy.html"));
        }
        else if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_contact))) {
            intent = new Intent(this, ContactActivity.class);
        }
        else if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_logout))) {
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            final String title = this.getString(R.string.alert_logout);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.alert_logout)");
            final String buttonText = this.getString(R.string.setting_logout);
            Intrinsics.checkExpressionValueIsNotNull(buttonText, "getString(R.string.setting_logout)");
            final class LogoutAlertCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(final Object confirmed) {
                    // Only a confirmed choice logs the event and starts the logout coroutine;
                    // cancelling does nothing.
                    if ((Boolean) confirmed) {
                        AnalyticsEvents.logLogout(SettingsActivity.this.getAnalytics());
                        // launch runs in the activity's own coroutine scope, with no extra context
                        // and the default start mode.
                        BuildersKt.launch(SettingsActivity.this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(SettingsActivity.this).getBlock());
                    }
                    return Unit.INSTANCE;
                }

                public LogoutAlertCallback() {
                    super(1);
                }
            }
            final LogoutAlertCallback callback = new LogoutAlertCallback();
            // Shares the LocatAlertSheet tag with the other sheets, so a logout tap is ignored
            // while any of them is open.
            if (supportFragmentManager.findFragmentByTag("LocatAlertSheet") == null) {
                // 2131165616: icon drawable of the sheet
                final AlertSheet sheet = AlertSheet.Factory.create(title, 2131165616, buttonText);

                sheet.setResultCallback(callback);

                sheet.show(supportFragmentManager, "LocatAlertSheet");
            }
        }
        else if (Intrinsics.areEqual(view, this.findCachedView(R.id.item_unregister))) {
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            final String title = this.getString(R.string.alert_unregister);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.alert_unregister)");
            final String buttonText = this.getString(R.string.setting_unregister);
            Intrinsics.checkExpressionValueIsNotNull(buttonText, "getString(R.string.setting_unregister)");
            final class UnregisterAlertCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(final Object confirmed) {
                    // As with logout, nothing happens unless the user confirms; then the analytics
                    // event is logged before the unregister coroutine starts.
                    if ((Boolean) confirmed) {
                        AnalyticsEvents.logUnregister(SettingsActivity.this.getAnalytics());
                        BuildersKt.launch(SettingsActivity.this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnregisterCoroutine(SettingsActivity.this).getBlock());
                    }
                    return Unit.INSTANCE;
                }

                public UnregisterAlertCallback() {
                    super(1);
                }
            }
            final UnregisterAlertCallback callback = new UnregisterAlertCallback();
            if (supportFragmentManager.findFragmentByTag("LocatAlertSheet") == null) {
                // 2131165616: icon drawable of the sheet
                final AlertSheet sheet = AlertSheet.Factory.create(title, 2131165616, buttonText);

                sheet.setResultCallback(callback);

                sheet.show(supportFragmentManager, "LocatAlertSheet");
            }
        }

        if (intent != null) {
            this.startActivity(intent);
        }
    }

    /**
     * Returns the same UserViewModel on every call; the first call creates it through the factory
     * and keeps it in the activity's store, which survives configuration changes.
     */
    public final UserViewModel getViewModel() {
        final Lazy lazy = this.viewModelLazy;
        final KProperty property = delegatedProperties[0];
        return (UserViewModel) lazy.getValue();
    }
}
