/*
 * When the consent information update fails, the splash activity goes straight on to its next
 * screen and the FormError is ignored, so a consent error never holds the app on the splash.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentInfoUpdateFailure(FormError formError) {
        this.activity.openNextScreen();
    }
}
