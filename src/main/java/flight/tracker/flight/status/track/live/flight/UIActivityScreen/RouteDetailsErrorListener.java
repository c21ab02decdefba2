package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for a route-details page. A failed page is dropped, and this callback
 * requests no further page.
 */
public class RouteDetailsErrorListener implements Response.ErrorListener {

    public RouteDetailsErrorListener(FlightListWithRouteActivity.RouteDetailsTask routeDetailsTask) {
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }
}
