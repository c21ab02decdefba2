/*
 * Handles the text reply of an aircraft-list request for the spot-plane map screen. The status
 * code comes from a one-slot array that the matching request fills in parseNetworkResponse before
 * this listener runs. On status 200 it turns each element of the reply's ac array into an
 * AircraftEntry, appends it to the screen's nearFlights list and places a map marker for it. It
 * then refreshes the list, draws the route between the screen's origin and destination airports
 * and closes the progress dialog. Any other status closes the dialog and shows a message.
 */
package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.maps.model.Marker;

import app.model.AircraftEntry;


public class SpotPlanAircraftResponseListener implements Response.Listener<String> {

    public final SpotPlanActivity activity;
    /**
     * One-element array shared with the request object; slot 0 holds the HTTP status, so both must
     * be built with the same array.
     */
    public final int[] statusHolder;

    public SpotPlanAircraftResponseListener(SpotPlanActivity activity, int[] statusHolder) {
        this.activity = activity;
        this.statusHolder = statusHolder;
    }

    @Override
    public void onResponse(String response) {

        // Only exactly 200 counts as success; any other code, such as 204, takes the else branch.
        if (this.statusHolder[0] == 200) {
            try {
                // A reply without an ac array throws here, so nothing is added, but the code after
                // the catch still runs.
                JSONArray aircraftArray = new JSONObject(response).getJSONArray("ac");
                int i = 0;
                while (i < aircraftArray.length()) {
                    JSONObject aircraftJson = aircraftArray.getJSONObject(i);
                    AircraftEntry aircraftEntry = new AircraftEntry();
                    if (aircraftJson.has("hex")) {
                        aircraftJson.getString("hex");
                    }
                    // "-" stands in for a missing callsign, registration or type; value is reused
                    // for type, so it is still "-" when "t" is absent.
                    String value = "-";
                    // Each key is checked with has first, so an absent key gives the fallback
                    // instead of an exception.
                    aircraftEntry.flightNumber = aircraftJson.has("flight") ? aircraftJson.getString("flight") : value;
                    aircraftEntry.registration = aircraftJson.has("r") ? aircraftJson.getString("r") : value;
                    if (aircraftJson.has("t")) {
                        value = aircraftJson.getString("t");
                    }
                    aircraftEntry.type = value;
                    if (aircraftJson.has("gs")) {
                        aircraftJson.getInt("gs");
                    }
                    if (aircraftJson.has("squawk")) {
                        aircraftJson.getString("squawk");
                    }
                    // A missing lat or lon gives 0.0, which puts the marker at latitude 0,
                    // longitude 0. A value that cannot be read as a number throws, and the loop
                    // ends.
                    aircraftEntry.latitude = aircraftJson.has("lat") ? aircraftJson.getDouble("lat") : 0.0d;
                    aircraftEntry.longitude = aircraftJson.has("lon") ? aircraftJson.getDouble("lon") : 0.0d;
                    if (aircraftJson.has("rssi")) {
                        // getInt and getDouble throw JSONException when a present value is not
                        // numeric, which stops this element and all later ones.
                        aircraftJson.getDouble("rssi");
                    }
                    if (aircraftJson.has("alt_baro")) {
                        aircraftJson.getInt("alt_baro");
                    }
                    if (aircraftJson.has("alt_geom")) {
                        aircraftJson.getInt("alt_geom");
                    }
                    if (aircraftJson.has("track")) {
                        aircraftJson.getDouble("track");
                    }
                    if (aircraftJson.has("track_rate")) {
                        aircraftJson.getInt("track_rate");
                    }
                    if (aircraftJson.has("mag_heading")) {
                        aircraftJson.getDouble("mag_heading");
                    }
                    if (aircraftJson.has("true_heading")) {
                        aircraftJson.getDouble("true_heading");
                    }
                    // The heading is taken from track, with 0.0 when that key is absent.
                    aircraftEntry.heading = aircraftJson.has("track") ? aircraftJson.getDouble("track") : 0.0d;
                    this.activity.nearFlights.add(aircraftEntry);
                    String registration = aircraftEntry.registration;
                    // The marker is placed at the entry's position, rotated by its heading and
                    // labelled with its registration.
                    Marker marker = SpotPlanActivity.addPlaneMarker(this.activity, new LatLng(aircraftEntry.latitude, aircraftEntry.longitude), aircraftEntry.heading, registration);
                    Log.e("HHHH", "Lat  " + aircraftEntry.latitude + "  Lon  " + aircraftEntry.longitude);
                    // i advances only after the marker is tagged with the registration.
                    marker.setTag(registration);
                    i++;
                }
            } catch (Exception e) {
                // Any failure inside the loop skips the remaining elements; entries already added
                // and markers already placed stay.
                e.printStackTrace();
            }
            // These three calls run after the loop whether parsing succeeded or not, so the list
            // shows whatever entries were added.
            this.activity.nearFlightAdapter.notifyDataSetChanged();
            this.activity.drawRoute(this.activity.originAirport, this.activity.destinationAirport);
            this.activity.dismissProgress();
        } else {
            // On the non-200 path the dialog is closed before the message is shown.
            this.activity.dismissProgress();
            this.activity.showToast(this.activity, "Flight data not available.");
        }
    }
}
