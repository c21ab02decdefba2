/*
 * Shows a purchase screen for a one-time in-app product and drives the Play Billing flow for it by
 * working directly with BillingClientImpl's fields and helpers. onCreate logs an analytics event,
 * binds the billing client to the Play Store billing service, queries existing "inapp" purchases
 * straight away and wires the buttons; the pay button calls startPurchase. startPurchase queries
 * product details, and its response listener validates them, builds the buy-intent bundle, waits
 * on a future for the buy intent and starts ProxyBillingActivity with it. onPurchasesUpdated
 * acknowledges unacknowledged purchases and turns on ad removal through AdPreferences. All three
 * share the billingClient field and cast it back to BillingClientImpl, so onCreate must run before
 * the others.
 */
package flight.tracker.flight.status.track.live.flight.Common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import billing.AcknowledgeCallable;
import billing.AcknowledgeTimeoutRunnable;
import billing.BillingClientImpl;
import billing.BillingEvents;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BillingServiceListener;
import billing.BuyIntentCallable;
import billing.ByteUtils;
import billing.ConsumeParams;
import billing.FlightListResponseListener;
import billing.LegacyBuyIntentCallable;
import billing.ProductDetails;
import billing.ProviderRegistry;
import billing.QueryProductDetailsCallable;
import billing.QueryProductDetailsTimeoutRunnable;
import billing.QueryPurchasesCallable;
import billing.QueryPurchasesTimeoutRunnable;
import billing.RouteErrorListener;
import billing.RouteResponseListener;

import app.ads.AdPreferences;
import app.ads.PurchaseResponseListener;
import app.ads.PurchaseUpdateListener;
import app.immutable.ImmutableList;
import app.immutable.ImmutableListKind;

import flight.tracker.flight.status.track.live.flight.MainActivity;
import flight.tracker.flight.status.track.live.flight.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Implements RouteResponseListener so that the activity, which is passed into the
 * BillingClientImpl constructor, is the object whose onPurchasesUpdated is defined at the end of
 * the class.
 */
public class Purchase_Activity extends AppCompatActivity implements RouteResponseListener {
    public CardView startCard;
    /**
     * Written to only from onPurchasesUpdated, where setRemoveAds(true) records either an
     * acknowledged purchase of the product or a response code of 7.
     */
    public AdPreferences adsManager;
    /**
     * Created in onCreate as a BillingClientImpl; startPurchase and onPurchasesUpdated cast it
     * back to that class, so it must be set before either runs.
     */
    public ProviderRegistry billingClient;
    /**
     * Application context captured in onCreate; the privacy click listener builds its Intent from
     * it rather than from the activity.
     */
    public Context appContext;
    public LinearLayout payLayout;
    /**
     * Created once in onCreate and reused by the start and pay click listeners for their own
     * events.
     */
    public FirebaseAnalytics analytics;
    public TextView privacyText;

