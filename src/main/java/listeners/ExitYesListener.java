/*
 * Holds the home activity and its exit dialog; a click dismisses the dialog first and then
 * finishes the activity.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import flight.tracker.flight.status.track.live.flight.MainActivity;

/**
 * The exit dialog's Yes: closes the dialog and leaves the home screen.
 */
public class ExitYesListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitYesListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before finish so the dialog's window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
