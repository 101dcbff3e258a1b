/*
 * Robolectric shadow that replaces Geocoder's name and coordinate lookups in tests. It ignores the
 * query and maxResults, and each lookup returns either one fixed Pune address or an empty list.
 * The two static flags are read at call time, so setting them before a screen starts controls that
 * screen's geocoding, and they keep their values until reset.
 */
package com.alvivan.expressionofinterest;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow: answers as the device's geocoder would for one address in Pune, or finds nothing either way. */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    static boolean findsNothing;
    static boolean reverseFindsNothing;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return findsNothing ? Collections.<Address>emptyList() : Collections.singletonList(pune());
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return reverseFindsNothing ? Collections.<Address>emptyList() : Collections.singletonList(pune());
    }

    private static Address pune() {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(18.5204);
        address.setLongitude(73.8567);
        address.setLocality("Pune");
        address.setSubLocality("Shivajinagar");
        address.setCountryCode("IN");
        address.setCountryName("India");
        // Util maps admin area Maharashtra to "MH", and the sub-admin area becomes the district.
        address.setAdminArea("Maharashtra");
        address.setSubAdminArea("Pune");
        return address;
    }
}
