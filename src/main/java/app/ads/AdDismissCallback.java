/*
 * Sets the static SplashActivity.adCompleted flag when the interstitial is closed; the
 * constructor's InterstitialLoadCallback argument is accepted but never stored.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class AdDismissCallback extends FullScreenContentCallback {
    public AdDismissCallback(InterstitialLoadCallback interstitialLoadCallback) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        SplashActivity.adCompleted = true;
    }
}
