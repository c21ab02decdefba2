/*
 * Volley error callback for the flight-number search. It reaches SearchWithFlightNoActivity
 * through the FetchFlightsTask it was built with and leaves flightList and the adapter as they
 * were, so the screen keeps what it showed before.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any Volley failure closes the progress dialog and shows the no-flight dialog.
 */
public class FlightNoSearchErrorListener implements Response.ErrorListener {
    public final SearchWithFlightNoActivity.FetchFlightsTask owner;

    public FlightNoSearchErrorListener(SearchWithFlightNoActivity.FetchFlightsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.activity.progressDialog.dismiss();
        this.owner.activity.showNoFlightDialog();
    }
}
