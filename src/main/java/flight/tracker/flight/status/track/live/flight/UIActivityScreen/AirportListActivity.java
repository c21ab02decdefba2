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
    public InterstitialAd interstitialAd = null;

    /**
     * Reads the bundled airports.json asset in the background, then builds the adapter on the main
     * thread.
     */
    public class FetchAirportsTask extends AsyncTask<Void, Integer, String> {
        /**
         * The argument is ignored; onCreate passes null.
         */
        public FetchAirportsTask(AirportAdLoadCallback aThis) {
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            AirportListActivity.this.progressDialog = new ProgressDialog(AirportListActivity.this);
            AirportListActivity.this.progressDialog.setMessage("Please wait... Loading");
            AirportListActivity.this.progressDialog.setIndeterminate(false);
            AirportListActivity.this.progressDialog.setCancelable(false);
            AirportListActivity.this.progressDialog.show();
        }

        public String doInBackground(Void... params) {
            try {
                InputStream is = AirportListActivity.this.getAssets().open("airports.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The asset is decoded as UTF-8 and must hold a JSON array of airport objects.
                String json = new String(buffer, "UTF-8");
                JSONArray arrayOfAirports = new JSONArray(json);
                int len = arrayOfAirports.length();
                if (len > 0) {
                    int i = 0;
                    while (i < len) {
                        Airport current = new Airport();
                        JSONObject jsonObjectLocal = arrayOfAirports.getJSONObject(i);
                        current.name = jsonObjectLocal.getString("name");
                        // The city and tz values are not stored, but each entry must still have
                        // them. A missing key in any entry ends the load; entries added before it
                        // stay in airports.
                        jsonObjectLocal.getString("city");
                        current.state = jsonObjectLocal.getString("state");
                        current.country = jsonObjectLocal.getString("country");
                        jsonObjectLocal.getString("tz");
                        current.icao = jsonObjectLocal.getString("icao");
                        AirportListActivity.this.airports.add(current);
                        i++;
                    }
                }
                // Returns the raw JSON on success and null on failure; onPostExecute does not use
                // the value.
                return json;
            } catch (IOException | JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (AirportListActivity.this.progressDialog.isShowing()) {
                AirportListActivity.this.progressDialog.dismiss();
            }
            AirportListActivity airportListActivity = AirportListActivity.this;
            // The adapter exists only from this point, so filterAirports relies on loading having
            // finished first.
            airportListActivity.adapter = new AirportAdapter(airportListActivity, airportListActivity.airports, AirportListActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AirportListActivity.this.getApplicationContext());
            AirportListActivity.this.rvAirportList.setLayoutManager(layoutManager);
            AirportListActivity.this.rvAirportList.setItemAnimator(new DefaultItemAnimator());
            AirportListActivity airportListActivity2 = AirportListActivity.this;
            airportListActivity2.rvAirportList.setAdapter(airportListActivity2.adapter);
        }
    }

    @Override // listener.OnItemClickListener
    public void onItemClick(View v, int position) {
        String str;
        // Position is read from the list the adapter is showing: filteredAirports whenever the
        // search box has text, the full airports list otherwise.
        if (!this.searchEditText.getText().toString().equals("")) {
            str = this.filteredAirports.get(position).icao;
        } else {
            str = this.airports.get(position).icao;
        }
        String icao = str;
        Intent intent = new Intent(getApplicationContext(), AirportDataDetailActivity.class);
        intent.putExtra("icao", icao);
        startActivity(intent);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        // Once an interstitial is held, back press never finishes here. It shows the ad only while
        // the app is at least STARTED, and otherwise does nothing.
        if (this.interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.interstitialAd.show(this);
                return;
            }
            return;
        }
        // With no interstitial loaded, back press simply finishes the activity.
        finish();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_activity);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("FlightOpenAirportScreenId", 7);
        this.mFirebaseAnalytics.logEvent("FlightOpenAirportScreen", bundle);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));
        SharedPreferences sharedPreferences = getSharedPreferences("the_cardshop", 0);
        sharedPreferences.edit();
        // The interstitial is requested only when the app_remove_ads flag is false; a missing flag
        // counts as false.
        if (!sharedPreferences.getBoolean("app_remove_ads", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new AirportAdLoadCallback(this));
        }
        this.rvAirportList = (RecyclerView) findViewById(R.id.rvAirportList);
        EditText editText = (EditText) findViewById(R.id.edSearch);
        this.searchEditText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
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
        new FetchAirportsTask(null).execute(new Void[0]);
    }

    /**
     * Keeps airports whose lower-cased country, name or state contains the lower-cased query, then
     * points the adapter at the new filtered list.
     */
    void filterAirports(String query) {
        query = query.toLowerCase();
        this.filteredAirports = new ArrayList();
        for (Airport airport : this.airports) {
            if (airport.country.toLowerCase().contains(query) || airport.name.toLowerCase().contains(query) || airport.state.toLowerCase().contains(query)) {
                this.filteredAirports.add(airport);
            }
        }
        this.adapter.airports = this.filteredAirports;
        this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
