/*
 * Declares two callbacks: onLocation, taking lat and lng as boxed Doubles, and a no-argument stop.
 */
package app.analytics;

public interface LocationListener {

    void onLocation(Double lat, Double lng);

    void stop();
}
