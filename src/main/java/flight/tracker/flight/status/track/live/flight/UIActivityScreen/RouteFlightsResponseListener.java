/*
 * Parses one airport's flight list during a route search. It appends the flights that depart
 * today, by the origin's clock, to the activity's flightList, which the other route listeners
 * share. Every path ends in requestNextResult through finally, so the chain of per-airport lookups
 * advances whether the reply parsed, held no data or failed. Each entry is parsed inside its own
 * try, and the adapter is rebound as soon as the shared list is non-empty. It also records origin
 * and destination coordinates.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.FlightStatusAdapter;
import app.model.FlightData;

/**
 * Handles one airport's flight list. It keeps flights departing today and then starts the lookup
 * for the next queued result once.
 */
public class RouteFlightsResponseListener implements Response.Listener<String> {
    /**
     * Task that issued this lookup; only its activity field is read.
     */
    public final SearchWithFlightRoute.FlightListTask owner;

    public RouteFlightsResponseListener(SearchWithFlightRoute.FlightListTask flightListTask) {
        this.owner = flightListTask;
    }

    @Override
    public void onResponse(String response) {
        try {
            System.out.println(response);
            // A JSON error exits through the catch; the next lookup still starts in finally.
            JSONObject responseObject = new JSONObject(response).getJSONObject("result").getJSONObject("response");
            // A null "data" returns at once, adding no flights; finally goes on with the chain.
            if (responseObject.isNull("data")) {
                return;
            }
            JSONArray flights = responseObject.getJSONArray("data");
            for (int i = 0; i < flights.length(); i++) {
                // An entry that fails to parse is skipped, and the rest of the batch is kept.
                try {
                    // A fresh object per entry. It joins the list only after every field is read,
                    // so a failing entry leaves nothing behind.
                    FlightData flightData = new FlightData();
                    JSONObject flightObject = flights.getJSONObject(i);
                    JSONObject identification = flightObject.getJSONObject("identification");
                    flightData.id = identification.getString("id");
                    flightData.number = identification.getJSONObject("number").getString("default");
                    flightData.status = flightObject.getJSONObject("status").getString("text");
                    JSONObject airport = flightObject.getJSONObject("airport");
                    JSONObject origin = airport.getJSONObject("origin");
                    flightData.originName = origin.getString("name");
                    JSONObject originCode = origin.getJSONObject("code");
                    JSONObject originPosition = origin.getJSONObject("position");
                    flightData.originLocation = originPosition.getJSONObject("region").getString("city") + " (" + originCode.getString("iata") + ")";
                    // A JSON null reads as "null" and gives 0.0; other text goes through
                    // Double.parseDouble. Only JSONException is caught, per entry and around the
                    // body, so a NumberFormatException here leaves onResponse once finally has
                    // run.
                    flightData.originLatitude = originPosition.getString("latitude").equals("null") ? 0.0d : Double.parseDouble(originPosition.getString("latitude"));
                    flightData.originLongitude = originPosition.getString("longitude").equals("null") ? 0.0d : Double.parseDouble(originPosition.getString("longitude"));
                    // Without a destination no times are set, so scheduledDeparture stays empty and the
                    // flight is not kept.
                    if (airport.has("destination") && !airport.isNull("destination")) {
                        JSONObject destination = airport.getJSONObject("destination");
                        flightData.destName = destination.getString("name");
                        JSONObject destinationCode = destination.getJSONObject("code");
                        JSONObject destinationPosition = destination.getJSONObject("position");
                        flightData.destLocation = destinationPosition.getJSONObject("region").getString("city") + " (" + destinationCode.getString("iata") + ")";
                        flightData.destLatitude = destinationPosition.getString("latitude").equals("null") ? 0.0d : Double.parseDouble(destinationPosition.getString("latitude"));
                        flightData.destLongitude = destinationPosition.getString("longitude").equals("null") ? 0.0d : Double.parseDouble(destinationPosition.getString("longitude"));
                        // The result is discarded; the call throws, skipping this entry, when the
                        // destination has no timezone name.
                        destination.getJSONObject("timezone").getString("name");
                        JSONObject time = flightObject.getJSONObject("time");
                        JSONObject scheduled = time.getJSONObject("scheduled");
                        // "null" becomes "N/A"; anything else is parsed as a long and formatted in
                        // the origin's zone for departure and the destination's zone for arrival.
                        flightData.scheduledDeparture = scheduled.getString("departure").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                        flightData.scheduledArrival = scheduled.getString("arrival").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                        origin.getJSONObject("timezone").getString("name");
                        JSONObject real = time.getJSONObject("real");
                        flightData.realDeparture = real.getString("departure").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                        JSONObject estimated = time.getJSONObject("estimated");
                        // estimatedArrival is taken from the "estimated" block, not from "real".
                        flightData.estimatedArrival = estimated.getString("arrival").equals("null") ? "N/A" : this.owner.activity.formatTimestamp(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                        // Missing or null airline data becomes "N/A" in all three fields.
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
                    // Keep only flights departing today
                    if (flightData.scheduledDeparture != null && !flightData.scheduledDeparture.equals("N/A")) {
                        String scheduledDeparture = flightData.scheduledDeparture;
                        String departureDate;
                        try {
                            // The display text is parsed back with an English "dd/MMM/yyyy hh:mm
                            // a" pattern, so it has to match what formatTimestamp produces. Parse
                            // and format share the default zone, so only the clock part is
                            // dropped.
                            Date date = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH).parse(scheduledDeparture);
                            departureDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                            departureDate = "";
                        }
                        String today;
                        try {
                            Date now = Calendar.getInstance().getTime();
                            // Today is taken in the origin's time zone, like the departure text.
                            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // An unknown zone ID makes TimeZone.getTimeZone return GMT, so today
                            // is then the UTC date.
                            todayFormat.setTimeZone(TimeZone.getTimeZone(origin.getJSONObject("timezone").getString("name")));
                            today = todayFormat.format(now);
                        } catch (Exception e) {
                            e.printStackTrace();
                            today = "";
                        }
                        // The origin zone name was already read when scheduledDeparture was
                        // formatted, so today holds a real date here. An unparsable departure
                        // gives "" and is dropped.
                        if (departureDate.equals(today)) {
                            this.owner.activity.flightList.add(flightData);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every entry, so a batch of five entries can set up to five new
                // adapters once the list is non-empty. The list carries over between chained
                // replies, so each adapter shows every airport's flights gathered so far.
                if (this.owner.activity.flightList.size() > 0) {
                    SearchWithFlightRoute activity = this.owner.activity;
                    activity.flightAdapter = new FlightStatusAdapter(activity, activity.flightList, activity);
                    activity.recyclerView.setAdapter(activity.flightAdapter);
                }
            }
        } catch (JSONException e) {
            // Covers a body that is not JSON or lacks "result", "response" or an array "data";
            // nothing from this reply has been added by then.
            e.printStackTrace();
        } finally {
            // Once per response, whatever it held: the next lookup, or the end of the chain.
            owner.activity.requestNextResult();
        }
    }
}
