/*
 * Collects the ids of the queried products, calls getSkuDetails on the client's service and turns
 * each returned detail string into a ProductDetails. call() fills result and productDetailsList,
 * then posts this same object to client.executor, so run() reads those fields only after call()
 * has written them. Any exception from the request ends in SERVICE_DISCONNECTED with an empty
 * list.
 */
package billing;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the service for the details of the queried products on a worker thread, then hands them to
 * the listener on the main thread.
 */
public class QueryProductDetailsCallable implements Callable, Runnable {
    public final BillingClientImpl client;
    public final RouteErrorListener params;
    public final FlightListResponseListener listener;
    public BillingResult result;
    public final List<ProductDetails> productDetailsList = new ArrayList<>();

    public QueryProductDetailsCallable(BillingClientImpl client, RouteErrorListener params, FlightListResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<String> productIds = new ArrayList<>();
        for (Object product : params.productList) {
            productIds.add(((RouteErrorListener.Product) product).productId);
        }
        Bundle skus = new Bundle();
        skus.putStringArrayList("ITEM_ID_LIST", productIds);
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", client.libraryVersion);
        // Only the first product's type is sent, so all products in one query are taken to share
        // it; an empty productList throws here, outside the try.
        String type = ((RouteErrorListener.Product) params.productList.get(0)).productType;
        try {
            Bundle bundle = client.service.getSkuDetails(17, client.context.getPackageName(), type, skus, extras);
            result = BillingResults.newResult(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
            // A non-zero response code, or a bundle without DETAILS_LIST, leaves details null, and
            // the listener then gets an empty list.
            List<String> details = result.responseCode == 0 ? bundle.getStringArrayList("DETAILS_LIST") : null;
            for (int i = 0; details != null && i < details.size(); i++) {
                productDetailsList.add(new ProductDetails(details.get(i)));
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Got exception trying to get product details.", e);
            result = BillingResults.SERVICE_DISCONNECTED;
            // Cleared so that details parsed before a failing entry are not delivered alongside
            // the error result.
            productDetailsList.clear();
        }
        client.executor.post(this);
        return null;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(result, productDetailsList);
    }
}
