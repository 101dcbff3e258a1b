/*
 * Posts JSON to the app's server and checks whether the device has a Wi-Fi or mobile data
 * connection. The POST helper never throws: it returns either the response body or a string that
 * starts with "Failed", and callers branch on that prefix.
 */
package com.alvivan.expressionofinterest.server_connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ConnectToSever {

    /**
     * Returns the body with its line breaks dropped, because readLine strips them. Any status
     * other than 200, even another 2xx, gives "Failed " plus the code, for example "Failed 500".
     * Any exception gives "Failed " plus its message, which reads "Failed null" when the message
     * is null.
     */
    public static String connectToServerUsingPOSTMethod(Context context, JSONObject request, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // The body is fully written and the stream closed before the response code is
            // requested.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Failed " + connection.getResponseCode();
            }
            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }
            return response.toString();
        } catch (Exception e) {
            return "Failed " + e.getMessage();
        }
    }

    /**
     * Returns false when there is no active network, when it is not connected, or when its type is
     * neither Wi-Fi nor mobile.
     */
    public boolean isWifiOrCellularInternetOn(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
