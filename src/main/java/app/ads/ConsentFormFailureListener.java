package app.ads;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentFormFailureListener implements m1.f_2 {
    public final SplashActivity activity;

    public ConsentFormFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentFormLoadFailure(m1.e_2 formError) {
        this.activity.openNextScreen();
    }
}
