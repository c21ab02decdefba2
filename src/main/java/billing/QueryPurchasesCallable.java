/*
 * Reads the owned purchases of one type from the client's service and builds a Purchase from each
 * data string and the signature at the same index. call() fills result and purchases, then posts
 * this object to client.executor so that run() hands them to the listener afterwards. Any
 * exception yields SERVICE_DISCONNECTED and an empty list.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the service for the owned purchases of one type on a worker thread, then hands them to the
 * listener on the main thread.
 */
public class QueryPurchasesCallable implements Callable, Runnable {
    public final BillingClientImpl client;
    public final String type;
    public final f.l_2 listener;
    public BillingResult result;
    public final List<Purchase> purchases = new ArrayList<>();

    public QueryPurchasesCallable(BillingClientImpl client, String type, f.l_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object call() {
        try {
            // The first argument depends on pendingPurchasesEnabled: 9 when it is set, 3
            // otherwise.
            Bundle bundle = client.service.getPurchases(client.pendingPurchasesEnabled ? 9 : 3, client.context.getPackageName(), type, null);
            result = BillingResults.newResult(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
            if (result.responseCode == 0) {
                List<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                List<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Data and signatures are paired by index, so entry i of one list goes with entry
                // i of the other.
                for (int i = 0; data != null && i < data.size(); i++) {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                }
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Got exception trying to get purchases.", e);
            result = BillingResults.SERVICE_DISCONNECTED;
            purchases.clear();
        }
        client.executor.post(this);
        return null;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(result, purchases);
    }
}
