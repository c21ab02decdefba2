/*
 * Receives the result of an interstitial ad load for the route search screen and stores it in that
 * screen's interstitialAd field. On success it adds a SearchRouteAdCallback built from this
 * object, which later reaches the same screen through activity.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightRoute;

public class SearchRouteAdLoadCallback extends InterstitialAdLoadCallback {

    public final SearchWithFlightRoute activity;

    public SearchRouteAdLoadCallback(SearchWithFlightRoute activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load sets the field to null, so the screen has no ad.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        activity.interstitialAd = interstitialAd;
        // The full-screen callback is set right after the ad is stored.
        activity.interstitialAd.setFullScreenContentCallback(
                new SearchRouteAdCallback(this));

    }
}
