/*
 * Shows details and a map marker for one airport, chosen by the ICAO code passed in the launching
 * intent under "icao". onCreate sets up the toolbar, adds an adaptive banner ad unless ads were
 * turned off in AdPreferences, and requests the map asynchronously. It then looks up the text
 * views and starts FetchAirportTask. The task calls an airport-info service over OkHttp on a
 * background thread and copies the JSON fields into the shared airport object. Back on the main
 * thread it fills the text views and places a marker, which also needs the googleMap that
 * onMapReady supplies separately.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import flight.tracker.flight.status.track.live.flight.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import model.AirportDetail;
import app.ads.AdPreferences;
import util.UrlBuilder;

public class AirportDataDetailActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Written by FetchAirportTask.doInBackground and read by onPostExecute. AsyncTask runs
     * onPostExecute only after doInBackground returns, so the main thread sees the written values.
     */
    public AirportDetail airport;
    public AdPreferences appAdPreferences;
    /**
     * Null until onMapReady runs. The marker and camera steps in the fetch task depend on it.
     */
    public GoogleMap googleMap;
    public TextView tvAirportCity;
    public TextView tvAirportCountry;
    public TextView tvAirportLocation;
    public TextView tvAirportName;
    public TextView tvAirportPhone;
    public TextView tvAirportPostal;
    public TextView tvAirportState;
    public TextView tvStreetName;
    public TextView tvStreetNumber;
    public TextView tvWebsite;
    public Toolbar toolbar;
    public RelativeLayout adContainer = null;
    /**
     * Created in onCreate, then configured and shown by the task. The null check in onPostExecute
     * guards its dismissal.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Sent as the icao query parameter of the request URL.
     */
    public String icao = "";
    public OkHttpClient httpClient = null;

    @Override
    public void onMapReady(GoogleMap map) {
        // Only stores the map. The marker is added later by the fetch task, not here.
        this.googleMap = map;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_detail_activity);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));
        this.appAdPreferences = new AdPreferences(this);
        this.adContainer = findViewById(R.id.adView);
        // The banner is added only when ads have not been removed; otherwise adContainer stays
        // empty.
        if (!this.appAdPreferences.getRemoveAds()) {
            AdView adView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Width in dp is the pixel width divided by density. For example, 1080 px at density
            // 3.0 gives 360, so the adaptive banner matches the full screen width.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            this.adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // This must be read before FetchAirportTask is created below, because the task's url field
        // takes its value from icao when the task is constructed.
        this.icao = getIntent().getStringExtra("icao");
        // The dialog is left cancelable, so the back key can close it while loading.
        this.progressDialog = new ProgressDialog(this);
        this.httpClient = new OkHttpClient();
        this.airport = new AirportDetail();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives through onMapReady, with no fixed order relative to when the fetch
        // finishes.
        mapFragment.getMapAsync(this);
        this.tvAirportName = findViewById(R.id.tvAirportName);
        this.tvAirportLocation = findViewById(R.id.tvAirportLocation);
        this.tvAirportCountry = findViewById(R.id.tvAirportCountry);
        this.tvAirportState = findViewById(R.id.tvAirportState);
        this.tvAirportCity = findViewById(R.id.tvAirportCity);
        this.tvAirportPostal = findViewById(R.id.tvAirportPostal);
        this.tvAirportPhone = findViewById(R.id.tvAirportPhone);
        this.tvWebsite = findViewById(R.id.tvWebsite);
        this.tvStreetNumber = findViewById(R.id.tvStreetNumber);
        this.tvStreetName = findViewById(R.id.tvStreetName);
        // One client is made per screen and handed to the task, which makes the call with it.
        new FetchAirportTask(this.httpClient).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public class FetchAirportTask extends AsyncTask<Void, Integer, String> {
        public final OkHttpClient client;
        /**
         * Evaluated when the task is constructed, so later changes to icao do not affect this
         * request.
         */
        public final String url = UrlBuilder.from("https://rapidapi.p.rapidapi.com/airport?icao=").append(AirportDataDetailActivity.this.icao).toString();
        /**
         * Holds the raw body of the last response, whatever its status code.
         */
        public String responseBody;

        public FetchAirportTask(OkHttpClient httpClient) {
            this.client = httpClient;
        }

        // renders the drawable resource into a bitmap usable as a map marker icon
        public final BitmapDescriptor createMarkerIcon(Context context, int resourceID) {
            Drawable vectorDrawable = ContextCompat.getDrawable(context, resourceID);
            // A drawable draws nothing until its bounds are set. Here they match the intrinsic
            // size, so the image fills a bitmap of the same dimensions.
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            // ARGB_8888 keeps the alpha channel, so transparent parts of the pin stay transparent
            // on the map.
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
            Preconditions.checkNotNull(bitmap, "image must not be null");
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AirportDataDetailActivity.this.progressDialog.setTitle("Loading..");
            AirportDataDetailActivity.this.progressDialog.setMessage("Please Wait.....");
            // The dialog stays up while the request runs and is dismissed in onPostExecute.
            AirportDataDetailActivity.this.progressDialog.show();
        }

        public String doInBackground(Void... params) {
            try {
                // Adds the host and key headers that the airport-info service receives with each
                // request.
                Request request = new Request.Builder().url(this.url).get().header("x-rapidapi-host", "airport-info.p.rapidapi.com").header("x-rapidapi-key", "YOUR_RAPIDAPI_KEY").build();
                Response resp = this.client.newCall(request).execute();
                // Logs the HTTP status of every response before the body is read.
                Log.d("DeleteBulkFromBackEnd", "Code: " + resp.code());
                // An OkHttp body can be read only once, so it is kept in responseBody for both the
                // parse and the return value.
                this.responseBody = resp.body().string();
                if (resp.code() == 200) {
                    try {
                        // Fields are read in order, and a missing key throws JSONException, which
                        // ends the parse at that key. Earlier fields keep their new values, later
                        // ones keep whatever the new AirportDetail started with, and the body is
                        // still returned. For example, a reply without "phone" sets latitude and
                        // location but leaves phone, longitude and the rest unset.
                        JSONObject jsonObject = new JSONObject(this.responseBody);
                        AirportDataDetailActivity.this.airport.name = jsonObject.getString("name");
                        AirportDataDetailActivity.this.airport.country = jsonObject.getString("country");
                        AirportDataDetailActivity.this.airport.state = jsonObject.getString("state");
                        AirportDataDetailActivity.this.airport.city = jsonObject.getString("city");
                        AirportDataDetailActivity.this.airport.countryIso = jsonObject.getString("country_iso");
                        // iata and icao are read but not stored, yet a missing one still stops the
                        // parse here.
                        jsonObject.getString("iata");
                        jsonObject.getString("icao");
                        AirportDataDetailActivity.this.airport.latitude = jsonObject.getDouble("latitude");
                        AirportDataDetailActivity.this.airport.location = jsonObject.getString("location");
                        AirportDataDetailActivity.this.airport.phone = jsonObject.getString("phone");
                        AirportDataDetailActivity.this.airport.longitude = jsonObject.getDouble("longitude");
                        AirportDataDetailActivity.this.airport.postalCode = jsonObject.getString("postal_code");
                        AirportDataDetailActivity.this.airport.website = jsonObject.getString("website");
                        AirportDataDetailActivity.this.airport.streetNumber = jsonObject.getString("street_number");
                        AirportDataDetailActivity.this.airport.street = jsonObject.getString("street");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returned even when parsing stopped partway, so onPostExecute shows whichever
                    // fields were set.
                    return this.responseBody;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The task result is the body of a 200 response, and null when the request failed.
            // Results reach the UI only through the airport fields set above.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result check, so it closes on failure as well as
            // on success.
            if (AirportDataDetailActivity.this.progressDialog != null && AirportDataDetailActivity.this.progressDialog.isShowing()) {
                AirportDataDetailActivity.this.progressDialog.dismiss();
            }
            // A failed request leaves the fields empty and the map without a marker.
            if (result == null) {
                return;
            }
            try {
                AirportDataDetailActivity.this.tvAirportName.setText(AirportDataDetailActivity.this.airport.name);
                AirportDataDetailActivity.this.tvAirportLocation.setText(AirportDataDetailActivity.this.airport.location);
                // The country is shown with its ISO code in parentheses, for example "France
                // (FR)".
                AirportDataDetailActivity.this.tvAirportCountry.setText(AirportDataDetailActivity.this.airport.country + " (" + AirportDataDetailActivity.this.airport.countryIso + ")");
                AirportDataDetailActivity.this.tvAirportState.setText(AirportDataDetailActivity.this.airport.state);
                AirportDataDetailActivity.this.tvAirportCity.setText(AirportDataDetailActivity.this.airport.city);
                AirportDataDetailActivity.this.tvAirportPostal.setText(AirportDataDetailActivity.this.airport.postalCode);
                AirportDataDetailActivity.this.tvAirportPhone.setText(AirportDataDetailActivity.this.airport.phone);
                AirportDataDetailActivity.this.tvWebsite.setText(AirportDataDetailActivity.this.airport.website);
                AirportDataDetailActivity.this.tvStreetName.setText(AirportDataDetailActivity.this.airport.street);
                AirportDataDetailActivity.this.tvStreetNumber.setText(AirportDataDetailActivity.this.airport.streetNumber);
                // If the reply arrives before onMapReady, googleMap is still null and addMarker
                // throws. The catch below then leaves the text views filled but the map without a
                // marker.
                LatLng latLng = new LatLng(AirportDataDetailActivity.this.airport.latitude, AirportDataDetailActivity.this.airport.longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(AirportDataDetailActivity.this.airport.name);
                markerOptions.icon(createMarkerIcon(AirportDataDetailActivity.this, R.drawable.ic_airport_pin_icon));
                AirportDataDetailActivity.this.googleMap.addMarker(markerOptions);
                Preconditions.checkNotNull(latLng, "latLng must not be null");
                CameraUpdate moveUpdate = CameraUpdateFactory.newLatLng(latLng);
                // The camera jumps to the airport first and then animates the zoom to level 11
                // around it.
                AirportDataDetailActivity.this.googleMap.moveCamera(moveUpdate);
                CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(11.0f);
                AirportDataDetailActivity.this.googleMap.animateCamera(zoomUpdate);
            } catch (Exception e) {
                // Any failure while filling the views or the map is logged, and the screen keeps
                // whatever was set before it.
                e.printStackTrace();
            }
        }
    }
}
