/*
 * Holds the home activity and the dialog it was built with; a click only calls dismiss, leaving
 * the activity's state and back stack as they were.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import flight.tracker.flight.status.track.live.flight.MainActivity;

/**
 * The exit dialog's No: closes the dialog and stays on the home screen.
 */
public class ExitNoListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitNoListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
