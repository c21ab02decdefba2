package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for a route-details page. A failed page is dropped, and the next route is
 * requested as after a loaded page.
 */
public class RouteDetailsErrorListener implements Response.ErrorListener {
    public final FlightListWithRouteActivity.RouteDetailsTask outer;

    public RouteDetailsErrorListener(FlightListWithRouteActivity.RouteDetailsTask routeDetailsTask) {
        this.outer = routeDetailsTask;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        outer.activity.requestNextRoute();
    }
}
