/*
 * Runs SplashActivity and LocatHelper's location request without a reachable backend. placeDevice
 * and moveDevice prepare and deliver a device fix. The tests check the stored location string and
 * the lowercased country, the network-error text, that the session request still ends when no
 * country is found, that the helper reports once per request, and that a refused permission opens
 * PermissionActivity with the location code.
 */
package com.zenrenia.locat.start;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.DeviceGeocoder;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.main.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.LocationListener;
import app.analytics.PermissionRequestCode;
import app.analytics.LocatHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J1 without a reachable backend (the build points the app at a closed loopback port): location and country are stored, the session fails, retry shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void storesLocationAndShowsRetryWithoutServer() {
        // The fix and a KR address are prepared before the activity is built, so its request finds
        // them.
        placeDevice(37.5, 127.0, "KR");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        waitFor("the stored location", () -> !PrefService.INSTANCE.getLocation().isEmpty());
        // The location is stored as "lat,lng" text.
        assertEquals("37.5,127.0", PrefService.INSTANCE.getLocation());
        // The country code is stored in lowercase, "KR" becoming "kr".
        assertEquals("kr", PrefService.INSTANCE.getCountry());
        String error = activity.getString(R.string.error_network);
        waitFor("the retry snackbar", () -> showsText(activity.getWindow().getDecorView(), error));
    }

    /**
     * J1: without an address, or with one that has no country, the session still loads. The main looper's clock stands
     * still here, so the six-second location timeout cannot be what loads it.
     */
    @Test
    public void withoutACountryTheSessionStillLoads() throws InterruptedException {
        // Two passes: in pass 0 the geocoder returns no address at all, in pass 1 it returns one
        // with a null country.
        for (int found = 0; found < 2; found++) {
            placeDevice(37.5, 127.0, null);
            if (found == 0) {
                DeviceGeocoder.addresses = List.of();
            }
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            moveDevice(37.5, 127.0);
            // A 20-second wall-clock limit guards the loop, which idles the main looper every 20
            // ms so results posted from background work are delivered.
            long end = System.currentTimeMillis() + 20000;
            // The session counts as loaded once the API code leaves INITIAL.
            while (activity.viewModel.getValue().apiCodeLiveData().getValue() == ApiCode.INITIAL) {
                assertTrue("timed out waiting for the session", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /** J1's location: a fix within six seconds is the only report; without one, (null, null) comes once and updates stop. */
    @Test
    public void locationTimeoutReportsOnlyAMissingFix() {
        placeDevice(37.5, 127.0, "KR");
        // A plain Activity hosts the request, so no splash logic runs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reports = new ArrayList<>();
        LocationListener recorder = new LocationListener() {
            @Override
            public void onLocation(Double lat, Double lng) {
                reports.add(lat + "," + lng);
            }

            @Override
            public void stop() {
            }
        };
        // First request: the fix arrives before the timeout, and idling 7 seconds, past the
        // six-second limit, adds no (null, null) report.
        LocatHelper.requestLocation(host, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(List.of("37.5,127.0"), reports);

        reports.clear();
        // Second request: the 7 seconds pass before any fix, so only "null,null" is recorded (null
        // Doubles concatenate as "null"), and the later fix adds nothing.
        LocatHelper.requestLocation(host, recorder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        moveDevice(37.6, 127.1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("null,null"), reports);
    }

    @Test
    public void refusedLocationOpensPermissionScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The denial is fed straight into the permission callback with the location request code,
        // with no dialog involved.
        activity.onRequestPermissionsResult(PermissionRequestCode.Location.getValue(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent intent = nextStarted(activity);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PermissionRequestCode.Location, intent.getSerializableExtra("keyPermission"));
    }
}
