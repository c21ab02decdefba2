// Stand-in for the Play Billing library's acknowledge response listener.
package f;

import billing.BillingResult;

public interface b_2 {
    void onResult(BillingResult billingResult);
}
