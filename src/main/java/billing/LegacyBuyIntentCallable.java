/*
 * Fetches one product's buy intent using API version 3 and no extras.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks a service without extra params support (API 3) for the buy intent of one product.
 */
public class LegacyBuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final String productId;
    public final String type;

    public LegacyBuyIntentCallable(BillingClientImpl client, String productId, String type) {
        this.client = client;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        // Version 3 is fixed, and extras are null because that level takes none.
        return client.service.getBuyIntent(3, client.context.getPackageName(), productId, type, null);
    }
}
