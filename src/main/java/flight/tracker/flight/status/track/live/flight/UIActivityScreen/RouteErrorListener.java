package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the route search. A failure closes the progress dialog and shows the
 * no-flight dialog.
 */
public class RouteErrorListener implements Response.ErrorListener {
    public final FlightListWithRouteActivity.RouteSearchTask outer;

    public RouteErrorListener(FlightListWithRouteActivity.RouteSearchTask routeSearchTask) {
        this.outer = routeSearchTask;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        outer.activity.progressDialog.dismiss();
        outer.activity.showNoFlightDialog();
    }
}
