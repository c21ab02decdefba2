package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are ignored, and the progress dialog is left as it was.
 */
public class RouteSearchErrorListener implements Response.ErrorListener {
    public RouteSearchErrorListener(SearchWithFlightRoute.RouteSearchTask t1) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
