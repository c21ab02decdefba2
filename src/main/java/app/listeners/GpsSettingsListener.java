/*
 * Dialog button handler that opens the system location settings screen from the given activity.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

public class GpsSettingsListener  implements DialogInterface.OnClickListener {

    public final android.app.Activity activity;

    public GpsSettingsListener(android.app.Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            // startActivity throws ActivityNotFoundException when no app on the device handles
            // this settings action, and the catch turns that into a short message instead of a
            // crash.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "Unable to open GPS configuration", Toast.LENGTH_SHORT);
            // The toast is centred with zero offsets instead of appearing at the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
