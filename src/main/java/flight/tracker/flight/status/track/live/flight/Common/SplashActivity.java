/*
 * Creates the ad preferences and starts a consent info update, passing itself to the success and
 * failure listeners. loadAds either jumps to openNextScreen when ads are removed or starts an
 * interstitial load with InterstitialLoadCallback. openNextScreen sets the static g flag, starts
 * MainActivity and finishes this activity.
 */
package flight.tracker.flight.status.track.live.flight.Common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.AdPreferences;
import app.ads.ConsentFailureListener;
import app.ads.ConsentInfoListener;
import app.ads.InterstitialLoadCallback;
import flight.tracker.flight.status.track.live.flight.MainActivity;

/**
 * Launcher: asks for consent, loads the interstitial unless ads are removed, then opens the home
 * screen, which shows the purchase screen once while g is set.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and can be read by the next screen.
     */
    public static boolean g;
    public static boolean adCompleted;

    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    public AdPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: loadAds reads it and would throw if it were still null.
        preferences = new AdPreferences(this);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentInfoListener(this), new ConsentFailureListener(this));
    }

    public void loadAds() {
        if (preferences.getRemoveAds()) {
            // Nothing is loaded on this path, so adCompleted is set straight away before moving
            // on.
            adCompleted = true;
            openNextScreen();
            return;
        }
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    public void openNextScreen() {
        // Both the consent and the ad callbacks lead here; only the first opens the home screen.
        if (isFinishing()) {
            return;
        }
        g = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
