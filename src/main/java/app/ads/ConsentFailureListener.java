package app.ads;

import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;

public class ConsentFailureListener implements m1.c_2.a_2 {
    public final SplashActivity activity;

    public ConsentFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onConsentInfoUpdateFailure(m1.e_2 formError) {
        this.activity.openNextScreen();
    }
}
