/*
 * Holds the connection state, bound service and feature flags that the billing callables share,
 * and runs their service calls on a worker pool with a main-thread timeout.
 * BillingServiceConnection fills in service, state and flags; callables such as
 * AcknowledgeCallable read service and libraryVersion on a worker thread and post results back
 * through executor. Requests need isReady first, since service is null before setup succeeds and
 * after a disconnect.
 */
package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

import inject.InstanceProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's billing client. It talks to the Play Store's billing service once that service is
 * bound; until then (and on a device without the Play Store) every request answers
 * SERVICE_DISCONNECTED or BILLING_UNAVAILABLE, so nothing is bought.
 */
public class BillingClientImpl extends ProviderRegistry {

    /**
     * The billing service, as BillingServiceConnection takes it from the bound binder. Each call
     * answers a Bundle with RESPONSE_CODE, DEBUG_MESSAGE and the call's own keys.
     */
    public interface Service extends IInterface {
        String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

        Bundle getPurchases(int apiVersion, String packageName, String type, Bundle extras) throws RemoteException;

        Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) throws RemoteException;

        Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, Bundle extras) throws RemoteException;

        Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extras) throws RemoteException;
    }

    public static class UpdateReceiver {
        public final RouteResponseListener listener;

        public UpdateReceiver(RouteResponseListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 0 disconnected, 1 connecting, 2 connected, 3 closed.
     */
    public int state;
    public final Context context;
    /**
     * Sent as playBillingLibraryVersion in the extras of each acknowledge call.
     */
    public String libraryVersion = "6.1.0";
    public BillingServiceConnection serviceConnection;
    /**
     * Null until BillingServiceConnection finds a supported API version, and cleared again on
     * disconnect.
     */
    public Service service;
    /**
     * The main-thread handler that results are posted to.
     */
    public final Handler executor;
    public final UpdateReceiver updateReceiver;
    public final RouteResponseListener purchasesListener;
    public final BillingEventSink eventSink;
    /**
     * Written by BillingServiceConnection from the API version it finds; a disconnect leaves them
     * at their last values.
     */
    public boolean subscriptionsSupported;
    public boolean subscriptionUpdateSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean offerIdSupported;
    public boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;
    /**
     * Created on first submit; a cached pool adds threads as tasks need them and reuses idle ones.
     */
    private ExecutorService workers;

    public BillingClientImpl(ByteUtils pendingPurchasesParams, Context context, RouteResponseListener listener) {
        // The application context is kept, so the client never holds a caller's Activity alive.
        this.context = context.getApplicationContext();
        // Bound to the main looper whatever thread builds the client.
        this.executor = new Handler(Looper.getMainLooper());
        this.updateReceiver = new UpdateReceiver(listener);
        this.purchasesListener = listener;
        this.eventSink = new BillingEventLogger(this.context, null);
    }

    public boolean isReady() {
        // Both checks matter: setup assigns service before state 2, and a disconnect clears
        // service and sets state 0.
        return state == 2 && service != null;
    }

    public void logEvent(zzga event) {
        eventSink.logBillingEvent(event);
    }

    public void logCall(zzge event) {
        eventSink.logResponseEvent(event);
    }

    /**
     * Runs the callable on a worker thread. If it has not finished after 95 % of the timeout, it is
     * cancelled and onTimeout runs on the handler. Answers null when the task cannot start.
     */
    public Future submit(Callable callable, long timeoutMs, final Runnable onTimeout, Handler handler) {
        try {
            if (workers == null) {
                workers = Executors.newCachedThreadPool();
            }
            final Future future = workers.submit(callable);
            // Without onTimeout no check is scheduled and the task may run as long as it likes.
            if (onTimeout != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!future.isDone()) {
                            // cancel(true) interrupts the worker before onTimeout reports the
                            // timeout on the handler's thread.
                            future.cancel(true);
                            zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                            onTimeout.run();
                        }
                    }
                }, (long) (timeoutMs * 0.95));
            }
            return future;
        } catch (Exception e) {
            // A failed submit, such as a rejected task, is logged and answered with null, so
            // callers must test the Future.
            zzb.zzl("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public Handler getHandler() {
        // A thread with its own looper gets a handler on it; a worker thread without one falls
        // back to the main handler.
        return Looper.myLooper() == null ? executor : new Handler(Looper.myLooper());
    }

    public BillingResult getErrorResult() {
        // Disconnected (0) and closed (3) answer SERVICE_DISCONNECTED; connecting (1) and
        // connected (2) answer the generic ERROR.
        return state == 0 || state == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    public void reportResult(final BillingResult result) {
        // Posted so the purchases listener always runs on the main thread; it gets a null purchase
        // list.
        executor.post(new Runnable() {
            @Override
            public void run() {
                updateReceiver.listener.onPurchasesUpdated(result, null);
            }
        });
    }

    @Override
    public InstanceProvider getProvider(Class clazz) {
        // Both provider lookups answer null for every class.
        return null;
    }

    @Override
    public InstanceProvider getSetProvider(Class clazz) {
        return null;
    }
}
