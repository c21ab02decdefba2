/*
 * Returns a new StringBuilder seeded with the prefix, one per call.
 */
package util;

/**
 * Starts a URL or message text that the caller appends to.
 */
public class UrlBuilder {
    public static StringBuilder from(String prefix) {
        return new StringBuilder(prefix);
    }
}
