package com.zenrenia.locat.start;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.main.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.PermissionRequestCode;

/** J1 without a reachable backend (the build points the app at a closed loopback port): location and country are stored, the session fails, retry shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void storesLocationAndShowsRetryWithoutServer() {
        placeDevice(37.5, 127.0, "KR");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        waitFor("the stored location", () -> !PrefService.INSTANCE.getLocation().isEmpty());
        assertEquals("37.5,127.0", PrefService.INSTANCE.getLocation());
        assertEquals("kr", PrefService.INSTANCE.getCountry());
        String error = activity.getString(R.string.error_network);
        waitFor("the retry snackbar", () -> showsText(activity.getWindow().getDecorView(), error));
    }

    @Test
    public void refusedLocationOpensPermissionScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.onRequestPermissionsResult(PermissionRequestCode.Location.getValue(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent intent = nextStarted(activity);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PermissionRequestCode.Location, intent.getSerializableExtra("keyPermission"));
    }
}
