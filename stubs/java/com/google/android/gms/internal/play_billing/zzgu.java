// Stand-in for the Play Billing library's internal client info of a log event.
package com.google.android.gms.internal.play_billing;

public final class zzgu {
}
