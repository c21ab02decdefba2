/*
 * Drives the airport and airline screens under Robolectric against the local test server started
 * before each test. The lists are reached through home-screen tiles, and the airport details
 * directly by intent. The list checks read what is on screen after layout, so they test the
 * adapter, the filter and the click handling together. Details are checked field by field and on
 * the map, and an unknown ICAO code must leave the screen open and empty.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirlineDataDetailActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirportDataDetailActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirportListActivity;

/** Airports: the bundled list, its filter, one airport's details with its marker. Airlines: the served list and its filter. */
@RunWith(RobolectricTestRunner.class)
public class AirportsAndAirlinesTest {

    @Before
    public void setUp() {
        // Started before every test so the screens that load over the network find their data.
        Screens.startServer();
    }

    @Test
    public void airportListFiltersAndTapOpensTheShownAirport() throws Exception {
        AirportListActivity list = Screens.follow(tapHomeTile(R.id.lin_airport), AirportListActivity.class);
        // Waits until the screen has set its adapter; rows read before that would be empty.
        Screens.waitFor(() -> list.adapter != null);
        RecyclerView rv = list.findViewById(R.id.rvAirportList);
        assertEquals(12, rows(rv, R.id.tvAirportName).size());
        // Row 3 of the unfiltered list reads the same airport across name, state and country, so
        // the columns stay aligned.
        assertEquals(Arrays.asList("Amsterdam Airport Schiphol", "North Holland", "Netherlands"), rowTexts(rv, 3, R.id.tvAirportName, R.id.tvAirportState, R.id.tvAirportCountry));

        EditText search = list.findViewById(R.id.edSearch);
        search.setText("United");
        List<String> united = Arrays.asList("London Heathrow Airport", "John F. Kennedy International Airport",
                "Los Angeles International Airport", "Chicago O'Hare International Airport", "Dubai International Airport");
        // None of these five names contains "United", so the filter matches on more than the
        // airport name.
        assertEquals(united, rows(rv, R.id.tvAirportName));
        // Row 1 of the filtered list is JFK, so the intent must carry KJFK, the code of the row
        // shown, not that of row 1 in the full list.
        rv.getChildAt(1).findViewById(R.id.llMainView).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AirportDataDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("KJFK", details.getStringExtra("icao"));
        // Clearing the field shows every airport again, and a tap opens the row it is on.
        search.setText("");
        assertEquals(12, rows(rv, R.id.tvAirportName).size());
        // After clearing, row 3 is Amsterdam again; had the click kept using the five filtered
        // rows, position 3 would be Chicago O'Hare instead of EHAM.
        rv.getChildAt(3).findViewById(R.id.llMainView).performClick();
        assertEquals("EHAM", shadowOf(list).getNextStartedActivity().getStringExtra("icao"));
    }

