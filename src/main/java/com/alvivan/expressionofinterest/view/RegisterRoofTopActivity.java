/*
 * Collects name, email and phone, adds them to the JSON request stored in the "CALC_REQUEST_PREFS"
 * preferences, and posts the result to the registration URL on a background task. Empty fields
 * stop at a toast. A reply whose status is "true" finishes the screen with result code 6666, and
 * any other reply shows its "msg" in a dialog. The email dialog layout is reused here with a new
 * title.
 */
package com.alvivan.expressionofinterest.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvivan.expressionofinterest.R;
import com.alvivan.expressionofinterest.server_connection.ConnectToSever;
import com.alvivan.expressionofinterest.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRoofTopActivity extends AppCompatActivity {

    private static final String REQUEST_PREFS = "CALC_REQUEST_PREFS";

    /**
     * Holds this activity so the listeners and the background task can pass it where a Context or
     * an Activity is needed.
     */
    private RegisterRoofTopActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_dialog);
        activity = this;
        TextView title = findViewById(R.id.title);
        title.setText("Register Rooftop and Go Solar");
        final EditText enterEmail = findViewById(R.id.enterEmail);
        final EditText enterPhone = findViewById(R.id.enterPhone);
        final EditText enterName = findViewById(R.id.enterName);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the email and phone formats are not checked.
                if (TextUtils.isEmpty(enterName.getText().toString()) || TextUtils.isEmpty(enterEmail.getText().toString())
                        || TextUtils.isEmpty(enterPhone.getText().toString())) {
                    Toast.makeText(activity, "Enter Name, Email ID and Phone.", Toast.LENGTH_SHORT).show();
                } else {
                    new RegisterInBackground(enterName.getText().toString(), enterEmail.getText().toString(),
                            enterPhone.getText().toString()).execute();
                }
            }
        });
    }

    /**
     * Takes the field values on the main thread when it is created, so doInBackground never
     * touches views.
     */
    private class RegisterInBackground extends AsyncTask<Void, Void, String> {
        String uName, email, phone;

        RegisterInBackground(String uName, String email, String phone) {
            this.uName = uName;
            this.email = email;
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Starts from the stored request. With nothing stored, the default "" is not valid
                // JSON, so the JSONException path returns a "Failed" string.
                JSONObject request = new JSONObject(getSharedPreferences(REQUEST_PREFS, MODE_PRIVATE).getString("request", ""));
                // put replaces any key of the same name already in the stored request.
                request.put("uname", uName);
                request.put("email", email);
                request.put("phone", phone);
                return ConnectToSever.connectToServerUsingPOSTMethod(activity, request, getString(R.string.REGISTER_ROOFTOP_API_URL));
            } catch (JSONException e) {
                return "Failed " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Every "Failed" result, whether from an HTTP status, a network error or bad stored
            // JSON, shows the same no-internet dialog, which only OK closes.
            if (result.startsWith("Failed")) {
                Util.displayDialogBox(activity, "Alert", "Oops! There is no Internet access.", false);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("true")) {
                    // 6666 is the result code the starting activity receives in onActivityResult.
                    setResult(6666);
                    finish();
                } else {
                    Util.displayDialogBox(activity, "Alert", jsonObject.getString("msg"), true);
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or that lacks "status" or "msg", is only logged, and
                // the screen stays open.
                e.printStackTrace();
            }
        }
    }
}
