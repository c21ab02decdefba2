// Stand-in for the Play Billing library's internal builder of a log record.
package com.google.android.gms.internal.play_billing;

public final class zzhd {
    private final zzhe record = new zzhe();

    public void zzn(zzgu clientInfo) {
        record.clientInfo = clientInfo;
    }

    public void zzl(zzga event) {
        record.event = event;
    }

    public void zzm(zzge call) {
        record.call = call;
    }

    public Object zzf() {
        return record;
    }
}
