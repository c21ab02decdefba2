/*
 * Shows a map of aircraft near the device and opens details for one of them. onCreate sets up ads,
 * the map fragment, the location client, the nearby-flights list and a radius seek bar. onMapReady
 * stores the map, asks for a location reading through SpotPlanLocationListener, and installs
 * camera listeners that keep the aircraft list and the nearFlights count in step with radiusKm.
 * fetchNearbyAircraft queries an aircraft service around currentPosition. A row tap starts a
 * flight search, and fetchFlightDetails turns a flight id into a FlightDetails that opens
 * TrackedFlightDetailsActivity. A loading dialog is shown before requests and closed by
 * dismissProgress once a response or error arrives.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import app.adapter.NearFlightAdapter;
import app.listener.OnItemClickListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.model.AircraftEntry;
import model.FlightDetails;
import app.model.FlightEntry;
import app.ads.AdPreferences;
import utils.MapCallback;
import utils.SensorHelper;
import app.util.ToastHelper;

import flight.tracker.flight.status.track.live.flight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.GpsDialogCancelListener;
import app.listeners.GpsSettingsListener;
import app.listeners.SpotPlanAdLoadCallback;
import app.listeners.SpotPlanFlightErrorListener;
import app.listeners.SpotPlanFlightResponseListener;
import app.listeners.SpotPlanRequest;
import app.listeners.SpotPlanAircraftResponseListener;
import app.listeners.SpotPlanErrorListener;
import app.listeners.SpotPlanHeaderRequest;
import app.listeners.SpotPlanLocationListener;
import billing.DispatchAdapter;

/**
 * Serves as the map-ready callback, the sensor helper's callback while resumed, and the row click
 * listener handed to NearFlightAdapter.
 */
public class SpotPlanActivity extends AppCompatActivity implements OnMapReadyCallback, MapCallback, OnItemClickListener {
    public static final int ZERO = 0;
    /**
     * Built in onCreate and used once in onMapReady to request a location reading.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Null until onMapReady runs. addPlaneMarker, moveMap, drawRoute and the camera listeners all
     * call through it, so they need the map to be ready.
     */
    public GoogleMap googleMap;
    public SensorHelper sensorHelper;
    public Activity hostActivity;
    /**
     * Null until a location arrives. The seek bar moves the camera only once it is set, and
     * fetchNearbyAircraft and onCameraIdle read its coordinates.
     */
    public LatLng currentPosition;
    public RecyclerView nearPlansList;
    /**
     * Cleared in onCameraMoveStarted whenever the rounded zoom drops, that is, when the camera
     * zooms out.
     */
    public ArrayList<AircraftEntry> aircraftList = new ArrayList<>();
    /**
     * The same list object backs nearFlightAdapter, so each change must be followed by a notify
     * call. onCameraIdle prunes it by distance, and onItemClick indexes it by adapter position.
     */
    public ArrayList<AircraftEntry> nearFlights = new ArrayList<>();
    public NearFlightAdapter nearFlightAdapter;
    public final Context context = this;
    /**
     * The last camera zoom as an int. It is compared with the new rounded zoom to detect zooming
     * out.
     */
    public int zoom = 0;
    public SeekBar radiusSeekBar;
    public TextView radiusLabel, visibleFlightsLabel;
    /**
     * Search radius in kilometres, 100 by default and replaced by the seek bar progress. It feeds
     * the aircraft query and the distance filter in onCameraIdle.
     */
    public int radiusKm = 100;
    /**
     * The default 7.0 is the table entry that the default 100 km radius maps to, index 10.
     */
    public float zoomLevel = 7f;
    /**
     * Twenty-one levels from 9.0 down to 5.0 in steps of 0.2. A larger radius picks a later index
     * and so a wider view.
     */
    public float[] zoomLevels = new float[]{9.0f, 8.8f, 8.6f, 8.4f, 8.2f, 8.0f, 7.8f, 7.6f, 7.4f, 7.2f, 7.0f, 6.8f, 6.6f, 6.4f, 6.2f, 6.0f, 5.8f, 5.6f, 5.4f, 5.2f, 5.0f};
    /**
     * Emptied at each row click before a new search starts.
     */
    public List<FlightEntry> flightEntries = new ArrayList<>();
    public RelativeLayout adContainer;
    public Dialog loadingDialog;
    /**
     * The ends of a route to draw over the radar. Nothing on this screen sets them, so no route is
     * drawn.
     */
    public LatLng originAirport, destinationAirport;

