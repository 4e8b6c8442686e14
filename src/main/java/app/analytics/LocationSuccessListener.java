package app.analytics;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success Handler for the location result.
 * Start a new location update callback to get the most recent update.
 * Posts a timeout task that reports no location after six seconds.
 */
public final class LocationSuccessListener<TResult> implements OnSuccessListener {

    public final FusedLocationProviderClient fusedLocationClient;
    public final LocationRequest locationRequest;
    public final LocationUpdateCallback callback;
    public final LocationListener resultHandler;

    public LocationSuccessListener(FusedLocationProviderClient fusedLocationClient, LocationRequest locationRequest, LocationUpdateCallback callback, LocationListener resultHandler) {
        this.fusedLocationClient = fusedLocationClient;
        this.locationRequest = locationRequest;
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onSuccess(Object response) {
        // Updates are delivered on the calling thread's looper, but the timeout runs on the main
        // looper.
        fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper());
        // After 6000 ms the timeout stops the updates and, when no location arrived first, gives
        // resultHandler (null, null).
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new LocationTimeoutTask(this), 6000L);
    }
}
