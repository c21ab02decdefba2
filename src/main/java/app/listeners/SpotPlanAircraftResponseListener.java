package app.listeners;

import android.os.RemoteException;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.maps.model.Marker;

import app.model.AircraftEntry;


/**
 * Builds an entry and map marker for each aircraft in the response, then draws the route and hides
 * progress.
 */
public class SpotPlanAircraftResponseListener implements Response.Listener<String> {

    public final SpotPlanActivity activity;
    public final int[] statusHolder;

    public SpotPlanAircraftResponseListener(SpotPlanActivity activity, int[] statusHolder) {
        this.activity = activity;
        this.statusHolder = statusHolder;
    }

    @Override
    public void onResponse(String response) {

        if (this.statusHolder[0] == 200) {
            try {
                // A missing "ac" array throws and skips straight to drawing the route.
                JSONArray msg = new JSONObject(response).getJSONArray("ac");
                int i = 0;
                while (i < msg.length()) {
                    JSONObject jSONObject = msg.getJSONObject(i);
                    AircraftEntry aircraftEntry = new AircraftEntry();
                    if (jSONObject.has("hex")) {
                        jSONObject.getString("hex");
                    }
                    // "-" stands in for a missing callsign, registration or type; str is reused
                    // for type, so it is still "-" when "t" is absent.
                    String str = "-";
                    aircraftEntry.flightNumber = jSONObject.has("flight") ? jSONObject.getString("flight") : str;
                    aircraftEntry.registration = jSONObject.has("r") ? jSONObject.getString("r") : str;
                    if (jSONObject.has("t")) {
                        str = jSONObject.getString("t");
                    }
                    aircraftEntry.type = str;
                    // Values read here are discarded, but a value of the wrong type still throws
                    // and stops the loop for all later aircraft.
                    if (jSONObject.has("gs")) {
                        jSONObject.getInt("gs");
                    }
                    if (jSONObject.has("squawk")) {
                        jSONObject.getString("squawk");
                    }
                    // A missing position falls back to 0.0, 0.0, so a marker is still placed.
                    aircraftEntry.latitude = jSONObject.has("lat") ? jSONObject.getDouble("lat") : 0.0d;
                    aircraftEntry.longitude = jSONObject.has("lon") ? jSONObject.getDouble("lon") : 0.0d;
                    if (jSONObject.has("rssi")) {
                        jSONObject.getDouble("rssi");
                    }
                    if (jSONObject.has("alt_baro")) {
                        jSONObject.getInt("alt_baro");
                    }
                    if (jSONObject.has("alt_geom")) {
                        jSONObject.getInt("alt_geom");
                    }
                    if (jSONObject.has("track")) {
                        jSONObject.getDouble("track");
                    }
                    if (jSONObject.has("track_rate")) {
                        jSONObject.getInt("track_rate");
                    }
                    if (jSONObject.has("mag_heading")) {
                        jSONObject.getDouble("mag_heading");
                    }
                    if (jSONObject.has("true_heading")) {
                        jSONObject.getDouble("true_heading");
                    }
                    // Heading is taken from "track", or 0.0 when absent.
                    aircraftEntry.heading = jSONObject.has("track") ? jSONObject.getDouble("track") : 0.0d;
                    this.activity.nearFlights.add(aircraftEntry);
                    String str2 = aircraftEntry.registration;
                    // The marker is labelled with the registration, "-" when unknown.
                    Marker addAircraftMarker = SpotPlanActivity.addPlaneMarker(this.activity, new LatLng(aircraftEntry.latitude, aircraftEntry.longitude), aircraftEntry.heading, str2);
                    Log.e("HHHH", "Lat  " + aircraftEntry.latitude + "  Lon  " + aircraftEntry.longitude);
                    Objects.requireNonNull(addAircraftMarker);
                    // i advances only after the marker is tagged with the registration.
                    addAircraftMarker.setTag(str2);
                    i++;
                }
            } catch (Exception e2) {
                // Aircraft processed before the failure keep their entries and markers.
                e2.printStackTrace();
            }
            Objects.requireNonNull(this.activity);
            this.activity.nearFlightAdapter.notifyDataSetChanged();
            // Runs even when parsing stopped part way, so any 200 response draws the route.
            this.activity.drawRoute(this.activity.originAirport, this.activity.destinationAirport);
            this.activity.dismissProgress();
        } else {
            // For any other status, progress is hidden first, then the toast shows, and no route
            // is drawn.
            this.activity.dismissProgress();
            this.activity.showToast(this.activity, "Flight data not available.");
        }
    }
}
