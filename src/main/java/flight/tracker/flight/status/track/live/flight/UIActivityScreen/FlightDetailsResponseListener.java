/*
 * Fills the flight detail screen from a flight JSON response in two phases. The first try reads
 * identification, status, origin and destination airports, scheduled and real or estimated times,
 * airline and aircraft into the activity's flightData, and writes the two scheduled dates straight
 * to their views. A JSONException in that phase swaps in emptyFlightData and sets parseFailed. The
 * progress dialog closes on both paths. The second try then copies flightData into the views,
 * loads the airline logo and aircraft photo with Glide, and draws the route, markers and camera
 * move on googleMap, putting in placeholders when parseFailed is set.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.view.View;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import flight.tracker.flight.status.track.live.flight.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightDetailsResponseListener implements Response.Listener<String>{

    /**
     * The FlightDetailsLoadTask whose activity holds the flightData, views, progress dialog and
     * map this listener fills.
     */
    public final FlightDataDetailActivity.FlightDetailsLoadTask outer;

    public FlightDetailsResponseListener(FlightDataDetailActivity.FlightDetailsLoadTask outer){
        this.outer = outer;
    }

    @Override
    public void onResponse(String response) {
        try {

            // Keys are read with getJSONObject or getString, so any missing key throws
            // JSONException and skips every field after it.
            JSONObject jObj = new JSONObject(response);
            JSONObject identificationJSONObject = jObj.getJSONObject("identification");
            outer.activity.flightData.setFlightId(identificationJSONObject.getString("id"));
            JSONObject numberJSONObject = identificationJSONObject.getJSONObject("number");
            outer.activity.flightData.setFlightNumber(numberJSONObject.getString("default"));

            JSONObject statusJSONObject = jObj.getJSONObject("status");
            outer.activity.flightData.setFlightStatus(statusJSONObject.getString("text"));

            JSONObject airportJSONObject = jObj.getJSONObject("airport");
            JSONObject originJSONObject = airportJSONObject.getJSONObject("origin");
            outer.activity.flightData.setFromAirport(originJSONObject.getString("name"));
            JSONObject originCodeJSONObject = originJSONObject.getJSONObject("code");
            JSONObject originPositionJSONObject = originJSONObject.getJSONObject("position");
            JSONObject originRegionJSONObject = originPositionJSONObject.getJSONObject("region");
            outer.activity.flightData.setFromLat(originPositionJSONObject.getDouble("latitude"));
            outer.activity.flightData.setFromLng(originPositionJSONObject.getDouble("longitude"));
            // The city text is composed as the city name followed by the IATA code in brackets, so
            // city "Oslo" with code "OSL" gives "Oslo (OSL)".
            outer.activity.flightData.setFromCity(originRegionJSONObject.getString("city")+ " ("+ originCodeJSONObject.getString("iata")+")");
            JSONObject originInfoJSONObject = originJSONObject.getJSONObject("info");

            // Android's org.json getString returns a JSON null as the text "null", so that case is
            // shown as "--". Gates and the destination's values below use the same test.
            outer.activity.flightData.setFromTerminal(originInfoJSONObject.getString("terminal").equals("null")?"--":originInfoJSONObject.getString("terminal"));
            outer.activity.flightData.setFromGate(originInfoJSONObject.getString("gate").equals("null")?"--":originInfoJSONObject.getString("gate"));

            JSONObject destinationJSONObject = airportJSONObject.getJSONObject("destination");
            outer.activity.flightData.setToAirport(destinationJSONObject.getString("name"));
            JSONObject destinationCodeJSONObject = destinationJSONObject.getJSONObject("code");
            JSONObject destinationPositionJSONObject = destinationJSONObject.getJSONObject("position");
            JSONObject destinationRegionJSONObject = destinationPositionJSONObject.getJSONObject("region");
            outer.activity.flightData.setToLat(destinationPositionJSONObject.getDouble("latitude"));
            outer.activity.flightData.setToLng(destinationPositionJSONObject.getDouble("longitude"));
            outer.activity.flightData.setToCity(destinationRegionJSONObject.getString("city")+ " ("+ destinationCodeJSONObject.getString("iata")+")");
            JSONObject destinationInfoJSONObject = destinationJSONObject.getJSONObject("info");
            outer.activity.flightData.setToTerminal(destinationInfoJSONObject.getString("terminal").equals("null")?"--":destinationInfoJSONObject.getString("terminal"));
            outer.activity.flightData.setToGate(destinationInfoJSONObject.getString("gate").equals("null")?"--":destinationInfoJSONObject.getString("gate"));

            JSONObject timeJSONObject = jObj.getJSONObject("time");

            JSONObject scheduledJSONObject = timeJSONObject.getJSONObject("scheduled");
            // A scheduled time that is not "null" is parsed as a long and passed to formatTime
            // with the origin's time zone name for departure and the destination's for arrival, so
            // each side shows its own local time.
            outer.activity.flightData.setSchDep(scheduledJSONObject.getString("departure").equals("null")?"N/A":outer.activity.formatTime(Long.parseLong(scheduledJSONObject.getString("departure")), originJSONObject.getJSONObject("timezone").getString("name")));
            outer.activity.flightData.setSchArr(scheduledJSONObject.getString("arrival").equals("null")?"N/A":outer.activity.formatTime(Long.parseLong(scheduledJSONObject.getString("arrival")), destinationJSONObject.getJSONObject("timezone").getString("name")));

            // Setting layout for scheduled dates
            outer.activity.fromDateView.setText(scheduledJSONObject.getString("departure").equals("null")?"N/A":outer.activity.formatDate(Long.parseLong(scheduledJSONObject.getString("departure")), originJSONObject.getJSONObject("timezone").getString("name")));
            outer.activity.toDateView.setText(scheduledJSONObject.getString("arrival").equals("null")?"N/A":outer.activity.formatDate(Long.parseLong(scheduledJSONObject.getString("arrival")), destinationJSONObject.getJSONObject("timezone").getString("name")));

            JSONObject realJSONObject = timeJSONObject.getJSONObject("real");
            // The actual departure comes from the "real" block, but the arrival stored as ActArr
            // comes from the "estimated" block.
            outer.activity.flightData.setActDep(realJSONObject.getString("departure").equals("null")?"N/A":outer.activity.formatTime(Long.parseLong(realJSONObject.getString("departure")), originJSONObject.getJSONObject("timezone").getString("name")));
            JSONObject estimatedJSONObject = timeJSONObject.getJSONObject("estimated");
            outer.activity.flightData.setActArr(estimatedJSONObject.getString("arrival").equals("null")?"N/A":outer.activity.formatTime(Long.parseLong(estimatedJSONObject.getString("arrival")), destinationJSONObject.getJSONObject("timezone").getString("name")));

            JSONObject airlineJSONObject = jObj.getJSONObject("airline");
            outer.activity.flightData.setAirlineName(airlineJSONObject.getString("name"));
            JSONObject airlineCodeJSONObject = airlineJSONObject.getJSONObject("code");
            outer.activity.flightData.setAirlineIcao(airlineCodeJSONObject.getString("icao"));
            outer.activity.flightData.setAirlineIata(airlineCodeJSONObject.getString("iata"));

            JSONObject aircraftJSONObject = jObj.getJSONObject("aircraft");
            outer.activity.flightData.setAircraftReg(aircraftJSONObject.getString("registration"));
            JSONObject modelJSONObject = aircraftJSONObject.getJSONObject("model");
            outer.activity.flightData.setAircraftModel(modelJSONObject.getString("text"));

            JSONObject imagesJSONObject = aircraftJSONObject.getJSONObject("images");
            JSONArray largeImagesJSONArray = imagesJSONObject.getJSONArray("large");
            // Only the first large image is used, and an empty "large" array throws JSONException
            // here.
            JSONObject imageJSONObject = largeImagesJSONArray.getJSONObject(0);

            outer.activity.flightData.setAircraftUrl(imageJSONObject.getString("src"));

        } catch (JSONException e) {
            e.printStackTrace();
            // On any parse error, the partly filled flightData is discarded for emptyFlightData
            // and parseFailed is set to true. That flag makes the block at the end overwrite the views
            // with placeholders. Dates already written to fromDateView and toDateView before the
            // error stay on screen.
            outer.activity.flightData = outer.activity.emptyFlightData;
            outer.activity.parseFailed = true;
        }

        // The dialog is closed here, before the views are filled, on both the success and the
        // failure path.
        if (outer.activity.progressDialog != null
                && outer.activity.progressDialog.isShowing()) {
            outer.activity.progressDialog.dismiss();
        }

        // Catches any Exception, so one failing step stops every later view update and all the map
        // drawing.
        try{
            outer.activity.flightNoView.setText(outer.activity.flightData.getFlightNumber());
            outer.activity.flightStatusView.setText(outer.activity.flightData.getFlightStatus());
            outer.activity.arrAirportName.setText(outer.activity.flightData.getFromAirport());
            outer.activity.arrIataCode.setText(outer.activity.flightData.getFromCity());
            outer.activity.arrIataCode.setSelected(true);
            outer.activity.depAirportName.setText(outer.activity.flightData.getToAirport());
            outer.activity.depIataCode.setText(outer.activity.flightData.getToCity());
            outer.activity.fromSchDep.setText(outer.activity.flightData.getSchDep());
            outer.activity.fromActDep.setText(outer.activity.flightData.getActDep());
            outer.activity.toSchArr.setText(outer.activity.flightData.getSchArr());
            outer.activity.toActArr.setText(outer.activity.flightData.getActArr());
            // A null terminal or gate in flightData is shown as "--".
            outer.activity.depTerminal.setText(outer.activity.flightData.getFromTerminal()==null?"--":outer.activity.flightData.getFromTerminal());
            outer.activity.depGate.setText(outer.activity.flightData.getFromGate()==null?"--":outer.activity.flightData.getFromGate());
            outer.activity.arrTerminal.setText(outer.activity.flightData.getToTerminal()==null?"--":outer.activity.flightData.getToTerminal());
            outer.activity.arrGate.setText(outer.activity.flightData.getToGate()==null?"--":outer.activity.flightData.getToGate());

            outer.activity.airlineNameView.setText(outer.activity.flightData.getAirlineName());
            // The view named iataView is given the airline's ICAO code, while the logo URL below
            // uses the IATA code.
            outer.activity.iataView.setText(outer.activity.flightData.getAirlineIcao());

            // The same drawable serves as the placeholder while loading and as the image on error,
            // for both Glide loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon128)
                    .error(R.drawable.icon128);

            // The logo URL is the airline's IATA code inserted into a fixed path with a ".png"
            // suffix. A code with no matching image shows the error drawable.
            Glide.with(outer.activity.getApplicationContext())
                    .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/"
                            + outer.activity.flightData.getAirlineIata()
                            + ".png")
                    .apply(options)
                    .into(outer.activity.airlineLogo);

            outer.activity.aircraftNameView.setText(outer.activity.flightData.getAircraftModel());
            outer.activity.regNoView.setText(outer.activity.flightData.getAircraftReg());

            System.out.println(outer.activity.flightData.getAircraftUrl());
            Glide.with(outer.activity.getApplicationContext())
                    .load(outer.activity.flightData.getAircraftUrl())
                    .apply(options)
                    .into(outer.activity.aircraftLogo);

            // The route has exactly two points, origin then destination. With geodesic set, the
            // map draws it as a great-circle curve, not a straight screen line.
            ArrayList<LatLng> flightPath = new ArrayList<>();

            PolylineOptions line = new PolylineOptions();

            flightPath.add(new LatLng(outer.activity.flightData.getFromLat(), outer.activity.flightData.getFromLng()));
            flightPath.add(new LatLng(outer.activity.flightData.getToLat(), outer.activity.flightData.getToLng()));

            line.width(7);
            line.geodesic(true);
            line.color(outer.activity.getResources().getColor(R.color.black));
            line.addAll(flightPath);

            // Each call adds a new polyline and two markers without clearing the map. A null
            // googleMap throws here, the catch below takes the exception, and the markers and
            // camera move are skipped.
            Polyline polyline = outer.activity.googleMap.addPolyline(line);
            polyline.setGeodesic(true);

            LatLng origin = new LatLng(outer.activity.flightData.getFromLat(), outer.activity.flightData.getFromLng());
            outer.activity.googleMap.addMarker(new MarkerOptions().position(origin).title(outer.activity.flightData.getFromAirport()));

            LatLng destination = new LatLng(outer.activity.flightData.getToLat(), outer.activity.flightData.getToLng());
            outer.activity.googleMap.addMarker(new MarkerOptions().position(destination).title(outer.activity.flightData.getToAirport()));
            // The camera centres on the destination at zoom level 2, which shows most of the
            // world.
            outer.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(outer.activity.flightData.getToLat(), outer.activity.flightData.getToLng()),2));

            // parseFailed is set only by the parse-error path above. Each time value is split on a
            // space: for "X Y", [0] gives the date X and [1] the time Y. A value with no space
            // throws at [1], and the catch below stops the remaining lines.
            if(outer.activity.parseFailed){
                // After a failed parse, gate and terminal views are reset to "--" and the aircraft
                // section is hidden.
                outer.activity.arrTerminal.setText("--");
                outer.activity.depTerminal.setText("--");
                outer.activity.arrGate.setText("--");
                outer.activity.depGate.setText("--");
                outer.activity.aircraftInfoLayout.setVisibility(View.GONE);
                outer.activity.fromDateView.setText(outer.activity.flightData.getSchDep() != ""?outer.activity.flightData.getSchDep().split(" ")[0]:"--/--/---");
                outer.activity.toDateView.setText(outer.activity.flightData.getSchArr() != ""?outer.activity.flightData.getSchArr().split(" ")[0]:"--/--/---");
                outer.activity.fromSchDep.setText(outer.activity.flightData.getSchDep() != ""?outer.activity.flightData.getSchDep().split(" ")[1]:"--:--");
                outer.activity.toSchArr.setText(outer.activity.flightData.getSchArr() != ""?outer.activity.flightData.getSchArr().split(" ")[1]:"--:--");
                outer.activity.fromActDep.setText(outer.activity.flightData.getActDep() != ""?outer.activity.flightData.getActDep().split(" ")[1]:"--:--");
                outer.activity.toActArr.setText(outer.activity.flightData.getActArr() != ""?outer.activity.flightData.getActArr().split(" ")[1]:"--:--");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
