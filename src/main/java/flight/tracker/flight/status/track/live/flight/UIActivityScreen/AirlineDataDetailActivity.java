/*
 * Lists airlines with a search box that narrows the list as the user types. onCreate logs an
 * analytics event, sets up the toolbar and the search watcher, and then starts FetchAirlinesTask.
 * That task shows a blocking progress dialog and queues a Volley GET request whose reply goes to
 * AirlineListResponseListener and AirlineListErrorListener, and each listener is handed the task.
 * The airlines list is the full set and filteredAirlines holds the current matches; the adapter
 * points at one or the other, and its airlines field is what the RecyclerView shows. The adapter
 * field is not assigned in this class, so it must be set before the search watcher reaches it.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import flight.tracker.flight.status.track.live.flight.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AirlineAdapter;
import app.listener.OnItemClickListener;
import app.model.Airline;

public class AirlineDataDetailActivity extends AppCompatActivity implements OnItemClickListener {
    public AirlineAdapter adapter;
    public EditText edTextSearchAirline;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ProgressDialog progressDialog;
    public RecyclerView airlinesRecyclerView;
    public Toolbar toolbar;
    /**
     * This is the full, unfiltered list. The search watcher points the adapter back at it whenever
     * the field is emptied.
     */
    public List<Airline> airlines = new ArrayList();
    /**
     * Null until the first search. Each call to filterAirlines builds a fresh list and gives it to
     * the adapter only after the loop finishes, so the adapter never sees a half-filled list.
     */
    public List<Airline> filteredAirlines = null;

    /**
     * Rebuilds the match list and swaps it into the adapter. For example, the query "AIR" keeps
     * "Air France" and "Qatar Airways", because both lower-cased names contain "air". A null name
     * throws inside the try and is skipped in the same way as a non-match.
     */
    public void filterAirlines(String query) {
        this.filteredAirlines = new ArrayList();
        for (Airline airline : this.airlines) {
            // Each airline is kept only if its name, lower-cased, contains the lower-cased query as
            // a substring.
            try {
                // non-matching entries end up in the catch below and are skipped
                if (!airline.name.toLowerCase().contains(query.toLowerCase())) {
                    throw null;
                }
                this.filteredAirlines.add(airline);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Swapping the adapter's list and calling notifyDataSetChanged redraws every row; no finer
        // change tracking is done.
        this.adapter.airlines = this.filteredAirlines;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airline_detail_activity);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // This event is logged on every onCreate, which includes a recreation after a
        // configuration change.
        bundle.putInt("FlightOpenAirlinesScreenId", 5);
        this.mFirebaseAnalytics.logEvent("FlightOpenAirlinesScreen", bundle);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));
        this.airlinesRecyclerView = findViewById(R.id.rvAirlines);
        this.edTextSearchAirline = findViewById(R.id.edSearchAirline);
        this.airlines.clear();
        this.edTextSearchAirline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text triggers filtering; an empty field shows the full list again.
                if (editable.toString().length() > 0) {
                    try {
                        // filterAirlines already catches failures for each item. This catch also
                        // covers a failure outside its loop, such as the adapter still being null.
                        AirlineDataDetailActivity.this.filterAirlines(editable.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Restores the full list without copying it, so the adapter holds the same
                    // list object as airlines.
                    AirlineDataDetailActivity.this.adapter.airlines = AirlineDataDetailActivity.this.airlines;
                    AirlineDataDetailActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        // The fetch starts only after the watcher is attached, and the list stays empty until a
        // reply is handled.
        new FetchAirlinesTask().execute();
    }

    /**
     * Row taps are accepted but do nothing on this screen.
     */
    @Override
    public void onItemClick(View v, int position) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through the same path as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public class FetchAirlinesTask extends AsyncTask<Void, Integer, String> {
        /**
         * Gives the listeners, which receive this task, a reference to the activity.
         */
        public final AirlineDataDetailActivity activity = AirlineDataDetailActivity.this;
        public FetchAirlinesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored on the activity so code outside this task can reach it.
            // setCancelable(false) stops the back key from closing it.
            AirlineDataDetailActivity.this.progressDialog = new ProgressDialog(AirlineDataDetailActivity.this);
            AirlineDataDetailActivity.this.progressDialog.setTitle("Loading..");
            AirlineDataDetailActivity.this.progressDialog.setMessage("Please Wait.....");
            AirlineDataDetailActivity.this.progressDialog.setCancelable(false);
            AirlineDataDetailActivity.this.progressDialog.show();
        }

        public String doInBackground(Void... params) {
            try {
                // The reply is handled by the listeners, not by this task's result.
                Volley.newRequestQueue(AirlineDataDetailActivity.this).add(new StringRequest(Request.Method.GET, "https://www.flightradar24.com/mobile/airlines", new AirlineListResponseListener(this), new AirlineListErrorListener(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Volley runs the request on its own threads, so this method returns at once, usually
            // before any reply has arrived.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Does nothing beyond the default, so the progress dialog stays up until something
            // else dismisses it.
            super.onPostExecute(result);
        }
    }
}
