// Stand-in for the Google Maps SDK (no map renderer here): a marker image, kept as its source.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
