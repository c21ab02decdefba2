// Stand-in for the Play Billing library's purchases response listener.
package f;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingResult;

public interface l_2 {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
