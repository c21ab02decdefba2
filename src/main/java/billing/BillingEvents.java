package billing;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/**
 * Builds the client's log events: a failure with its reason and API code, or a plain call.
 */
public final class BillingEvents {
    /**
     * Failure event: the reason and API codes go with the result that caused it.
     */
    public static zzga create(int reason, int api, BillingResult result) {
        zzga event = new zzga();
        event.reason = reason;
        event.api = api;
        event.result = result;
        return event;
    }

    /**
     * Call event: only the API code is set.
     */
    public static zzge createCall(int api) {
        zzge event = new zzge();
        event.api = api;
        return event;
    }
}
