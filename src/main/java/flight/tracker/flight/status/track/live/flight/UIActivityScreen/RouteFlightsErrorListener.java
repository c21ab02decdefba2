package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed lookup is ignored, so the chain stops with the dialog still showing.
 */
public class RouteFlightsErrorListener implements Response.ErrorListener {
    public RouteFlightsErrorListener(SearchWithFlightRoute.FlightListTask flightListTask) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
