// Stand-in for Google Play services' LocationRequest (no Play services here), under the short
// member names the app's code uses; it only holds the values.
package com.google.android.gms.location;

public final class LocationRequest {
    // priority; 102 is balanced power and accuracy
    public int c = 102;
    // interval in milliseconds
    public long d = 3600000L;
    // fastest interval in milliseconds
    public long e = 600000L;
    // whether the fastest interval was set explicitly
    public boolean f;
    // whether to wait for an accurate location
    public boolean k;

    // checks an interval in milliseconds
    public static void c(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
