/*
 * Handles the text reply of a flight search for the spot-plane screen, gated on the status code
 * the request stores in a shared one-slot array. On 200 it collects every result whose type is
 * live into the screen's flightEntries list and keeps only its id. If the list then holds at least
 * one entry and a network is available, it asks the screen to fetch details for the first entry.
 * Otherwise it shows a message and closes the progress dialog.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Response;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FlightEntry;

import app.util.ToastHelper;

public class SpotPlanFlightResponseListener implements Response.Listener<String> {

    public final SpotPlanActivity activity;
    /**
     * Slot 0 is written by the request's parseNetworkResponse before onResponse is called.
     */
    public final int[] statusHolder;
    public SpotPlanFlightResponseListener(SpotPlanActivity activity, int[] statusHolder) {
        this.activity = activity;
        this.statusHolder = statusHolder;

    }

    @Override
    public void onResponse(String response) {

        if (this.statusHolder[0] == 200) {
            try {
                System.out.println(response);
                JSONArray results = new JSONObject(response).getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    // getString throws if a result has no type key, which ends the loop; results
                    // of any other type are skipped.
                    if (result.getString("type").equals("live")) {
                        FlightEntry flightEntry = new FlightEntry();
                        flightEntry.id = result.getString("id");
                        result.getString("label");
                        result.getString("type");
                        // result now refers to the nested detail object. Each of the following
                        // reads throws JSONException if its key is missing, which ends the loop
                        // before this entry is added.
                        result = result.getJSONObject("detail");
                        result.getString("lat");
                        result.getString("lon");
                        result.getString("schd_from");
                        result.getString("schd_to");
                        result.getString("ac_type");
                        result.getString("route");
                        result.getString("reg");
                        result.getString("callsign");
                        result.getString("operator");
                        // Only entries whose reads all succeeded reach the list.
                        this.activity.flightEntries.add(flightEntry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (this.activity.flightEntries.size() > 0) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // When offline, the user is warned, the loading dialog closes and the method
                    // returns without calling fetchFlightDetails.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
                        ToastHelper.show(this.activity, "No internet connection.");
                        this.activity.dismissProgress();
                        return;
                    }
                    // Only the first entry is followed up; with three live results,
                    // fetchFlightDetails gets the id of the first one.
                    this.activity.fetchFlightDetails(this.activity.flightEntries.get(0).id);
                    return;
                }
                // Reached when the list is empty, including when parsing failed before any entry
                // was added.
                ToastHelper.show(this.activity, "Flight data not available.");
                this.activity.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.show(this.activity, "Flight data not available.");
            this.activity.dismissProgress();
        }
    }
}
