/*
 * Shows the details of one flight. onCreate reads the "flightId" and serialized "flightData"
 * extras, binds every view, adds an ad only when ads are not turned off, asks for the map
 * asynchronously and then starts FlightDetailsLoadTask. The task shows a non-cancelable progress
 * dialog on the UI thread, queues a Volley GET for the flight id, hands itself to the response and
 * error listeners, and returns at once. The reply arrives later through those listeners, and
 * googleMap stays null until onMapReady runs. The two date helpers turn Unix seconds into text in
 * a named time zone.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.ads.AdPreferences;
import app.model.FlightData;

import flight.tracker.flight.status.track.live.flight.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FlightDataDetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Comes from the "flightId" intent extra and is concatenated into the request URL without
     * encoding; if the extra is absent, string concatenation writes the text "null".
     */
    public String flightId;

    public Toolbar toolbar;
    public ImageView airlineLogo, aircraftLogo;

    public TextView airlineNameView, aircraftNameView;
    public TextView iataView, regNoView;
    public TextView depTerminal, depGate, arrTerminal, arrGate, depAirportName,
            arrAirportName, fromDateView, toDateView;

    public RelativeLayout aircraftInfoLayout;
    public TextView depIataCode, arrIataCode;


    public TextView flightNoView, flightStatusView;
    public TextView fromSchDep, fromActDep, toSchArr, toActArr;

    /**
     * Null until onMapReady runs, which getMapAsync triggers at some point after onCreate.
     */
    public GoogleMap googleMap;

    /**
     * Deserialized from the "flightData" extra with getSerializableExtra; null when the extra is
     * absent.
     */
    public FlightData flightData;

    /**
     * A new dialog is created and shown by each FlightDetailsLoadTask run in onPreExecute.
     */
    public ProgressDialog progressDialog;

    public FlightData emptyFlightData;

    public RelativeLayout adContainer;
    public AdPreferences adManager;

    public boolean parseFailed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * setContentView must run before any findViewById call, and setSupportActionBar must run
     * before getSupportActionBar, or the action bar calls below hit null.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.flight_details_activity);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));

        adManager = new AdPreferences(this);

        adContainer = findViewById(R.id.adView);

        // The ad is built only while the remove-ads preference is off, and it is attached to the
        // container before its load request is sent.
        if (!adManager.getRemoveAds()) {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adContainer.addView(adView);

            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // The cast assumes the layout holds a SupportMapFragment with id map; onMapReady is called
        // later with the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        flightId = getIntent().getStringExtra("flightId");
        System.out.println(flightId);
        flightData = (FlightData) getIntent().getSerializableExtra("flightData");
        emptyFlightData = new FlightData();

        arrAirportName = findViewById(R.id.arrAirportName);
        aircraftInfoLayout = findViewById(R.id.rlAircraftInfo);

        // Selecting the TextView lets it run a marquee, if its layout sets one, so a long airport
        // name can scroll.
        arrAirportName.setSelected(true);

        arrIataCode = findViewById(R.id.arrIataCode);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);

        depAirportName = findViewById(R.id.depAirportName);
        depAirportName.setSelected(true);

        depIataCode = findViewById(R.id.depIataCode);
        depIataCode.findViewById(R.id.depIataCode);

        depTerminal = findViewById(R.id.depTerminal);
        depGate = findViewById(R.id.depGate);
        arrTerminal = findViewById(R.id.arrTerminal);
        arrGate = findViewById(R.id.arrGate);

        flightNoView = findViewById(R.id.tvFlightNo);
        flightStatusView = findViewById(R.id.tvFlightStatus);

        fromSchDep = findViewById(R.id.fromSchDep);
        fromActDep = findViewById(R.id.fromActDep);
        toSchArr = findViewById(R.id.toSchArr);
        toActArr = findViewById(R.id.toActArr);

        airlineNameView = findViewById(R.id.tvAirlineName);
        iataView = findViewById(R.id.ivIata);
        airlineLogo = findViewById(R.id.ivAirlineLogo);

        aircraftNameView = findViewById(R.id.tvAircraftName);
        regNoView = findViewById(R.id.tvRegNo);
        aircraftLogo = findViewById(R.id.ivAircraftLogo);

        // Started last, so every view field is already assigned before any reply can reach the
        // listeners.
        new FlightDetailsLoadTask().execute();
    }

    /**
     * The Up arrow is handled as a back press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }

    /**
     * Multiplies Unix seconds by 1000 because Date takes milliseconds; for example, 86400 with
     * "UTC" gives "02 Jan 1970". TimeZone.getTimeZone falls back to GMT for an unknown id, and the
     * month name follows the default locale.
     */
    public String formatDate(long timestamp, String timezone) {
        Date date = new Date(timestamp * 1000);
        TimeZone tz = TimeZone.getTimeZone(timezone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    /**
     * Uses a 12-hour clock with an AM/PM marker; for example, 3600 with "UTC" gives "01:00 AM",
     * and 46800 gives "01:00 PM".
     */
    public String formatTime(long timestamp, String timezone) {
        Date date = new Date(timestamp * 1000);
        TimeZone tz = TimeZone.getTimeZone(timezone);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }


    /**
     * onPreExecute runs on the UI thread and doInBackground runs on a worker thread; the activity
     * field lets the listeners reach the outer screen.
     */
    public class FlightDetailsLoadTask extends AsyncTask<Void, Void, String> {
        public final FlightDataDetailActivity activity = FlightDataDetailActivity.this;
        @Override
        public String doInBackground(Void... voids) {

            try {
                String url = "https://data-live.flightradar24.com/clickhandler?flight=" + flightId + "&notrail=true&device=android";

                try {
                    // Volley sends the request on its own threads and delivers the listener
                    // callbacks on the main thread, so the worker thread only queues it.
                    RequestQueue requestQueue = Volley.newRequestQueue(FlightDataDetailActivity.this);
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new FlightDetailsResponseListener(this), new FlightDetailsErrorListener(this));

                    requestQueue.add(stringRequest);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // onPostExecute therefore always gets null, and it usually runs before the network
            // reply arrives.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // setCancelable(false) stops a back press from closing the dialog while the request is
            // pending.
            progressDialog = new ProgressDialog(FlightDataDetailActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");  // set message
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


}
