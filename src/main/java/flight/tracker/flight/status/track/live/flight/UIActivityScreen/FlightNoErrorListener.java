package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the flight-number search. Any request failure closes the progress
 * dialog and shows the no-flight dialog.
 */
public class FlightNoErrorListener implements Response.ErrorListener {
    public final FlightListWithFlighNoActivity.FlightNoSearchTask outer;

    public FlightNoErrorListener(FlightListWithFlighNoActivity.FlightNoSearchTask flightNoSearchTask) {
        this.outer = flightNoSearchTask;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Handle the error that occurred while making the request
       outer.activity.progressDialog.dismiss();
       outer.activity.showNoFlightDialog();
    }
}
