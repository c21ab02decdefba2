/*
 * Logs a timeout event through the client, then gives the listener TIMEOUT and a new empty list,
 * so the listener always receives a non-null list.
 */
package billing;

import java.util.ArrayList;

public class QueryProductDetailsTimeoutRunnable implements Runnable {
    public final BillingClientImpl client;
    public final FlightListResponseListener listener;

    public QueryProductDetailsTimeoutRunnable(BillingClientImpl client, FlightListResponseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.logEvent(BillingEvents.create(24, 7, BillingResults.TIMEOUT));
        listener.onProductDetailsResponse(BillingResults.TIMEOUT, new ArrayList<ProductDetails>());
    }
}
