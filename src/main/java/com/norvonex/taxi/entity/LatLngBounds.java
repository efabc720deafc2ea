/*
 * Mutable rectangle given by minimum and maximum latitude and longitude.
 */
package com.norvonex.taxi.entity;

public final class LatLngBounds {
    /**
     * The setters store values as given. Nothing checks that a minimum is at most its maximum, so
     * an inverted box can be built.
     */
    double minLat;
    double minLng;
    double maxLat;
    double maxLng;

    public final double getMinLat() {
        return minLat;
    }

    public final void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public final double getMinLng() {
        return minLng;
    }

    public final void setMinLng(double minLng) {
        this.minLng = minLng;
    }

    public final double getMaxLat() {
        return maxLat;
    }

    public final void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public final double getMaxLng() {
        return maxLng;
    }

    public final void setMaxLng(double maxLng) {
        this.maxLng = maxLng;
    }
}
