/*
 * Reports a timed-out acknowledgement: logs a timeout event and hands TIMEOUT to the listener.
 */
package billing;

public class AcknowledgeTimeoutRunnable implements Runnable {
    public final BillingClientImpl client;
    public final f.b_2 listener;

    public AcknowledgeTimeoutRunnable(BillingClientImpl client, f.b_2 listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The event uses reason 24 and API code 3 and carries the TIMEOUT result that the listener
        // also receives.
        client.logEvent(BillingEvents.create(24, 3, BillingResults.TIMEOUT));
        listener.onResult(BillingResults.TIMEOUT);
    }
}
