/*
 * Handles one page of the route-details chain. It parses each flight entry, including origin and
 * destination coordinates, and appends to activity.flights those whose scheduled departure date
 * equals today's date in the origin's zone. Parsing fails at two levels: a bad entry is dropped on
 * its own, while a bad page envelope drops the whole page. It rebinds the list whenever
 * activity.flights is non-empty and finally calls activity.requestNextRoute(), which is what keeps
 * the chain started by RouteResponseListener moving.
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
 * Volley success callback for one route-details page. It adds today's flights to activity.flights
 * and then requests the next suggested route once.
 */
public class RouteDetailsResponseListener implements Response.Listener<String> {
    /**
     * The details task that made this request; only its activity is used.
     */
    public final FlightListWithRouteActivity.RouteDetailsTask outer;

    public RouteDetailsResponseListener(FlightListWithRouteActivity.RouteDetailsTask routeDetailsTask) {
        this.outer = routeDetailsTask;
    }

    @Override
    public void onResponse(String response) {
        // Taken once; the flight list, adapter and next-request step all live on this activity.
        FlightListWithRouteActivity activity = outer.activity;
        // Handle the response received from the server
        try {
            // Prints the raw reply before parsing, so a page that later fails to parse can still
            // be seen in the log.
            System.out.println(response);
            // Parse the JSON response
            JSONObject jsonResponse = new JSONObject(response);
            // Extract data from the response
            jsonResponse = jsonResponse.getJSONObject("result");
            // A reply without result.response throws here and goes to the outer catch, skipping
            // the whole page.
            jsonResponse = jsonResponse.getJSONObject("response");
            // A null or empty data array adds no flights; the next page is requested below either
            // way, once per page.
            if (!jsonResponse.isNull("data")) {
                JSONArray jsonFlights = jsonResponse.getJSONArray("data");
                // Entries are appended in reply order after flights from earlier pages, so the
                // list grows page by page.
                for (int i = 0; i < jsonFlights.length(); i++) {
                    // An entry that fails to parse is skipped, and the rest of the page is kept.
                    try {
                        FlightData flightData = new FlightData();

                        JSONObject jsonFlight = jsonFlights.getJSONObject(i);

                        JSONObject jsonIdentification = jsonFlight.getJSONObject("identification");
                        ;

                        // Every key read from here down is required. A missing one throws
                        // JSONException, caught per entry below.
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
                        // Location text is city plus IATA code, e.g. "Paris (CDG)".
                        flightData.originLocation = jsonOriginRegion.getString("city") + " (" + jsonOriginCode.getString("iata") + ")";

                        // A JSON null coordinate reads back as the text "null" and is stored as 0,
                        // so 0 stands for an unknown position.
                        if (jsonOriginPosition.getString("latitude").equals("null")) {
                            flightData.originLatitude = 0;
                        } else {
                            flightData.originLatitude = Double.parseDouble(jsonOriginPosition.getString("latitude"));
                        }
                        if (jsonOriginPosition.getString("longitude").equals("null")) {
                            flightData.originLongitude = 0;
                        } else {
                            flightData.originLongitude = Double.parseDouble(jsonOriginPosition.getString("longitude"));
                        }
                        // Without a destination, the destination fields, all four times and the
                        // airline stay unset. scheduledDeparture then stays null, so the date
                        // check below drops the entry.
                        if (jsonAirport.has("destination") && !jsonAirport.isNull("destination")) {
                            JSONObject jsonDest = jsonAirport.getJSONObject("destination");
                            flightData.destName = jsonDest.getString("name");
                            JSONObject jsonDestCode = jsonDest.getJSONObject("code");
                            JSONObject jsonDestPosition = jsonDest.getJSONObject("position");
                            JSONObject jsonDestRegion = jsonDestPosition.getJSONObject("region");
                            flightData.destLocation = jsonDestRegion.getString("city") + " (" + jsonDestCode.getString("iata") + ")";

                            // Destination coordinates follow the same null-to-0 rule as the
                            // origin.
                            if (jsonDestPosition.getString("latitude").equals("null")) {
                                flightData.destLatitude = 0;
                            } else {
                                flightData.destLatitude = Double.parseDouble(jsonDestPosition.getString("latitude"));
                            }
                            if (jsonDestPosition.getString("longitude").equals("null")) {
                                flightData.destLongitude = 0;
                            } else {
                                flightData.destLongitude = Double.parseDouble(jsonDestPosition.getString("longitude"));
                            }

                            // Fails if either timezone is missing
                            jsonOrigin.getJSONObject("timezone").getString("name");
                            jsonDest.getJSONObject("timezone").getString("name");

                            JSONObject jsonTime = jsonFlight.getJSONObject("time");
                            JSONObject jsonScheduled = jsonTime.getJSONObject("scheduled");
                            // Departure times are formatted in the origin zone and arrival times
                            // in the destination zone. A JSON null time becomes "N/A".
                            flightData.scheduledDeparture = jsonScheduled.getString("departure").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonScheduled.getString("departure")), jsonOrigin.getJSONObject("timezone").getString("name"));
                            flightData.scheduledArrival = jsonScheduled.getString("arrival").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonScheduled.getString("arrival")), jsonDest.getJSONObject("timezone").getString("name"));
                            JSONObject jsonReal = jsonTime.getJSONObject("real");
                            // Actual departure and estimated arrival use the same rules as the
                            // scheduled pair, each in its own end's zone.
                            flightData.realDeparture = jsonReal.getString("departure").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonReal.getString("departure")), jsonOrigin.getJSONObject("timezone").getString("name"));
                            JSONObject jsonEstimated = jsonTime.getJSONObject("estimated");
                            flightData.estimatedArrival = jsonEstimated.getString("arrival").equals("null") ? "N/A" : activity.formatDateTime(Long.parseLong(jsonEstimated.getString("arrival")), jsonDest.getJSONObject("timezone").getString("name"));

