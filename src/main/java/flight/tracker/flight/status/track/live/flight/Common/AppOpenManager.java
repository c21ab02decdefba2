/*
 * Shares one static isShowingAd flag across all instances, while each instance keeps its own
 * appOpenAd.
 */
package flight.tracker.flight.status.track.live.flight.Common;

/**
 * Holds the app-open ad. Nothing creates it, and no app-open ad is loaded.
 */
public class AppOpenManager {
    public static boolean isShowingAd;

    public Object appOpenAd;

    public void fetchAd() {
    }
}
