/*
 * Robolectric tests that drive the search-by-route flow from the home tile through airport
 * suggestions, swapping and the result list, against the server that Screens starts before each
 * test. openRouteScreen, pick and search are static so HistoryTest can replay the same steps. A
 * search must first fill both fields through pick, because search only clicks the button and
 * follows whatever activity it starts. One test moves the JVM's default time zone, so the zone
 * read when the instance is built is put back after every test.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.model.SearchHistoryItem;
import database.SearchHistoryHelper;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightListWithRouteActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightRoute;

/** Flight by route: home tile, airport suggestions, swap, search, today's flights, history. */
@RunWith(RobolectricTestRunner.class)
public class FlightByRouteTest {
    /**
     * Read when JUnit builds the instance for a test, before the test body can change the default,
     * so restoreZone always has the zone the run started with.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        Screens.startServer();
    }

    @After
    public void restoreZone() {
        // Without this, the Pacific zone set by the first test would stay the default for later
        // tests in the same JVM and shift every LocalDate.now() there.
        TimeZone.setDefault(deviceZone);
    }

    static SearchWithFlightRoute openRouteScreen() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.linroute).performClick();
        SearchWithFlightRoute screen = Screens.follow(home, SearchWithFlightRoute.class);
        // The suggestion adapter is attached after the screen starts, and pick reads it at once,
        // so the screen is only handed out once it exists.
        Screens.waitFor(() -> screen.fromEdit.getAdapter() != null);
        return screen;
    }

    /** Types two letters, waits for the suggestions and picks the one of the airport with this code. */
    static void pick(AutoCompleteTextView field, String typed, String code) throws InterruptedException {
        field.requestFocus();
        field.setText(typed);
        ListAdapter suggestions = field.getAdapter();
        // Waits until the filter has run on the typed text. Before that the adapter still holds
        // the unfiltered list, whose first row is LHR. The leading space makes a row match only
        // where the typed letters begin a word, so "Pa" matches "Paris - ..." and also "... -
        // Paris ...". An empty list never passes, so the wait does not end before any rows have
        // come back.
        Screens.waitFor(() -> {
            for (int i = 0; i < suggestions.getCount(); i++) {
                if (!(" " + suggestions.getItem(i)).contains(" " + typed)) return false;
            }
            return suggestions.getCount() > 0;
        });
        // Robolectric keeps windows GONE, which stops the filter from opening the drop-down itself.
        field.showDropDown();
        // Rows read "City - Airport - Country - CODE", so the suffix " - CDG" selects one airport.
        // If several rows match, the last one wins.
        int row = -1;
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (suggestions.getItem(i).toString().endsWith(" - " + code)) row = i;
        }
        assertTrue(typed + " suggests no " + code, row >= 0);
        // mPopup is the AutoCompleteTextView's private drop-down. Its ListView exists only after
        // showDropDown, which is why that call comes first.
        ListView shown = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        // Builds the row's view and passes it to performItemClick, which calls the same item-click
        // listener a tap would and fills the field.
        shown.performItemClick(shown.getAdapter().getView(row, null, shown), row, row);
        // A picked field holds "City  -  CODE", so this checks that the choice reached the text
        // and not just the list.
        assertTrue(field.getText().toString().endsWith(" " + code));
    }

    static FlightListWithRouteActivity search(SearchWithFlightRoute screen) {
        screen.searchButton.performClick();
        return Screens.follow(screen, FlightListWithRouteActivity.class);
    }

    @Test
    public void picksBothAirportsSwapsAndListsTodaysFlightsAtTheOrigin() throws Exception {
        // The device sits in a zone whose date is not London's now: today is the origin's today.
        ZoneId london = ZoneId.of("Europe/London");
        // Kiritimati runs 14 hours ahead of UTC and Pago Pago 11 hours behind, so at any moment at
        // least one of them has a different date from London. For example, at 08:00 in London
        // Kiritimati is at 22:00 on the same date, so Pago Pago is chosen, where it is 21:00 on
        // the day before.
        boolean kiritimatiDiffers = !LocalDate.now(ZoneId.of("Pacific/Kiritimati")).equals(LocalDate.now(london));
        TimeZone.setDefault(TimeZone.getTimeZone(kiritimatiDiffers ? "Pacific/Kiritimati" : "Pacific/Pago_Pago"));

        SearchWithFlightRoute screen = openRouteScreen();
        // Before anything is typed, the first suggestion is Heathrow, which shows the full row
        // format that pick matches against.
        assertEquals("London - London Heathrow Airport - United Kingdom - LHR", screen.fromEdit.getAdapter().getItem(0).toString());
        pick(screen.fromEdit, "Pa", "CDG");
        pick(screen.toEdit, "Lo", "LHR");
        assertEquals("Paris  -  CDG", screen.fromEdit.getText().toString());
        // Swapping exchanges both fields, so the search below runs from LHR to CDG although the
        // picks went the other way.
        screen.swapButton.performClick();
        assertEquals("London  -  LHR", screen.fromEdit.getText().toString());
        assertEquals("Paris  -  CDG", screen.toEdit.getText().toString());

        FlightListWithRouteActivity list = search(screen);
        // The progress dialog closes once every route's page has loaded, not before.
        assertEquals(3, rowsWhenClosed(list.progressDialog, list.flightList));
        RecyclerView rows = list.flightList;
        // Robolectric lays out nothing on its own, so getChildCount stays 0 until the list is laid
        // out.
        Screens.layOut(rows);
        // The expected date is London's date, not the device's, in the two-digit day, short month,
        // four-digit year form the rows use.
        String today = LocalDate.now(london).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            numbers.add(((TextView) row.findViewById(R.id.tvFlightNo)).getText().toString());
            assertEquals(today, ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
            assertEquals("(LHR)", ((TextView) row.findViewById(R.id.tvFromCityCode)).getText().toString());
            assertEquals("(CDG)", ((TextView) row.findViewById(R.id.tvToCityCode)).getText().toString());
        }
        // A set ignores row order, and the three rows counted above must carry three distinct
        // flight numbers.
        assertEquals(Set.of("BA304", "AF1381", "BA314"), numbers);

        // This test makes only one search, so entry 0 is that search.
        SearchHistoryItem stored = new SearchHistoryHelper(list).getSearchHistory().get(0);
        // The value is stored with spaces around the codes and the "##" separator. They are
        // stripped before comparing.
        assertEquals("LHR##CDG", stored.value.replace(" ", ""));
        assertEquals("SearchByRoute", stored.type);
    }

    @Test
    public void aRouteGivenAsValueListsTodaysFlightsOnTheSearchScreen() throws Exception {
        // The value uses the "FROM##TO" form that history stores. Given that way, the search
        // screen lists the flights in its own recyclerView instead of opening the list screen.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("value", "LHR##CDG");
        SearchWithFlightRoute screen = Robolectric.buildActivity(SearchWithFlightRoute.class, intent).setup().get();
        assertEquals(3, rowsWhenClosed(screen.progressDialog, screen.recyclerView));
    }

    /** Waits for the progress dialog to close and gives the number of rows the list held at that moment. */
    private static int rowsWhenClosed(Dialog progress, RecyclerView list) throws InterruptedException {
        // A one-element array lets the lambda write the count, and -1 marks that the dialog has
        // not been dismissed yet. A list that has no adapter when the dialog closes counts as 0
        // rows.
        int[] rows = {-1};
        progress.setOnDismissListener(d -> rows[0] = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        Screens.waitFor(() -> rows[0] >= 0);
        return rows[0];
    }

    @Test
    public void routeWithoutFlightsShowsTheNoFlightDialog() throws Exception {
        SearchWithFlightRoute screen = openRouteScreen();
        pick(screen.fromEdit, "Pa", "CDG");
        pick(screen.toEdit, "Am", "AMS");
        FlightListWithRouteActivity list = search(screen);
        // noFlightDialog is set only once the empty answer for CDG to AMS has been handled, and
        // ShadowDialog then returns that dialog as the latest one.
        Screens.waitFor(() -> list.noFlightDialog != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, list.flightList.getAdapter().getItemCount());
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        SearchWithFlightRoute screen = openRouteScreen();
        pick(screen.fromEdit, "Lo", "LHR");
        // Clears any queued started activities, so the null check below sees only what the refused
        // click started.
        shadowOf(screen).clearNextStartedActivities();
        screen.searchButton.performClick();
        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
