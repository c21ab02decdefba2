/*
 * Sends one purchase acknowledgement to the bound billing service on a worker thread, keeps the
 * outcome in result, and posts itself to the client's main-thread handler. There, run hands the
 * stored result to the listener. call must finish before run, since run only delivers what call
 * stored.
 */
package billing;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

/**
 * Acknowledges a purchase with the service on a worker thread, then hands the result to the
 * listener on the main thread.
 */
public class AcknowledgeCallable implements Callable, Runnable {
    public final BillingClientImpl client;
    public final ConsumeParams params;
    public final f.b_2 listener;
    public BillingResult result;

    public AcknowledgeCallable(BillingClientImpl client, ConsumeParams params, f.b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        Bundle extras = new Bundle();
        // The client's libraryVersion goes along in the extras of every acknowledge request.
        extras.putString("playBillingLibraryVersion", client.libraryVersion);
        try {
            // Fixed API version 9, with the purchase token from params and this app's package
            // name.
            Bundle bundle = client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, extras);
            // The response code and debug message read from the answer bundle become the result.
            result = BillingResults.newResult(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Error acknowledge purchase!", e);
            // Any failure, including a null service, is reported as a dropped connection rather
            // than thrown.
            result = BillingResults.SERVICE_DISCONNECTED;
        }
        // Posting this object makes run deliver the result on the main thread; call itself answers
        // null.
        client.executor.post(this);
        return null;
    }

    @Override
    public void run() {
        listener.onResult(result);
    }
}
