/*
 * Home screen of the flight tracker. onCreate styles the status bar, logs an open event and shows
 * a medium-rectangle ad unless the ad-removal preference is set. It also wires the home tiles, so
 * that each one logs a click event (the radar tile excepted) and starts its search screen. Each
 * resume checks location permission and GPS state. While the splash flag is set, a resume also
 * opens the purchase screen after a short delay. Back and the up button both show an exit dialog
 * whose yes and no buttons are handled by separate listeners.
 */
package flight.tracker.flight.status.track.live.flight;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import flight.tracker.flight.status.track.live.flight.Common.MoreActivity;
import flight.tracker.flight.status.track.live.flight.Common.Purchase_Activity;
import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirlineDataDetailActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirportListActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightNoActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightRoute;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

import java.util.Objects;

import listeners.ExitNoListener;
import listeners.ExitYesListener;
import app.listeners.GpsDialogCancelListener;
import app.listeners.GpsSettingsListener;

public class MainActivity extends AppCompatActivity {

    public ImageView adRemoveButton;
    /**
     * Holds the home-screen ad, which is added only while ads are not removed.
     */
    public RelativeLayout adContainer;

    /**
     * Set in onCreate and used by the tile click handlers to log their events.
     */
    public FirebaseAnalytics analytics;

    /**
     * Never calls super, so back does not close the screen directly. Leaving or staying is left to
     * the exit dialog's listeners, which are given this activity and the dialog.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.adview_layout_exit1);
        // Full width with height sized to content; the transparent drawable replaces the window's
        // default background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close it, but the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout exitAdContainer = dialog.findViewById(R.id.adView);
        // Reads purchaseManager, which onCreate sets; the exit ad is only built while ad removal
        // is off.
        if (!purchaseManager.getRemoveAds()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // exitAdContainer comes from the dialog layout. It must contain R.id.adView, or this throws
            // NullPointerException.
            exitAdContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Both buttons must exist in the dialog layout, or setting their listeners throws
        // NullPointerException.
        LinearLayout yes = dialog.findViewById(R.id.btnyes);
        LinearLayout no = dialog.findViewById(R.id.btnno);
        yes.setOnClickListener(new ExitYesListener(this, dialog));
        no.setOnClickListener(new ExitNoListener(this, dialog));
        // If showing throws, the dialog is dismissed instead of letting the exception reach the
        // caller.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }

    }

    /**
     * Set while the object is constructed, so it is ready for onResume's permission checks.
     */
    public final Context context = this;

