/*
 * Robolectric tests for the flight details screen, each run against the server that Screens starts
 * beforehand. openDetailsFromList opens the number list as a search would, taps its first row and
 * returns the details screen once the map holds a polyline. That polyline appears only after the
 * details answer has been applied. The tests then read the screen's text views and the map's
 * polyline, markers and camera. They also check two failure paths: an unknown flight id, and an
 * answer the parser cannot read.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import app.model.FlightData;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightDataDetailActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightListWithFlighNoActivity;

/** Flight details: a tap on a list row opens the details screen, filled from the details answer, with the route on the map. */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    /** Opens the list as the search screen does, taps its first row and waits for the details answer. */
    private static FlightDataDetailActivity openDetailsFromList(String number, LocalDate date) throws Exception {
        // These extras match what the search screen sends: the number, the date as an ISO string
        // (LocalDate.toString gives yyyy-MM-dd) and Search set to "Yes".
        Intent search = new Intent(RuntimeEnvironment.getApplication(), FlightListWithFlighNoActivity.class)
                .putExtra("editFlightNo", number).putExtra("editDateNo", date.toString()).putExtra("Search", "Yes");
        FlightListWithFlighNoActivity list = Robolectric.buildActivity(FlightListWithFlighNoActivity.class, search).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvFlightStatus);
        // The adapter arrives with the list answer, and a layout pass is needed before position 0
        // has a view that can be clicked.
        Screens.waitFor(() -> rows.getAdapter() != null);
        Screens.layOut(rows);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.rlMainView).performClick();

        FlightDataDetailActivity details = Screens.follow(list, FlightDataDetailActivity.class);
        // The map is ready and the route is drawn only after the details answer has been parsed,
        // so a drawn polyline marks the screen as filled.
        Screens.waitFor(() -> details.googleMap != null && !details.googleMap.getPolylines().isEmpty());
        return details;
    }

    private static String text(FlightDataDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapShowsTheFlightAndItsRouteOnTheMap() throws Exception {
        // LocalDate.now() uses the default zone of the JVM running the tests.
        FlightDataDetailActivity details = openDetailsFromList("BA304", LocalDate.now());

        assertEquals("BA304", text(details, R.id.tvFlightNo));
        assertTrue(text(details, R.id.tvFlightStatus).length() > 0);
        // The origin's column holds the arr* name and code views and the dep* terminal and gate.
        assertEquals("London Heathrow Airport", text(details, R.id.arrAirportName));
        assertEquals("London (LHR)", text(details, R.id.arrIataCode));
        assertEquals("Paris Charles de Gaulle Airport", text(details, R.id.depAirportName));
        assertEquals("Paris (CDG)", text(details, R.id.depIataCode));
        assertEquals("5", text(details, R.id.depTerminal));
        assertEquals("A10", text(details, R.id.depGate));
        assertEquals("2A", text(details, R.id.arrTerminal));
        // A missing gate is shown as "--".
        assertEquals("--", text(details, R.id.arrGate));
        assertEquals("07:15 AM", text(details, R.id.fromSchDep));
        assertEquals("09:35 AM", text(details, R.id.toSchArr));
        // The actual departure either equals the scheduled time or reads "N/A", and the test
        // accepts both.
        assertTrue(text(details, R.id.fromActDep).matches("07:15 AM|N/A"));
        assertEquals(text(details, R.id.fromDate), text(details, R.id.toDate));
        // Both dates are in two-digit day, three-letter month, four-digit year form, and both legs
        // show the same date.
        assertTrue(text(details, R.id.fromDate).matches("\\d\\d \\w{3} \\d{4}"));
        assertEquals("British Airways", text(details, R.id.tvAirlineName));
        assertEquals("BAW", text(details, R.id.ivIata));
        assertEquals("Airbus A320-232", text(details, R.id.tvAircraftName));
        assertEquals("G-EUUA", text(details, R.id.tvRegNo));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlAircraftInfo).getVisibility());

        GoogleMap map = details.googleMap;
        // LatLng equality compares exact doubles, so these must match the coordinates the server
        // sends to the last digit.
        LatLng heathrow = new LatLng(51.47, -0.4543), deGaulle = new LatLng(49.0097, 2.5479);
        assertEquals(1, map.getPolylines().size());
        Polyline route = map.getPolylines().get(0);
        assertTrue(route.isGeodesic());
        // The points run from origin to destination in that order. The first marker is at
        // Heathrow, the second at Charles de Gaulle, and the camera is centred on the destination.
        assertEquals(Arrays.asList(heathrow, deGaulle), route.getPoints());
        assertEquals(2, map.getMarkers().size());
        assertEquals(heathrow, map.getMarkers().get(0).getPosition());
        assertEquals(deGaulle, map.getMarkers().get(1).getPosition());
        assertEquals(deGaulle, map.getCameraPosition().target);
    }

    @Test
    public void aFailedDetailsRequestClosesTheDialogAndSaysSo() throws Exception {
        // The id "unknown" and an empty FlightData make the details request fail.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("flightId", "unknown").putExtra("flightData", new FlightData());
        FlightDataDetailActivity details = Robolectric.buildActivity(FlightDataDetailActivity.class, intent).setup().get();
        // The failure is visible only once the progress dialog has closed, and only then is the
        // toast read.
        Screens.waitFor(() -> !details.progressDialog.isShowing());
        assertEquals("Flight data not available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWithoutAircraftPhotoShowsThePlaceholders() throws Exception {
        // AC856 has no aircraft photo, so the details parser fails on it; it does not fly on Wednesdays or Thursdays.
        LocalDate date = LocalDate.now(ZoneId.of("America/Toronto"));
        // Steps back past Wednesday and Thursday in Toronto's date. If today is Thursday, one step
        // gives Wednesday and a second gives Tuesday, so the loop runs at most twice.
        while (date.getDayOfWeek() == DayOfWeek.WEDNESDAY || date.getDayOfWeek() == DayOfWeek.THURSDAY) {
            date = date.minusDays(1);
        }
        FlightDataDetailActivity details = openDetailsFromList("AC856", date);

        // When parsing fails, the aircraft block is hidden and every terminal, gate, date and time
        // view keeps its dash placeholder, with the progress dialog closed.
        assertEquals(View.GONE, details.findViewById(R.id.rlAircraftInfo).getVisibility());
        for (int id : new int[] {R.id.depTerminal, R.id.depGate, R.id.arrTerminal, R.id.arrGate}) {
            assertEquals("--", text(details, id));
        }
        assertEquals("--/--/---", text(details, R.id.fromDate));
        assertEquals("--/--/---", text(details, R.id.toDate));
        for (int id : new int[] {R.id.fromSchDep, R.id.fromActDep, R.id.toSchArr, R.id.toActArr}) {
            assertEquals("--:--", text(details, id));
        }
        assertFalse(details.progressDialog.isShowing());
    }
}
