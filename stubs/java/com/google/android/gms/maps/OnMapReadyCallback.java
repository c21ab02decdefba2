// Stand-in for the Google Maps SDK (no map renderer here): told when the map stand-in is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
