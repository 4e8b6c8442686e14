package app.analytics;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Shared helpers: the location request, the press animation, the storage permission and
 * precondition checks.
 */
public final class LocatHelper {
    private LocatHelper() {
    }

    /**
     * Asks for the location permission when it is missing (the activity's
     * onRequestPermissionsResult calls this again once granted), then checks the location settings
     * and hands one reading, or (null, null), to the listener.
     */
    public static void requestLocation(Activity activity, LocationListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionRequestCode.Location.getValue());
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000L);
        LocationUpdateCallback callback = new LocationUpdateCallback(listener, client);
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build())
                .addOnSuccessListener(new LocationSuccessListener<>(client, request, callback, listener))
                .addOnFailureListener(new LocationSettingsFailureListener(activity, listener, client, callback));
    }

    /**
     * Press animation: pressing shrinks the view, releasing springs it back to full size.
     */
    public static void attachTouchAnimation(View view) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.92f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.92f));
        shrink.setDuration(100L);
        SpringAnimation springX = new SpringAnimation(view, DynamicAnimation.SCALE_X, 1f);
        SpringAnimation springY = new SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f);
        view.setOnTouchListener(new TouchAnimationListener(shrink, springX, springY));
    }

    /**
     * Reports true at once when storage may be written, else asks for it on the fragment.
     */
    public static void requestPermissionHelper(Fragment fragment, ToggleListener listener) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listener.onToggle(true);
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionRequestCode.Storage.getValue());
        }
    }

    /**
     * The answer to the storage request: granted only when every result is.
     */
    public static void requestPermissionResultHelper(Fragment fragment, int requestCode, int[] grantResults, ToggleListener listener) {
        if (requestCode != PermissionRequestCode.Storage.getValue()) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onToggle(granted);
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
