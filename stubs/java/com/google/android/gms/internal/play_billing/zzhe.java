// Stand-in for the Play Billing library's internal log record: client info plus one event.
package com.google.android.gms.internal.play_billing;

public final class zzhe {
    public zzgu clientInfo;
    public zzga event;
    public zzge call;

    public static zzhd zzy() {
        return new zzhd();
    }
}
