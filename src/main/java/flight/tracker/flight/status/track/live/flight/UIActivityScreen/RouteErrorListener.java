package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the route search. A failure changes neither the dialog nor the list.
 */
public class RouteErrorListener implements Response.ErrorListener {

    public RouteErrorListener(FlightListWithRouteActivity.RouteSearchTask routeSearchTask) {
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }
}
