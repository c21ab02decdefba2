/*
 * Handles the route search reply. It turns the results array into SearchResult objects, keeping
 * every type except airports, and saves the search to history unless launchedFromValue is set. If
 * any result was kept, it starts the chain of RouteDetailsTask requests with the first one.
 * Otherwise it clears the flight list, shows the no-flight dialog and closes the progress dialog.
 * A parse error only stops the loop; the history write and the branch still run on whatever was
 * collected.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.FlightStatusAdapter;
import model.SearchResult;

/**
 * Success callback that pairs with RouteErrorListener on the same RouteSearchTask.
 */
public class RouteResponseListener implements Response.Listener<String> {
    public final FlightListWithRouteActivity.RouteSearchTask outer;

    public RouteResponseListener(FlightListWithRouteActivity.RouteSearchTask routeSearchTask) {
        this.outer = routeSearchTask;
    }
    @Override
    public void onResponse(String response) {
        // The activity holds searchResults, the flights list, the dialogs and the history store
        // this method uses.
        FlightListWithRouteActivity activity = outer.activity;
        // Handle the response received from the server
        try {
            // Parse the JSON response
            JSONObject jsonResponse = new JSONObject(response);
            // Extract data from the response
            JSONArray suggestions = jsonResponse.getJSONArray("results");
            // A JSONException partway through keeps the results added before it and skips the
            // rest.
            for (int i = 0; i < suggestions.length(); i++) {
                JSONObject suggestion = suggestions.getJSONObject(i);
                SearchResult searchResult = new SearchResult();
                searchResult.id = suggestion.getString("id");
                searchResult.label = suggestion.getString("label");
                searchResult.type = suggestion.getString("type");
                // Extract additional details from the "detail" object if needed
                JSONObject detail = suggestion.getJSONObject("detail");
                // Detail keys are optional; absent ones leave the matching SearchResult fields at
                // their defaults.
                if (detail.has("lat")){
                    searchResult.lat = detail.getString("lat");
                }
                if (detail.has("lon")){
                    searchResult.lon = detail.getString("lon");
                }
                if (detail.has("schd_from")){
                    searchResult.schdFrom = detail.getString("schd_from");
                }
                if (detail.has("schd_to")){
                    searchResult.schdTo = detail.getString("schd_to");
                }
                if (detail.has("ac_type")){
                    searchResult.acType = detail.getString("ac_type");
                }
                if (detail.has("route")){
                    searchResult.route = detail.getString("route");
                }
                if (detail.has("reg")){
                    searchResult.reg = detail.getString("reg");
                }
                if (detail.has("callsign")){
                    searchResult.callsign = detail.getString("callsign");
                }
                if (detail.has("operator")){
                    searchResult.airlineOperator = detail.getString("operator");
                }
                // Entries of type "airport" are parsed but not kept; only other types feed
                // searchResults.
                if(!suggestion.getString("type").equals("airport"))
                    activity.searchResults.add(searchResult);
            }
        } catch (JSONException e) {
            // Caught only to end the loop early; the code below runs either way.
            e.printStackTrace();
        }
        // Replays of a stored search are not recorded again.
        if(!activity.launchedFromValue){
            // The stored value is the two airports joined by "##", e.g. "LHR##JFK".
            String value = activity.fromAirport+"##"+activity.toAirport;
            // Timestamp uses the device locale and default zone with a 12-hour clock.
            String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
            System.out.println(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
            SQLiteDatabase db = activity.searchHistoryStore.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("date_time", dateTime);
            values.put("type", "SearchByRoute");
            db.insert("tbl_search_history", null, values);
        }
        try {
            if (activity.searchResults.size() > 0) {
                activity.noMessageView.setVisibility(View.GONE);
                // The page counter is reset to 1 before the first details request of this search.
                activity.pageIndex = 1;
                // Only the first kept result starts the chain, using the label text before its
                // first "/". For example, "ABC/XYZ" sends "ABC", and a label with no "/" is sent
                // whole.
                activity.new RouteDetailsTask(activity.searchResults.get(0).label.split("/")[0]).execute();
            } else {
                // Emptied so the adapter bound next shows no flights from an earlier search.
                activity.flights.clear();
                activity.showNoFlightDialog();
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flights, activity);
                activity.flightList.setAdapter(activity.flightAdapter);
                // Dismissed only in this branch; when a details request starts, the dialog is left
                // open.
                if(activity.progressDialog!= null){
                    if(activity.progressDialog.isShowing()){
                        activity.progressDialog.dismiss();
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions from either branch, including starting the details task, are printed and
            // go no further.
            e.printStackTrace();
        }
    }
}
