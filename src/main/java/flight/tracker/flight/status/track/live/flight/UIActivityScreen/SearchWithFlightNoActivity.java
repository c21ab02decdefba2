/*
 * Lets the user type a flight number and pick a date, then opens the flight-number results screen
 * with both values. When started with any extras, it instead splits a "value" string of the form
 * number##date into the two fields and starts FetchFlightsTask. That task builds a flight-list URL
 * from the number field and hands a GET request to Volley, using listener objects that receive the
 * task. onItemClick opens the detail screen for a row of flightList. The date picker writes into
 * the shared calendar, so it reopens at the last chosen day.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.FlightStatusAdapter;
import database.SearchHistoryHelper;
import flight.tracker.flight.status.track.live.flight.R;
import app.listener.OnItemClickListener;
import app.listeners.SearchFlightNoAdLoadCallback;
import app.model.FlightData;
import util.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class SearchWithFlightNoActivity extends AppCompatActivity implements OnItemClickListener {
    public boolean fromExtras = false;
    public Calendar calendar;
    public EditText dateInput;
    public RelativeLayout searchButton;
    public EditText flightNoInput;
    /**
     * Indexed by onItemClick; it is cleared before each extras-driven fetch, and no code in this
     * class adds to it.
     */
    public List<FlightData> flightList = new ArrayList<>();
    public SearchHistoryHelper searchHistoryStore;
    public RecyclerView recyclerView;
    public FlightStatusAdapter flightAdapter;
    /**
     * Created in onCreate before any task can run, because onPreExecute configures and shows it.
     */
    public ProgressDialog progressDialog;
    public TextView emptyMessage;
    public Dialog dialog;
    public FirebaseAnalytics analytics;
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;

    @Override
    public void onItemClick(View view, int position) {
        // Passes both the row's id and the whole FlightData object; putExtra accepts the object
        // only because FlightData is Serializable or Parcelable.
        Intent intent = new Intent(getApplicationContext(), FlightDataDetailActivity.class);
        intent.putExtra("flightId", flightList.get(position).id);
        intent.putExtra("flightData", flightList.get(position));
        startActivity(intent);
    }

    public void showNoFlightDialog() {
        // Each call builds a new dialog and overwrites the dialog field, so the Yes handler
        // dismisses whichever dialog was shown last.
        this.dialog = new Dialog(this);
        // Window.FEATURE_NO_TITLE has to be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.no_flight_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps are ignored and the Yes button is the
        // only way to close it.
        this.dialog.setCancelable(false);
        this.dialog.show();
        LinearLayout btnYes = this.dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                SearchWithFlightNoActivity.this.dialog.dismiss();
            }
        });
    }

    /**
     * The AsyncTask only enqueues the request; the network work itself runs on Volley's threads.
     */
    public class FetchFlightsTask extends AsyncTask<Void, Void, String> {
        /**
         * Same object as the implicit outer reference, held in a public field of the task that the
         * Volley listeners are constructed with.
         */
        public final SearchWithFlightNoActivity activity = SearchWithFlightNoActivity.this;
        public final String url;

        /**
         * The URL is fixed when the task is constructed on the main thread, so the number field
         * must already hold its text; onCreate sets the field before calling new
         * FetchFlightsTask().
         */
        public FetchFlightsTask() {
            StringBuilder builder = UrlBuilder.from("https://api.flightradar24.com/common/v1/flight/list.json?query=");
            // The number is encoded, so a space or "&" stays part of the query value.
            builder.append(Uri.encode(SearchWithFlightNoActivity.this.flightNoInput.getText().toString()));
            // Asks for the first page of up to 100 flights matched by flight number.
            builder.append("&fetchBy=flight&page=0&limit=100&timestamp=0&device=android");
            this.url = builder.toString();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SearchWithFlightNoActivity.this.progressDialog.setTitle("Loading..");
            SearchWithFlightNoActivity.this.progressDialog.setMessage("Please Wait.....");
            SearchWithFlightNoActivity.this.progressDialog.show();
        }

        
        @Override
        public String doInBackground(Void... params) {
            try {
                // A new RequestQueue is created for every task, and add() returns at once. So
                // doInBackground returns null immediately, and onPostExecute runs before the
                // response arrives. Volley later delivers the response to the two listener objects
                // on the main thread.
                RequestQueue requestQueue = Volley.newRequestQueue(SearchWithFlightNoActivity.this);
                requestQueue.add(new StringRequest(Request.Method.GET, this.url, new FlightNoSearchResponseListener(this), new FlightNoSearchErrorListener(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // result is always null here, since doInBackground returns nothing else.
            super.onPostExecute(result);
        }
    }

    /**
     * timestamp is in seconds since the epoch, and an unknown zone ID falls back to GMT. Month names
     * and AM/PM follow the default locale. For example, 3600 with "UTC" gives 01:00 AM on the
     * epoch day.
     */
    public String formatTimestamp(long timestamp, String timeZoneName) {
        String formatted;
        // timestamp is a long, so the product stays in long arithmetic and does not wrap for large
        // timestamps.
        Date date = new Date(1000 * timestamp);
        // Resolve the desired timezone
        TimeZone desiredTimeZone = TimeZone.getTimeZone(timeZoneName);
        // Create a date format and set the timezone
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        dateFormat.setTimeZone(desiredTimeZone);
        formatted = dateFormat.format(date);
        return formatted;
    }

    @Override
    public void onBackPressed() {
        // Unlike the history screen, this override does not call super.onBackPressed(). The
        // activity finishes only when no interstitial is loaded; a loaded one is shown only while
        // the process is at least STARTED.
        if (interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(SearchWithFlightNoActivity.this);
            }
        }else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_with_flight_no_activity);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("FlightOpenByNumberScreenId", 4);
        analytics.logEvent("FlightOpenByNumberScreen", bundle);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable moreIcon = ContextCompat.getDrawable(this, R.drawable.ic_more_white);
        toolbar.setOverflowIcon(moreIcon);
        // The remove-ads flag is read from the "the_cardshop" preferences with a default of false,
        // so the interstitial loads unless that flag was stored as true.
        SharedPreferences sharedPreferences = getSharedPreferences("the_cardshop", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        if (!sharedPreferences.getBoolean("app_remove_ads", false)){
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    new AdRequest.Builder().build(),
                    new SearchFlightNoAdLoadCallback(this));
        }
        this.searchHistoryStore = new SearchHistoryHelper(this);
        this.calendar = Calendar.getInstance();
        this.flightNoInput = findViewById(R.id.edFlightNo);
        this.dateInput = findViewById(R.id.edDateNo);
        this.progressDialog = new ProgressDialog(this);
        this.recyclerView = findViewById(R.id.rvFlightStatus);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.searchButton = findViewById(R.id.btnFindFlight);
        this.emptyMessage = findViewById(R.id.txt_nomsg);
        // Any extras at all lead here, so a launch with extras needs a "value" string containing
        // "##". The part before it becomes the flight number and the part after it the date, and
        // anything after a second "##" is dropped; for example "X1##Y" fills X1 and Y.
        if (getIntent().getExtras() != null) {
            this.fromExtras = true;
            String[] dataArr = getIntent().getStringExtra("value").split("##");
            this.flightNoInput.setText(dataArr[0]);
            this.dateInput.setText(dataArr[1]);
            this.flightList.clear();
            new FetchFlightsTask().execute();
        }
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming; otherwise only the toast shows and
                // nothing is launched.
                if (!SearchWithFlightNoActivity.this.flightNoInput.getText().toString().trim().equals("") && !SearchWithFlightNoActivity.this.dateInput.getText().toString().trim().equals("")) {
                    // The keyboard is hidden through whichever view has focus, and this step is
                    // skipped when no view has focus.
                    View view = SearchWithFlightNoActivity.this.getCurrentFocus();
                    if (view != null) {
                        ((InputMethodManager) SearchWithFlightNoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The button does not search here. It passes the trimmed number and date as
                    // separate extras with Search="Yes", while history entries reach the same
                    // screen with one combined "value" and Search="No".
                    Intent intent = new Intent(SearchWithFlightNoActivity.this.getApplicationContext(), FlightListWithFlighNoActivity.class);
                    intent.putExtra("editFlightNo", SearchWithFlightNoActivity.this.flightNoInput.getText().toString().trim());
                    intent.putExtra("editDateNo", SearchWithFlightNoActivity.this.dateInput.getText().toString().trim());
                    intent.putExtra("Search", "Yes");
                    SearchWithFlightNoActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(SearchWithFlightNoActivity.this.getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
            }
        });
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so no adjustment is needed.
                SearchWithFlightNoActivity.this.calendar.set(Calendar.YEAR, year);
                SearchWithFlightNoActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                SearchWithFlightNoActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps ASCII digits whatever the device locale, so the field always
                // holds a four-digit year, two-digit month and two-digit day joined by hyphens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SearchWithFlightNoActivity.this.dateInput.setText(sdf.format(SearchWithFlightNoActivity.this.calendar.getTime()));
            }
        };
        this.dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the calendar's current fields: today's date at first, then
                // the last date picked, because onDateSet writes back into the same Calendar.
                new DatePickerDialog(SearchWithFlightNoActivity.this, dateSetListener,
                        SearchWithFlightNoActivity.this.calendar.get(Calendar.YEAR),
                        SearchWithFlightNoActivity.this.calendar.get(Calendar.MONTH),
                        SearchWithFlightNoActivity.this.calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same ad-or-finish logic as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
