// Stand-in for a measurement feature flag (no flag server here): the flag is off.
package com.google.android.gms.internal.measurement;

public final class zznm {
    public static boolean zze() {
        return false;
    }
}
