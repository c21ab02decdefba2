/*
 * Volley error handler for the spot-plane screen: on any request error it closes the progress
 * dialog and shows a "Flight data not available." message through the screen's own showToast.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

public class SpotPlanErrorListener implements Response.ErrorListener {

    public final SpotPlanActivity activity;

    public SpotPlanErrorListener(SpotPlanActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToast(activity, "Flight data not available.");
    }
}
