/*
 * Ends the splash step after an interstitial load attempt, and both outcomes call openNextScreen
 * first. A loaded ad is then shown over the splash activity, with AdDismissCallback attached after
 * show. A failed load sets adCompleted at once, since no dismissal will ever set it.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public InterstitialLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.activity.openNextScreen();
        interstitialAd.show(this.activity);
        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.activity.openNextScreen();
        SplashActivity.adCompleted = true;
    }
}
