/*
 * Callback that receives a product query's result and product list.
 */
package billing;

import java.util.List;

/**
 * Receives the result of a product details query.
 */
public interface FlightListResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
