// Stand-in for Google Play services location (com.google.android.gms.location.LocationSettingsResponse): settings are satisfied.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
