/*
 * Reports whether the caller runs on the main thread by comparing loopers.
 */
package util;

import android.os.Looper;

/**
 * Thread checks for the analytics bridge.
 */
public final class ThreadChecks {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
