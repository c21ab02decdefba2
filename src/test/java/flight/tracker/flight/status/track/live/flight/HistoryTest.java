/*
 * Robolectric tests for the search history screen, each run against the server that Screens starts
 * beforehand. Searches go through the real screens: searchByNumber here, and the route helpers of
 * FlightByRouteTest. Each search is awaited until its list has loaded, which is when its history
 * row exists. openHistory then opens the history screen from the home tile, and laidOut lays its
 * list out so rows can be read. stored counts database rows directly, separate from what the
 * screen shows.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import database.SearchHistoryHelper;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightListWithFlighNoActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightListWithRouteActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightNoActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightRoute;

/** History: home tile → the stored searches, newest first; a tap replays one; clear all asks, then empties. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    /** Searches BA304 today through the home tile and waits until the list (and so the history) is written. */
    private static void searchByNumber() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.linSearchFlight).performClick();
        SearchWithFlightNoActivity search = Screens.follow(home, SearchWithFlightNoActivity.class);
        ((EditText) search.findViewById(R.id.edFlightNo)).setText("BA304");
        ((EditText) search.findViewById(R.id.edDateNo)).setText(LocalDate.now().toString());
        search.findViewById(R.id.btnFindFlight).performClick();
        FlightListWithFlighNoActivity list = Screens.follow(search, FlightListWithFlighNoActivity.class);
        // The history row is written by the time the adapter is set, so later steps can rely on
        // it.
        Screens.waitFor(() -> list.flightList.getAdapter() != null);
    }

    private static HistorySearchActivity openHistory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lin_history).performClick();
        return Screens.follow(home, HistorySearchActivity.class);
    }

    private static RecyclerView laidOut(HistorySearchActivity history) {
        RecyclerView rows = history.findViewById(R.id.rvSearchHistory);
        Screens.layOut(rows);
        return rows;
    }

    private static String text(View row, int id) {
        // Trimming keeps the comparison free of spaces around the text.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static int stored(HistorySearchActivity history) {
        return new SearchHistoryHelper(history).getSearchHistory().size();
    }

    @Test
    public void listsBothSearchesNewestFirstAndReplaysEachWithoutStoringItAgain() throws Exception {
        searchByNumber();
        SearchWithFlightRoute route = FlightByRouteTest.openRouteScreen();
        FlightByRouteTest.pick(route.fromEdit, "Lo", "LHR");
        FlightByRouteTest.pick(route.toEdit, "Pa", "CDG");
        FlightListWithRouteActivity routeList = FlightByRouteTest.search(route);
        // Waiting for all three rows ensures the route search has finished and been stored before
        // history is opened. Otherwise only one row could be listed.
        Screens.waitFor(() -> routeList.flightList.getAdapter() != null && routeList.flightList.getAdapter().getItemCount() == 3);

        HistorySearchActivity history = openHistory();
        RecyclerView rows = laidOut(history);
        assertEquals(2, rows.getChildCount());
        View newest = rows.getChildAt(0), oldest = rows.getChildAt(1);
        assertEquals("SearchByRoute", text(newest, R.id.tvType));
        // A stored value is split over two views: the route's two codes, or the flight number and
        // date.
        assertEquals("LHR CDG", text(newest, R.id.tvValue) + " " + text(newest, R.id.tvValue2));
        assertEquals("SearchByNo", text(oldest, R.id.tvType));
        assertEquals("BA304 " + LocalDate.now(), text(oldest, R.id.tvValue) + " " + text(oldest, R.id.tvValue2));
        // The time stamp reads dd/MM/yyyy HH:mm followed by at least one more character.
        assertTrue(text(oldest, R.id.tvDateTime).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d .+"));
        assertEquals(View.GONE, history.findViewById(R.id.tvNoSearch).getVisibility());

        // Both replays are started from the same history screen, and each one is followed to its
        // own list type.
        newest.findViewById(R.id.llMainView).performClick();
        FlightListWithRouteActivity replayedRoute = Screens.follow(history, FlightListWithRouteActivity.class);
        Screens.waitFor(() -> replayedRoute.flightList.getAdapter() != null
                && replayedRoute.flightList.getAdapter().getItemCount() == 3);
        oldest.findViewById(R.id.llMainView).performClick();
        FlightListWithFlighNoActivity replayedNumber = Screens.follow(history, FlightListWithFlighNoActivity.class);
        Screens.waitFor(() -> replayedNumber.flightList.getAdapter() != null);
        assertEquals(1, replayedNumber.flightList.getAdapter().getItemCount());
        // Still two entries, so neither replay stored its search a second time.
        assertEquals(2, stored(history));
    }

    @Test
    public void clearAllAsksThenNoKeepsAndYesEmptiesTheHistory() throws Exception {
        searchByNumber();
        HistorySearchActivity history = openHistory();

        history.findViewById(R.id.llClearAll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog and keeps both the visible row and the stored row.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, laidOut(history).getChildCount());
        assertEquals(1, stored(history));

        history.findViewById(R.id.llClearAll).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // "Yes" empties the database and the list, and shows the empty-history text.
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, laidOut(history).getChildCount());
        assertEquals(0, stored(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoSearch).getVisibility());
    }

    @Test
    public void emptyHistorySaysSoAndClearAllOnlyToasts() {
        HistorySearchActivity history = openHistory();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoSearch).getVisibility());
        assertEquals(0, laidOut(history).getChildCount());

        history.findViewById(R.id.llClearAll).performClick();
        assertEquals("No Search History", ShadowToast.getTextOfLatestToast());
        // With nothing stored, clear all only shows a toast and opens no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
