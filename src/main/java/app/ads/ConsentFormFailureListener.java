/*
 * When the consent form fails to load, the splash activity moves on to its next screen and the
 * FormError is dropped, so launch goes on without showing any form.
 */
package app.ads;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;

    public ConsentFormFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentFormLoadFailure(FormError formError) {
        this.activity.openNextScreen();
    }
}
