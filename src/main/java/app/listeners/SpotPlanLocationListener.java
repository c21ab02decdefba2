/*
 * Handles the last-known-location answer by storing the position on the radar screen, moving the
 * map there at the screen's current zoom, and then asking for nearby aircraft. It writes the
 * screen's currentPosition before using it.
 */
package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

/**
 * Centres the radar on the device's last known location, then looks for aircraft around it. No
 * location yet leaves the map where it is.
 */
public class SpotPlanLocationListener implements OnSuccessListener<Location> {

    public final SpotPlanActivity activity;

    public SpotPlanLocationListener(SpotPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null) {
            return;
        }
        // Stored first, so moveMap is given the new position and it stays on the screen for later
        // use.
        activity.currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        activity.moveMap(activity.currentPosition, activity.zoomLevel);
        // Runs only after a real location arrived; a null answer returns before this.
        activity.fetchNearbyAircraft();
    }
}
