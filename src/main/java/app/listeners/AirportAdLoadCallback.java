/*
 * Receives the result of an interstitial ad load for the airport list screen and stores it in that
 * screen's public interstitialAd field. On success it attaches an AirportAdCallback built from
 * this object, which later reaches the same screen through activity.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirportListActivity;

public class AirportAdLoadCallback extends InterstitialAdLoadCallback {

    public final AirportListActivity activity;

    public AirportAdLoadCallback(AirportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load sets the field to null, so the screen has no ad to show.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        // The callback is attached right after the field is set, so the stored ad already has its
        // event handler.
        this.activity.interstitialAd.setFullScreenContentCallback(
                new AirportAdCallback(this));

    }


}
