/*
 * Holds the helpers every screen test uses: starting the server, idling the main looper until a
 * condition holds, laying out a list so all of its rows exist, and building the activity that a
 * screen started. waitFor and follow work together: a tap queues work, waitFor idles until the
 * next intent appears, and follow builds that activity from the intent.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import flightserver.FlightDataServer;

/** What the screen tests share: the server stand-in, waiting for answers, following intents. */
final class Screens {
    private Screens() {
    }

    /** Starts the flight-data server stand-in once for this JVM (it stays up until the JVM ends). */
    static void startServer() {
        FlightDataServer.start();
    }

    /** Idles the main looper, where Volley and AsyncTask deliver, until the condition holds or 15 s pass. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, because answers come from the server on other threads
        // while the looper is idled.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling comes before the check, so queued main-thread work runs at least once even
            // when the condition already holds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The assert fails the test once 15 s have passed. The sleep gives server threads time
            // between idles.
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Lays a list out on a tall screen, so that it creates a view for each of its rows. */
    static void layOut(RecyclerView list) {
        // EXACTLY specs force this size whatever the list's own layout params say, and 20000 px of
        // height leaves room for every row to get a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Creates, starts and resumes the activity that {@code from} started last, which must be of {@code type}. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Compared by class name, so a different activity fails here with both names in the
        // message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
