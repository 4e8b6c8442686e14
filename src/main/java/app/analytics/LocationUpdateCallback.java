/*
 * Receives fused-location updates, passes the latest fix's latitude and longitude to the listener,
 * marks the fix as reported and unsubscribes itself from the same client. LocationTimeoutTask
 * reads the reported flag to decide whether to send a null result, so a fix that arrives first
 * suppresses the timeout's null report.
 */
package app.analytics;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback to the location update.
 * Instantly call the Location Listener when location available and removes update.
 */
public final class LocationUpdateCallback extends LocationCallback {

    public final LocationListener listener;
    public final FusedLocationProviderClient fusedLocationClient;
    /**
     * Starts false and is set to true only in onLocationResult, just before the listener call.
     */
    public boolean reported;

    public LocationUpdateCallback(LocationListener listener, FusedLocationProviderClient fusedLocationClient) {
        this.listener = listener;
        this.fusedLocationClient = fusedLocationClient;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            Intrinsics.checkNotNullParameter(null, "locationResult");
            throw null;
        }
        super.onLocationResult(locationResult);
        Location location = locationResult.getLastLocation();
        Intrinsics.checkNotNullExpressionValue(location, "locationResult.lastLocation");
        double lat = location.getLatitude();
        Location location2 = locationResult.getLastLocation();
        Intrinsics.checkNotNullExpressionValue(location2, "locationResult.lastLocation");
        double lng = location2.getLongitude();
        this.reported = true;
        this.listener.onLocation(lat, lng);
        // Removing itself after reporting stops further update batches from reaching the listener.
        this.fusedLocationClient.removeLocationUpdates(this);
    }

}
