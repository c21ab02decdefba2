/*
 * Shows a tracked flight that arrives as a Serializable FlightDetails in the launching Intent.
 * onCreate sets up the toolbar, adds a banner ad unless AdPreferences reports ads removed, looks
 * up every view, and then fills them from the FlightDetails fields. It also loads the airline logo
 * and the aircraft image with Glide. Nothing is fetched from the network except the two images and
 * the ad. Back and toolbar-up navigation both end in finish().
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdPreferences;
import model.FlightDetails;

import flight.tracker.flight.status.track.live.flight.R;

public class TrackedFlightDetailsActivity extends AppCompatActivity {

    public TextView flightNoView;

    public TextView arrAirportNameView;

    public TextView arrIataCodeView;

    public TextView depAirportNameView;

    public TextView depIataCodeView;

    public TextView depTerminalView;

    public TextView depGateView;

    public TextView arrTerminalView;

    public TextView arrGateView;

    public TextView fromSchDepView;

    public TextView fromActDepView;

    public TextView toSchArrView;

    public TextView toActArrView;

    public TextView airlineNameView;

    public TextView iataView;

    public ImageView airlineLogoView;

    public TextView regNoView;

    public TextView aircraftNameView;

    public ImageView aircraftLogoView;

    /**
     * Set to a new empty instance here, then replaced in onCreate by the object from the Intent.
     */
    public FlightDetails flightDetails = new FlightDetails();

    public RelativeLayout adViewContainer;

    /**
     * Read once in onCreate to decide whether the ad is shown.
     */
    public AdPreferences adManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed(), so this activity closes even if the super call did
        // not finish it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracked_flight_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line before makes getSupportActionBar return the toolbar's
        // action bar, so these calls have a target.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // AdMob
        adManager = new AdPreferences(this);
        adViewContainer = findViewById(R.id.adView);
        // The AdView is built in code with the medium-rectangle size and added to the container
        // only when ads have not been removed. Otherwise the container stays empty.
        if(!adManager.getRemoveAds()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adViewContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // The Intent must carry a FlightDetails under the key "flightDetails". If it does not,
        // flightDetails is null and the setText calls below throw.
        flightDetails = (FlightDetails) getIntent().getSerializableExtra("flightDetails");

        // These lookups must follow setContentView, because before it findViewById has no layout
        // to search and returns null.
        flightNoView = findViewById(R.id.tvFlightNo);
        arrAirportNameView = findViewById(R.id.arrAirportName);
        arrIataCodeView = findViewById(R.id.arrIataCode);
        depAirportNameView = findViewById(R.id.depAirportName);
        depIataCodeView = findViewById(R.id.depIataCode);
        depTerminalView = findViewById(R.id.depTerminal);
        depGateView = findViewById(R.id.depGate);
        arrTerminalView = findViewById(R.id.arrTerminal);
        arrGateView = findViewById(R.id.arrGate);
        fromSchDepView = findViewById(R.id.fromSchDep);
        fromActDepView = findViewById(R.id.fromActDep);
        toSchArrView = findViewById(R.id.toSchArr);
        toActArrView = findViewById(R.id.toActArr);
        airlineNameView = findViewById(R.id.tvAirlineName);
        iataView = findViewById(R.id.ivIata);
        airlineLogoView = findViewById(R.id.ivAirlineLogo);
        aircraftNameView = findViewById(R.id.tvAircraftName);
        regNoView = findViewById(R.id.tvRegNo);
        aircraftLogoView = findViewById(R.id.ivAircraftLogo);

        // Each field of flightDetails goes to one view: the arr views get the destination and
        // arrIataCode, the dep views get the departure and depIataCode.
        flightNoView.setText(flightDetails.flightNumber);
        arrAirportNameView.setText(flightDetails.destination);
        arrIataCodeView.setText(flightDetails.arrIataCode);
        depAirportNameView.setText(flightDetails.departure);
        depIataCodeView.setText(flightDetails.depIataCode);
        fromSchDepView.setText(flightDetails.depTime);
        fromActDepView.setText(flightDetails.actualDep);
        toSchArrView.setText(flightDetails.arrivalTime);
        toActArrView.setText(flightDetails.actualArr);
        depTerminalView.setText(flightDetails.depTerminal);
        depGateView.setText(flightDetails.depGate);
        arrTerminalView.setText(flightDetails.arrTerminal);
        arrGateView.setText(flightDetails.arrGate);
        airlineNameView.setText(flightDetails.airlineName);
        iataView.setText(flightDetails.airlineIata);

        // The default list icon serves as both the loading placeholder and the error image for the
        // airline logo and the aircraft image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default_list_icon)
                .error(R.drawable.ic_default_list_icon);

        // The airline logo URL is built from airlineIata inserted into a fixed path with a ".png"
        // suffix. A code with no matching image shows the error drawable. The application context
        // ties the request to the application rather than to this activity.
        Glide.with(getApplicationContext())
                .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/"
                        + flightDetails.airlineIata
                        + ".png")
                .apply(options)
                .into(airlineLogoView);

        aircraftNameView.setText(flightDetails.aircraftName);
        regNoView.setText(flightDetails.regNo);

        System.out.println(flightDetails.aircraftLogoUrl);
        // An empty or null aircraftLogoUrl makes Glide show the error drawable from the options
        // above.
        Glide.with(getApplicationContext())
                .load(flightDetails.aircraftLogoUrl)
                .apply(options)
                .into(aircraftLogoView);
    }

    /**
     * onBackPressed() already finishes the activity. The return value then comes from the
     * superclass.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
