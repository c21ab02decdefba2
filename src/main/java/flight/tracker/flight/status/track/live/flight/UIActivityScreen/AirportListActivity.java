/*
 * Lists airports loaded from a bundled JSON asset and lets the user narrow the list by typing.
 * Tapping a row opens AirportDataDetailActivity with that airport's ICAO code. onCreate logs an
 * analytics event, sets up the toolbar, starts loading an interstitial ad unless app_remove_ads is
 * set, attaches the search watcher and starts FetchAirportsTask. The task parses the asset into
 * airports in the background, then builds the adapter on the main thread. airports holds the full
 * set and filteredAirports the matches; the adapter shows one of them, and onItemClick must index
 * the same one.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import flight.tracker.flight.status.track.live.flight.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.AirportAdapter;
import app.listeners.AirportAdLoadCallback;
import app.listener.OnItemClickListener;
import app.model.Airport;

public class AirportListActivity extends AppCompatActivity implements OnItemClickListener {
    public AirportAdapter adapter;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ProgressDialog progressDialog;
    public RecyclerView rvAirportList;
    public EditText searchEditText;
    public Toolbar toolbar;
    public List<Airport> airports = new ArrayList();
    public List<Airport> filteredAirports = null;
    /**
     * Not assigned in this class; onBackPressed branches on whether it has been set.
     */
    public InterstitialAd interstitialAd = null;

    public class FetchAirportsTask extends AsyncTask<Void, Integer, String> {
        /**
         * The callback argument is ignored, and onCreate passes null.
         */
        public FetchAirportsTask(AirportAdLoadCallback airportAdLoadCallback) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AirportListActivity.this.progressDialog = new ProgressDialog(AirportListActivity.this);
            AirportListActivity.this.progressDialog.setMessage("Please wait... Loading");
            AirportListActivity.this.progressDialog.setIndeterminate(false);
            AirportListActivity.this.progressDialog.setCancelable(false);
            // The non-cancelable dialog keeps the user away from the search field until
            // onPostExecute has created the adapter, which the watcher dereferences.
            AirportListActivity.this.progressDialog.show();
        }

        public String doInBackground(Void... params) {
            try {
                InputStream is = AirportListActivity.this.getAssets().open("airports.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // Decoded as UTF-8 and parsed as a top-level JSON array of airport objects.
                String json = new String(buffer, "UTF-8");
                JSONArray arrayOfAirports = new JSONArray(json);
                int len = arrayOfAirports.length();
                if (len > 0) {
                    int i = 0;
                    while (i < len) {
                        Airport current = new Airport();
                        // Every entry needs the name, city, state, country, tz and icao keys; city
                        // and tz are read but not kept, yet a missing one still throws. A throw
                        // ends the loop: airports added so far stay in the list and the method
                        // returns null. For example, if the third of five entries lacks "tz", two
                        // airports are shown.
                        JSONObject airportJson = arrayOfAirports.getJSONObject(i);
                        current.name = airportJson.getString("name");
                        airportJson.getString("city");
                        current.state = airportJson.getString("state");
                        current.country = airportJson.getString("country");
                        airportJson.getString("tz");
                        current.icao = airportJson.getString("icao");
                        // Entries are appended from the background thread, and the UI reads the
                        // list only after onPostExecute hands it to the adapter.
                        AirportListActivity.this.airports.add(current);
                        i++;
                    }
                }
                return json;
            } catch (IOException | JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (AirportListActivity.this.progressDialog.isShowing()) {
                AirportListActivity.this.progressDialog.dismiss();
            }
            // The adapter is built whether or not loading succeeded, wraps the same airports list
            // object, and gets the activity as its click listener.
            AirportListActivity.this.adapter = new AirportAdapter(AirportListActivity.this, AirportListActivity.this.airports, AirportListActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AirportListActivity.this.getApplicationContext());
            AirportListActivity.this.rvAirportList.setLayoutManager(layoutManager);
            AirportListActivity.this.rvAirportList.setItemAnimator(new DefaultItemAnimator());
            AirportListActivity.this.rvAirportList.setAdapter(AirportListActivity.this.adapter);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        String icao;
        // An empty search field means the adapter shows the full list; otherwise it shows
        // filteredAirports. The position is therefore looked up in whichever list is on screen.
        if (!this.searchEditText.getText().toString().equals("")) {
            icao = this.filteredAirports.get(position).icao;
        } else {
            icao = this.airports.get(position).icao;
        }
        Intent intent = new Intent(getApplicationContext(), AirportDataDetailActivity.class);
        intent.putExtra("icao", icao);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When an ad is held, back shows it instead of finishing, and does nothing while the
        // process is below STARTED. Back finishes the activity only when no ad is held.
        if (this.interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.interstitialAd.show(this);
                return;
            }
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_activity);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("FlightOpenAirportScreenId", 7);
        this.mFirebaseAnalytics.logEvent("FlightOpenAirportScreen", bundle);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));
        // Mode 0 is MODE_PRIVATE. The remove-ads flag defaults to false, which means the ad is
        // loaded.
        SharedPreferences sharedPreferences = getSharedPreferences("the_cardshop", 0);
        sharedPreferences.edit();
        if (!sharedPreferences.getBoolean("app_remove_ads", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad loads asynchronously, and the result goes to AirportAdLoadCallback, which is
            // given this activity.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new AirportAdLoadCallback(this));
        }
        this.rvAirportList = findViewById(R.id.rvAirportList);
        this.searchEditText = findViewById(R.id.edSearch);
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text triggers filtering; clearing the field shows the full list again.
                if (editable.toString().length() > 0) {
                    AirportListActivity.this.filterAirports(editable.toString());
                } else {
                    AirportListActivity.this.adapter.airports = AirportListActivity.this.airports;
                    AirportListActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts after the watcher is attached; the adapter exists only once the task's
        // onPostExecute has run.
        new FetchAirportsTask(null).execute();
    }

    /**
     * Keeps airports whose lower-cased country, name or state contains the lower-cased query, then
     * points the adapter at the new filtered list.
     */
    void filterAirports(String query) {
        query = query.toLowerCase();
        this.filteredAirports = new ArrayList();
        for (Airport airport : this.airports) {
            // For example, "par" keeps an airport named Paris, and also any airport whose state or
            // country contains "par".
            if (airport.country.toLowerCase().contains(query) || airport.name.toLowerCase().contains(query) || airport.state.toLowerCase().contains(query)) {
                this.filteredAirports.add(airport);
            }
        }
        // The adapter holds this new list object until the next query or until the field is
        // cleared.
        this.adapter.airports = this.filteredAirports;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the up arrow through onBackPressed, so it also shows the interstitial when one is
        // held.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
