/*
 * Callable for the client's worker pool that fetches one product's buy intent from the bound
 * service. It sends the given API version, product, type and extras.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the service for the buy intent of one product, with the purchase's extras. The answer
 * carries RESPONSE_CODE and, when it is 0, the BUY_INTENT.
 */
public class BuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final String productId;
    public final String type;
    public final BillingFlowParams params;
    public final Bundle extras;

    public BuyIntentCallable(BillingClientImpl client, int apiVersion, String productId, String type, BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.type = type;
        this.params = params;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        // The service is read when the call runs, not when the callable is built.
        return client.service.getBuyIntent(apiVersion, client.context.getPackageName(), productId, type, extras);
    }
}
