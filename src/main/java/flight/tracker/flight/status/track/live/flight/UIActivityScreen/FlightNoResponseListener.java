/*
 * Handles the flight-number search reply. It turns each entry of result.response.data into a
 * FlightData and keeps only flights whose scheduled departure, as displayed, falls on
 * activity.flightDate. It then closes the progress dialog, records the search in the history table
 * unless launchedFromValue is set, and binds activity.flights to a new FlightStatusAdapter, or
 * shows the no-flight dialog when nothing matched. All state is read from and written to the
 * activity reached through the search task. Any exception sends control to the outer catch, which
 * skips every step not yet done.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.FlightStatusAdapter;
import app.model.FlightData;

/**
 * Success callback that pairs with FlightNoErrorListener on the same FlightNoSearchTask; one
 * instance handles one response.
 */
public class FlightNoResponseListener implements Response.Listener<String> {
    /**
     * The task that issued the request; only its activity field is used, as the holder of the
     * list, dialogs, date and database.
     */
    public final FlightListWithFlighNoActivity.FlightNoSearchTask outer;

    public FlightNoResponseListener(FlightListWithFlighNoActivity.FlightNoSearchTask flightNoSearchTask) {
        this.outer = flightNoSearchTask;
    }
    @Override
    public void onResponse(String response) {
        // Read once so every later step works on the same activity instance.
        FlightListWithFlighNoActivity activity = outer.activity;
        // Handle the response received from the server
        Log.e("RESULT", response);
        try {
            // Parse the JSON response
            JSONObject jsonResponse = new JSONObject(response);
            // Extract data from the response
            jsonResponse = jsonResponse.getJSONObject("result");
            // The reply must nest as result.response; a missing level throws JSONException and
            // ends in the no-flight dialog.
            jsonResponse = jsonResponse.getJSONObject("response");
            // A null data value adds nothing, but the dialog, history and list steps below still
            // run on activity.flights as it stands.
            if(!jsonResponse.isNull("data")){
                JSONArray jsonFlights = jsonResponse.getJSONArray("data");
                // There is no per-entry catch, unlike the route-details listener: one malformed
                // entry aborts the whole reply. Flights already appended stay in activity.flights
                // but no adapter is bound.
                for (int i = 0; i < jsonFlights.length(); i++) {
                    FlightData flightData = new FlightData();

                    JSONObject jsonFlight = jsonFlights.getJSONObject(i);

                    JSONObject jsonIdentification = jsonFlight.getJSONObject("identification");

                    flightData.id = jsonIdentification.getString("id");

                    JSONObject jsonNumber = jsonIdentification.getJSONObject("number");
                    flightData.number = jsonNumber.getString("default");

                    JSONObject jsonStatus = jsonFlight.getJSONObject("status");
                    flightData.status = jsonStatus.getString("text");

                    JSONObject jsonAirport = jsonFlight.getJSONObject("airport");
                    JSONObject jsonOrigin = jsonAirport.getJSONObject("origin");
                    flightData.originName = jsonOrigin.getString("name");
                    JSONObject jsonOriginCode = jsonOrigin.getJSONObject("code");
                    JSONObject jsonOriginPosition = jsonOrigin.getJSONObject("position");
                    JSONObject jsonOriginRegion = jsonOriginPosition.getJSONObject("region");
                    // Built as city plus IATA code, e.g. city Paris and iata CDG give "Paris
                    // (CDG)".
                    flightData.originLocation = jsonOriginRegion.getString("city") + " (" + jsonOriginCode.getString("iata") + ")";

                    // Without a destination, the time and airline fields stay unset.
                    // scheduledDeparture then stays empty, so the date filter below drops the
                    // flight.
                    if(jsonAirport.has("destination") && !jsonAirport.isNull("destination")){
                        JSONObject jsonDest = jsonAirport.getJSONObject("destination");
                        flightData.destName = jsonDest.getString("name");
                        JSONObject jsonDestCode = jsonDest.getJSONObject("code");
                        JSONObject jsonDestPosition = jsonDest.getJSONObject("position");
                        JSONObject jsonDestRegion = jsonDestPosition.getJSONObject("region");
                        flightData.destLocation = jsonDestRegion.getString("city") + " (" + jsonDestCode.getString("iata") + ")";

                        JSONObject jsonTime = jsonFlight.getJSONObject("time");
                        JSONObject jsonScheduled = jsonTime.getJSONObject("scheduled");
                        // A JSON null reads back from getString as the text "null" and becomes
                        // "N/A". Any other value must parse as a long or the reply fails.
                        // Departure times use the origin's zone name.
                        flightData.scheduledDeparture = jsonScheduled.getString("departure").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonScheduled.getString("departure")), jsonOrigin.getJSONObject("timezone").getString("name"));
                        // Arrival times are formatted in the destination's zone, so departure and
                        // arrival may show different clock offsets.
                        flightData.scheduledArrival = jsonScheduled.getString("arrival").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonScheduled.getString("arrival")), jsonDest.getJSONObject("timezone").getString("name"));
                        // Fails if either timezone is missing
                        jsonOrigin.getJSONObject("timezone").getString("name");
                        jsonDest.getJSONObject("timezone").getString("name");
                        JSONObject jsonReal = jsonTime.getJSONObject("real");
                        // Actual departure uses the same null-to-N/A rule and the origin zone as
                        // the scheduled departure.
                        flightData.realDeparture = jsonReal.getString("departure").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonReal.getString("departure")), jsonOrigin.getJSONObject("timezone").getString("name"));
                        JSONObject jsonEstimated = jsonTime.getJSONObject("estimated");
                        // Only the estimated arrival is read from the estimated block, and it is
                        // shown in the destination zone.
                        flightData.estimatedArrival = jsonEstimated.getString("arrival").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonEstimated.getString("arrival")), jsonDest.getJSONObject("timezone").getString("name"));

                        // Airline is optional. When it is absent or null, name, ICAO and IATA all
                        // become "N/A" so the adapter gets text rather than null.
                        if(jsonFlight.has("airline") && !jsonFlight.isNull("airline")) {
                            JSONObject jsonAirline = jsonFlight.getJSONObject("airline");
                            flightData.airlineName = jsonAirline.getString("name");
                            JSONObject jsonAirlineCode = jsonAirline.getJSONObject("code");
                            flightData.airlineIcao = jsonAirlineCode.getString("icao");
                            flightData.airlineIata = jsonAirlineCode.getString("iata");
                        }else{
                            flightData.airlineName = "N/A";
                            flightData.airlineIcao = "N/A";
                            flightData.airlineIata = "N/A";
                        }
                    }
                    // Entries with no destination (null) or an N/A scheduled departure are never
                    // added, whatever their date.
                    if(flightData.scheduledDeparture != null && !flightData.scheduledDeparture.equals("N/A")) {
                        // English locale so month abbreviations parse the same way whatever the
                        // device language is; the pattern must match the text formatDateTime
                        // produced.
                        SimpleDateFormat sdfDisplay = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
                        String departureDate = "";
                        try {
                            Date date = sdfDisplay.parse(flightData.scheduledDeparture);
                            // Neither format sets a zone, so both use the device default and the
                            // round trip keeps the displayed wall-clock date.
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                            departureDate = sdfDate.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // activity.flightDate's text must be in yyyy-MM-dd form to match. If
                        // parsing failed, departureDate stays empty and cannot match such a date.
                        if (departureDate.equals(activity.flightDate.toString())) {
                            activity.flights.add(flightData);
                        }
                    }
                }
            }
            // Closed only after all entries are processed. The null and isShowing checks let this
            // run even if the dialog was never shown.
            if(activity.progressDialog != null) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            // Searches replayed from a stored value are not recorded again.
            if(!activity.launchedFromValue){
                // Stored as flight number and date joined by "##", which is the key the history
                // entry carries.
                String value = activity.flightNo.toString()+"##"+activity.flightDate.toString();
                // Timestamp in the device locale and default zone with a 12-hour clock and AM/PM.
                String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
                System.out.println(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                SQLiteDatabase db = activity.searchHistoryStore.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("value", value);
                values.put("date_time", dateTime);
                values.put("type", "SearchByNo");
                db.insert("tbl_search_history", null, values);
            }
            System.out.println(activity.flights.size());
            // The list is rebound in both branches, so a search with no matches still replaces
            // what the list showed before.
            if (activity.flights.size() > 0) {
                activity.noMessageView.setVisibility(View.GONE);
                // Create and set up the adapter for the list
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flights, activity);
                activity.flightList.setAdapter(activity.flightAdapter);
            } else {
                // The dialog is shown before the empty adapter is bound, and noMessageView keeps
                // its current visibility in this branch.
                activity.showNoFlightDialog();
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flights, activity);
                activity.flightList.setAdapter(activity.flightAdapter);
            }
        } catch (Exception e) {
            // A failure anywhere above skips the remaining steps, including the history write and
            // the list binding; the progress dialog closes and the no-flight dialog shows instead.
            e.printStackTrace();
            // Checked here too, because the failure may come before or after the dismiss above.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showNoFlightDialog();
        }
    }
}
