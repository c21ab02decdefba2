/*
 * Static int shared across the whole process, starting at 0 until assigned.
 */
package ads;

/**
 * Set to 1 when an app-open ad is dismissed.
 */
public class AdState {
    public static int state;
}
