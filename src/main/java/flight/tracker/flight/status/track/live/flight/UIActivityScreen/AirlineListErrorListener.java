package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are dropped here, and the constructor argument is not kept.
 */
public class AirlineListErrorListener implements Response.ErrorListener {

    public AirlineListErrorListener(AirlineDataDetailActivity.FetchAirlinesTask outer){
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
