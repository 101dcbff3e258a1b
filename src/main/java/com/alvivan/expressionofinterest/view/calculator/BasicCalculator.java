/*
 * Shows a solar estimate for an address, bill and category passed in the launching Intent, and
 * lets the user email a scorecard or switch the estimate between with and without net metering.
 * onCreate wires the views and starts a background task that geocodes the address, builds a JSON
 * request with net metering on, saves it to shared preferences and posts it to the calculator
 * endpoint; onPostExecute then fills the views from the reply. The task picks its branch from the
 * shared taskIdentifier field: "AddressCalculations" for the first run, "ShareSolarCard" for the
 * email dialog, and any other value to re-post a request passed to execute. Location fields set by
 * the first run are read by later runs, so sharing needs that run to have geocoded.
 */
package com.alvivan.expressionofinterest.view.calculator;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alvivan.expressionofinterest.R;
import com.alvivan.expressionofinterest.models.AddressModel;
import com.alvivan.expressionofinterest.server_connection.ConnectToSever;
import com.alvivan.expressionofinterest.util.GeoPoint;
import com.alvivan.expressionofinterest.util.Util;
import com.alvivan.expressionofinterest.view.CompareCalculations;
import com.alvivan.expressionofinterest.view.RegisterRoofTopActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicCalculator extends AppCompatActivity {

    /**
     * Self reference used as the Context inside the anonymous listeners and the inner task class.
     */
    private BasicCalculator activity;
    /**
     * Shared preferences file where the latest calculator request JSON is stored under the key
     * "request".
     */
    private static final String REQUEST_PREFS = "CALC_REQUEST_PREFS";
    private TextView systemSizeValue;
    private TextView currentMonthlyBill, billwithSolar;
    private TextView systemCost;
    private TextView turnOnNetMetering, tunnOffNetMetering;
    private TextView compareNetMetOnAndOff;
    private TextView registerRooftopAndGoSolar;
    private TextView startSavingsTextView;
    private TextView lifeTimeSavingsVal;
    private TextView returnOnInvestMentValue,returnOnInvestMent;
    private ImageView roi_imageView;
    private TextView treeNumber;
    private TextView carsOffTheRoadVal;
    /**
     * Set by the first calculation run; null until geocoding succeeds, and the share branch
     * refuses to run while it is null.
     */
    private GeoPoint latLngPoint;
    private AddressModel addressFields;
    private String address;
    private String bill_amountConsumer;
    private String category;
    private String city;
    private String sector;
    private String countryCode;
    private String countryName;
    private String stateName;
    private String district;
    RelativeLayout topLayout;


    /**
     * Calculator request built on the background thread and later edited by the net metering links
     * on the UI thread; onPostExecute reads its "netmetering" key to word the system size line.
     */
    private JSONObject request;
    /**
     * Holds the most recent calculation task so onDestroy can cancel it; the share task started
     * from the dialog is not stored here.
     */
    private ExecuteInBackground ref;
    /**
     * Selects the branch in doInBackground and onPostExecute; it is set on the UI thread just
     * before each execute call.
     */
    private String taskIdentifier = "";
    private ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = BasicCalculator.this;
        progressBar = findViewById(R.id.progressBar);
        systemSizeValue = findViewById(R.id.systemSizeValue);
        currentMonthlyBill = findViewById(R.id.currentMonthlyBill);
        billwithSolar = findViewById(R.id.billwithSolar);
        systemCost = findViewById(R.id.systemCost);
        turnOnNetMetering = findViewById(R.id.turnOnNetMetering);
        tunnOffNetMetering= findViewById(R.id.tunnOffNetMetering);
        compareNetMetOnAndOff = findViewById(R.id.compareNetMetOnAndOff);
        registerRooftopAndGoSolar= findViewById(R.id.registerRooftopAndGoSolar);
        startSavingsTextView = findViewById(R.id.startSavings);
        topLayout =findViewById(R.id.topLayout);
        lifeTimeSavingsVal = findViewById(R.id.lifeTimeSavingsVal);
        returnOnInvestMentValue= findViewById(R.id.returnOnInvestMentValue);
        returnOnInvestMent= findViewById(R.id.returnOnInvestMent);
        roi_imageView= findViewById(R.id.roi_image);
        treeNumber= findViewById(R.id.treeNumber);
        carsOffTheRoadVal = findViewById(R.id.carsOffTheRoadVal);
        int[] detailsOfDev = Util.getHeightAndWidthOfDevice(activity);
        // When Util reports exactly 800 and 1216 for the first two entries, the return on
        // investment label gets a fixed width of 100dp converted to pixels; every other size lets
        // it wrap its content.
        if((detailsOfDev[0] == 800)&&(detailsOfDev[1] == 1216)){
            ViewGroup.LayoutParams params = returnOnInvestMent.getLayoutParams();
            params.width = Util.convertDPtoPixel(activity, 100.0);
        }else{
            ViewGroup.LayoutParams params = returnOnInvestMent.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        Log.d("Width and Height","");

        AppCompatButton registerBtn = findViewById(R.id.registerRooftopAndGoSolar);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(activity, RegisterRoofTopActivity.class);
                registerIntent.putExtra("comingFrom","BasicCalculator");
                // The register screen is told which screen opened it, and its result code is
                // handled in onActivityResult.
                startActivityForResult(registerIntent,12345);
            }
        });

        SpannableString ss = new SpannableString("With Netmetering Vs without NetMetering");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try{
                    Intent intent = new Intent(activity, CompareCalculations.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The clickable span covers the whole text and turns off its own underline, so the
        // separate UnderlineSpan added next is what draws the underline.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, ss.length(), 0);
        compareNetMetOnAndOff.setText(ss);
        // LinkMovementMethod is what makes the TextView pass touches to the ClickableSpan; without
        // it the link would not respond.
        compareNetMetOnAndOff.setMovementMethod(LinkMovementMethod.getInstance());
        compareNetMetOnAndOff.setHighlightColor(getColor(R.color.colorPrimary));

        SpannableString spannableString = new SpannableString("Start Saving from Day 1");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Index 17 is the space before "Day", so the span covers the last six characters, " Day
        // 1", of the 23-character text.
        spannableString.setSpan(clickableSpan1, 17, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startSavingsTextView.setText(spannableString);
        startSavingsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        startSavingsTextView.setHighlightColor(getColor(R.color.colorPrimary));

        // These three extras feed both the calculator request and the share request.
        address = getIntent().getStringExtra("address");
        bill_amountConsumer = getIntent().getStringExtra("bill_amount");
        category = getIntent().getStringExtra("category");

        ConnectToSever connectToSever = new ConnectToSever();
        // The first calculation runs only when a network is available; otherwise an alert is shown
        // and no task starts, leaving the views as laid out.
        if(connectToSever.isWifiOrCellularInternetOn(activity)){
            taskIdentifier= "AddressCalculations";
            // The constructor arguments are empty because the calculation branch reads the
            // activity fields, not these values.
            ref = new ExecuteInBackground("","","","","");
            ref.execute();
        }else{
            Util.displayDialogBox(activity,"Alert","Oops! You are not connected to Internet.",false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId= item.getItemId();
        // Share and compare fall through to the superclass after acting, while home finishes the
        // screen and returns true at once.
        switch (itemId){
            case R.id.share:
                displayInfoDialogBox();
                break;
            case android.R.id.home:
                finish();
                return true;
            case R.id.compare:
                try{
                    Intent intent = new Intent(this, CompareCalculations.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a non-cancelable dialog that collects email, name and phone; only the two buttons can
     * close it.
     */
    private void displayInfoDialogBox() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.email_dialog);
        TextView title = dialog.findViewById(R.id.title);
        final EditText enterEmail = dialog.findViewById(R.id.enterEmail);
        final EditText enterPhone = dialog.findViewById(R.id.enterPhone);
        final EditText enterName = dialog.findViewById(R.id.enterName);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView Ok = dialog.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is the only required field; name and phone are sent as typed, possibly
                // empty.
                if(!TextUtils.isEmpty(enterEmail.getText().toString())) {
                    // taskIdentifier is switched before execute so both doInBackground and
                    // onPostExecute take the share branch.
                    taskIdentifier = "ShareSolarCard";
                    ExecuteInBackground executeInBackground = new ExecuteInBackground("","",enterEmail.getText().toString(),
                            enterName.getText().toString(),enterPhone.getText().toString());
                    executeInBackground.execute();
                    dialog.dismiss();
                }else{
                    Toast.makeText(activity,"Enter Email ID.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Cancelling with interrupt set stops the pending calculation from later touching this
     * finished activity's views.
     */
    @Override
    protected void onDestroy(){
        if(ref!=null){
            ref.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.calc_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode == 6666) {
            setResult(9999);
            finish();
        }

        if (resultCode == 3312) {
            setResult(3313);
            finish();
        }
    }

    /**
     * Runs one network request off the UI thread and shows the progress bar around it; it reads
     * and writes the activity's fields directly rather than taking its inputs only as arguments.
     */
    private class ExecuteInBackground extends AsyncTask<JSONObject, Void, String> {
        String url;
        String params;
        String email;
        String uName;
        String phone;

        /**
         * Only email, uName and phone are read later, by the share branch.
         */
        ExecuteInBackground(String url, String params, String email, String uName, String phone) {
            this.params = params;
            this.url = url;
            this.email = email;
            this.uName = uName;
            this.phone = phone;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            // Every failure path returns a string that starts with "Failed", which onPostExecute
            // checks for to show the no internet alert.
            String response = "";
            if(taskIdentifier.equals("AddressCalculations")){
                // Geocoding the free-text address; a null point is treated as having no network
                // and ends this run.
                latLngPoint = Util.getLocationFromAddress(address, activity );
                if(latLngPoint==null){
                    response = "Failed No Internet Access";
                    return response;
                }
                try{
                    // Reverse geocodes the point to fill the location fields that later share runs
                    // reuse.
                    addressFields = Util.getCompleteAddress(latLngPoint,activity);
                    city = addressFields.getCity();
                    sector= addressFields.getSector();
                    countryCode = addressFields.getCountryCode();
                    countryName=  addressFields.getCountryName();
                    stateName =  addressFields.getStateName();
                    district = addressFields.getDistrict();
                    request = new JSONObject();
                    request.put("address",address);
                    request.put("bill_amount", bill_amountConsumer);
                    request.put("type", category);
                    request.put("fullstatename", stateName);
                    request.put("lat", latLngPoint.getLattitude());
                    request.put("lng", latLngPoint.getLongitude());
                    // The full state name is sent as is and also in the short form that Util
                    // derives from it.
                    request.put("state", Util.getShortFormOfTheStates(stateName));
                    request.put("district", district);
                    request.put("sublocality", sector);
                    // Net metering is on for the first run; the links in onPostExecute remove or
                    // restore this key to switch modes.
                    request.put("netmetering",1);
                    // The request is saved before posting, so it is stored even if the POST fails.
                    SharedPreferences preference = getSharedPreferences(REQUEST_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("request", request.toString());
                    editor.apply();
                    response = ConnectToSever.connectToServerUsingPOSTMethod(activity, request, getString(R.string.CALCULATOR_API_URL));
                }catch (Exception e){
                    e.printStackTrace();
                    response = "Failed "+e.getMessage();
                }
                Log.d("Calculator Response:", response);
                return response;
            }else if(taskIdentifier.equals("ShareSolarCard")){
                // Sharing depends on the location from the first calculation; without it the same
                // no internet alert is shown.
                if(latLngPoint==null){
                    return "Failed No Internet Access";
                }
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("address", address);
                    jsonObject.put("state", Util.getShortFormOfTheStates(stateName));
                    jsonObject.put("uname",uName);
                    jsonObject.put("email",email);
                    // Maps the one-letter category to a label, for example "C" gives "Commercial";
                    // any other letter gives an empty string, while the raw letter is still sent
                    // as "type".
                    jsonObject.put("category", category.equals("R") ? "Residential" : (category.equals("C") ? "Commercial" :
                            (category.equals("I") ? "Industrial" : "")));
                    jsonObject.put("phone",phone);
                    jsonObject.put("type",category);
                    jsonObject.put("bill",bill_amountConsumer);
                    jsonObject.put("lat", latLngPoint.getLattitude());
                    jsonObject.put("lng", latLngPoint.getLongitude());
                    jsonObject.put("district", district);
                    jsonObject.put("country", "IN");
                    response = ConnectToSever.connectToServerUsingPOSTMethod(activity, jsonObject, getString(R.string.SHARE_SOLAR_SCORE_CARD_API_URL));
                    Log.d("Calculator Response:", response);
                }catch (JSONException e){
                    // An empty result does not start with "Failed", so onPostExecute tries to
                    // parse it, the parse throws, and the exception is caught with no dialog
                    // shown.
                    return "";
                }
            }else{
                // Used by the net metering links: it posts the request they passed to execute as
                // is, without geocoding again, so the location values come from the first run.
                response = ConnectToSever.connectToServerUsingPOSTMethod(activity, params[0], getString(R.string.CALCULATOR_API_URL));
                Log.d("Calculator Response:", response);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Both calculation and share failures end here, so the user sees one alert whatever
            // the cause.
            if(result.startsWith("Failed")){
                Util.displayDialogBox(activity,"Alert","Oops! There is no Internet access.",false);
            }else {
                if(taskIdentifier.equals("ShareSolarCard")){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        String status = jsonObject.getString("status");
                        // The reply's status is compared as a string; a status other than "true"
                        // or "false" shows nothing.
                        if(status.equals("true")){
                            Util.displayDialogBox(activity, "Thank You", "Your personalized solar scorecard has been Emailed to you",true);
                        }else if(status.equals("false")){
                            Util.displayDialogBox(activity, "Alert", msg, true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // The register button appears as soon as any non-failed calculation reply
                    // arrives, even if its JSON later fails to parse.
                    registerRooftopAndGoSolar.setVisibility(View.VISIBLE);
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if any of these keys is missing, which skips all the
                        // view updates below.
                        String proposed_pv_capacity = jsonObject.getString("proposed_pv_capacity");
                        String bill_amount = jsonObject.getString("bill_amount");
                        String lifetimesaving = jsonObject.getString("lifetimesaving");
                        String billWithSolar1 = jsonObject.getString("billWithSolar");
                        String sanction = jsonObject.getString("sanction");
                        String project_cost = jsonObject.getString("project_cost");
                        String return_oninevstment = jsonObject.getString("return_oninevstment");
                        String roi_image = jsonObject.getString("roi_image");
                        String treeadded = jsonObject.getString("treeadded");
                        String treeofftheroad = jsonObject.getString("treeofftheroad");
                        String systemSize = "";
                        int textLength = 0;
                        // The suffix length is the length of the underlined phrase: "with Net
                        // Metering" is 17 characters and "without Net Metering" is 20, so only
                        // that phrase after "kW " is underlined.
                        if(request.has("netmetering")){
                            textLength = 17;
                            systemSize = proposed_pv_capacity+" kW with Net Metering";
                        }else{
                            textLength = 20;
                            systemSize = proposed_pv_capacity+" kW without Net Metering";
                        }
                        SpannableString ss = new SpannableString(systemSize);
                        ss.setSpan(new UnderlineSpan(), ss.length()-textLength, ss.length(), 0);
                        systemSizeValue.setText(ss);
                        // Amounts are shown with the currency symbol from the Rs string resource
                        // and a space.
                        currentMonthlyBill.setText(getResources().getString(R.string.Rs)+" "+bill_amount);
                        billwithSolar.setText(getResources().getString(R.string.Rs)+" "+ billWithSolar1);
                        systemCost.setText(project_cost+" Lacs");
                        lifeTimeSavingsVal.setText(lifetimesaving);
                        returnOnInvestMentValue.setText(return_oninevstment+"% p.a");
                        treeNumber.setText(treeadded+"Trees");
                        carsOffTheRoadVal.setText(treeofftheroad+"Cars");
                        // Maps the image file name the server sends to the matching bundled
                        // drawable; a name matching none of the six leaves the current image in
                        // place.
                        if(roi_image.equals("solar_score1_1.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score1_1));
                        }else if(roi_image.equals("solar_score2_2.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score2_2));
                        }else if(roi_image.equals("solar_score3_3.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score3_3));
                        }else if(roi_image.equals("solar_score4_4.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score4_4));
                        }else if(roi_image.equals("solar_score5_5.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score5_5));
                        }else if(roi_image.equals("solar_score6_6.png")){
                            roi_imageView.setImageDrawable(getResources().getDrawable(R.drawable.solar_score6_6));
                        }
                        // The visibility of turnOnNetMetering records which mode was last shown;
                        // each successful reply flips it, so the two explanation lines alternate.
                        if(turnOnNetMetering.getVisibility() == View.GONE){
                            SpannableString withNetMeteringText = new SpannableString("These calculations are with Net Metering, to see the calculations without Net Metering, click here.");
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    ConnectToSever connectToSever = new ConnectToSever();
                                    if(connectToSever.isWifiOrCellularInternetOn(activity)){
                                        // Clearing taskIdentifier sends the next run to the branch
                                        // that re-posts the passed request.
                                        taskIdentifier = "";
                                        // Removing the key both asks the server for the without
                                        // net metering figures and makes the system size line say
                                        // "without Net Metering" when the reply arrives.
                                        request.remove("netmetering");
                                        ref = new ExecuteInBackground("","","","","");
                                        ref.execute(request);
                                    }else{
                                        Util.displayDialogBox(activity,"Alert","Oops! You are not connected to Internet.",false);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            };
                            // The text is 99 characters long and "here" starts at index 94, so
                            // only the word "here" is clickable.
                            withNetMeteringText.setSpan(clickableSpan, 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tunnOffNetMetering.setVisibility(View.GONE);
                            turnOnNetMetering.setVisibility(View.VISIBLE);
                            turnOnNetMetering.setText(withNetMeteringText);
                            turnOnNetMetering.setMovementMethod(LinkMovementMethod.getInstance());
                            turnOnNetMetering.setHighlightColor(getColor(R.color.colorPrimary));
                        }else if(turnOnNetMetering.getVisibility() == View.VISIBLE){
                            SpannableString ss1 = new SpannableString("These calculations are without Net Metering, to see the calculations with Net Metering, click here.");
                            ClickableSpan clickableSpan1 = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    ConnectToSever connectToSever = new ConnectToSever();
                                    if(connectToSever.isWifiOrCellularInternetOn(activity)){
                                        taskIdentifier = "";
                                        try{
                                            // Restoring the key switches the next request and the
                                            // system size wording back to net metering.
                                            request.put("netmetering",1);
                                        }catch (JSONException e){

                                        }
                                        ref = new ExecuteInBackground("","","","","");
                                        ref.execute(request);
                                    }else{
                                        Util.displayDialogBox(activity,"Alert","Oops! You are not connected to Internet.",false);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Swapping "with" and "without" leaves the text the same length, so 94
                            // to 98 again covers only "here".
                            ss1.setSpan(clickableSpan1, 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tunnOffNetMetering.setVisibility(View.VISIBLE);
                            turnOnNetMetering.setVisibility(View.GONE);
                            tunnOffNetMetering.setText(ss1);
                            tunnOffNetMetering.setMovementMethod(LinkMovementMethod.getInstance());
                            tunnOffNetMetering.setHighlightColor(getColor(R.color.colorPrimary));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
