/*
 * Click handler that only dismisses the dialog held by the history search screen, which it reaches
 * through the activity given at construction.
 */
package app.listeners;

import android.view.View;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;

public class HistoryDismissListener implements View.OnClickListener {

    public final HistorySearchActivity activity;

    public HistoryDismissListener(HistorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
