package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.ToastHelper;

/**
 * A request failure closes the progress dialog and says that no flight data came.
 */
public class FlightDetailsErrorListener implements Response.ErrorListener {
    public final FlightDataDetailActivity.FlightDetailsLoadTask outer;

    public FlightDetailsErrorListener(FlightDataDetailActivity.FlightDetailsLoadTask outer){
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        outer.activity.progressDialog.dismiss();
        ToastHelper.show(outer.activity, "Flight data not available.");
    }
}
