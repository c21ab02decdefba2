/*
 * Keeps AppOpenManager's static isShowingAd flag in step with the app-open ad: it is set when the
 * ad is shown and cleared on dismissal. Dismissal also drops the spent ad, calls fetchAd and sets
 * ads.AdState.state to 1. A failure to show changes nothing, so the flag keeps its old value.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import flight.tracker.flight.status.track.live.flight.Common.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    public void onAdDismissedFullScreenContent() {
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
        ads.AdState.state = 1;
    }

    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
