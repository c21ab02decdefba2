// Stand-in for Google Play services' fused location client internals (no Play services here): the
// last known location is the newest one that Android's LocationManager holds over its providers.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class zzaz {
    private final LocationManager locationManager;

    public zzaz(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // The last location, or null when no provider has one.
    public Location zzz(String attributionTag) {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
