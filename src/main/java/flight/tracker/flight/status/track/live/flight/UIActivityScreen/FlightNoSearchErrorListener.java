package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any Volley failure shows the no-flight dialog. The progress dialog is not dismissed here.
 */
public class FlightNoSearchErrorListener implements Response.ErrorListener {
    public final SearchWithFlightNoActivity.FetchFlightsTask owner;

    public FlightNoSearchErrorListener(SearchWithFlightNoActivity.FetchFlightsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.activity.showNoFlightDialog();
    }
}
