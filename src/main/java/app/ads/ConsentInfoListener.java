/*
 * Handles a successful consent information update by choosing between the consent form flow and
 * loading ads at once.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentInfoListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The return keeps loadAds from running here when a form exists; ads then load only from
        // the form listener, after consent is OBTAINED.
        if (this.activity.consentInformation.isConsentFormAvailable()) {
            Log.e("============", "onConsentInfoUpdateSuccess: ");
            UserMessagingPlatform.loadConsentForm(this.activity, new ConsentFormLoadListener(this.activity), new ConsentFormFailureListener(this.activity));
            return;
        }
        this.activity.loadAds();
    }
}
