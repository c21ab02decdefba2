/*
 * Drives the radar screen end to end under Robolectric against the flight-data server. Each test
 * grants location permission, plants a last known GPS fix, opens the radar through the home
 * screen's radar tile, and then reads the map, the list and the counter. openRadarAt has to come
 * first in a test, because it waits until the map exists and both markers and list rows are
 * present, then lets the camera settle. rows() forces a layout pass so the RecyclerView has a
 * child for every row before the rows are counted. The text helpers read a TextView by id from
 * either an activity or a single row.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.TrackedFlightDetailsActivity;
import flightserver.FlightDataServer;

/**
 * The radar: from the home tile, the device's last known location, the aircraft the server reports
 * around it listed, marked and counted, the radius, and tracking a tapped aircraft.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarTest {

    @Before
    public void setUp() {
        // The radar asks the server for aircraft as soon as it opens, so the server has to be
        // answering before any activity is built.
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the radar screen finds location permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void listsAircraftAroundTheDeviceAndTracksATappedOne() throws Exception {
        // 0.3 degrees of latitude is about 33 km, so the device sits close to an aircraft the
        // server reports as airborne right now.
        double[] aircraft = FlightDataServer.positionOfAnAircraftInTheAirNow();
        SpotPlanActivity radar = openRadarAt(aircraft[0] + 0.3, aircraft[1]);

        assertTrue(radar.googleMap.isMyLocationEnabled());
        // The camera target equals the planted fix exactly, which shows the screen centres on the
        // last known location and not on an aircraft.
        assertEquals(new LatLng(aircraft[0] + 0.3, aircraft[1]), radar.googleMap.getCameraPosition().target);
        List<View> rows = rows(radar);
        // Every listed row has exactly one marker, and the counter text is the row count followed
        // by " Flights".
        assertEquals(radar.googleMap.getMarkers().size(), rows.size());
        assertEquals(rows.size() + " Flights", text(radar, R.id.tvVisibleFlights));

        View row = rows.get(0);
        // The registration view can hold more than the registration, so only the text before the
        // first run of spaces is kept and then matched against the marker titles.
        String registration = text(row, R.id.flightReg).split(" +")[0];
        // A dash marks a row with no flight number, and tapping such a row ends in the toast, so
        // the first row must carry a real one for tracking to go through.
        assertNotEquals("-", text(row, R.id.flightNumber));
        assertTrue(markerTitles(radar).contains(registration));

        // The tap shows a loading dialog at once. It is checked while still showing, before the
        // looper is idled, and again after the details screen has been started, by which time it
        // must be gone.
        row.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Screens.waitFor(() -> shadowOf(radar).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        // The details screen is built from the intent the radar started, and each listed field
        // must come back non-empty.
        TrackedFlightDetailsActivity details = Screens.follow(radar, TrackedFlightDetailsActivity.class);
        assertEquals(registration, text(details, R.id.tvRegNo));
        for (int id : new int[] {R.id.tvFlightNo, R.id.depAirportName, R.id.arrAirportName, R.id.depTerminal, R.id.arrGate,
                R.id.fromSchDep, R.id.toActArr, R.id.tvAirlineName, R.id.tvAircraftName}) {
            assertTrue(text(details, id).length() > 0);
        }
    }

    @Test
    public void aSmallerRadiusZoomsInAndDropsAircraftBeyondItOnceTheCameraStops() throws Exception {
        double[] aircraft = FlightDataServer.positionOfAnAircraftInTheAirNow();
        // about 50 km south of the aircraft
        SpotPlanActivity radar = openRadarAt(aircraft[0] - 0.45, aircraft[1]);
        // At about 50 km the aircraft is still listed under the starting radius, which is what the
        // 20 km radius later removes.
        assertTrue(rows(radar).size() >= 1);

        SeekBar seekBar = radar.findViewById(R.id.seekbar);
        // setProgress alone reports a change that did not come from the user and does not end a
        // drag, so onStopTrackingTouch is called by hand to apply the radius.
        seekBar.setProgress(20);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("20 KM", text(radar, R.id.tvSeekbar));
        // The 20 km radius is applied as zoom 8.6 right away. The list is filtered only once the
        // camera goes idle, which is why the looper is idled for three seconds before the rows are
        // counted again.
        assertEquals(8.6f, radar.googleMap.getCameraPosition().zoom, 0.001f);

        // the camera stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 50 km south of the aircraft is outside 20 km, so both the list and the counter drop to
        // zero.
        assertEquals(0, rows(radar).size());
        assertEquals("0 Flights", text(radar, R.id.tvVisibleFlights));

        // dragged to 0, which the layout's minimum of 1 does not stop below Android 8, it takes the closest zoom
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 0, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // 9.0 is above 8.6, so a dragged 0 zooms in further than 20 km does.
        assertEquals(9.0f, radar.googleMap.getCameraPosition().zoom, 0.001f);
    }

    @Test
    public void aRadiusChosenBeforeTheLocationIsKnownIsKept() throws Exception {
        // No fix is planted here, so the radar opens without a current position.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.linradar).performClick();
        SpotPlanActivity radar = Screens.follow(home, SpotPlanActivity.class);
        // Waits only for the map, because with no location there are no aircraft to list.
        Screens.waitFor(() -> radar.googleMap != null);
        SeekBar seekBar = radar.findViewById(R.id.seekbar);
        seekBar.setProgress(20);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertNull(radar.currentPosition);
        // The chosen radius is still held as the 8.6 zoom while the position is null.
        assertEquals(8.6f, radar.zoomLevel, 0.001f);
    }

    @Test
    public void anAircraftWhoseFlightCannotBeFoundGivesTheToast() throws Exception {
        // near Heathrow, where an aircraft without a callsign holds over London
        SpotPlanActivity radar = openRadarAt(51.47, -0.4543);
        // Keeps the last row whose flight number is a dash. If the server lists no such aircraft,
        // unknown stays null and the test ends in a NullPointerException at the click.
        View unknown = null;
        for (View row : rows(radar)) {
            if (text(row, R.id.flightNumber).equals("-")) {
                unknown = row;
            }
        }

        unknown.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The wait ends on the toast text, not on the dialog, so the check after it shows that the
        // dialog is dismissed on the failure path as well.
        Screens.waitFor(() -> "Flight data not available.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        // No activity was started, so tracking stops at the toast.
        assertNull(shadowOf(radar).getNextStartedActivity());
    }

    /** Home → radar tile → the radar screen, with the device at latitude, longitude; waits until the aircraft are listed. */
    private static SpotPlanActivity openRadarAt(double latitude, double longitude) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix has to be in place before the home screen is built, because the radar reads the
        // last known location as it opens.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.linradar).performClick();
        SpotPlanActivity radar = Screens.follow(home, SpotPlanActivity.class);
        // Markers and rows are checked separately so that neither is read before it has been
        // filled.
        Screens.waitFor(() -> radar.googleMap != null && !radar.googleMap.getMarkers().isEmpty() && !rows(radar).isEmpty());
        // the camera's move to the device ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return radar;
    }

    /** The rows the list shows, after a layout pass. */
    private static List<View> rows(SpotPlanActivity radar) {
        RecyclerView list = radar.findViewById(R.id.rvNearPlans);
        // Without a measure and layout pass the RecyclerView has no child views to count, and the
        // rows would read as zero.
        Screens.layOut(list);
        List<View> rows = new ArrayList<>();
        // Children are the row views bound by that pass, and with the tall layout every item has
        // one.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> markerTitles(SpotPlanActivity radar) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : radar.googleMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
