/*
 * Turns the flight-number search reply into FlightData entries, keeps those whose scheduled
 * departure falls on the date typed in dateInput, and appends them to the activity's flightList.
 * All shared state lives on owner.activity: the progress dialog, the input fields, fromExtras,
 * searchHistoryStore, the recycler view and its adapter. After parsing, the progress dialog is
 * closed, a history row is written unless fromExtras is set, and then either a new adapter over
 * flightList is bound or the no-flight dialog is shown. flightList is appended to and not cleared
 * here, so entries already in it count toward the non-empty check.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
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

public class FlightNoSearchResponseListener implements Response.Listener<String> {
    /**
     * Task that issued the request; only its activity field is read.
     */
    public final SearchWithFlightNoActivity.FetchFlightsTask owner;

    public FlightNoSearchResponseListener(SearchWithFlightNoActivity.FetchFlightsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.e("RESULT", response);
        try {
            // A missing "result", "response" or other required key throws into the outer catch.
            // That skips the history insert and the adapter update below.
            JSONObject responseObject = new JSONObject(response).getJSONObject("result").getJSONObject("response");
            // A JSON null "data" skips parsing but still closes the dialog and writes history. The
            // list or the no-flight dialog is then chosen from whatever flightList already holds.
            if (!responseObject.isNull("data")) {
                JSONArray flights = responseObject.getJSONArray("data");
                for (int i = 0; i < flights.length(); i++) {
                    FlightData flightData = new FlightData();
                    JSONObject flightObject = flights.getJSONObject(i);
                    JSONObject identification = flightObject.getJSONObject("identification");
                    // A flight is added only after all its fields are read. If a later entry
                    // throws, earlier matches stay in flightList, but no adapter is bound for
                    // them.
                    flightData.id = identification.getString("id");
                    flightData.number = identification.getJSONObject("number").getString("default");
                    flightData.status = flightObject.getJSONObject("status").getString("text");
                    JSONObject airport = flightObject.getJSONObject("airport");
                    JSONObject origin = airport.getJSONObject("origin");
                    flightData.originName = origin.getString("name");
                    JSONObject airportCodeObject = origin.getJSONObject("code");
                    // Location text is the city followed by the IATA code in brackets, e.g. city
                    // Lyon and code LYS give "Lyon (LYS)".
                    flightData.originLocation = origin.getJSONObject("position").getJSONObject("region").getString("city")
                            + " (" + airportCodeObject.getString("iata") + ")";
                    // Without a destination no times are set, so scheduledDeparture stays empty and
                    // the date filter below drops the flight.
                    if (airport.has("destination") && !airport.isNull("destination")) {
                        JSONObject destination = airport.getJSONObject("destination");
                        flightData.destName = destination.getString("name");
                        JSONObject destinationCode = destination.getJSONObject("code");
                        flightData.destLocation = destination.getJSONObject("position").getJSONObject("region").getString("city")
                                + " (" + destinationCode.getString("iata") + ")";
                        JSONObject time = flightObject.getJSONObject("time");
                        JSONObject scheduled = time.getJSONObject("scheduled");
                        // A JSON null reads back as the text "null" and becomes "N/A". Any other
                        // value must parse as a long, or NumberFormatException reaches the outer
                        // catch. Departure is formatted in the origin's time zone, arrival in the
                        // destination's.
                        flightData.scheduledDeparture = scheduled.getString("departure").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                        flightData.scheduledArrival = scheduled.getString("arrival").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                        // The looked-up names are discarded; these calls only throw when a
                        // timezone name is absent.
                        origin.getJSONObject("timezone").getString("name");
                        destination.getJSONObject("timezone").getString("name");
                        JSONObject real = time.getJSONObject("real");
                        flightData.realDeparture = real.getString("departure").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                        JSONObject estimated = time.getJSONObject("estimated");
                        // estimatedArrival is taken from the "estimated" block, not from "real".
                        flightData.estimatedArrival = estimated.getString("arrival").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                        // A missing or null airline sets all three airline fields to "N/A" instead
                        // of failing the entry.
                        if (flightObject.has("airline") && !flightObject.isNull("airline")) {
                            JSONObject airlineObject = flightObject.getJSONObject("airline");
                            flightData.airlineName = airlineObject.getString("name");
                            JSONObject airlineCode = airlineObject.getJSONObject("code");
                            flightData.airlineIcao = airlineCode.getString("icao");
                            flightData.airlineIata = airlineCode.getString("iata");
                        } else {
                            flightData.airlineName = "N/A";
                            flightData.airlineIcao = "N/A";
                            flightData.airlineIata = "N/A";
                        }
                    }
                    // Keep only flights departing on the date the user entered
                    if (!(flightData.scheduledDeparture == null || flightData.scheduledDeparture.equals("N/A"))) {
                        String scheduledDeparture = flightData.scheduledDeparture;
                        String departureDate;
                        try {
                            // The display text is parsed back with an English "dd/MMM/yyyy hh:mm
                            // a" pattern, so it has to match what formatTimestamp produces. A
                            // failed parse yields an empty date, which matches only an empty date
                            // field.
                            Date departureDateTime = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH).parse(scheduledDeparture);
                            // Parse and format both use the default time zone, so the day is kept
                            // as shown and only the clock part is dropped.
                            departureDate = new SimpleDateFormat("yyyy-MM-dd").format(departureDateTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            departureDate = "";
                        }
                        // Compared as plain text, so dateInput must hold the exact yyyy-MM-dd
                        // form, with zero-padded month and day.
                        if (departureDate.equals(this.owner.activity.dateInput.getText().toString())) {
                            this.owner.activity.flightList.add(flightData);
                        }
                    }
                }
            }
            // The dialog may be null or already closed, so it is checked before dismissing.
            ProgressDialog progressDialog = this.owner.activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.owner.activity.progressDialog.dismiss();
            }
            // A search opened with fromExtras set writes no history row.
            if (!this.owner.activity.fromExtras) {
                // The stored value joins number and date with "##", e.g. number "XY12" gives
                // "XY12##" followed by the date field's text.
                String value = this.owner.activity.flightNoInput.getText().toString()
                        + "##"
                        + this.owner.activity.dateInput.getText().toString();
                // hh is used together with "a", so two in the afternoon is stored as "02:00 PM".
                String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
                System.out.println(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                // A failure opening or writing the database is caught below. The no-flight dialog
                // then shows even if flights were parsed.
                SQLiteDatabase writableDatabase = this.owner.activity.searchHistoryStore.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("value", value);
                values.put("date_time", dateTime);
                values.put("type", "SearchByNo");
                writableDatabase.insert("tbl_search_history", null, values);
            }
            System.out.println(this.owner.activity.flightList.size());
            // A non-empty list hides the empty message and binds a new FlightStatusAdapter over
            // the same list object.
            if (this.owner.activity.flightList.size() > 0) {
                this.owner.activity.emptyMessage.setVisibility(View.GONE);
                SearchWithFlightNoActivity activity = this.owner.activity;
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flightList, activity);
                activity.recyclerView.setAdapter(activity.flightAdapter);
            } else {
                // An empty list still gets a fresh adapter, replacing any earlier one;
                // emptyMessage visibility is left as it was.
                this.owner.activity.showNoFlightDialog();
                SearchWithFlightNoActivity activity = this.owner.activity;
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flightList, activity);
                activity.recyclerView.setAdapter(activity.flightAdapter);
            }
        } catch (Exception e) {
            // The progress dialog closes and the no-flight dialog shows in place of the list.
            e.printStackTrace();
            // Catches JSON, number-parsing and database errors alike; no adapter is bound on this
            // path.
            ProgressDialog progressDialog = this.owner.activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.owner.activity.progressDialog.dismiss();
            }
            this.owner.activity.showNoFlightDialog();
        }
    }
}
