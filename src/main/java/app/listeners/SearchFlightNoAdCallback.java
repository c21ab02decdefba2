/*
 * Handles full-screen events of the interstitial ad on the flight-number search screen, reaching
 * that screen through its load callback. Dismissal finishes the screen, and showing clears the
 * stored ad.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SearchFlightNoAdCallback extends FullScreenContentCallback {

    public final SearchFlightNoAdLoadCallback loadCallback;

    public SearchFlightNoAdCallback(SearchFlightNoAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;

    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Log.d("TAG", "The ad was dismissed.");
        // The screen closes only after the user dismisses the ad.
        loadCallback.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        // Failure to show only logs; the screen stays open and keeps its stored ad.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {

        // After this the screen holds no ad.
        loadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
