package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

import java.util.Objects;

public class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentInfoListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (this.activity.consentInformation.isConsentFormAvailable()) {
            Log.e("============", "onConsentInfoUpdateSuccess: ");
            SplashActivity splashActivity = this.activity;
            Objects.requireNonNull(splashActivity);
            UserMessagingPlatform.loadConsentForm(splashActivity, new ConsentFormLoadListener(splashActivity), new ConsentFormFailureListener(splashActivity));
            return;
        }
        this.activity.loadAds();
    }
}
