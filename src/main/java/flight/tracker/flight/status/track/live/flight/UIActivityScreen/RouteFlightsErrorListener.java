package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed lookup adds no flights, and the chain goes on to the next result.
 */
public class RouteFlightsErrorListener implements Response.ErrorListener {
    public final SearchWithFlightRoute.FlightListTask owner;

    public RouteFlightsErrorListener(SearchWithFlightRoute.FlightListTask flightListTask) {
        this.owner = flightListTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.requestNextResult();
    }
}