    @Override
    public void onBackPressed() {
        // Only finishes, without calling super; unlike the close icon, no custom exit transition
        // is set here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent, and is set before setContentView so it takes effect
        // when the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.purchase_activity);
        analytics = FirebaseAnalytics.getInstance(Purchase_Activity.this);
        Bundle bundle = new Bundle();
        // Event code logged when billing turns out to be unavailable; it keeps the value 1 only on
        // the path where the resolved service has no serviceInfo, and the other failure paths
        // overwrite it with 39, 40 or 41 before logging.
        int unavailableEventCode = 1;
        bundle.putInt("FlightOpenPurchaseScreenId", 1);
        // Logged on every creation of this screen and before billing setup starts, so it is
        // recorded even when billing later proves unavailable.
        analytics.logEvent("FlightOpenPurchaseScreen", bundle);
        appContext = getApplicationContext();
        adsManager = new AdPreferences(this);

        // The constructor arguments (true, false, null) are passed as they stand; the activity is
        // then given for both remaining BillingClientImpl constructor parameters.
        ByteUtils params = new ByteUtils(true, false, null);
        BillingClientImpl client = new BillingClientImpl(params, this, this);
        this.billingClient = client;
        // An anonymous listener that overrides nothing; it is the object BillingServiceConnection
        // is built with in the bind step below.
        BillingServiceListener connectionListener = new BillingServiceListener() {};

        // Connects the billing client to the Play Store billing service
        if (client.isReady()) {
            // Already ready: only a call event is logged and nothing is rebound.
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.logCall(BillingEvents.createCall(6));
            BillingResult okResult = BillingResults.OK;
        } else if (client.state == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            client.logEvent(BillingEvents.create(37, 6, BillingResults.CLIENT_CONNECTING));
        } else if (client.state == 3) {
            // State 3 is refused with SERVICE_DISCONNECTED and event 38; the message says a new
            // instance is required.
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            client.logEvent(BillingEvents.create(38, 6, BillingResults.SERVICE_DISCONNECTED));
        } else {
            // The client is marked as connecting before any binding work, so a re-entrant start
            // hits the state 1 branch; every failure path below resets it to 0.
            client.state = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            client.serviceConnection = new BillingServiceConnection(client, connectionListener);
            // Only services that the com.android.vending package exposes for this action are
            // considered, and only the first match is used.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    // A resolved service from another package, or one without a class name, is
                    // treated as no valid Play Store and logged with event 40.
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(componentName);
                        // The client's library version string travels to the service as an extra
                        // on the bind intent.
                        bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        // BIND_AUTO_CREATE creates the service if needed; a false return means the
                        // bind was refused, so the client drops back to state 0 with event 39.
                        if (client.context.bindService(bindIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                        } else {
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            unavailableEventCode = 39;
                            client.state = 0;
                            zzb.zzj("BillingClient", "Billing service unavailable on device.");
                            client.logEvent(BillingEvents.create(unavailableEventCode, 6, BillingResults.BILLING_UNAVAILABLE));
                        }
                    } else {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        unavailableEventCode = 40;
                        client.state = 0;
                        zzb.zzj("BillingClient", "Billing service unavailable on device.");
                        client.logEvent(BillingEvents.create(unavailableEventCode, 6, BillingResults.BILLING_UNAVAILABLE));
                    }
                } else {
                    // The service resolved but had no serviceInfo: the state is reset and the
                    // event is logged with the initial code 1.
                    client.state = 0;
                    zzb.zzj("BillingClient", "Billing service unavailable on device.");
                    client.logEvent(BillingEvents.create(unavailableEventCode, 6, BillingResults.BILLING_UNAVAILABLE));
                }
            } else {
                // No matching service at all: the state is reset and event 41 is logged.
                unavailableEventCode = 41;
                client.state = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                client.logEvent(BillingEvents.create(unavailableEventCode, 6, BillingResults.BILLING_UNAVAILABLE));
            }
        }

        ProviderRegistry registry = this.billingClient;
        // PurchaseUpdateListener receives the query outcome in every branch below, including the
        // failure branches, which pass zzai.zzk() as the purchase list.
        PurchaseUpdateListener purchasesResponseListener = new PurchaseUpdateListener(this);
        BillingClientImpl queryPurchases = (BillingClientImpl) registry;
        Objects.requireNonNull(queryPurchases);

        // Runs right after the bind request in the same call; if isReady reports false at this
        // moment, the listener is told SERVICE_DISCONNECTED with event 2 instead of waiting for
        // the connection.
        if (!queryPurchases.isReady()) {
            BillingResult responseCode = BillingResults.SERVICE_DISCONNECTED;
            queryPurchases.logEvent(BillingEvents.create(2, 9, responseCode));
            purchasesResponseListener.onQueryPurchasesResponse(responseCode, zzai.zzk());
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzk("BillingClient", "Please provide a valid product type.");
            BillingResult responseCode = BillingResults.INVALID_PRODUCT_TYPE;
            queryPurchases.logEvent(BillingEvents.create(50, 9, responseCode));
            purchasesResponseListener.onQueryPurchasesResponse(responseCode, zzai.zzk());
        } else if (queryPurchases.submit(new QueryPurchasesCallable(queryPurchases, "inapp", purchasesResponseListener), 30000L, new QueryPurchasesTimeoutRunnable(queryPurchases, purchasesResponseListener), queryPurchases.getHandler()) == null) {
            BillingResult responseCode = queryPurchases.getErrorResult();
            queryPurchases.logEvent(BillingEvents.create(25, 9, responseCode));
            purchasesResponseListener.onQueryPurchasesResponse(responseCode, zzai.zzk());
        }

        // These lookups must come after setContentView, because the ids belong to
        // R.layout.purchase_activity.
        this.startCard = (CardView) this.findViewById(R.id.card_start);
        this.payLayout = (LinearLayout) this.findViewById(R.id.lin_pay);
        this.privacyText = (TextView) this.findViewById(R.id.txt_privacy);

        String text = "<a href='https://policy.example/privacypolicy'>Privacy Policy</a>";
        // Html.fromHtml styles the anchor text, but no movement method is set on privacyText, so a
        // tap reaches the click listener below and the href is not followed.
        Spanned result = Html.fromHtml(text);
        this.privacyText.setText(result);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Privacy_Policy_activity with CLEAR_TOP, which clears any activities above
                // an existing instance in the task; this screen is not finished.
                Intent privacy = new Intent(appContext, Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
            }
        });
        this.startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The analytics payload is the clicked view's id.
                bundle.putInt("FlightPurchaseStartBtnClickId", v.getId());
                analytics.logEvent("FlightPurchaseStartBtnClick", bundle);
                // The start card goes to MainActivity with CLEAR_TOP and then finishes this
                // screen, so going back from MainActivity does not return here.
                Intent i = new Intent(Purchase_Activity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the two fade animations apply to this exit.
                overridePendingTransition(R.anim.finish_fade_in, R.anim.finish_fade_out);
            }
        });
        this.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("FlightPurchasePayBtnClickId", v.getId());
                analytics.logEvent("FlightPurchasePayBtnClick", bundle);
                // Any exception thrown while startPurchase runs on this call, including its
                // IllegalArgumentException checks, is caught and dropped, so the click then has no
                // further effect.
                try {
                    startPurchase();
                } catch (Exception ignored) {
                }
            }

        });

        // Fetches the FCM registration token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // The token result is only logged; neither the token value nor a failure changes
                // anything else on this screen.
                if (!task.isSuccessful()) {
                    Log.w("Purchase", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                Log.d("Purchase", "FCM registration token received");

            }
        });
    }


    /**
     * Starts a purchase of the remove-ads product: it builds and validates a product details
     * query, then submits it, and all buy-flow work happens inside productDetailsResponseListener
     * once details arrive. Nothing here waits for the result. Failures before submission reach the
     * same listener with an empty list, so its loop does nothing and no flow starts.
     */
    public void startPurchase() {
        ProviderRegistry billingClient = this.billingClient;

        // The query and the buy flow both use this one-time product type, so the first_party check
        // below passes.
        String productType = "inapp";

        RouteErrorListener.QueryBuilder querys = new RouteErrorListener.QueryBuilder();
        RouteErrorListener.Product.Builder productBuilder = new RouteErrorListener.Product.Builder();
        // This id must match the id that the response listener and onPurchasesUpdated compare
        // against, or the returned details would be skipped and ad removal would never be set.
        productBuilder.productId = "tcsflighttracker.remove.ads";
        productBuilder.productType = productType;
        if ("first_party".equals(productType)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
        if (productBuilder.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productBuilder.productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        ImmutableList productList = ImmutableList.of(new RouteErrorListener.Product(productBuilder));
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Collects distinct product types, leaving out play_pass_subs; with a single product the
        // set ends with at most one entry, so the size check below cannot fail here.
        HashSet productTypes = new HashSet<>();

        ImmutableListKind productIterator = (ImmutableListKind) productList.iterator();

        while (productIterator.hasNext()) {
            RouteErrorListener.Product product = (RouteErrorListener.Product) productIterator.next();
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }

        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // The validated list is passed through zzai.zzj and stored on the builder before
        // RouteErrorListener is built from it.
        querys.productList = zzai.zzj(productList);
        RouteErrorListener queryProductDetailsParams = new RouteErrorListener(querys);
        // Called once per details response; every early exit inside logs an event and calls
        // client.reportResult, and each continue moves on to the next entry of productDetailsList.
        FlightListResponseListener productDetailsResponseListener = new FlightListResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Only the entry whose productId equals the requested id starts a buy flow; any
                // other entry is skipped.
                for (ProductDetails productDetails : productDetailsList) {
                    if ("tcsflighttracker.remove.ads".equals(productDetails.productId)) {
                        Purchase_Activity activity = Purchase_Activity.this;
                        ProviderRegistry billingClient = activity.billingClient;
                        BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder paramsBuilder = new BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder();
                        paramsBuilder.productDetails = productDetails;
                        // A one-time product may carry an offer token in its one-time offer
                        // details; when present it goes into the params and is later sent in
                        // SKU_OFFER_ID_TOKEN_LIST, which otherwise gets a null entry.
                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                            Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails());
                            String offerToken = productDetails.getOneTimePurchaseOfferDetails().offerToken;
                            if (offerToken != null) {
                                paramsBuilder.offerToken = offerToken;
                            }
                        }
                        zzaa.zzc(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                        // offerToken is required only when the product has
                        // subscriptionOfferDetails; a one-time product passes without it.
                        if (paramsBuilder.productDetails.subscriptionOfferDetails != null) {
                            zzaa.zzc(paramsBuilder.offerToken,
                                    "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        // The params list always holds this single entry, so the emptiness check
                        // and the type and package loops that follow compare the entry only with
                        // itself.
                        ImmutableList paramsList = ImmutableList.of(new BillingFlowParams.ProductDetailsParams(paramsBuilder));
                        ArrayList productDetailsParamsList = new ArrayList<>(paramsList);
                        boolean hasProducts = !productDetailsParamsList.isEmpty();
                        if (!hasProducts) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(0);
                        for (int index = 0; index < productDetailsParamsList.size(); index++) {
                            BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index);
                            if (params == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            }
                            if (index != 0 && !params.productDetails.productType.equals(firstParams.productDetails.productType) && !params.productDetails.productType.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                        // The first entry's package name is the reference for the package check;
                        // play_pass_subs on either side skips the comparison.
                        String packageName = firstParams.productDetails.getPackageName();
                        for (Object item : productDetailsParamsList) {
                            BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) item;
                            if (!firstParams.productDetails.productType.equals("play_pass_subs") && !params.productDetails.productType.equals("play_pass_subs")
                                    && !packageName.equals(params.productDetails.getPackageName())) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                        BillingFlowParams flowParams = new BillingFlowParams();
                        // isPersonalized becomes true whenever the product's package name is
                        // non-empty, and that alone later makes hasExtraParams 1.
                        flowParams.isPersonalized = hasProducts && !((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(0)).productDetails.getPackageName().isEmpty();
                        flowParams.accountId = null;
                        flowParams.profileId = null;
                        // Both old-purchase inputs are null and TextUtils.isEmpty(null) returns
                        // true, so hasOldPurchase is 0 and hasExternalTransactionId is false; the
                        // either-or check below cannot throw.
                        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                        if (hasOldPurchase != 0 && hasExternalTransactionId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        // An empty subscription update, with no old token, replacementMode 0 and
                        // no external id, so none of the related bundle keys are added later.
                        BillingFlowParams.SubscriptionUpdateParams subscriptionUpdate = new BillingFlowParams.SubscriptionUpdateParams();
                        subscriptionUpdate.oldSkuPurchaseToken = null;
                        subscriptionUpdate.replacementMode = 0;
                        subscriptionUpdate.originalExternalTransactionId = null;
                        flowParams.subscriptionUpdate = subscriptionUpdate;
                        // skuDetailsList starts empty, so every check on it below, such as the
                        // multi-item limit, takes its empty-list path.
                        flowParams.skuDetailsList = new ArrayList<>();
                        flowParams.isOfferPersonalized = false;
                        flowParams.productDetailsParamsList = zzai.zzj(productDetailsParamsList);
                        // The client is read from the activity's field when the response arrives
                        // and cast back to BillingClientImpl.
                        BillingClientImpl client = (BillingClientImpl) billingClient;
                        // Launching needs the client's updateReceiver and its listener; without
                        // them only event 12 with ERROR is logged and reportResult is not called.
                        if (client.updateReceiver != null && client.updateReceiver.listener != null) {
                            // Readiness is checked again at launch time, separately from the check
                            // made before the details query.
                            if (!client.isReady()) {
                                BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                client.logEvent(BillingEvents.create(2, 2, disconnected));
                                client.reportResult(disconnected);
                            } else {
                                ArrayList skuDetailsList = new ArrayList<>();
                                skuDetailsList.addAll(flowParams.skuDetailsList);
                                List productParams = flowParams.productDetailsParamsList;
                                SkuDetails skuDetails = (SkuDetails) zzan.zza(skuDetailsList, null);
                                BillingFlowParams.ProductDetailsParams firstProductParams = (BillingFlowParams.ProductDetailsParams) zzan.zza(productParams, null);
                                if (skuDetails != null) {
                                    throw null;
                                }
                                // The productId and itemType of the first params drive the
                                // subscription check and are passed to both buy-intent callables.
                                ProductDetails firstDetails = firstProductParams.productDetails;
                                String productId = firstDetails.productId;
                                String itemType = firstDetails.productType;
                                // A subs item needs subscriptionsSupported on the client; an inapp
                                // item skips this check.
                                if (itemType.equals("subs") && !client.subscriptionsSupported) {
                                    zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                    BillingResult notSupported = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                    client.logEvent(BillingEvents.create(9, 2, notSupported));
                                    client.reportResult(notSupported);
                                } else {
                                    BillingFlowParams.SubscriptionUpdateParams update;
                                    int hasExtraParams;
                                    // hasExtraParams is 1 when any non-default launch option is
                                    // set. With the values above (accountId and profileId null, no
                                    // external id, replacementMode 0, isOfferPersonalized false),
                                    // the result is 1 exactly when isPersonalized is true.
                                    if (flowParams.accountId == null && flowParams.profileId == null && (update = flowParams.subscriptionUpdate).originalExternalTransactionId == null && update.replacementMode == 0 && !flowParams.isPersonalized
                                            && !flowParams.isOfferPersonalized) {
                                        hasExtraParams = 0;
                                    } else {
                                        hasExtraParams = 1;
                                    }
                                    // A client without extraParamsSupported therefore refuses any
                                    // product with a non-empty package name, reporting
                                    // EXTRA_PARAMS_NOT_SUPPORTED with event 18.
                                    if (hasExtraParams != 0 && !client.extraParamsSupported) {
                                        zzb.zzk("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        BillingResult notSupported = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                        client.logEvent(BillingEvents.create(18, 2, notSupported));
                                        client.reportResult(notSupported);
                                    } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                                        zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                        BillingResult notSupported = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                        client.logEvent(BillingEvents.create(19, 2, notSupported));
                                        client.reportResult(notSupported);
                                    } else if (!productParams.isEmpty() && !client.productDetailsSupported) {
                                        zzb.zzk("BillingClient",
                                                "Current client doesn't support purchases with ProductDetails.");
                                        BillingResult notSupported = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                        client.logEvent(BillingEvents.create(20, 2, notSupported));
                                        client.reportResult(notSupported);
                                    } else {
                                        int errorEventCode;
                                        Future future;
                                        // Clients with extraParamsSupported get a full options
                                        // bundle and BuyIntentCallable; the others use
                                        // LegacyBuyIntentCallable with only the product id and
                                        // type.
                                        if (client.extraParamsSupported) {
                                            boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                                            Objects.requireNonNull(client.purchasesListener);
                                            Objects.requireNonNull(client.purchasesListener);
                                            boolean alternativeBillingEnabled = client.alternativeBillingEnabled;
                                            String libraryVersion = client.libraryVersion;
                                            // Each optional key is written only when its value is
                                            // set, so the service sees only options in use; in
                                            // this flow that means the library version plus
                                            // enablePendingPurchases and enableAlternativeBilling
                                            // when those flags are on.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                            int replacementMode = flowParams.subscriptionUpdate.replacementMode;
                                            if (replacementMode != 0) {
                                                bundle.putInt("prorationMode", replacementMode);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                bundle.putString("accountId", flowParams.accountId);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                            }
                                            if (flowParams.isOfferPersonalized) {
                                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.subscriptionUpdate.oldSkuPurchaseToken)) {
                                                bundle.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdate.oldSkuPurchaseToken);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.subscriptionUpdate.originalExternalTransactionId)) {
                                                bundle.putString("originalExternalTransactionId", flowParams.subscriptionUpdate.originalExternalTransactionId);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }
                                            if (pendingPurchasesEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (alternativeBillingEnabled) {
                                                bundle.putBoolean("enableAlternativeBilling", true);
                                            }
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator skuIterator = skuDetailsList.iterator();
                                                if (skuIterator.hasNext()) {
                                                    Objects.requireNonNull((SkuDetails) skuIterator.next());
                                                    throw null;
                                                }
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    if (1 < skuDetailsList.size()) {
                                                        Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                                        throw null;
                                                    }
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Builds parallel lists from productParams: every
                                                // entry adds its offer token, non-empty
                                                // skuDetailsToken and serializedDocId values are
                                                // collected, and entries after the first become
                                                // additionalSkus with their types. With one product
                                                // the capacities are 0, there is one offer token and
                                                // no additionalSkus keys are written.
                                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                                for (int index = 0; index < productParams.size(); index++) {
                                                    BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productParams.get(index);
                                                    ProductDetails details = params.productDetails;
                                                    if (!details.skuDetailsToken.isEmpty()) {
                                                        skuDetailsTokens.add(details.skuDetailsToken);
                                                    }
                                                    // The offer token is added even when null, so the
                                                    // list holds exactly one entry per product.
                                                    offerIdTokens.add(params.offerToken);
                                                    if (!TextUtils.isEmpty(details.serializedDocId)) {
                                                        serializedDocIds.add(details.serializedDocId);
                                                    }
                                                    if (index > 0) {
                                                        additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).productDetails.productId);
                                                        additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).productDetails.productType);
                                                    }
                                                }
                                                // SKU_OFFER_ID_TOKEN_LIST is always put on this
                                                // path, so the offerIdSupported check below applies
                                                // to every ProductDetails launch.
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (!serializedDocIds.isEmpty()) {
                                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }
                                                if (!additionalSkus.isEmpty()) {
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }
                                            // A client without offerIdSupported stops here with
                                            // OFFER_ID_NOT_SUPPORTED and event 21, then moves on
                                            // to the next details entry.
                                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerIdSupported) {
                                                BillingResult notSupported = BillingResults.OFFER_ID_NOT_SUPPORTED;
                                                client.logEvent(BillingEvents.create(21, 2, notSupported));
                                                client.reportResult(notSupported);
                                                continue;
                                            }
                                            if (skuDetails != null) {
                                                throw null;
                                            }
                                            int hasPackageName;
                                            // skuPackageName is sent only for a non-empty package
                                            // name; hasPackageName records this for the API
                                            // version choice below.
                                            if (!TextUtils.isEmpty(firstProductParams.productDetails.getPackageName())) {
                                                bundle.putString("skuPackageName", firstProductParams.productDetails.getPackageName());
                                                hasPackageName = 1;
                                            } else {
                                                hasPackageName = 0;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }
                                            // Reads the intent that started this activity. A
                                            // PROXY_PACKAGE extra is forwarded with that package's
                                            // versionName, or with the text package not found when
                                            // the package manager has no such package. A null
                                            // intent is only logged, and the launch continues.
                                            Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                zzb.zzk("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);
                                                try {
                                                    bundle.putString("proxyPackageVersion",
                                                            client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException exception) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            // Chooses the API level passed to BuyIntentCallable,
                                            // first match wins: 17 with ProductDetails support and
                                            // params, else 15 with subscriptionUpdateSupported and
                                            // a package name, else 9 with pending purchases
                                            // enabled, else 6. Here productParams has one entry,
                                            // so a client with productDetailsSupported always gets
                                            // 17.
                                            int apiVersion = client.productDetailsSupported && !productParams.isEmpty() ? 17 : client.subscriptionUpdateSupported && hasPackageName != 0 ? 15 : client.pendingPurchasesEnabled ? 9 : 6;
                                            // errorEventCode is the event logged for a non-zero
                                            // response: 78 on this path and 80 on the legacy path,
                                            // replaced by 23 when the service did return a bundle.
                                            errorEventCode = 78;
                                            // The callable runs on client.executor with a 5000 ms
                                            // limit and no timeout runnable; future.get below
                                            // applies the same limit again.
                                            future = client.submit(new BuyIntentCallable(client, apiVersion, productId, itemType, flowParams, bundle), 5000L, null,
                                                    client.executor);
                                        } else {
                                            errorEventCode = 80;
                                            future = client.submit(new LegacyBuyIntentCallable(client, productId, itemType), 5000L, null, client.executor);
                                        }
                                        try {
                                            // A null future means submit did not run the task;
                                            // this is reported as SERVICE_DISCONNECTED with event
                                            // 25.
                                            if (future == null) {
                                                BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                                client.logEvent(BillingEvents.create(25, 2, disconnected));
                                                client.reportResult(disconnected);
                                                continue;
                                            }
                                            // future.get blocks the thread running this listener
                                            // for up to 5000 ms until the buy-intent bundle is
                                            // available.
                                            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                            String debugMessage = zzb.zzg(buyIntentBundle, "BillingClient");
                                            // The response code and debug message read from the
                                            // bundle decide the outcome; any code other than 0 is
                                            // reported through newResult carrying both values.
                                            if (responseCode != 0) {
                                                zzb.zzk("BillingClient",
                                                        "Unable to buy item, Error response code: " + responseCode);
                                                BillingResult errorResult = BillingResults.newResult(responseCode, debugMessage);
                                                if (buyIntentBundle != null) {
                                                    errorEventCode = 23;
                                                }
                                                client.logEvent(BillingEvents.create(errorEventCode, 2, errorResult));
                                                client.reportResult(errorResult);
                                                continue;
                                            }
                                            // On success, the PendingIntent stored under
                                            // BUY_INTENT is forwarded to ProxyBillingActivity,
                                            // which is started from this activity.
                                            Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                            proxyIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                            activity.startActivity(proxyIntent);
                                        } catch (TimeoutException | CancellationException exception) {
                                            zzb.zzl("BillingClient",
                                                    "Time out while launching billing flow. Try to reconnect", exception);
                                            BillingResult timeoutResult = BillingResults.TIMEOUT;
                                            client.logEvent(BillingEvents.create(4, 2, timeoutResult));
                                            client.reportResult(timeoutResult);
                                            continue;
                                        } catch (Exception exception) {
                                            zzb.zzl("BillingClient",
                                                    "Exception while launching billing flow. Try to reconnect", exception);
                                            BillingResult launchBillingFlowResult = BillingResults.SERVICE_DISCONNECTED;
                                            client.logEvent(BillingEvents.create(5, 2, launchBillingFlowResult));
                                            client.reportResult(launchBillingFlowResult);
                                            continue;
                                        }
                                        BillingResult okResult = BillingResults.OK;
                                    }
                                }
                            }
                        } else {
                            client.logEvent(BillingEvents.create(12, 2, BillingResults.ERROR));
                        }
                    }
                }
            }
        };
        // Submits the details query prepared above; the three failure branches call the response
        // listener directly with an empty list, so its loop does nothing and no purchase flow
        // starts.
        BillingClientImpl queryProductDetails = (BillingClientImpl) billingClient;

        // Every event from this details query is logged with 7 as its second argument, just as
        // launch events use 2 and the purchases query in onCreate uses 9.
        if (!queryProductDetails.isReady()) {
            BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
            queryProductDetails.logEvent(BillingEvents.create(2, 7, disconnected));
            productDetailsResponseListener.onProductDetailsResponse(disconnected, new ArrayList<>());
        } else if (!queryProductDetails.productDetailsSupported) {
            zzb.zzk("BillingClient", "Querying product details is not supported.");
            BillingResult notSupported = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
            queryProductDetails.logEvent(BillingEvents.create(20, 7, notSupported));
            productDetailsResponseListener.onProductDetailsResponse(notSupported, new ArrayList<>());
        } else if (queryProductDetails.submit(new QueryProductDetailsCallable(queryProductDetails, queryProductDetailsParams, productDetailsResponseListener), 30000L, new QueryProductDetailsTimeoutRunnable(queryProductDetails, productDetailsResponseListener, 0), queryProductDetails.getHandler()) == null) {
            BillingResult errorResult = queryProductDetails.getErrorResult();
            queryProductDetails.logEvent(BillingEvents.create(25, 7, errorResult));
            productDetailsResponseListener.onProductDetailsResponse(errorResult, new ArrayList<>());
        }
    }

    /**
     * Handles purchase results. Response 0 with a list acknowledges or applies each purchase, 7
     * turns on ad removal directly, and 1 or any other code changes nothing. A response of 0 with
     * a null list falls through to the second branch and does nothing, since 0 is neither 1 nor 7.
     */
    @Override
    public void onPurchasesUpdated(BillingResult purchases, @Nullable List<Purchase> result) {
        final int responseCode = purchases.responseCode;

        if (responseCode == 0 && result != null) {
            for (Purchase purchase : result) {
                // purchaseState defaults to 1 when missing; the expression maps 4 to 2 and
                // everything else to 1, so only state 4 is skipped. For example, state 0 gives 1
                // and is processed, while state 4 gives 2 and is left alone.
                int purchaseState = purchase.c.optInt("purchaseState", 1);
                if ((purchaseState != 4 ? 1 : 2) == 1) {
                    // A new PurchaseResponseListener is made for each purchase and receives the
                    // acknowledge outcome, including every failure below.
                    PurchaseResponseListener purchaseResponseListener = new PurchaseResponseListener(this);
                    // acknowledged defaults to true, so a purchase without that field is treated
                    // as acknowledged and goes to the ad-removal check instead of being
                    // acknowledged.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        ProviderRegistry billingClient = this.billingClient;
                        JSONObject purchaseJson = purchase.c;
                        // The token is read from token, falling back to purchaseToken; a token
                        // with no characters is rejected below with INVALID_PURCHASE_TOKEN and
                        // event 26.
                        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        // ConsumeParams here carries only the purchase token into
                        // AcknowledgeCallable.
                        ConsumeParams acknowledgeParams = new ConsumeParams();
                        acknowledgeParams.purchaseToken = purchaseToken;
                        BillingClientImpl consumerResponseListener = (BillingClientImpl) billingClient;


                        // If the client is not ready, SERVICE_DISCONNECTED with event 2 goes to
                        // the listener and nothing is acknowledged.
                        if ((!consumerResponseListener.isReady())) {
                            BillingResult consumersResponseListener = BillingResults.SERVICE_DISCONNECTED;
                            consumerResponseListener.logEvent(BillingEvents.create(2, 3, consumersResponseListener));
                            purchaseResponseListener.onResult(consumersResponseListener);
                        }
                        else {
                            if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                BillingResult invalidToken = BillingResults.INVALID_PURCHASE_TOKEN;
                                consumerResponseListener.logEvent(BillingEvents.create(26, 3, invalidToken));
                                purchaseResponseListener.onResult(invalidToken);
                            } else if (!consumerResponseListener.pendingPurchasesEnabled) {
                                BillingResult notSupported = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
                                consumerResponseListener.logEvent(BillingEvents.create(27, 3, notSupported));
                                purchaseResponseListener.onResult(notSupported);
                            } else {
                                // Runs AcknowledgeCallable on the handler with a 30000 ms limit;
                                // AcknowledgeTimeoutRunnable covers the timeout, and a null return
                                // from submit is reported through getErrorResult with event 25.
                                Object future = consumerResponseListener.submit(new AcknowledgeCallable(consumerResponseListener, acknowledgeParams, purchaseResponseListener), 30000L, new AcknowledgeTimeoutRunnable(consumerResponseListener, purchaseResponseListener, 0), consumerResponseListener.getHandler());
                                if (future == null) {
                                    BillingResult errorResult = consumerResponseListener.getErrorResult();
                                    consumerResponseListener.logEvent(BillingEvents.create(25, 3, errorResult));
                                    purchaseResponseListener.onResult(errorResult);
                                }
                            }
                        }
                    }
                    else {
                        // Ad removal is set here only for acknowledged purchases whose
                        // purchase.a() list contains the remove-ads id; an unacknowledged purchase
                        // does not set it during this call.
                        if (((ArrayList) purchase.a()).contains("tcsflighttracker.remove.ads")) {
                            adsManager.setRemoveAds(true);
                        }
                    }
                }
            }
        } else if (responseCode != 1) {
            // Code 7 turns on ad removal without looking at any purchase list.
            if (responseCode == 7) {
                adsManager.setRemoveAds(true);
            }
        }
    }

}
