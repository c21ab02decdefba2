/*
 * Runs the flight-number search under Robolectric against the local server for three cases: a
 * found flight, an unknown number and a missing date. The first test also reads the history
 * database afterwards, to check that the search was stored in the form the history screen loads.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.model.SearchHistoryItem;
import database.SearchHistoryHelper;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.FlightListWithFlighNoActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightNoActivity;

/** Flight by number: home tile → search screen → the list of that flight's occurrences on the date. */
@RunWith(RobolectricTestRunner.class)
public class FlightByNumberTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    /**
     * Reaches the search screen through the home tile, as a user would, rather than starting it
     * directly.
     */
    private static SearchWithFlightNoActivity openSearchFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.linSearchFlight).performClick();
        return Screens.follow(home, SearchWithFlightNoActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void numberAndPickedDateListTheFlightAndStoreTheSearch() throws Exception {
        SearchWithFlightNoActivity search = openSearchFromHome();
        ((EditText) search.findViewById(R.id.edFlightNo)).setText("BA304");
        search.findViewById(R.id.edDateNo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming without moving the picker keeps its initial date, which the assertion below
        // expects to be today.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText date = search.findViewById(R.id.edDateNo);
        Screens.waitFor(() -> date.length() > 0);
        LocalDate today = LocalDate.now();
        // The field holds the ISO form, yyyy-MM-dd, as LocalDate.toString gives it.
        assertEquals(today.toString(), date.getText().toString());

        search.findViewById(R.id.btnFindFlight).performClick();
        FlightListWithFlighNoActivity list = Screens.follow(search, FlightListWithFlighNoActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvFlightStatus);
        Screens.waitFor(() -> rows.getAdapter() != null);
        // One occurrence of BA304 on that date in the served data.
        assertEquals(1, rows.getAdapter().getItemCount());
        Screens.layOut(rows);
        View row = rows.getLayoutManager().findViewByPosition(0);

        assertEquals("BA304", text(row, R.id.tvFlightNo));
        assertTrue(text(row, R.id.tvFlightStatus).length() > 0);
        // The row shows the date as dd MMM yyyy in the default locale, unlike the ISO text in the
        // field.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())), text(row, R.id.tvDate));
        assertEquals("(LHR)", text(row, R.id.tvFromCityCode));
        // City names carry a trailing space and codes are wrapped in parentheses, so the checks
        // compare the exact strings.
        assertEquals("London ", text(row, R.id.tvFromCityName));
        assertEquals("(CDG)", text(row, R.id.tvToCityCode));
        assertEquals("Paris ", text(row, R.id.tvToCityName));
        // 07:15 in London, 80 minutes: 09:35 in Paris.
        assertEquals("07:15 AM", text(row, R.id.fromSchDep));
        assertEquals("09:35 AM", text(row, R.id.toSchArr));
        // Actual times may be absent, in which case N/A is shown; either form passes.
        assertTrue(text(row, R.id.fromActDep).matches("07:15 AM|N/A"));
        assertTrue(text(row, R.id.toActArr).matches("09:35 AM|N/A"));

        // Each Robolectric test starts with fresh app data, so exactly one row means this search
        // was stored once.
        List<SearchHistoryItem> history = new SearchHistoryHelper(list).getSearchHistory();
        assertEquals(1, history.size());
        // The stored value joins the number and the ISO date with ##, and the type names this kind
        // of search.
        assertEquals("BA304##" + today, history.get(0).value);
        assertEquals("SearchByNo", history.get(0).type);
    }

    @Test
    public void numberTheDataDoesNotHoldShowsTheNoFlightDialog() throws Exception {
        SearchWithFlightNoActivity search = openSearchFromHome();
        ((EditText) search.findViewById(R.id.edFlightNo)).setText("ZZ999");
        ((EditText) search.findViewById(R.id.edDateNo)).setText(LocalDate.now().toString());
        // The date was typed in, skipping the picker, so only the number differs from the first
        // test.
        search.findViewById(R.id.btnFindFlight).performClick();
        FlightListWithFlighNoActivity list = Screens.follow(search, FlightListWithFlighNoActivity.class);

        // Waiting on noFlightDialog lets the lookup finish before the dialog is read.
        Screens.waitFor(() -> list.noFlightDialog != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The list still gets an adapter, with zero rows, behind the dialog.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvFlightStatus)).getAdapter().getItemCount());
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyDateFieldGivesToastAndOpensNothing() {
        SearchWithFlightNoActivity search = openSearchFromHome();
        ((EditText) search.findViewById(R.id.edFlightNo)).setText("BA304");
        // Earlier starts are cleared so the null below can only mean the button started nothing.
        shadowOf(search).clearNextStartedActivities();
        search.findViewById(R.id.btnFindFlight).performClick();

        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
