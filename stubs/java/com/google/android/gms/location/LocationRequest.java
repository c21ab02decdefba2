// Stand-in for Google Play services' LocationRequest (no Play services here): it only holds the
// values its setters are given.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    // in milliseconds
    public long interval = 3600000L;
    public long fastestInterval = 600000L;
    public boolean explicitFastestInterval;
    public boolean waitForAccurateLocation;

    public LocationRequest setWaitForAccurateLocation(boolean waitForAccurateLocation) {
        this.waitForAccurateLocation = waitForAccurateLocation;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Any value is accepted here, whereas the library's setPriority rejects a value outside
        // its priority constants with IllegalArgumentException.
        this.priority = priority;
        return this;
    }

    // Until a fastest interval is set, it follows the interval at a sixth of it.
    public LocationRequest setInterval(long millis) {
        checkInterval(millis);
        interval = millis;
        if (!explicitFastestInterval) {
            fastestInterval = (long) (millis / 6.0);
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        checkInterval(millis);
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    public static void checkInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
