/*
 * Runs at launch: it gets the device location, turns it into a country code, saves both, then
 * loads the user and moves to the main or landing screen depending on the API result.
 * LocatHelper.requestLocation is handed this activity as its LocationListener, and coordinates
 * come back through onLocation. When the location permission is denied, stop opens the permission
 * screen and sets locationDenied, so onResume offers the prompt again until a location is stored.
 * Geocoding runs on a background thread, and loadUserOnce checks userLoadStarted so repeated calls
 * do not start a second load while one is under way.
 */
package com.zenrenia.locat.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelLazy;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.data.UserViewModel;
import com.zenrenia.locat.view.landing.LandingActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.main.PermissionActivity;

import app.analytics.LocationListener;
import app.analytics.PermissionRequestCode;
import app.analytics.SnackbarHelper;
import app.ui2.BaseActivity;
import app.ui2.SplashStartAction;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import app.analytics.LocatHelper;

public final class SplashActivity extends BaseActivity implements LocationListener {
    /**
     * Created on the first getValue with this activity's store and a SavedStateViewModelFactory,
     * so the view model outlives configuration changes.
     */
    public final Lazy<UserViewModel> viewModel;

    /**
     * Set when a load starts and cleared when the load ends in an error code, so a later
     * loadUserOnce can start it again.
     */
    public boolean userLoadStarted;
    /**
     * Set by stop; onResume reads it to decide whether to show the location prompt again.
     */
    public boolean locationDenied;

    /**
     * Holds "lat,lng" once a country code was found; while it is empty, onResume treats the
     * location as not yet known.
     */
    public String location;

    public SplashActivity() {
        viewModel = new ViewModelLazy<UserViewModel>(Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new ViewModelStoreGetter(this),
                () -> new SavedStateViewModelFactory(getApplication(), this, null));
        location = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.getValue().apiCodeLiveData().observe(this, new Observer<ApiCode>() {
            @Override
            public void onChanged(ApiCode code) {
                if (code != null) {
                    // SUCCESS and INCORRECT_TOKEN leave the splash for the main or landing screen,
                    // while INITIAL and REQUEST are ignored.
                    switch (code) {
                        case SUCCESS:
                            switchTo(MainActivity.class, null);
                            return;
                        case INCORRECT_TOKEN:
                            switchTo(LandingActivity.class, null);
                            return;
                        case INITIAL:
                        case REQUEST:
                            return;
                        default:
                            break;
                    }
                }
                // Any other code, or null, counts as a failure, so the flag is cleared and the
                // load can start again from the retry action.
                userLoadStarted = false;
                // LENGTH_INDEFINITE keeps the snackbar shown; mask 16 lets the fifth argument take its default
                SnackbarHelper.showTopSnackbar(SnackbarHelper.INSTANCE, getRootView(),
                        getString(R.string.error_network), TSnackbar.LENGTH_INDEFINITE, getString(R.string.retry),
                        null, new SplashStartAction(SplashActivity.this), 16);
            }
        });
        // The user load waits until the location lookup reports back through onLocation.
        LocatHelper.requestLocation(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled, and every permission asked for must be granted; an
        // empty grantResults counts as granted because the loop never runs.
        if (requestCode == PermissionRequestCode.Location.getValue()) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                LocatHelper.requestLocation(this, this);
            } else {
                stop();
            }
        }
    }

    /**
     * Calls loadUser only while the flag is unset; it is reached from both the main thread and the
     * geocoding thread.
     */
    public final void loadUserOnce() {
        synchronized (Boolean.valueOf(userLoadStarted)) {
            if (!userLoadStarted) {
                userLoadStarted = true;
                viewModel.getValue().loadUser();
            }
        }
    }

    @Override
    public void onLocation(Double lat, Double lng) {
        // Geocoder.getFromLocation blocks, so the lookup runs on its own thread; if either
        // coordinate is missing, the user loads without a stored location.
        if (lat != null && lng != null) {
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            new Thread() {
                @Override
                public void run() {
                    Address result;
                    try {
                        // Asks for at most one address.
                        List<Address> results = geocoder.getFromLocation(lat.doubleValue(), lng.doubleValue(), 1);
                        if (results != null && results.size() > 0) {
                            result = results.get(0);
                        } else {
                            result = null;
                        }
                        // If no address is found, the user loads without a stored country or location.
                        if (result == null) {
                            loadUserOnce();
                            return;
                        }
                    } catch (IOException e) {
                        // A geocoder I/O failure shows the location prompt instead of loading the
                        // user, so tapping retry reruns the whole lookup.
                        e.printStackTrace();
                        requestLocation();
                        return;
                    }
                    // A missing or empty country code also loads the user without storing either.
                    String countryCode = result.getCountryCode();
                    if (countryCode != null && countryCode.length() > 0) {
                        // Country codes are stored in lowercase, e.g. "JP" becomes "jp".
                        PrefService.INSTANCE.setCountry(countryCode.toLowerCase(Locale.ROOT));
                        // Joins the coordinates with a comma, e.g. 35.6 and 139.7 give
                        // "35.6,139.7".
                        String value = lat + "," + lng;
                        location = value;
                        if (value.length() > 0) {
                            PrefService.INSTANCE.setLocation(value);
                            loadUserOnce();
                        }
                    } else {
                        loadUserOnce();
                    }
                }
            }.start();
        } else {
            loadUserOnce();
        }
    }

    @Override
    public void stop() {
        // Set before leaving so that onResume, which runs on return from the permission screen,
        // shows the location prompt.
        locationDenied = true;
        Intent intent = new Intent(this, PermissionActivity.class);
        intent.putExtra("keyPermission", PermissionRequestCode.Location);
        startActivity(intent);
    }

    /**
     * Used after a geocoder failure and on resume after a denial; the retry action starts the
     * location lookup again.
     */
    public final void requestLocation() {
        ViewGroup group = getRootView();
        String message = getString(R.string.location_request);
        // LENGTH_INDEFINITE keeps the snackbar shown until retry is tapped.
        SnackbarHelper.INSTANCE.showSnackbar(group, message, Snackbar.LENGTH_INDEFINITE, getString(R.string.retry), () -> {
            LocatHelper.requestLocation(this, this);
            // The action is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prompts only when no location was stored and the permission was denied.
        if (location.length() == 0 && locationDenied) {
            requestLocation();
        }
    }
}
