/*
 * Static helpers for the screens: an alert dialog with only an OK button, screen size and dp
 * conversion, geocoding through Android's Geocoder, and a lookup from a state name to its code.
 * getLocationFromAddress turns typed text into a GeoPoint. getCompleteAddress turns that point
 * into an AddressModel, whose state name then feeds getShortFormOfTheStates.
 */
package com.alvivan.expressionofinterest.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.util.DisplayMetrics;

import com.alvivan.expressionofinterest.models.AddressModel;

import java.io.IOException;
import java.util.List;

public class Util {

    /**
     * Each row is {full name, code}, and the lookup compares the full name exactly and
     * case-sensitively.
     */
    private static final String[][] STATES = {
            {"Andhra Pradesh", "AP"}, {"Arunachal Pradesh", "AR"}, {"Assam", "AS"}, {"Bihar", "BR"},
            {"Chhattisgarh", "CG"}, {"Goa", "GA"}, {"Gujarat", "GJ"}, {"Haryana", "HR"},
            {"Himachal Pradesh", "HP"}, {"Jharkhand", "JH"}, {"Karnataka", "KA"}, {"Kerala", "KL"},
            {"Madhya Pradesh", "MP"}, {"Maharashtra", "MH"}, {"Manipur", "MN"}, {"Meghalaya", "ML"},
            {"Mizoram", "MZ"}, {"Nagaland", "NL"}, {"Odisha", "OD"}, {"Punjab", "PB"},
            {"Rajasthan", "RJ"}, {"Sikkim", "SK"}, {"Tamil Nadu", "TN"}, {"Telangana", "TG"},
            {"Tripura", "TR"}, {"Uttar Pradesh", "UP"}, {"Uttarakhand", "UK"}, {"West Bengal", "WB"},
            {"Andaman and Nicobar Islands", "AN"}, {"Chandigarh", "CH"},
            {"Dadra and Nagar Haveli and Daman and Diu", "DH"}, {"Delhi", "DL"},
            {"Jammu and Kashmir", "JK"}, {"Ladakh", "LA"}, {"Lakshadweep", "LD"}, {"Puducherry", "PY"}};

    /**
     * With cancelable false, neither back nor an outside tap closes the dialog, so only OK
     * dismisses it.
     */
    public static void displayDialogBox(Activity activity, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static int[] getHeightAndWidthOfDevice(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width comes first: index 0 is widthPixels and index 1 is heightPixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int convertDPtoPixel(Activity activity, double dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, which Math.round turns into
        // 23.
        return (int) Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public static GeoPoint getLocationFromAddress(String address, Context context) {
        try {
            // Asks for at most one match and uses the first; both no match and an IOException give
            // null.
            List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new GeoPoint(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (IOException e) {
            return null;
        }
    }

    public static AddressModel getCompleteAddress(GeoPoint point, Context context) throws IOException {
        // Takes the first match without a size check, so an empty result throws
        // IndexOutOfBoundsException to the caller. Locality becomes city, sub-locality becomes
        // sector, admin area becomes the state name and sub-admin area becomes the district.
        Address address = new Geocoder(context)
                .getFromLocation(point.getLattitude(), point.getLongitude(), 1).get(0);
        return new AddressModel(address.getLocality(), address.getSubLocality(), address.getCountryCode(),
                address.getCountryName(), address.getAdminArea(), address.getSubAdminArea());
    }

    public static String getShortFormOfTheStates(String stateName) {
        for (String[] state : STATES) {
            if (state[0].equals(stateName)) {
                return state[1];
            }
        }
        // Unknown names and null both fall through to the empty string, since equals(null) is
        // false.
        return "";
    }
}
