/*
 * Lets the user choose a departure and an arrival airport and opens a route flight list screen for
 * that pair. On create, a background task reads a bundled airport list into one suggestion list
 * shared by both autocomplete fields. Picking a suggestion stores the airport code alongside the
 * visible text. When the screen is launched with a route extra, it fills both fields and runs a
 * route lookup whose Volley listeners receive the task objects, and requestNextResult then walks
 * searchResults one flight list lookup at a time. progressDialog is opened by the route lookup and
 * closed by requestNextResult once no lookup is left.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import flight.tracker.flight.status.track.live.flight.R;

import app.adapter.FlightStatusAdapter;
import database.SearchHistoryHelper;
import app.listener.OnItemClickListener;
import app.listeners.SearchRouteAdLoadCallback;
import model.SearchResult;
import app.model.FlightData;
import util.UrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWithFlightRoute extends AppCompatActivity implements OnItemClickListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public RelativeLayout searchButton;
    public FlightStatusAdapter flightAdapter;
    public Dialog noFlightDialog;
    /**
     * Each result's label, up to its first "/", becomes the query of one FlightListTask in
     * requestNextResult.
     */
    public List<SearchResult> searchResults = new ArrayList<>();
    /**
     * Indexed by onItemClick positions, so it must match the list the adapter is showing.
     */
    public List<FlightData> flightList = new ArrayList<>();
    public boolean hasValue = false;
    public LinearLayout swapButton;
    public TextView noMessageView;
    public FirebaseAnalytics firebaseAnalytics;
    public InterstitialAd interstitialAd;
    public ProgressDialog progressDialog;
    public AutoCompleteTextView fromEdit,toEdit;
    /**
     * Stays "" until a suggestion is picked, a route extra is parsed or a swap moves a code in, so
     * a field typed by hand can carry an empty or older code.
     */
    public String fromCode = "";
    public String toCode = "";
    public ProgressDialog airportProgressDialog;
    public List<String> airportSuggestions = new ArrayList<>();
    public SearchHistoryHelper searchHistoryStore;
    /**
     * Counts flight list lookups already started for the current searchResults. requestNextResult
     * reads it, and the search button resets it to 0.
     */
    public int currentIndex = 0;

    @Override
    public void onItemClick(View view, int position) {
        // Sends both the id and the whole FlightData object, so the detail screen gets the flight
        // without another lookup.
        Intent intent = new Intent(getApplicationContext(), FlightDataDetailActivity.class);
        // The position indexes flightList, so the adapter must be showing this same list.
        intent.putExtra("flightId", flightList.get(position).id);
        intent.putExtra("flightData", flightList.get(position));
        startActivity(intent);
    }

    public void showNoFlightDialog() {
        // A new dialog is built on each call and is not cancelable, so the btnYes view is the only
        // way to close it.
        noFlightDialog = new Dialog(this);
        noFlightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noFlightDialog.setContentView(R.layout.no_flight_dialog);
        noFlightDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noFlightDialog.setCancelable(false);
        noFlightDialog.show();
        LinearLayout rlSearchAgain = noFlightDialog.findViewById(R.id.btnYes);
        rlSearchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noFlightDialog.dismiss();
            }
        });
    }


    public String formatTimestamp(long timeStamp, String timezone) {
        // The timestamp is in seconds and Date takes milliseconds. For example, 0 with "UTC" gives
        // "01/Jan/1970 12:00 AM", with the month text in the default locale.
        Date date = new Date(timeStamp * 1000L);
        // TimeZone.getTimeZone falls back to GMT for an unknown id, so a bad zone string still
        // formats, just in GMT.
        TimeZone tz = TimeZone.getTimeZone(timezone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result 101 fills the from field and result 102 fills the to field, each from the
        // "MESSAGE" extra. Only the text changes, and fromCode and toCode keep their earlier
        // values.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("MESSAGE");
                fromEdit.setText(result);

            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Get String data from Intent

            String result = data.getStringExtra("MESSAGE");
            toEdit.setText(result);
        }

    }


    @Override
    public void onBackPressed() {
        // When an ad is held, back never finishes here. The ad is shown only if the app process is
        // at least STARTED, and otherwise back does nothing. Only when no ad is held does the
        // activity finish directly.
        if (interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(this);
                return;
            }
            return;
        }
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_with_flight_route_activity);
        // Logs the route screen opening event on every create, including recreation after a
        // configuration change.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("FlightOpenByRouteScreenId", 3);
        firebaseAnalytics.logEvent("FlightOpenByRouteScreen", bundle);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        SharedPreferences sharedPref = getSharedPreferences("the_cardshop", 0);
        sharedPref.edit();
        // Loads an interstitial only when the "app_remove_ads" flag is false or absent. The
        // callback gets this activity, and onBackPressed only tests interstitialAd for null.
        if (!sharedPref.getBoolean("app_remove_ads", false)) {
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new SearchRouteAdLoadCallback(this));
        }
        searchHistoryStore = new SearchHistoryHelper(this);
        swapButton = findViewById(R.id.rlSwap);
        fromEdit = findViewById(R.id.edFrom);
        toEdit = findViewById(R.id.edTo);
        searchButton = findViewById(R.id.btnSearchFlight);
        noMessageView = findViewById(R.id.txt_nomsg);
        if (getIntent().getExtras() != null) {
            this.hasValue = true;
            // Expects "value" as two parts joined by "##". For example, "LHR##JFK" sets both the
            // from text and fromCode to "LHR", and both the to text and toCode to "JFK".
            String[] value = getIntent().getStringExtra("value").split("##");
            this.fromEdit.setText(value[0]);
            this.toEdit.setText(value[1]);
            this.fromCode = value[0];
            this.toCode = value[1];
            // The codes are set above before RouteSearchTask is built, because its URL field reads
            // them at construction. Results are cleared first so the new route starts with an
            // empty list.
            this.searchResults.clear();
            new RouteSearchTask().execute();
        }
        this.fromEdit.setDropDownBackgroundResource(R.color.white);
        this.toEdit.setDropDownBackgroundResource(R.color.white);
        this.fromEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                // Suggestions have the form "city - name - country - code", so the code follows
                // the last " - " and the city comes before the first. For example,
                // "Paris - Paris-Charles de Gaulle - France - CDG" gives " CDG" with a leading
                // space, which the search URL trims, and the text "Paris  -  CDG".
                fromCode = selectedItem.substring(selectedItem.lastIndexOf(" - ") + 2);
                // The part before the first " - " keeps its trailing space, giving the double
                // space in the displayed text.
                fromEdit.setText(selectedItem.substring(0, selectedItem.indexOf(" - ") + 1) + " - " + fromCode);
            }
        });
        this.toEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                toCode = selectedItem.substring(selectedItem.lastIndexOf(" - ") + 2);
                toEdit.setText(selectedItem.substring(0, selectedItem.indexOf(" - ") + 1) + " - " + toCode);
            }
        });
        recyclerView = findViewById(R.id.rvLiveFlight);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Texts and codes are swapped together so each field stays paired with its own
                // code.
                String toValue = toEdit.getText().toString();
                toEdit.setText(fromEdit.getText().toString());
                fromEdit.setText(toValue);
                String oldFromCode = fromCode;
                fromCode = toCode;
                toCode = oldFromCode;
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromEdit.getText().toString().trim().equals("") || toEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resets the lookup counter, although this button only starts
                // FlightListWithRouteActivity with the trimmed texts and the stored codes.
                currentIndex = 0;
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    ((InputMethodManager) SearchWithFlightRoute.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                Intent intent = new Intent(getApplicationContext(), FlightListWithRouteActivity.class);
                intent.putExtra("edFrom", fromEdit.getText().toString().trim());
                intent.putExtra("edTo", toEdit.getText().toString().trim());
                intent.putExtra("fromVal", fromCode);
                intent.putExtra("toVal", toCode);
                intent.putExtra("Search", "Yes");
                startActivity(intent);
            }
        });
        // Both the null callback and the "" argument are ignored by AirportLoadTask. A
        // non-cancelable progress dialog blocks the screen until the airport list is parsed.
        new AirportLoadTask(null).execute("");


    }

    /**
     * Fetches the next found result, up to eight lookups in total, or closes the progress dialog
     * when none is left. Each lookup's response or failure calls this once.
     */
    public void requestNextResult() {
        // Example: with three results, calls start lookups for indexes 0, 1 and 2, and the fourth
        // call finds currentIndex equal to 3 and closes the dialog. With twenty results, it stops
        // after eight lookups.
        if (currentIndex != searchResults.size() && currentIndex < 8) {
            currentIndex = currentIndex + 1;
            // The counter is raised before the task is built, so index currentIndex - 1 is the
            // result being fetched. A label without "/" is used whole.
            new FlightListTask(searchResults.get(currentIndex - 1).label.split("/")[0]).execute();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same ad logic as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @SuppressLint("StaticFieldLeak")
    public class AirportLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The callback argument is not stored or used.
         */
        public AirportLoadTask(SearchRouteAdLoadCallback searchRouteAdLoadCallback) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            airportProgressDialog = new ProgressDialog(SearchWithFlightRoute.this);
            airportProgressDialog.setMessage("Please wait");
            airportProgressDialog.setCancelable(false);
            airportProgressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                Activity activity = SearchWithFlightRoute.this;
                String response;
                // Read the bundled airport list
                try {
                    InputStream stream = activity.getAssets().open("airports.json");
                    // Sizes the buffer from available() and fills it with one read, so the whole
                    // asset is read into memory at once.
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    response = new String(buffer, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    response = null;
                }
                JSONArray responseArray = new JSONArray(response);
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject object = responseArray.getJSONObject(i);
                    // Only entries whose type is "Airports" become suggestions.
                    if (object.getString("type").equals("Airports")) {
                        String name = object.getString("name");
                        // Each getString throws JSONException when its key is missing. Because the
                        // catch sits outside the loop, one airport entry without any of these keys
                        // ends parsing there, and only entries already added are kept.
                        object.getString("carriers");
                        String city = object.getString("city");
                        String code = object.getString("code");
                        String country = object.getString("country");
                        object.getString("direct_flights");
                        object.getString("runway_length");
                        object.getString("elev");
                        object.getString("email");
                        object.getString("icao");
                        object.getString("lat");
                        object.getString("lon");
                        object.getString("phone");
                        object.getString("state");
                        object.getString("type");
                        object.getString("tz");
                        object.getString("url");
                        object.getString("woeid");
                        // Builds the "city - name - country - code" form that the field listeners
                        // split back into code and display text.
                        airportSuggestions.add(city + " - " + name + " - " + country + " - " + code);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (airportProgressDialog != null && airportProgressDialog.isShowing()) {
                airportProgressDialog.dismiss();
            }
            // Both fields share one adapter over airportSuggestions. Threshold 2 means suggestions
            // appear once two characters are typed.
            ArrayAdapter adapter = new ArrayAdapter<>(SearchWithFlightRoute.this, android.R.layout.select_dialog_item, airportSuggestions);
            fromEdit.setThreshold(2);
            fromEdit.setAdapter(adapter);
            toEdit.setThreshold(2);
            toEdit.setAdapter(adapter);
        }
    }

    public class FlightListTask extends AsyncTask<Void, Void, String> {
        public final SearchWithFlightRoute activity = SearchWithFlightRoute.this;
        public String url = "";

        public FlightListTask(String flightNo) {
            // The flight number is trimmed and used as the query, with paging fixed to the first
            // page of up to 100 entries.
            this.url = UrlBuilder.from("https://api.flightradar24.com/common/v1/flight/list.json?query=").append(flightNo.trim()).append("&fetchBy=flight&page=0&limit=100&timestamp=0&device=android").toString();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // A new RequestQueue is created for every lookup.
                RequestQueue requestQueue = Volley.newRequestQueue(SearchWithFlightRoute.this);
                // The request is only queued here, so this returns null at once
                // and the result arrives through the listeners.
                requestQueue.add(new StringRequest(Request.Method.GET, this.url, new RouteFlightsResponseListener(this), new RouteFlightsErrorListener(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
        }
    }


    public class RouteSearchTask extends AsyncTask<Void, Void, String> {
        public final SearchWithFlightRoute activity = SearchWithFlightRoute.this;
        /**
         * Built once when the task is constructed, so it uses fromCode and toCode as they are at
         * that moment. For example, "LHR" and "JFK" end the URL with "LHR-JFK".
         */
        public final String url = UrlBuilder.from("https://www.flightradar24.com/v1/search/web/find?query=").append(fromCode.trim()).append("-").append(toCode.trim()).toString();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stored in the shared field so requestNextResult can close it after the last lookup.
            // The dialog stays open until that happens.
            progressDialog = new ProgressDialog(SearchWithFlightRoute.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                RequestQueue requestQueue = Volley.newRequestQueue(SearchWithFlightRoute.this);
                // Both listeners receive this task, whose activity field points back at this
                // screen.
                requestQueue.add(new StringRequest(Request.Method.GET, this.url, new RouteSearchResponseListener(this), new RouteSearchErrorListener(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            // Nothing happens here, because the Volley response arrives later through the
            // listeners and not through this method.
            super.onPostExecute(response);
        }
    }
}
