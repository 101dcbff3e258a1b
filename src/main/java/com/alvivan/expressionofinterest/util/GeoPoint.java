/*
 * Immutable latitude and longitude pair, with no range check; Util builds it from a geocoder match
 * and later passes it back for reverse lookup.
 */
package com.alvivan.expressionofinterest.util;

public class GeoPoint {

    private final double lattitude;
    private final double longitude;

    public GeoPoint(double lattitude, double longitude) {
        this.lattitude = lattitude;
        this.longitude = longitude;
    }

    public double getLattitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
