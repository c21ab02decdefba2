package util;

import android.os.Looper;

/**
 * Thread checks for the analytics bridge.
 */
public final class FlightListErrorListener2 {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
