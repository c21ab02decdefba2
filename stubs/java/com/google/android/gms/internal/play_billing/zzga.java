// Stand-in for the Play Billing library's internal log event of a failed call.
package com.google.android.gms.internal.play_billing;

import billing.BillingResult;

public final class zzga {
    public int reason;
    public int api;
    public BillingResult result;
}
