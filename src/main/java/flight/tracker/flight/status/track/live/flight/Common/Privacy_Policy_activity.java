/*
 * Shows a PrivacyFragment in the window's content view; on recreation the restored fragment is
 * kept and no new one is added.
 */
package flight.tracker.flight.status.track.live.flight.Common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.PrivacyFragment;

/**
 * Shows the privacy policy page.
 */
public class Privacy_Policy_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PrivacyFragment()).commit();
        }
    }
}
