// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderClient): a device
// stand-in over android.location.LocationManager. Updates come from the GPS and network providers (network only for
// low-power requests), so a Robolectric test feeds them through ShadowLocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * Updates come straight from the platform providers, not a fused estimate: a high-accuracy or
 * balanced request registers GPS and network apart, so one callback can get interleaved fixes from
 * both, one location per result.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> REGISTERED = Collections.synchronizedMap(new HashMap<>());
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers(int priority) {
        List<String> wanted = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY || priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            Location best = null;
            for (String p : providers(LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                Location l = manager.getLastKnownLocation(p);
                // The newest last-known fix by time wins; it is a raw provider fix, not a fused
                // one.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            source.setResult(best);
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        try {
            for (String p : providers(request.getPriority())) {
                manager.requestLocationUpdates(p, request.getInterval(), 0f, listener, target);
            }
            REGISTERED.put(callback, listener);
            source.setResult(null);
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        LocationListener listener = REGISTERED.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        source.setResult(null);
        return source.getTask();
    }
}
