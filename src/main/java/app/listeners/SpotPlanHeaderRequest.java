/*
 * Volley string request for the spot-plane screen that adds two RapidAPI headers to every call. It
 * also copies the HTTP status of the reply into a shared one-slot array, where the response
 * listener later reads it.
 */
package app.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import java.util.HashMap;
import java.util.Map;

public class SpotPlanHeaderRequest extends StringRequest {

    public final int[] statusHolder;

    public SpotPlanHeaderRequest(SpotPlanActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String latitude, String longitude, int[] statusHolder) {
        super(method, url, listener, errorListener);
        // The caller must pass the same array to the response listener so that it sees the status
        // set in parseNetworkResponse.
        this.statusHolder = statusHolder;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call; x-rapidapi-host names the service that the key in the
        // first header is for.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-rapidapi-key", "YOUR_RAPIDAPI_KEY");
        headers.put("x-rapidapi-host", "adsbexchange-com1.p.rapidapi.com");
        return headers;
    }

    // Records the HTTP status code for the response listener.
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        this.statusHolder[0] = networkResponse.statusCode;
        return super.parseNetworkResponse(networkResponse);
    }
}
