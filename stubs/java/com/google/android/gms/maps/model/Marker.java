// Stand-in for the Google Maps SDK (no map renderer here): a marker placed on the map stand-in.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public float getRotation() {
        return options.getRotation();
    }

    public boolean isFlat() {
        return options.isFlat();
    }
}
