/*
 * Starts PermissionActivity for the location permission and checks its label and description, the
 * app-details settings intent its button starts, and that it finishes on resume once the
 * permission is granted. Started without the permission extra, it finishes at once.
 */
package com.zenrenia.locat.start;

import static com.zenrenia.locat.testing.Screens.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.zenrenia.locat.R;
import com.zenrenia.locat.view.main.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analytics.PermissionRequestCode;

/** J2: the permission screen explains, opens the app's settings page and closes once granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void explainsOpensSettingsAndClosesWhenGranted() {
        // The keyPermission extra picks which permission the screen explains.
        Intent start = new Intent(app(), PermissionActivity.class).putExtra("keyPermission", PermissionRequestCode.Location);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, start).setup();
        PermissionActivity activity = controller.get();
        assertEquals(activity.getString(R.string.location_enable), ((TextView) activity.findViewById(R.id.permission_label_view)).getText().toString());
        assertEquals(activity.getString(R.string.location_description), ((TextView) activity.findViewById(R.id.permission_description_view)).getText().toString());
        assertFalse(activity.isFinishing());

        // The button opens the system page for this app's details, addressed by a package: URI.
        activity.findViewById(R.id.action_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        // Pause and resume stand for the user leaving for settings and coming back; the grant
        // happens in between, so the resume sees it.
        controller.pause();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionTypeFinishesAtOnce() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
