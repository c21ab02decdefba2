// Stand-in for the analytics measurement internals (no analytics service here): the
// service, holding the clock and the helpers that app.analytics calls; nothing is sent anywhere.
package measurement;

import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.concurrent.atomic.AtomicReference;

public class MeasurementService {
    public Clock clock = DefaultClock.getInstance();
    public final MeasurementHelper helper = new MeasurementHelper(this);
    public final MeasurementUtils utils = new MeasurementUtils();
    public final TimingTracker timingTracker = new TimingTracker();
    public final ScreenTracker screenTracker = new ScreenTracker();
    public final Scheduler scheduler = new Scheduler();
    public final Logger logger = new Logger();
    public SessionScheduler sessionScheduler;

    public MeasurementHelper getHelper() {
        return helper;
    }

    public MeasurementUtils getUtils() {
        return utils;
    }

    public TimingTracker getTimingTracker() {
        return timingTracker;
    }

    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }

    public SessionScheduler zzaz() {
        return sessionScheduler;
    }

    public static class TimingTracker {
        public void begin(String name, long elapsedRealtime) {
        }

        public void end(String name, long elapsedRealtime) {
        }
    }

    public static class ScreenTracker {
        public ScreenInfo current;
    }

    /** Runs each task on the calling thread; there is no separate worker. */
    public static class Scheduler {
        public boolean isOnWorkerThread() {
            return false;
        }

        /**
         * Runs the task at once on the calling thread and ignores the timeout and the name,
         * whereas the measurement SDK's scheduler posts the task to its worker thread and waits on
         * the reference for up to the timeout.
         */
        public void runAndWait(AtomicReference reference, long timeoutMs, String name, Runnable task) {
            task.run();
        }
    }

    public static class Logger {
        public final Warnings warnings = new Warnings();
    }

    public static class Warnings {
        public void log(String message) {
            Log.w("Measurement", message);
        }

        public void logWithValue(String message, Object value) {
            Log.w("Measurement", message + ": " + value);
        }
    }
}
