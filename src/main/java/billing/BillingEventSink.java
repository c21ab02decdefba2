/*
 * Receives the client's failure events and call events for logging.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

public interface BillingEventSink {
    void logBillingEvent(zzga event);

    void logResponseEvent(zzge event);
}