    @Test
    public void airportDetailsShowTheServedAirportAndMarkItOnTheMap() throws Exception {
        AirportDataDetailActivity details = openAirport("EHAM");
        // Waits for the name because the details arrive after the screen is created.
        Screens.waitFor(() -> details.tvAirportName.length() > 0);
        assertEquals("Amsterdam Airport Schiphol", details.tvAirportName.getText().toString());
        // The location line joins city, state and country with commas; the country line adds the
        // ISO code in parentheses.
        assertEquals("Amsterdam, North Holland, Netherlands", details.tvAirportLocation.getText().toString());
        assertEquals("Netherlands (NL)", details.tvAirportCountry.getText().toString());
        assertEquals(Arrays.asList("North Holland", "Amsterdam", "1118 CP", "+31 20 794 0800", "https://www.schiphol.nl", "202", "Evert van de Beekstraat"),
                texts(details.tvAirportState, details.tvAirportCity, details.tvAirportPostal, details.tvAirportPhone,
                        details.tvWebsite, details.tvStreetNumber, details.tvStreetName));

        GoogleMap map = details.googleMap;
        // One marker only, titled with the airport name and placed at the served coordinates to
        // within 1e-9 degrees.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Amsterdam Airport Schiphol", marker.getTitle());
        assertEquals(52.3105, marker.getPosition().latitude, 1e-9);
        assertEquals(4.7683, marker.getPosition().longitude, 1e-9);
        // The camera is centred on the marker at zoom 11 exactly, with zero tolerance.
        assertEquals(marker.getPosition(), map.getCameraPosition().target);
        assertEquals(11f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void unknownAirportLeavesTheFieldsEmpty() throws Exception {
        AirportDataDetailActivity details = openAirport("ZZZZ");
        // With no name to wait for, the hidden progress dialog marks the end of the lookup.
        Screens.waitFor(() -> !details.progressDialog.isShowing());
        assertEquals(Arrays.asList("", "", "", "", "", "", "", "", "", ""),
                texts(details.tvAirportName, details.tvAirportLocation, details.tvAirportCountry, details.tvAirportState, details.tvAirportCity,
                        details.tvAirportPostal, details.tvAirportPhone, details.tvWebsite, details.tvStreetNumber, details.tvStreetName));
        assertEquals(0, details.googleMap.getMarkers().size());
        // An unknown code keeps the screen open with ten empty fields and no marker, rather than
        // closing it or crashing.
        assertFalse(details.isFinishing());
    }

    @Test
    public void airlineListShowsServedAirlinesAndFiltersByName() throws Exception {
        AirlineDataDetailActivity airlines = Screens.follow(tapHomeTile(R.id.lin_airline), AirlineDataDetailActivity.class);
        Screens.waitFor(() -> airlines.adapter != null);
        RecyclerView rv = airlines.findViewById(R.id.rvAirlines);
        assertEquals(Arrays.asList("British Airways", "Air France", "Lufthansa", "American Airlines", "Air Canada", "Emirates", "Singapore Airlines"),
                rows(rv, R.id.tvAirlineName));
        assertEquals(Arrays.asList("BA", "AF", "LH", "AA", "AC", "EK", "SQ"), rows(rv, R.id.tvCode));
        // Each row asks for its own airline's logo.
        Object logoRequest = rv.getChildAt(0).findViewById(R.id.ivAirlineLogo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The Glide target tag holds the request, whose text names the logo path with the row's
        // IATA code.
        assertTrue(String.valueOf(logoRequest).contains("/airlines_square/BA.png"));

        EditText search = airlines.findViewById(R.id.edSearchAirline);
        search.setText("Airlines");
        // "Air France" and "Air Canada" do not contain "Airlines", so only two rows remain, and
        // their codes move with them.
        assertEquals(Arrays.asList("American Airlines", "Singapore Airlines"), rows(rv, R.id.tvAirlineName));
        assertEquals(Arrays.asList("AA", "SQ"), rows(rv, R.id.tvCode));
        search.setText("");
        assertEquals(7, rows(rv, R.id.tvAirlineName).size());
    }

    private static MainActivity tapHomeTile(int tile) {
        // setup() runs the home activity through create, start and resume, so its tiles are laid
        // out and clickable.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return home;
    }

    private static AirportDataDetailActivity openAirport(String icao) {
        // Goes straight to the details screen with only the icao extra, skipping the list.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("icao", icao);
        return Robolectric.buildActivity(AirportDataDetailActivity.class, intent).setup().get();
    }

    /** Lays the list out tall enough for every row and reads one text view of each row, as the user sees them. */
    private static List<String> rows(RecyclerView rv, int textId) {
        Screens.layOut(rv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> rowTexts(RecyclerView rv, int row, int... textIds) {
        // Each id lays out the list again and takes entry row, so one row is read across several
        // columns; for row 3 with name, state and country, that gives Amsterdam's three fields.
        List<String> texts = new ArrayList<>();
        for (int id : textIds) {
            texts.add(rows(rv, id).get(row));
        }
        return texts;
    }

    private static List<String> texts(TextView... views) {
        List<String> texts = new ArrayList<>();
        // Texts come back in argument order, so expected lists must follow it.
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
