/*
 * Volley string request for the spot-plane screen whose only addition is copying the reply's HTTP
 * status into a shared one-slot array before normal string parsing.
 */
package app.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

public class SpotPlanRequest extends StringRequest {

    public final int[] statusHolder;

    public SpotPlanRequest(SpotPlanActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int[] statusHolder) {
        super(method, url, listener, errorListener);
        // This must be the same array given to the paired response listener.
        this.statusHolder = statusHolder;
    }

    // Records the HTTP status code for the response listener.
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        this.statusHolder[0] = networkResponse.statusCode;
        return super.parseNetworkResponse(networkResponse);
    }
}
