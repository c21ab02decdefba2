/*
 * Stores the loaded consent form on the splash activity and shows it only while the consent status
 * is REQUIRED; for any other status nothing more happens here. After each dismissal a fresh form
 * is loaded with new listeners, so the cycle repeats until the status leaves REQUIRED or a load
 * fails.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final SplashActivity activity;

    public ConsentFormLoadListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        SplashActivity splashActivity = this.activity;
        splashActivity.consentForm = consentForm;
        // This listener never calls openNextScreen, whichever branch runs.
        if (splashActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this.activity, new ConsentForm.OnConsentFormDismissedListener() {
                public void onConsentFormDismissed(FormError formError) {
                    if (ConsentFormLoadListener.this.activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        // Only OBTAINED counts as consent. The first-launch flag is then committed
                        // as false through the shared AdPreferences editor, and ads load only if
                        // canRequestAds also returns true.
                        AdPreferences preferences = ConsentFormLoadListener.this.activity.preferences;
                        preferences.editor.putBoolean("IsFirstTimeLaunch", false);
                        preferences.editor.commit();
                        if (ConsentFormLoadListener.this.activity.consentInformation.canRequestAds()) {
                            ConsentFormLoadListener.this.activity.loadAds();
                        }
                    }
                    UserMessagingPlatform.loadConsentForm(splashActivity, new ConsentFormLoadListener(splashActivity), new ConsentFormFailureListener(splashActivity));
                }
            });
        }
    }
}
