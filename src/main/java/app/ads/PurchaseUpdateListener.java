/*
 * Restores remove-ads after a purchases query by setting the flag to true for any matching
 * purchase. A null or empty list does nothing, the billing result is ignored, and the flag is
 * never set back to false.
 */
package app.ads;

import com.android.billingclient.api.Purchase;

import flight.tracker.flight.status.track.live.flight.Common.Purchase_Activity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseUpdateListener implements f.l_2 {
    public final Purchase_Activity activity;

    public PurchaseUpdateListener(Purchase_Activity purchase_Activity) {
        this.activity = purchase_Activity;
    }

    public void onQueryPurchasesResponse(billing.BillingResult billingResult, List<Purchase> list) {
        if (list != null && !list.isEmpty()) {
            for (Purchase next : list) {
                // Matches on the string tcsflighttracker.remove.ads, and the cast requires
                // next.a() to return an ArrayList or it throws ClassCastException.
                if (((ArrayList) next.a()).contains("tcsflighttracker.remove.ads")) {
                    this.activity.adsManager.setRemoveAds(true);
                }
            }
        }
    }
}
