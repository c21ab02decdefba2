/*
 * Handles binding and unbinding of the billing service. On connect it finds the highest in-app API
 * version the service supports, sets the client's feature flags from it, stores the service and
 * marks the client connected. On any failure it leaves the client disconnected and reports
 * BILLING_UNAVAILABLE instead. On disconnect it clears the service so the client stops being
 * ready.
 */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzb;

/**
 * Takes the billing service from the bound binder, learns which API version it supports and sets
 * the client's feature flags from it.
 */
public class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingServiceListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingServiceListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.zzj("BillingClient", "Billing service connected.");
        // queryLocalInterface answers null when the binder offers no local interface for this
        // descriptor; the loop then never runs and setup reports BILLING_UNAVAILABLE.
        BillingClientImpl.Service service = (BillingClientImpl.Service) binder.queryLocalInterface(BillingClientImpl.Service.DESCRIPTOR);
        String packageName = client.context.getPackageName();
        int apiVersion = 0;
        try {
            // Tries versions 17 down to 3 and keeps the first that answers 0 for in-app items; a
            // service answering 0 from 12 down gives apiVersion 12, so multiItemSupported is true
            // and productDetailsSupported false.
            for (int version = 17; version >= 3 && apiVersion == 0 && service != null; version--) {
                if (service.isBillingSupported(version, packageName, "inapp") == 0) {
                    apiVersion = version;
                }
            }
            // With apiVersion 0 the subs query is skipped and the flag stays false.
            client.subscriptionsSupported = apiVersion != 0 && service.isBillingSupported(apiVersion, packageName, "subs") == 0;
        } catch (RemoteException e) {
            zzb.zzl("BillingClient", "Exception while checking if billing is supported.", e);
            // A remote failure during either query counts as no supported version.
            apiVersion = 0;
        }
        if (apiVersion == 0) {
            client.state = 0;
            client.service = null;
            listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            return;
        }
        // Updating a subscription also needs subscriptions themselves to be supported.
        client.subscriptionUpdateSupported = client.subscriptionsSupported && apiVersion >= 5;
        client.extraParamsSupported = apiVersion >= 6;
        client.pendingPurchasesEnabled = apiVersion >= 9;
        client.multiItemSupported = apiVersion >= 12;
        client.productDetailsSupported = apiVersion >= 17;
        client.offerIdSupported = apiVersion >= 17;
        client.service = service;
        client.state = 2;
        // Service and state are set before the listener hears OK, so its callback sees a ready
        // client.
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzk("BillingClient", "Billing service disconnected.");
        // Only service and state are reset; the feature flags keep their values.
        client.service = null;
        client.state = 0;
        listener.onBillingServiceDisconnected();
    }
}
