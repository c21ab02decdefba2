/*
 * Callback with one method that takes the outcome and the list of purchases.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the result of a purchase flow.
 */
public interface RouteResponseListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