                            // Airline is optional. When it is absent or null, all three airline
                            // fields are set to "N/A".
                            if (jsonFlight.has("airline") && !jsonFlight.isNull("airline")) {
                                JSONObject jsonAirline = jsonFlight.getJSONObject("airline");
                                flightData.airlineName = jsonAirline.getString("name");
                                JSONObject jsonAirlineCode = jsonAirline.getJSONObject("code");
                                flightData.airlineIcao = jsonAirlineCode.getString("icao");
                                flightData.airlineIata = jsonAirlineCode.getString("iata");
                            } else {
                                flightData.airlineName = "N/A";
                                flightData.airlineIcao = "N/A";
                                flightData.airlineIata = "N/A";
                            }
                        }

                        // Kept flights must depart on the origin's current date, not a chosen one. The
                        // display text is parsed back with "dd/MMM/yyyy hh:mm a" in English and
                        // compared as yyyy-MM-dd.
                        if (flightData.scheduledDeparture != null && !flightData.scheduledDeparture.equals("N/A")) {
                            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
                            String flightDate = "";
                            try {
                                Date date = displayFormat.parse(flightData.scheduledDeparture);
                                // No zone is set on either format, so both use the device default
                                // and the displayed wall-clock date survives the round trip.
                                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                                flightDate = dayFormat.format(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Today's date is taken in the origin's time zone, like the flight date,
                            // which comes from the text formatted there.
                            String todayDate = "";
                            try {
                                Date date = Calendar.getInstance().getTime();
                                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // TimeZone.getTimeZone returns GMT for an ID it does not
                                // recognise, so an unknown zone name compares against GMT's date
                                // rather than failing.
                                dayFormat.setTimeZone(TimeZone.getTimeZone(jsonOrigin.getJSONObject("timezone").getString("name")));
                                todayDate = dayFormat.format(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both sides are yyyy-MM-dd text, so only the calendar day has to
                            // match, not the time.
                            if (flightDate.equals(todayDate)) {
                                activity.flights.add(flightData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after every entry, inside the loop, and rebuilds the adapter whenever
                    // any flight is held, including ones from earlier pages. A page that adds
                    // nothing still keeps earlier results shown.
                    if (activity.flights.size() > 0) {
                        activity.flightAdapter = new FlightStatusAdapter(activity, activity.flights, activity);
                        activity.flightList.setAdapter(activity.flightAdapter);
                    }
                }
            }


        } catch (JSONException e) {
            // A page that fails to parse adds no flights; the next route is still requested.
            e.printStackTrace();
        }
        // Reached after both catches for every page. It is the only place this listener moves to
        // the next route, so a return placed before it would stop the chain.
        activity.requestNextRoute();
    }
}
