/*
 * Volley error callback for the route search, reaching SearchWithFlightRoute through the
 * RouteSearchTask it was built with. It writes no history row and starts no FlightListTask.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure closes the progress dialog and shows the no-flight dialog.
 */
public class RouteSearchErrorListener implements Response.ErrorListener {
    public final SearchWithFlightRoute.RouteSearchTask owner;

    public RouteSearchErrorListener(SearchWithFlightRoute.RouteSearchTask routeSearchTask) {
        this.owner = routeSearchTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.progressDialog.dismiss();
        owner.activity.showNoFlightDialog();
    }
}
