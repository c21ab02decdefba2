/*
 * Wraps single billing events in a zzhe message tagged with the current client info and hands it
 * to a LogSender. Both entry points ignore null events, build the message the same way and differ
 * only in which builder setter takes the event. Every Throwable from building or sending is caught
 * and logged, so callers never see a logging failure.
 */
package billing;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;

public final class BillingEventLogger implements BillingEventSink {
    public final LogSender logger;
    /**
     * Public and mutable; it is read on each log call, so a replacement affects only messages
     * built after it.
     */
    public zzgu clientInfo;

    public BillingEventLogger(Context context, zzgu clientInfo) {
        this.logger = new LogSender(context);
        this.clientInfo = clientInfo;
    }

    public final void logBillingEvent(@Nullable zzga event) {
        if (event == null) {
            return;
        }

        try {
            zzhd builder = zzhe.zzy();
            // Client info is attached before the event, so each message carries the values current
            // at this moment.
            builder.zzn(clientInfo);
            builder.zzl(event);
            this.logger.send((zzhe) builder.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logResponseEvent(@Nullable zzge event) {
        if (event == null) {
            return;
        }

        try {
            zzhd builder = zzhe.zzy();
            builder.zzn(clientInfo);
            // The only difference from logBillingEvent: the event goes through zzm instead of zzl.
            builder.zzm(event);
            this.logger.send((zzhe) builder.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }
}
