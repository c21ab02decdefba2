// Stand-in for the Play Billing library's internal log event of a call.
package com.google.android.gms.internal.play_billing;

public final class zzge {
    public int api;
}
