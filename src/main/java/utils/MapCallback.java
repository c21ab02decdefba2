package utils;

/**
 * Marks the screen that SensorHelper reports to while it is resumed.
 */
public interface MapCallback {
}
