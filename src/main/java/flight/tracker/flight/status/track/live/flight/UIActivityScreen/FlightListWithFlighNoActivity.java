/*
 * Lists the flights that match a flight number. onCreate takes the number either from the
 * Search="Yes" extras "editFlightNo"/"editDateNo" or from a "value" extra of the form
 * "<number>##<date>", clears flights, and starts FlightNoSearchTask. The task builds its URL when
 * it is constructed, shows the progress dialog made in onCreate, queues a Volley GET and hands
 * itself to the response and error listeners. Tapping a row opens FlightDataDetailActivity with
 * the id and object at that position in flights, so the list must stay in the same order as the
 * rows shown.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import app.model.FlightData;
import app.listener.OnItemClickListener;

import flight.tracker.flight.status.track.live.flight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class FlightListWithFlighNoActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Replaced by a new Dialog on each showNoFlightDialog call.
     */
    public Dialog noFlightDialog;

    public SearchHistoryHelper searchHistoryStore;

    public RecyclerView flightList;

    public ProgressDialog progressDialog;

    public String flightNo;
    /**
     * Read from the extras, but it is not part of the request URL built below.
     */
    public String flightDate;

    public TextView noMessageView;

    public FlightStatusAdapter flightAdapter;
    /**
     * onItemClick indexes this list by adapter position, so it must hold the same items in the
     * same order as the adapter.
     */
    public List<FlightData> flights = new ArrayList<>();

    /**
     * True only when the screen was opened with the "value" extra rather than Search="Yes".
     */
    public boolean launchedFromValue = false;

    public RelativeLayout adContainer;
    public AdPreferences adManager;

    /**
     * The position must be a valid index into flights, or get throws. The detail screen reads the
     * flight back with getSerializableExtra and the id with getStringExtra.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent flightDetails = new Intent(getApplicationContext(), FlightDataDetailActivity.class);
        flightDetails.putExtra("flightId", flights.get(position).id);
        flightDetails.putExtra("flightData", flights.get(position));
        startActivity(flightDetails);
    }

    /**
     * Because the dialog is non-cancelable, only the OK layout's click closes it.
     */
    public void showNoFlightDialog() {

        noFlightDialog = new Dialog(this);
        // Window.FEATURE_NO_TITLE must be requested before setContentView, or the call throws.
        noFlightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noFlightDialog.setContentView(R.layout.no_flight_dialog);
        noFlightDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        noFlightDialog.setCancelable(false);

        noFlightDialog.show();

        // The button can be looked up only after setContentView has inflated the dialog layout.
        LinearLayout okLayout = noFlightDialog.findViewById(R.id.btnYes);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noFlightDialog.dismiss();
            }
        });
    }

    /**
     * Converts seconds to milliseconds for Date; for example, 0 with "UTC" gives "01/Jan/1970
     * 12:00 AM". Unknown zone ids fall back to GMT.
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
     * The layout, toolbar and ad are set up before the task starts, so the dialog and the list
     * exist before any reply comes in.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.flightlist_with_flight_no_activity);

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

        searchHistoryStore = new SearchHistoryHelper(this);

        // Created once here and reused by every FlightNoSearchTask; its cancelable flag is left at
        // the default.
        progressDialog = new ProgressDialog(this);

        flightList = findViewById(R.id.rvFlightStatus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        flightList.setLayoutManager(linearLayoutManager);
        flightList.setItemAnimator(new DefaultItemAnimator());

        noMessageView = findViewById(R.id.txt_nomsg);

        // getExtras() returns null when the intent carries no extras, and the next call then
        // throws. Objects.equals handles a missing "Search" key, which sends control to the value
        // branch.
        if(Objects.equals(getIntent().getExtras().getString("Search"), "Yes")) {

            flightNo = getIntent().getExtras().getString("editFlightNo");
            flightDate = getIntent().getExtras().getString("editDateNo");

            // Clearing first means the list holds only the results of this search.
            flights.clear();

            new FlightNoSearchTask().execute();

        } else {

            launchedFromValue = true;

            String searchValue = getIntent().getStringExtra("value");

            // For example, "XY12##5" splits into ["XY12", "5"]. A value without "##" gives one
            // element, so values[1] throws, and a missing extra makes split throw on null.
            String[] values = searchValue.split("##");

            flightNo = values[0];
            flightDate = values[1];

            flights.clear();

            new FlightNoSearchTask().execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Built and executed once per search in onCreate.
     */
    public class FlightNoSearchTask extends AsyncTask<Void, Void, String> {
        public final FlightListWithFlighNoActivity activity = FlightListWithFlighNoActivity.this;

        /**
         * This field initializer runs when the task is constructed, so flightNo must be set before
         * "new FlightNoSearchTask()"; a null flightNo throws there. The number is sent untrimmed
         * and encoded as one query value, and the request asks for up to 100 results from page 0.
         */
        public final String url = UrlBuilder.from("https://api.flightradar24.com/common/v1/flight/list.json?query=")
                .append(Uri.encode(flightNo.toString()))
                .append("&fetchBy=flight&page=0&limit=100&timestamp=0&device=android")
                .toString();

        @Override
        public String doInBackground(Void... voids) {

            try {
                // A new request queue is created per task; Volley calls the listeners on the main
                // thread.
                RequestQueue requestQueue = Volley.newRequestQueue(FlightListWithFlighNoActivity.this);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new FlightNoResponseListener(this), new FlightNoErrorListener(this));

                requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns right away after queuing, so the null result says nothing about the request.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // This fills in and shows the dialog that onCreate created.
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");  // set message

            progressDialog.show();
        }

        /**
         * Runs as soon as doInBackground returns, before the network reply.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }
}
