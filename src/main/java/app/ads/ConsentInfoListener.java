package app.ads;

import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zza;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

import java.util.Objects;

public class ConsentInfoListener implements m1.c_2.b_2 {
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
            zza.zza(splashActivity).zzc().zzb(new ConsentFormLoadListener(splashActivity), new ConsentFormFailureListener(splashActivity));
            return;
        }
        this.activity.loadAds();
    }
}
