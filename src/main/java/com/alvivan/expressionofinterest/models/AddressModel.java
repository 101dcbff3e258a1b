/*
 * Immutable value that holds one reverse-geocoded address as six strings. Util.getCompleteAddress
 * builds it from an android.location.Address. Nothing here validates or defaults the values, so
 * any getter returns whatever was passed in, null included.
 */
package com.alvivan.expressionofinterest.models;

public class AddressModel {

    private final String city;
    private final String sector;
    private final String countryCode;
    private final String countryName;
    private final String stateName;
    private final String district;

    /**
     * All six parameters are Strings, so swapped arguments still compile; callers must keep
     * exactly this order.
     */
    public AddressModel(String city, String sector, String countryCode, String countryName,
                        String stateName, String district) {
        this.city = city;
        this.sector = sector;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.stateName = stateName;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getSector() {
        return sector;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDistrict() {
        return district;
    }
}
