/*
 * Finds flights on a route in two stages. RouteSearchTask shows a non-cancelable dialog and
 * queries the search endpoint with "<from>-<to>", with its listeners receiving the task.
 * requestNextRoute then walks searchResults through pageIndex, starting one RouteDetailsTask at a
 * time for the part of a result's label before "/", up to 8 results. When the walk ends, it
 * dismisses the dialog. The tasks share pageIndex, searchResults, flights and progressDialog, and
 * rows open FlightDataDetailActivity by position in flights.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import util.UrlBuilder;
import app.ads.AdPreferences;
import app.adapter.FlightStatusAdapter;
import database.SearchHistoryHelper;
import model.SearchResult;
import app.model.FlightData;
import app.listener.OnItemClickListener;

import flight.tracker.flight.status.track.live.flight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Lists flights between two airports. It is launched either with Search="Yes" plus "edFrom"/"edTo"
 * field texts and "fromVal"/"toVal" codes, or with a "value" extra of the form "<from>##<to>".
 */
public class FlightListWithRouteActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Replaced by a new Dialog on each showNoFlightDialog call.
     */
    public Dialog noFlightDialog;

    public SearchHistoryHelper searchHistoryStore;

    public RecyclerView flightList;

    public ProgressDialog progressDialog;

    /**
     * Cleared before each route search, then read by index in requestNextRoute, so pageIndex must
     * never pass its size.
     */
    public List<SearchResult> searchResults = new ArrayList<>();

    public String fromText;
    public String toText;
    /**
     * Starts as "" so these fields are non-null until onCreate assigns them; RouteSearchTask trims
     * both when it is constructed.
     */
    public String fromAirport = "";
    public String toAirport = "";

    public TextView noMessageView;

    public FlightStatusAdapter flightAdapter;
    /**
     * onItemClick reads this list by adapter position, so it must match the adapter's order.
     */
    public List<FlightData> flights = new ArrayList<>();

    public boolean launchedFromValue = false;
    /**
     * Counts the RouteDetailsTasks started; after each increment, result pageIndex - 1 is the one
     * being requested.
     */
    public int pageIndex;

    public RelativeLayout adContainer;
    public AdPreferences adManager;

    /**
     * pageIndex starts at 0 here, and onCreate resets it to 0 before any request is made.
     */
    public FlightListWithRouteActivity() {
        new ArrayList<>();
        pageIndex = 0;
    }

    /**
     * The position must index into flights; the detail screen reads the flight back with
     * getSerializableExtra.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent flightDetails = new Intent(getApplicationContext(), FlightDataDetailActivity.class);
        flightDetails.putExtra("flightId", flights.get(position).id);
        flightDetails.putExtra("flightData", flights.get(position));
        startActivity(flightDetails);
    }

    /**
     * Non-cancelable, so only the OK layout's click closes it.
     */
    public void showNoFlightDialog() {
        noFlightDialog = new Dialog(this);
        // The feature must be requested before setContentView, or the call throws.
        noFlightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noFlightDialog.setContentView(R.layout.no_flight_dialog);
        noFlightDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        noFlightDialog.setCancelable(false);

        noFlightDialog.show();

        LinearLayout okLayout = noFlightDialog.findViewById(R.id.btnYes);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noFlightDialog.dismiss();
            }
        });
    }


    /**
     * Multiplies seconds by 1000 for Date; for example, 3600 with "UTC" gives "01/Jan/1970 01:00
     * AM". Unknown zone ids fall back to GMT.
     */
    public String formatDateTime(long timestamp, String timezone) {
        Date date = new Date(timestamp * 1000);
        TimeZone tz = TimeZone.getTimeZone(timezone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Views and the ad are set up before the task starts, so everything the replies touch already
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.flightlist_with_route_activity);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        adManager = new AdPreferences(this);

        adContainer = findViewById(R.id.adView);

        if (!adManager.getRemoveAds()) {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adContainer.addView(adView);

            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Restarts the walk over search results at the first one.
        pageIndex = 0;

        searchHistoryStore = new SearchHistoryHelper(this);

        flightList = findViewById(R.id.rvLiveFlight);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        flightList.setLayoutManager(linearLayoutManager);
        flightList.setItemAnimator(new DefaultItemAnimator());

        noMessageView = findViewById(R.id.txt_nomsg);

        // Objects.equals handles a missing "Search" key, but getExtras() itself is null when the
        // intent has no extras, and the call then throws.
        if(Objects.equals(getIntent().getExtras().getString("Search"), "Yes")) {

            fromText = getIntent().getExtras().getString("edFrom");
            toText = getIntent().getExtras().getString("edTo");
            fromAirport = getIntent().getExtras().getString("fromVal");
            // In this branch the query uses the codes from "fromVal"/"toVal", not the texts. A
            // missing code leaves the field null, and the task constructor then throws on trim().
            toAirport = getIntent().getExtras().getString("toVal");

            searchResults.clear();

            new RouteSearchTask().execute();

        } else {

            launchedFromValue = true;

            // For example, "AAA##BBB" gives ["AAA", "BBB"]. Without "##", values[1] throws, and a
            // null value throws in split.
            String routeValue = getIntent().getStringExtra("value");

            String[] values = routeValue.split("##");

            fromText = values[0];
            toText = values[1];

            // Only the codes arrive in this branch, so they fill the text fields too and the query
            // is built from codes.
            fromAirport = values[0];
            toAirport = values[1];

            searchResults.clear();

            new RouteSearchTask().execute();

        }
    }

    /**
     * Requests the next suggested route, at most 8 in total, or closes the progress dialog when none
     * is left. Each route-details page calls this once, whether it loaded or failed.
     */
    public void requestNextRoute() {
        // Worked cases: with 3 results, calls move pageIndex 0→1→2→3 and request results 0, 1 and
        // 2, and the fourth call dismisses the dialog. With 12 results it stops after 8. With 0
        // results the first call dismisses at once.
        if (pageIndex != searchResults.size() && pageIndex < 8) {
            pageIndex++;
            // For example, the label "XY123/ABC" queries "XY123"; a label without "/" is used
            // whole.
            new RouteDetailsTask(searchResults.get(pageIndex - 1).label.split("/")[0]).execute();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Its URL is built in the field initializer, so fromAirport and toAirport must be set before
     * the constructor runs.
     */
    public class RouteSearchTask extends AsyncTask<Void, Void, String> {
        public final FlightListWithRouteActivity activity = FlightListWithRouteActivity.this;

        /**
         * Both codes are trimmed but not URL-encoded; for example, " AAA " and "BBB" give
         * query=AAA-BBB.
         */
        public final String url = UrlBuilder.from("https://www.flightradar24.com/v1/search/web/find?query=")
                .append(fromAirport.trim())
                .append("-")
                .append(toAirport.trim())
                .toString();

        @Override
        public String doInBackground(Void... voids) {

            try {
                // A new queue is created per task; Volley runs the listeners on the main thread.
                RequestQueue requestQueue = Volley.newRequestQueue(FlightListWithRouteActivity.this);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new RouteResponseListener(this), new RouteErrorListener(this));

                requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A new non-cancelable dialog is created per route search; requestNextRoute dismisses
            // it once no route is left to request.
            progressDialog = new ProgressDialog(FlightListWithRouteActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");  // set message
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);

        }
    }

    public class RouteDetailsTask extends AsyncTask<Void, Void, String> {
        public final FlightListWithRouteActivity activity = FlightListWithRouteActivity.this;
        /**
         * Set only in the constructor below.
         */
        public String url = "";

        /**
         * The flight number is trimmed and not encoded; a null number throws at trim().
         */
        public RouteDetailsTask(String flightNo) {
            url = UrlBuilder.from("https://api.flightradar24.com/common/v1/flight/list.json?query=")
                    .append(flightNo.trim())
                    .append("&fetchBy=flight&page=0&limit=100&timestamp=0&device=android")
                    .toString();
        }

        @Override
        public String doInBackground(Void... voids) {

            try {
                RequestQueue requestQueue = Volley.newRequestQueue(FlightListWithRouteActivity.this);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new RouteDetailsResponseListener(this), new RouteDetailsErrorListener(this));

                requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * No dialog is shown here, so the route search's dialog stays up across all the detail
         * requests.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs right after the request is queued, before its reply.
         */
        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);
        }
    }



}
