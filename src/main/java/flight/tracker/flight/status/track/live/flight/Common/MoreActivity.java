/*
 * Places a PermissionFragment straight into the window's content view, with no layout of its own.
 */
package flight.tracker.flight.status.track.live.flight.Common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.PermissionFragment;

/**
 * The "More" page from the home screen: the permissions page.
 */
public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the earlier fragment;
        // replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PermissionFragment()).commit();
        }
    }
}