    public LinearLayout airportLayout, routeLayout, searchFlightLayout, historyLayout, airlineLayout, radarLayout;
    /**
     * Assigned in onCreate and passed to requestPermissions in onResume.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the light-status-bar flag and keeps the other flags, so the status bar icons are
        // drawn light on the dark colour set next.
        getWindow().getDecorView()
                .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.parseColor("#4f5fb0"));
        setContentView(R.layout.activity_main);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The open event carries a fixed value of 2, unlike the tile click events, which send a
        // view id.
        bundle.putInt("FlightOpenHomeScreenId", 2);
        analytics.logEvent("FlightOpenHomeScreen", bundle);
        activity = MainActivity.this;
        // Must be created before the ad check below and before onResume, onBackPressed and the
        // delayed purchase task read it.
        purchaseManager = new AdPreferences(MainActivity.this);
        adContainer = findViewById(R.id.adView);
        if (!purchaseManager.getRemoveAds()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // adContainer must be found in activity_main, or this throws NullPointerException.
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        radarLayout = findViewById(R.id.linradar);
        airportLayout = findViewById(R.id.lin_airport);
        searchFlightLayout = findViewById(R.id.linSearchFlight);
        routeLayout = findViewById(R.id.linroute);
        airlineLayout = findViewById(R.id.lin_airline);
        historyLayout = findViewById(R.id.lin_history);
        adRemoveButton = findViewById(R.id.imgAdremove);
        ImageView imgMore = findViewById(R.id.imgMore);
        // Opens the more screen with no extra flags, unlike the tiles below.
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moreIntent = new Intent(getApplicationContext(), MoreActivity.class);
                startActivity(moreIntent);

            }
        });

        adRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.open_slide_up, R.anim.open_slide_no);
            }
        });

        // The radar tile starts its screen without logging an analytics event.
        radarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent radarIntent = new Intent(getApplicationContext(), SpotPlanActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, any screens above an existing copy of the target
                // in the task are finished.
                radarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(radarIntent);
            }
        });

        routeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Each click event carries the id of the tapped layout; here that is
                // R.id.linroute.
                bundle.putInt("FlightHomeByRouteBtnClickId", view.getId());
                analytics.logEvent("FlightHomeByRouteBtnClick", bundle);

                Intent routeIntent = new Intent(getApplicationContext(), SearchWithFlightRoute.class);
                routeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(routeIntent);
            }
        });

        searchFlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("FlightHomeByNoBtnClickId", view.getId());
                analytics.logEvent("FlightHomeByNoBtnClick", bundle);

                Intent searchFlightIntent = new Intent(getApplicationContext(), SearchWithFlightNoActivity.class);
                searchFlightIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchFlightIntent);
            }
        });

        airlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("FlightHomeAirlineBtnClickId", view.getId());
                analytics.logEvent("FlightHomeAirlineBtnClick", bundle);

                Intent airlineIntent = new Intent(getApplicationContext(), AirlineDataDetailActivity.class);
                airlineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(airlineIntent);
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("FlightHomeHistoryBtnClickId", view.getId());
                analytics.logEvent("FlightHomeHistoryBtnClick", bundle);

                Intent historyIntent = new Intent(getApplicationContext(), HistorySearchActivity.class);
                historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(historyIntent);
            }
        });

        airportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("FlightHomeAirportBtnClickId", view.getId());
                analytics.logEvent("FlightHomeAirportBtnClick", bundle);

                Intent airportIntent = new Intent(getApplicationContext(), AirportListActivity.class);
                airportIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(airportIntent);
            }
        });


    }

    /**
     * Ad-removal preference read by onCreate, onBackPressed and onResume's delayed task; null
     * until onCreate runs.
     */
    public AdPreferences purchaseManager;
    /**
     * Lives on the activity instance, so a recreated MainActivity starts at false and may ask
     * again.
     */
    public boolean locationPermissionAsked = false;
    /**
     * Kept so that the next resume can dismiss the previous GPS dialog before showing a new one.
     */
    public AlertDialog gpsDialog;

    /**
     * Up navigation shows the same exit dialog as back, then still returns the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but the permissions are asked for once per screen: the answer
        // resumes the screen, and a denial is not asked again at once.
        int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permissions are only requested when neither of them is granted.
        if (finePermission != PackageManager.PERMISSION_GRANTED && coarsePermission != PackageManager.PERMISSION_GRANTED) {
            if (!locationPermissionAsked) {
                locationPermissionAsked = true;
                // Both permissions are requested together; 111 is the request code delivered back
                // with the user's answer.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 111);
            }
        } else if (!((LocationManager) Objects.requireNonNull(getSystemService(Context.LOCATION_SERVICE))).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A new dialog is built on each resume while GPS stays off, in place of the earlier
            // one.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            // Reached only when a location permission is granted but the GPS provider is off.
            // requireNonNull throws if the location service is unavailable.
            builder.setTitle("Location Permission");
            builder.setMessage("Your GPS Location is off please turn it on for using location services.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new GpsSettingsListener(this))
                    .setNegativeButton("No", new GpsDialogCancelListener(this));
            // Dismissing the old dialog first leaves only the newest one referenced and open.
            if (gpsDialog != null) {
                gpsDialog.dismiss();
            }
            gpsDialog = builder.create();
            gpsDialog.show();
        }
        // SplashActivity.g is a shared static flag. When it is set and ads are not removed, the
        // purchase screen opens 500 ms after resume and the flag is cleared, so this happens once.
        // When ads are removed the flag stays set, and later resumes run the check again without
        // opening anything.
        if (SplashActivity.g) {

            // The Handler binds to the current thread's looper, the main thread in onResume, so
            // the task runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!purchaseManager.getRemoveAds()) {
                        Intent intent = new Intent(getApplicationContext(), Purchase_Activity.class);
                        startActivity(intent);
                        // Applies the slide-up animation to the purchase screen's entrance.
                        overridePendingTransition(R.anim.open_slide_up, R.anim.open_slide_no);
                        SplashActivity.g = false;
                    }
                }
            }, 500);

        }

    }


}
