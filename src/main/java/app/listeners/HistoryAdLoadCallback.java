/*
 * Receives the result of an interstitial ad load for the history search screen and keeps it in
 * that screen's interstitialAd field. On success it adds a HistoryAdCallback built from this
 * object, which reaches the same screen through activity.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;

public class HistoryAdLoadCallback extends InterstitialAdLoadCallback {

    public final HistorySearchActivity activity;

    public HistoryAdLoadCallback(HistorySearchActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load sets the field to null, leaving the screen with no ad to show.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        activity.interstitialAd = interstitialAd;
        // The full-screen callback is set on the stored ad right after it is saved.
        activity.interstitialAd.setFullScreenContentCallback(
                new HistoryAdCallback(this));

        }
}
