package app.ads;

import com.google.android.gms.internal.consent_sdk.zza;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

import java.util.Objects;

public class ConsentFormLoadListener implements m1.g_2 {
    public final SplashActivity activity;

    public ConsentFormLoadListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentFormLoadSuccess(m1.b_2 consentForm) {
        SplashActivity splashActivity = this.activity;
        splashActivity.consentForm = consentForm;
        // Consent status 2: the form has to be shown
        if (splashActivity.consentInformation.getConsentStatus() == 2) {
            consentForm.show(this.activity, new m1.b_2.a_2() {
                public void a(m1.e_2 formError) {
                    // Consent status 3: consent was given
                    if (ConsentFormLoadListener.this.activity.consentInformation.getConsentStatus() == 3) {
                        AdPreferences preferences = ConsentFormLoadListener.this.activity.preferences;
                        preferences.editor.putBoolean("IsFirstTimeLaunch", false);
                        preferences.editor.commit();
                        if (ConsentFormLoadListener.this.activity.consentInformation.canRequestAds()) {
                            ConsentFormLoadListener.this.activity.loadAds();
                        }
                    }
                    SplashActivity splashActivity = ConsentFormLoadListener.this.activity;
                    Objects.requireNonNull(splashActivity);
                    zza.zza(splashActivity).zzc().zzb(new ConsentFormLoadListener(splashActivity), new ConsentFormFailureListener(splashActivity));
                }
            });
        }
    }
}
