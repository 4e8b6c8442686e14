package app.analytics;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failure Listener for the location settings result.
 * Opens a Location Settings dialog to enable the location.
 * Calls the result handler with a null result.
 */
public final class LocationSettingsFailureListener implements OnFailureListener {

    public final Activity activity;
    public final LocationListener listener;
    public final LocationUpdateCallback locationCallback;
    public final FusedLocationProviderClient fusedLocationClient;

    public LocationSettingsFailureListener(Activity activity, LocationListener listener, FusedLocationProviderClient fusedLocationClient, LocationUpdateCallback locationCallback) {
        this.activity = activity;
        this.listener = listener;
        this.fusedLocationClient = fusedLocationClient;
        this.locationCallback = locationCallback;
    }

    @Override
    public final void onFailure(Exception reason) {
        // A null reason throws before the listener is called or updates are removed.
        if (reason != null) {
            if (reason instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) reason;
                    int requestCode = PermissionRequestCode.LocationResolution.getValue();
                    Status status = resolvable.getStatus();
                    // The settings dialog starts only when the exception is resolvable and
                    // status.hasResolution() is true. Its outcome comes back to the activity under the
                    // LocationResolution request code, not here.
                    if (status.hasResolution()) {
                        activity.startIntentSenderForResult(status.getResolution().getIntentSender(), requestCode, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException error) {
                    error.printStackTrace();
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "reason");
            throw null;
        }
        // Every failure reports no location and stops updates, even after a dialog was launched.
        // The listener is called before the updates are removed.
        listener.onLocation(null, null);
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }
}
