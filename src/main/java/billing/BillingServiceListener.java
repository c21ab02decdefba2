/*
 * Setup and disconnect callbacks, empty by default, so implementers override only what they need.
 */
package billing;

public interface BillingServiceListener {
    default void onBillingSetupFinished(BillingResult billingResult) {
    }

    default void onBillingServiceDisconnected() {
    }
}
