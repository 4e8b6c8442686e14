package com.zenrenia.locat.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.main.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Test helpers: the device's location and geocoder, waiting on the app's threads, finding views. */
public final class Screens {
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the location permission and puts the device at lat, lng in the given country. */
    public static void placeDevice(double lat, double lng, String countryCode) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveDevice(lat, lng);
        Address address = new Address(Locale.ENGLISH);
        address.setCountryCode(countryCode);
        address.setLatitude(lat);
        address.setLongitude(lng);
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    /** The GPS reports lat, lng now, to the last-known location and to every listener. */
    public static void moveDevice(double lat, double lng) {
        LocationManager manager = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, letting the app's other threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * From the app's start: a user the backend knows (stars to spend) opens the app, SplashActivity loads the session
     * and the MainActivity it starts is built from its intent. The user's own JSON (id, accessToken ...) is in
     * {@code user[0]} when given.
     */
    public static MainActivity logIn(Backend backend, String mobile, String name, int stars, JsonObject... user) {
        JsonObject me = backend.createUserJson(mobile, name, 1, "1995-03-02", "", stars);
        if (user.length > 0) {
            user[0] = me;
        }
        PrefService.INSTANCE.setAccessToken(me.get("accessToken").getAsString());
        placeDevice(37.5, 127.0, "KR");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        moveDevice(37.5, 127.0);
        return follow(nextStarted(splash), MainActivity.class);
    }

    /** Builds, creates and resumes the activity an intent names. */
    public static <T extends Activity> T follow(Intent intent, Class<T> type) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but the app started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor("an activity to start", () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * Sets an empty list and at once the shown one again: the adapter ends on the shown list, and its change
     * notifications add up to its item count.
     */
    public static <T> void assertLastListWins(RecyclerView.Adapter<?> adapter, Supplier<List<T>> items, Consumer<List<T>> set) {
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                count[0] += n;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                count[0] -= n;
            }
        });
        List<T> shown = items.get();
        set.accept(List.of());
        set.accept(shown);
        long settled = System.currentTimeMillis() + 1000;
        waitFor("both diffs", () -> System.currentTimeMillis() > settled);
        assertEquals(shown, items.get());
        assertEquals(adapter.getItemCount(), count[0]);
    }

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
