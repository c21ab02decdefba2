/*
 * Handles a billing purchase result, and every result is logged under the tag result as
 * code::message; for example, code 1 logs as 1:: followed by its message.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import util.UrlBuilder;

import flight.tracker.flight.status.track.live.flight.Common.Purchase_Activity;

public class PurchaseResponseListener implements f.b_2 {
    public final Purchase_Activity activity;

    public PurchaseResponseListener(Purchase_Activity purchase_Activity) {
        this.activity = purchase_Activity;
    }

    public void onResult(billing.BillingResult billingResult) {
        StringBuilder builder = UrlBuilder.from("");
        builder.append(billingResult.responseCode);
        builder.append("::");
        builder.append(billingResult.debugMessage);
        Log.e("result", builder.toString());
        // Only response code 0 stores remove-ads through adsManager and logs the success analytics
        // event with its fixed int; any other code leaves the stored flag untouched.
        if (billingResult.responseCode == 0) {
            this.activity.adsManager.setRemoveAds(true);
            Bundle bundle = new Bundle();
            bundle.putInt("FlightPurchaseRemoveAdSuccessId", 235);
            this.activity.analytics.logEvent("FlightPurchaseRemoveAdSuccess", bundle);
        }
    }
}