    /**
     * Holds the remove-ads setting, read once in onCreate.
     */
    public AdPreferences adPreferences;
    /**
     * Nothing in this class assigns it. onBackPressed shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;


    /**
     * Needs onMapReady to have run so that activity.googleMap is set.
     */
    public static Marker addPlaneMarker(SpotPlanActivity activity, LatLng position, double heading, String title) {
        GoogleMap map = activity.googleMap;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        // A heading-based rotation with a centred anchor and a flat marker makes the plane icon
        // point along its track and turn with the map.
        markerOptions.rotation((float) heading);
        markerOptions.anchor(0.5F, 0.5F);
        markerOptions.flat(true);
        markerOptions.title(title);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.aeroplane));
        return map.addMarker(markerOptions);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null) {
            // The interstitial is shown only while the app process is at least started, so it is
            // never shown from the background.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(SpotPlanActivity.this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_plan);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        adPreferences = new AdPreferences(this);
        adContainer = findViewById(R.id.adView);
        // With ads removed, no interstitial load starts and adContainer stays empty.
        if (!adPreferences.getRemoveAds()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new SpotPlanAdLoadCallback(SpotPlanActivity.this));
            AdView bannerView = new AdView(this);
            // The medium-rectangle banner is added to the container first and then asked to load.
            bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adContainer.addView(bannerView);
            AdRequest bannerRequest = new AdRequest.Builder().build();
            bannerView.loadAd(bannerRequest);
        }
        this.hostActivity = this;

        // Created once. onResume registers its sensors and onPause unregisters them.
        this.sensorHelper = new SensorHelper(this);
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady arrives later, asynchronously. Until then googleMap is null.
        mapFragment.getMapAsync(this);
        // only read so that the location API is set up before the client is made
        Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
        this.locationClient = new FusedLocationProviderClient(this);
        // the request is built and not used afterwards
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setWaitForAccurateLocation(true);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);

        radiusSeekBar = this.findViewById(R.id.seekbar);
        radiusLabel = findViewById(R.id.tvSeekbar);
        visibleFlightsLabel = findViewById(R.id.tvVisibleFlights);
        nearPlansList = findViewById(R.id.rvNearPlans);
        nearPlansList.setLayoutManager(new LinearLayoutManager(this));
        nearPlansList.setHasFixedSize(true);
        // The adapter receives nearFlights itself, not a copy, and this activity as its click
        // listener.
        nearFlightAdapter = new NearFlightAdapter(nearFlights, this, this);
        nearPlansList.setAdapter(nearFlightAdapter);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Radius and label update on every step. The camera zoom waits for
            // onStopTrackingTouch, so dragging does not animate the map repeatedly.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpotPlanActivity.this.radiusKm = progress;
                SpotPlanActivity.this.radiusLabel.setText(SpotPlanActivity.this.radiusKm + " KM");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                float[] levels = SpotPlanActivity.this.zoomLevels;
                SpotPlanActivity activity = SpotPlanActivity.this;
                int radius = activity.radiusKm;
                // Only radii 0 to 200, the seek bar's range, are mapped. Any other value throws
                // instead of picking a zoom level.
                if (radius >= 0 && radius <= 200) {
                    // maps 1..200 km onto the zoom level table
                    double levelIndex = (double) (radius - 1) / 199 * 19 + 1;
                    // The index is truncated, so it always falls in 0..20. For example, 100 km
                    // gives 99/199*19+1 = 10.45, which becomes index 10 and zoom 7.0. 200 km gives
                    // index 20 and zoom 5.0, and 0 km gives 0.90, index 0 and zoom 9.0.
                    activity.zoomLevel = levels[(int) levelIndex];
                    LatLng location = activity.currentPosition;
                    // moveMap centres the camera on currentPosition. Until it is known the zoom
                    // level is only kept, and the location listener moves the camera with it.
                    if (location != null) {
                        activity.moveMap(location, activity.zoomLevel);
                    }
                } else {
                    throw new IllegalArgumentException("Input value out of range: " + radius);
                }
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // With fine location granted, the blue location dot is enabled and one location read is
        // requested. Without it, permission is requested with code 1, the same code onResume uses.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
            GoogleApi client = this.locationClient;
            // The success listener is tied to this activity, so the Task API drops it when the
            // activity stops. It receives this activity to store the position.
            client.doRead(TaskApiCall.builder().run(new DispatchAdapter(client, 1)).setMethodKey(2414).build())
                    .addOnSuccessListener(this, new SpotPlanLocationListener(this));
        } else {
            String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, 1);
        }

        // The built-in my-location and map toolbar buttons are hidden.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);


        GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
            public void onCameraMoveStarted(int reason) {
                // Zoom is rounded to the nearest int. For example, a stored 8 and a camera zoom of
                // 6.6, which rounds to 7, clear aircraftList because the user zoomed out.
                int currentZoom = Math.round(SpotPlanActivity.this.googleMap.getCameraPosition().zoom);
                if (SpotPlanActivity.this.zoom > currentZoom) {
                    SpotPlanActivity.this.aircraftList.clear();
                }

                SpotPlanActivity.this.zoom = currentZoom;
            }
        };
        this.googleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener);
        GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            public void onCameraIdle() {
                // Removes each near flight whose great-circle distance from currentPosition is
                // more than radiusKm in metres. With 100 km the limit is 100000 m, so a flight 120
                // km away is dropped.
                for (int i = 0; i < SpotPlanActivity.this.nearFlights.size(); ++i) {
                    LatLng currentPositionLatLng = new LatLng(SpotPlanActivity.this.currentPosition.latitude, SpotPlanActivity.this.currentPosition.longitude);
                    LatLng spotLatLng = new LatLng(SpotPlanActivity.this.nearFlights.get(i).latitude, (SpotPlanActivity.this.nearFlights.get(i).longitude));
                    if (SphericalUtil.computeDistanceBetween(currentPositionLatLng, spotLatLng) > SpotPlanActivity.this.radiusKm * 1000) {
                        SpotPlanActivity.this.nearFlights.remove(i);
                        // Stepping back after a removal makes the flight that shifted into index i
                        // get checked too.
                        --i;
                        SpotPlanActivity.this.nearFlightAdapter.notifyDataSetChanged();
                    }
                }
                // The count shown is taken after pruning, so it matches the list.
                SpotPlanActivity.this.visibleFlightsLabel.setText(SpotPlanActivity.this.nearFlights.size() + " Flights");
            }
        };
        this.googleMap.setOnCameraIdleListener(cameraIdleListener);
    }

    public void dismissProgress() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter row, which is the nearFlights index because the adapter holds
        // that list.
        String flightNumber = nearFlights.get(position).flightNumber;
        flightEntries.clear();
        final String searchUrl = "https://www.flightradar24.com/v1/search/web/find?query=" + flightNumber;
        showLoading("Tracking Flight");
        // A one-element array lets the request record the HTTP status while the response listener,
        // built alongside it, reads it.
        final int[] statusHolder = {0};
        try {
            // Each click builds a new request queue. Failures while building are only printed.
            RequestQueue queue = Volley.newRequestQueue(SpotPlanActivity.this);
            SpotPlanRequest volleyRequest = new SpotPlanRequest(SpotPlanActivity.this, Request.Method.GET, searchUrl, new SpotPlanFlightResponseListener(SpotPlanActivity.this, statusHolder), new SpotPlanFlightErrorListener(SpotPlanActivity.this), statusHolder);
            queue.add(volleyRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaced by a new object at each fetchFlightDetails call and filled field by field while the
     * response is parsed.
     */
    public FlightDetails flightDetails = new FlightDetails();

    /**
     * Loads one flight's detail JSON by id. Either outcome closes any loading dialog first. On
     * status 200 it parses and opens the details screen; otherwise it shows a toast.
     */
    public void fetchFlightDetails(String flightId) {
        flightDetails = new FlightDetails();
        final String flightInfoUrl = "https://data-live.flightradar24.com/clickhandler?flight=" + flightId + "&notrail=true&device=android";
        final int[] statusHolder = {0};
        try {
            RequestQueue queue = Volley.newRequestQueue(SpotPlanActivity.this);
            StringRequest flightDetailsRequest = new StringRequest(Request.Method.GET, flightInfoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Volley delivers only 2xx responses here, so another success code such as 204
                    // still reaches the toast branch.
                    if (statusHolder[0] == 200) {
                        try {
                            //getting identification details
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject identification = jsonObject.getJSONObject("identification");
                            // values read without being kept still have to be present
                            identification.getString("id");
                            JSONObject numberObj = identification.getJSONObject("number");
                            flightDetails.flightNumber = numberObj.getString("default");

                            //getting status details
                            JSONObject status = jsonObject.getJSONObject("status");
                            status.getString("text");

                            //getting airport details
                            JSONObject airport = jsonObject.getJSONObject("airport");
//                    source
                            JSONObject origin = airport.getJSONObject("origin");
                            flightDetails.departure = origin.getString("name");

                            JSONObject originCode = origin.getJSONObject("code");

                            JSONObject originPos = origin.getJSONObject("position");

                            JSONObject originRegion = originPos.getJSONObject("region");
                            originPos.getDouble("latitude");

                            originPos.getDouble("longitude");
                            // City and IATA code are combined, so a city "X" with code "ABC" gives
                            // "X (ABC)".
                            flightDetails.depIataCode = originRegion.getString("city") + " (" + originCode.getString("iata") + ")";
                            JSONObject originInfo = origin.getJSONObject("info");
                            // getString on a JSON null returns the text "null", which is why it is
                            // compared as a string. Missing terminals and gates show as "--".
                            flightDetails.depTerminal = originInfo.getString("terminal").equals("null") ? "--" : originInfo.getString("terminal");
                            flightDetails.depGate = (originInfo.getString("gate").equals("null")) ? "--" : originInfo.getString("gate");


//                    destination
                            JSONObject destination = airport.getJSONObject("destination");
                            flightDetails.destination = destination.getString("name");

                            JSONObject destCode = destination.getJSONObject("code");

                            JSONObject destPos = destination.getJSONObject("position");

                            JSONObject destRegion = destPos.getJSONObject("region");
                            destPos.getDouble("latitude");

                            destPos.getDouble("longitude");
                            flightDetails.arrIataCode = destRegion.getString("city") + " (" + destCode.getString("iata") + ")";
                            JSONObject destinationInfo = destination.getJSONObject("info");
                            flightDetails.arrTerminal = (destinationInfo.getString("terminal").equals("null")) ? "--" : destinationInfo.getString("terminal");
                            flightDetails.arrGate = (!destinationInfo.getString("gate").equals("null")) ? destinationInfo.getString("gate") : "--";

                            //getting time details
                            JSONObject time = jsonObject.getJSONObject("time");

//                    scheduled
                            JSONObject scheduled = time.getJSONObject("scheduled");
                            // Times are epoch seconds sent as strings and formatted in the named
                            // zone of the matching airport, origin for departure and destination
                            // for arrival. A JSON null gives "N/A".
                            flightDetails.depTime = (scheduled.getString("departure").equals("null")) ? "N/A" : formatTime(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                            flightDetails.arrivalTime = (scheduled.getString("arrival").equals("null")) ? "N/A" : formatTime(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name"));

//                    real
                            JSONObject real = time.getJSONObject("real");
                            // The actual departure comes from the real times, while the arrival
                            // shown as actual comes from the estimated times.
                            flightDetails.actualDep = (real.getString("departure").equals("null")) ? "N/A" : formatTime(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name"));

//                    estimated
                            JSONObject estimated = time.getJSONObject("estimated");
                            flightDetails.actualArr = (estimated.getString("arrival").equals("null")) ? "N/A" : formatTime(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name"));


                            //getting airline details
                            JSONObject airline = jsonObject.getJSONObject("airline");
                            flightDetails.airlineName = airline.getString("name");
                            JSONObject airlineCode = airline.getJSONObject("code");
                            flightDetails.airlineIcao = airlineCode.getString("icao");
                            flightDetails.airlineIata = airlineCode.getString("iata");


                            //getting aircraft details
                            JSONObject aircraft = jsonObject.getJSONObject("aircraft");
                            flightDetails.regNo = aircraft.getString("registration");
                            JSONObject model = aircraft.getJSONObject("model");
                            flightDetails.aircraftName = model.getString("text");
                            JSONObject images = aircraft.getJSONObject("images");
                            JSONArray largeImages = images.getJSONArray("large");
                            // Only the first large image is used. An empty array throws
                            // JSONException here.
                            JSONObject imageObj = largeImages.getJSONObject(0);
                            flightDetails.aircraftLogoUrl = imageObj.getString("src");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                        if (flightDetails != null) {
                            Intent intent = new Intent(getApplicationContext(), TrackedFlightDetailsActivity.class);
                            intent.putExtra("flightDetails", flightDetails);
                            startActivity(intent);
                        }
                    } else {
                        dismissProgress();
                        ToastHelper.show(SpotPlanActivity.this, "Flight data not available.");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures and non-2xx statuses end here, with the same toast as a
                    // non-200 success.
                    dismissProgress();
                    ToastHelper.show(SpotPlanActivity.this, "Flight data not available.");

                }
            }) {
                @Override
                public Response<String> parseNetworkResponse(NetworkResponse response) {
                    // Runs on Volley's worker thread before onResponse, and is the only place
                    // statusHolder is set.
                    statusHolder[0] = response.statusCode;
                    return super.parseNetworkResponse(response);

                }


            };
            // Queued on a new queue; the response runs on the main thread.
            queue.add(flightDetailsRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The callback is cleared and the helper unregistered so no sensor updates arrive while
        // paused. onResume reverses both.
        this.sensorHelper.callback = null;
        this.sensorHelper.sensorManager.unregisterListener(this.sensorHelper);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            // Reads the keys written by onSaveInstanceState. If the map is not ready yet the call
            // throws, the error is printed, and the camera stays where it is.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("position-lat"), savedInstanceState.getDouble("position-lon")), savedInstanceState.getFloat("position-zoom")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int fineResult = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseResult = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse access counts as granted.
        boolean isPermissionEnable = (fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED);
        if (!isPermissionEnable) {
            // Asks for both fine and coarse access, with request code 1.
            ActivityCompat.requestPermissions(this.hostActivity, permissions, 1);
        } else {
            LocationManager manager = (LocationManager) Objects.requireNonNull(this.getSystemService(Context.LOCATION_SERVICE));
            // Only the GPS provider is checked. When it is off, a dialog that cannot be cancelled
            // offers Yes and No, each handled by a listener given this activity.
            boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!statusOfGPS) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Location Permission");
                builder.setMessage("Your GPS Location is off please turn it on for using location services.")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new GpsSettingsListener(this))
                        .setNegativeButton("No", new GpsDialogCancelListener(this));
                builder.create().show();
            }
        }

        // Each sensor the helper marks as enabled is registered. Accelerometer and magnetic field
        // use the fastest rate and the rest the UI rate.
        if (this.sensorHelper.orientationEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (this.sensorHelper.gravityEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.gravitySensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (this.sensorHelper.rotationVectorEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.rotationVectorSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (this.sensorHelper.linearAccelerationEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.linearAccelerationSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (this.sensorHelper.accelerometerEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        if (this.sensorHelper.magneticFieldEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.magneticFieldSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        if (this.sensorHelper.gyroscopeEnabled) {
            this.sensorHelper.sensorManager.registerListener(this.sensorHelper, this.sensorHelper.gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
        }

        // Set after the registrations. onPause clears it before unregistering.
        this.sensorHelper.callback = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before the map is ready no camera keys are saved, and a later restore reads the default
        // zeros.
        if (this.googleMap != null) {
            outState.putDouble("position-lon", this.googleMap.getCameraPosition().target.longitude);
            outState.putDouble("position-lat", this.googleMap.getCameraPosition().target.latitude);
            outState.putFloat("position-zoom", this.googleMap.getCameraPosition().zoom);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back, including the interstitial handling.
        onBackPressed();
        return true;
    }

    public final void moveMap(LatLng mapPosition, float targetZoom) {
        // The camera animates rather than jumps.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapPosition, targetZoom));
        // The cast truncates, so a zoom of 7.8 is stored as 7.
        zoom = (int) googleMap.getCameraPosition().zoom;
    }

    /**
     * Asks for the aircraft within radiusKm of currentPosition. The service takes the radius in
     * nautical miles; its listeners list and mark each aircraft and close the loading dialog.
     */
    public void fetchNearbyAircraft() {
        String lat = String.valueOf(currentPosition.latitude), lon = String.valueOf(currentPosition.longitude);
        // The radius is converted to nautical miles and rounded: 100 km / 1.852 = 53.996, sent as
        // 54, and 200 km gives 108.
        String url = "https://adsbexchange-com1.p.rapidapi.com/v2/lat/" + lat + "/lon/" + lon + "/dist/" + Math.round(radiusKm / 1.852) + "/";
        showLoading("Loading Flights");
        final int[] statusHolder = {0};
        // The coordinates are passed again to the header request, and statusHolder is shared
        // between that request and its response listener.
        Volley.newRequestQueue(this).add(new SpotPlanHeaderRequest(this, Request.Method.GET, url,
                new SpotPlanAircraftResponseListener(this, statusHolder), new SpotPlanErrorListener(this), lat, lon, statusHolder));
    }

    /**
     * Draws a geodesic line between the two points; does nothing while either is unknown.
     */
    public void drawRoute(LatLng origin, LatLng destination) {
        if (origin == null || destination == null) {
            return;
        }
        // Geodesic so the line follows the great-circle path the aircraft would fly.
        googleMap.addPolyline(new PolylineOptions().add(origin, destination).geodesic(true));
    }

    public String formatTime(long timeInSeconds,String zone) {
        // The value is already a long, so multiplying by 1000 for milliseconds cannot overflow an
        // int.
        Date date = new Date(timeInSeconds * 1000);
        // An unrecognised zone name makes TimeZone fall back to GMT instead of failing.
        TimeZone tz = TimeZone.getTimeZone(zone);
        // 12-hour pattern, so 14:05 in the zone becomes "02:05 PM", with the AM/PM text from the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }


    public void showLoading(String message) {

        // Each call creates a new dialog, and dismissProgress closes only the latest one.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.loading_dialog);
        // A transparent window background means only the layout's own drawing shows.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close it. Only dismissProgress does.
        loadingDialog.setCancelable(false);
        AppCompatTextView tvLoadingText = loadingDialog
                .findViewById(R.id.tvLoadingText);
        // Concatenating with "" shows a null message as "null" instead of throwing.
        tvLoadingText.setText("" + message);

        loadingDialog.show();
    }

    public void showToast(Context context, String message) {
        // The toast is centred on screen, and a null message shows as "null".
        final Toast toast = Toast.makeText(context, "" + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}
