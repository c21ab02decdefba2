/*
 * Logs a timeout event through the client, then answers the purchases listener with TIMEOUT and
 * the list from zzai.zzk(), through the same method a finished query uses.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzai;

public class QueryPurchasesTimeoutRunnable implements Runnable {
    public final BillingClientImpl client;
    public final f.l_2 listener;

    public QueryPurchasesTimeoutRunnable(BillingClientImpl client, f.l_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.logEvent(BillingEvents.create(24, 9, BillingResults.TIMEOUT));
        listener.onQueryPurchasesResponse(BillingResults.TIMEOUT, zzai.zzk());
    }
}
