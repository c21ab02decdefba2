/*
 * Volley error handler for the spot-plane flight search. On any request error it shows "Flight
 * data not available." through ToastHelper and then closes the screen's progress dialog.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import app.util.ToastHelper;

public class SpotPlanFlightErrorListener implements Response.ErrorListener {

    public final SpotPlanActivity activity;

    public SpotPlanFlightErrorListener(SpotPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.show(this.activity, "Flight data not available.");
        this.activity.dismissProgress();

    }
}
