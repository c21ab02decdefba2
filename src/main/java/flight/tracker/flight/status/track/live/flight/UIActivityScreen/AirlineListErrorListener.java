/*
 * Handles a failed airline-list request from FetchAirlinesTask by dismissing the activity's
 * progress dialog.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request failure closes the progress dialog, leaving the list empty.
 */
public class AirlineListErrorListener implements Response.ErrorListener {
    public final AirlineDataDetailActivity.FetchAirlinesTask outer;

    public AirlineListErrorListener(AirlineDataDetailActivity.FetchAirlinesTask outer){
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No rows or adapter are set here, so the list gets no new content.
        outer.activity.progressDialog.dismiss();
    }
}
