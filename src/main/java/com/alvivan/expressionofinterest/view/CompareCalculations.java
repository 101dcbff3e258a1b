/*
 * Shows two solar calculator results side by side, one computed with net metering and one without,
 * both built from a single saved request. onCreate reads the request JSON from private preferences
 * and parses it twice. It sets the netmetering flag to 1 on one copy when the flag is absent, and
 * strips the flag from the other copy. It then posts each copy to the calculator URL on its own
 * background task. Each task's onPostExecute parses the JSON reply and fills only its own column
 * of text and image views, bolding the values and tinting one word per label. The two tasks run in
 * parallel and share one progress bar.
 */
package com.alvivan.expressionofinterest.view;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alvivan.expressionofinterest.R;
import com.alvivan.expressionofinterest.server_connection.ConnectToSever;
import com.alvivan.expressionofinterest.util.Util;

import org.json.JSONObject;

/**
 * Activity whose result views are filled asynchronously. A failed or unparsable reply leaves that
 * column's views as the layout defines them.
 */
public class CompareCalculations extends AppCompatActivity {

    /**
     * Name of the private preferences file that onCreate reads the saved calculator request from,
     * stored as a JSON string under the key "request".
     */
    private static final String REQUEST_PREFS = "CALC_REQUEST_PREFS";

    /**
     * Holds this activity so the inner AsyncTask classes can pass it as a Context to the network
     * helper and to the dialog helper.
     */
    private CompareCalculations activity;

    /**
     * Shared by both tasks: each shows it in onPreExecute and hides it in onPostExecute, so
     * whichever reply arrives first hides it while the other request may still be running.
     */
    private ContentLoadingProgressBar progressBar;

    /**
     * Result labels come in two parallel sets: the withNetMet views are written only by
     * GetCalculatorResults, and the withoutNetMet views only by CalculateBillWithoutNetMet. The
     * spellings carsofftheRoad_withoutNetMet and carsOffTheRoad_withNetMet match their layout ids.
     */
    private TextView currentBill_withNetMet, billWithSolar_withNetMet,
            systemSizewithNetMet,
            systemCost_withNetMet, lifeTimeSavings_withNetMet,
            returnOnInvestMent_withNetMet, treesAdded_withNetMet,
            carsOffTheRoad_withNetMet, yoursolarScore_withNetMet,
            currentBill_withoutNetMet, billWithSolar_withoutNetMet,
            systemSizewithoutNetMet,
            systemCost_withoutNetMet, lifeTimeSavings_withoutNetMet,
            returnOnInvestMent_withoutNetMet, treesAdded_withoutNetMet,
            carsofftheRoad_withoutNetMet, yoursolarScore_withoutNetMet;

    /**
     * Score images, one per column, chosen from the roi_image file name in each reply.
     */
    private ImageView solarScorewithNetMet, solarScorewithoutNetMet;


    private JSONObject mysunCalcRequestWithNetMet, mysunCalcRequestWithoutNetMet;


    /**
     * Looks up all views, then starts both requests from the saved request; the views keep their
     * layout values until replies arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search this layout.
        setContentView(R.layout.calculations_comparison);

        // Shows the Up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        progressBar = findViewById(R.id.progressBar);

        currentBill_withNetMet = findViewById(R.id.currentBill_withNetMet);
        currentBill_withoutNetMet = findViewById(R.id.currentBill_withoutNetMet);

        billWithSolar_withNetMet = findViewById(R.id.billWithSolar_withNetMet);
        billWithSolar_withoutNetMet = findViewById(R.id.billWithSolar_withoutNetMet);


        solarScorewithNetMet = findViewById(R.id.solarScorewithNetMet);
        solarScorewithoutNetMet = findViewById(R.id.solarScorewithoutNetMet);

        systemSizewithNetMet = findViewById(R.id.systemSizewithNetMet);
        systemSizewithoutNetMet = findViewById(R.id.systemSizewithoutNetMet);

        systemCost_withNetMet = findViewById(R.id.systemCost_withNetMet);
        systemCost_withoutNetMet = findViewById(R.id.systemCost_withoutNetMet);

        lifeTimeSavings_withNetMet = findViewById(R.id.lifeTimeSavings_withNetMet);
        lifeTimeSavings_withoutNetMet = findViewById(R.id.lifeTimeSavings_withoutNetMet);

        returnOnInvestMent_withNetMet = findViewById(R.id.returnOnInvestMent_withNetMet);
        returnOnInvestMent_withoutNetMet = findViewById(R.id.returnOnInvestMent_withoutNetMet);

        treesAdded_withNetMet = findViewById(R.id.treesAdded_withNetMet);
        treesAdded_withoutNetMet = findViewById(R.id.treesAdded_withoutNetMet);

        carsOffTheRoad_withNetMet = findViewById(R.id.carsOffTheRoad_withNetMet);
        carsofftheRoad_withoutNetMet = findViewById(R.id.carsofftheRoad_withoutNetMet);

        yoursolarScore_withNetMet = findViewById(R.id.yoursolarScore_withNetMet);
        yoursolarScore_withoutNetMet = findViewById(R.id.yoursolarScore_withoutNetMet);


        // Both tasks are created up front. An AsyncTask instance can run only once, so repeating
        // the requests needs a new pair.
        GetCalculatorResults getCalculatorResults=new GetCalculatorResults("", "");
        CalculateBillWithoutNetMet calculateBillWithoutNetMet=new CalculateBillWithoutNetMet("","");

        SharedPreferences preferences = getSharedPreferences(REQUEST_PREFS, MODE_PRIVATE);
        // The empty default means there is no saved request. new JSONObject("") then throws, both
        // try blocks catch it, and neither task is started, so the progress bar is never shown.
        String savedRequest = preferences.getString("request", "");

        try {
            // Parsed separately from the copy below so that the flag change here cannot leak into
            // the other request.
            JSONObject jsonObject = new JSONObject(savedRequest);

            // Fills in the flag only when it is absent, so a saved request that already carries
            // netmetering keeps its own value. Example: {"x":1} is sent as
            // {"x":1,"netmetering":1}.
            if (!jsonObject.has("netmetering")) {
                jsonObject.put("netmetering", 1);
            }

            // THREAD_POOL_EXECUTOR lets this request run in parallel with the one below instead of
            // queuing behind it on AsyncTask's default serial executor.
            getCalculatorResults.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,jsonObject);

        } catch (Exception e) {
            // A parse failure here skips only the net-metering request; the second block still
            // runs.
            e.printStackTrace();
        }

        try {
            // A fresh parse of the same saved string, independent of the object sent above.
            JSONObject jsonObject = new JSONObject(savedRequest);

            // The request without net metering is the saved request with the flag removed
            // entirely, not set to 0. Example: {"x":1,"netmetering":1} is sent as {"x":1}.
            if (jsonObject.has("netmetering")) {
                jsonObject.remove("netmetering");
            }

            calculateBillWithoutNetMet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any menu item counts as handled. Only Home has an
        // action: it finishes this activity.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Posts the request without the netmetering flag and fills the withoutNetMet column. Its body
     * matches GetCalculatorResults except for the target views and the highlight colour of the
     * current-bill label.
     */
    private class CalculateBillWithoutNetMet extends AsyncTask<JSONObject, Void, String> {
        String url, params;

        CalculateBillWithoutNetMet(String url, String params) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(JSONObject... parameter) {
            // Stays empty if the POST throws. An empty string does not start with "Failed", so
            // onPostExecute tries to parse it, JSONObject throws, and the catch leaves the views
            // unchanged with no dialog.
            String response = "";
            try {
                // Runs off the UI thread. The activity is passed as the Context, and the URL comes
                // from string resources.
                response = ConnectToSever.connectToServerUsingPOSTMethod(activity, parameter[0], getString(R.string.CALCULATOR_API_URL));
            } catch (Exception e) {

            }
            Log.d("Calculator Response:", response);
            return response;
        }

        /**
         * Runs on the UI thread with the string returned by doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A reply beginning with "Failed" is treated as a connection failure: it shows an
            // alert and nothing is parsed.
            if (result.startsWith("Failed")) {
                Util.displayDialogBox(activity, "Alert", "Oops! There is no Internet access.", false);
            } else {
                // json object parsing
                try {
                    // Throws on anything that is not a JSON object, including an empty reply; the
                    // catch below then abandons every update for this column.
                    JSONObject jsonObject = new JSONObject(result);

                    String system_size, bill_amount, life_time_savings, bill_with_solar, system_cost,
                            ROI_percentage, roi_pic, treesAdded, otr;

                    // getString throws when a key is absent, so all of these keys must be present
                    // before any view is updated. Numeric values come back in their string form.
                    system_size = jsonObject.getString("proposed_pv_capacity");
                    bill_amount = jsonObject.getString("bill_amount");
                    life_time_savings = jsonObject.getString("lifetimesaving");
                    bill_with_solar = jsonObject.getString("billWithSolar");
                    // The value is discarded, but the call still requires the sanction key to
                    // exist in the reply.
                    jsonObject.getString("sanction");
                    system_cost = jsonObject.getString("project_cost");
                    ROI_percentage = jsonObject.getString("return_oninevstment");
                    roi_pic = jsonObject.getString("roi_image");
                    treesAdded = jsonObject.getString("treeadded");
                    otr = jsonObject.getString("treeofftheroad");



                    // Example: a proposed_pv_capacity of 3 shows as "3 kW".
                    systemSizewithoutNetMet.setText(system_size+" kW");


                    //currentBill
                    String current_bill = "Current Bill "+
                            getResources().getString(R.string.Rs)+" "+bill_amount;
                    // The prefix "Current Bill " is 13 characters long, so span start 12 is the
                    // space before the currency string. The spans below cover that space, the
                    // currency and the amount, up to the end.
                    Spannable currentBill = new SpannableString(current_bill);
                    // Clickable span whose updateDrawState drops the underline so the value does
                    // not look like a link; its onClick does nothing.
                    currentBill.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 12, current_bill.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Bold over the same range as the clickable span.
                    currentBill.setSpan(new StyleSpan(Typeface.BOLD), 12, current_bill.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentBill_withoutNetMet.setText(currentBill);
                    // This label's highlight colour is colorPrimary, while every other label in
                    // both columns uses dark_grey.
                    currentBill_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.colorPrimary));

                    //Bill with solar
                    String bill_solar = "Bill with Solar "+
                            getResources().getString(R.string.Rs)+" "+bill_with_solar;
                    // Start 15 is the space after "Bill with Solar", so the currency and amount
                    // are bold.
                    Spannable billWithSolar = new SpannableString(bill_solar);
                    billWithSolar.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 15, bill_solar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    billWithSolar.setSpan(new StyleSpan(Typeface.BOLD), 15, bill_solar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    billWithSolar_withoutNetMet.setText(billWithSolar);
                    billWithSolar_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //System Cost
                    String sys_cost = "System Cost "+
                            getResources().getString(R.string.Rs)+" "+system_cost;
                    // Start 11 is the space after "System Cost".
                    Spannable systemCost = new SpannableString(sys_cost);
                    systemCost.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 11, sys_cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    systemCost.setSpan(new StyleSpan(Typeface.BOLD), 11, sys_cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    systemCost_withoutNetMet.setText(systemCost);
                    systemCost_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //life time savings
                    String life_time = "LifeTime Savings "+
                            getResources().getString(R.string.Rs)+" "+life_time_savings;
                    // Start 16 is the space after "LifeTime Savings".
                    Spannable lifeTime = new SpannableString(life_time);
                    lifeTime.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 16, life_time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lifeTime.setSpan(new StyleSpan(Typeface.BOLD), 16, life_time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lifeTimeSavings_withoutNetMet.setText(lifeTime);
                    lifeTimeSavings_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //ROI
                    String roi_per="ROI "+ROI_percentage+"% p.a";
                    // Example: a return_oninevstment of 12.5 builds "ROI 12.5% p.a". Start 3 is
                    // the space after "ROI", so " 12.5% p.a" is bold.
                    Spannable roi = new SpannableString(roi_per);
                    roi.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 3, roi_per.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    roi.setSpan(new StyleSpan(Typeface.BOLD), 3, roi_per.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    returnOnInvestMent_withoutNetMet.setText(roi);
                    returnOnInvestMent_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));

                    //Trees Added
                    String treesadded = "Trees Added "+treesAdded;
                    // Example: a treeadded of 40 builds "Trees Added 40", and the bold span from
                    // 11 covers " 40".
                    Spannable treesadd = new SpannableString(treesadded);
                    treesadd.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 11, treesadded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    treesadd.setSpan(new StyleSpan(Typeface.BOLD), 11, treesadded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Indices 5 to 11 colour " Added" with colorPrimary, leaving "Trees" in the
                    // default colour.
                    treesadd.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)),
                            5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    treesAdded_withoutNetMet.setText(treesadd);
                    treesAdded_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //Cars off the road
                    String carsoffroad = "Cars off the road "+otr;
                    // Example: a treeofftheroad value of 2 builds "Cars off the road 2", and bold
                    // from 17 covers " 2". The number comes from the treeofftheroad key.
                    Spannable cars = new SpannableString(carsoffroad);
                    cars.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 17, carsoffroad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cars.setSpan(new StyleSpan(Typeface.BOLD), 17, carsoffroad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Indices 4 to 8 colour " off" with colorPrimary.
                    cars.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)),
                            4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    carsofftheRoad_withoutNetMet.setText(cars);
                    carsofftheRoad_withoutNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));



                    ///// insert roi solar score   /////
                    if (roi_pic.equals("solar_score1_1.png")) {
                        // Maps the six known file names to bundled drawables. Any other roi_image
                        // value leaves the image as the layout set it.
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score1_1));
                    } else if (roi_pic.equals("solar_score2_2.png")) {
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score2_2));
                    } else if (roi_pic.equals("solar_score3_3.png")) {
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score3_3));
                    } else if (roi_pic.equals("solar_score4_4.png")) {
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score4_4));
                    } else if (roi_pic.equals("solar_score5_5.png")) {
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score5_5));
                    } else if (roi_pic.equals("solar_score6_6.png")) {
                        solarScorewithoutNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score6_6));
                    }




                } catch (Exception e) {
                    // Bad JSON, a missing key or a view error lands here and is only printed; the
                    // user sees no message.
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Posts the request with the netmetering flag set and fills the withNetMet column.
     */
    private class GetCalculatorResults extends AsyncTask<JSONObject, Void, String> {
        String url, params;

        GetCalculatorResults(String url, String params) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // Shows the shared bar; whichever of the two tasks finishes first hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(JSONObject... parameter) {
            // Stays empty on an exception, which onPostExecute then fails to parse without any
            // message.
            String response = "";
            try {
                // Same endpoint as the other task; the two request bodies differ only in the
                // netmetering flag.
                response = ConnectToSever.connectToServerUsingPOSTMethod(activity, parameter[0], getString(R.string.CALCULATOR_API_URL));
            } catch (Exception e) {

            }
            // Logs the raw reply under the same tag as the other task, so the two log entries can
            // be told apart only by their content.
            Log.d("Calculator Response:", response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Each task checks this on its own, so when both connections fail the alert can appear
            // twice, once per task.
            if (result.startsWith("Failed")) {
                Util.displayDialogBox(activity, "Alert", "Oops! There is no Internet access.", false);
            } else {
                // json object parsing
                try {
                    // Parsing and key reads mirror the other task; a failure here affects only the
                    // net-metering column.
                    JSONObject jsonObject = new JSONObject(result);

                    String system_size, bill_amount, life_time_savings, bill_with_solar, system_cost,
                            ROI_percentage, roi_pic, treesAdded, otr;

                    system_size = jsonObject.getString("proposed_pv_capacity");
                    bill_amount = jsonObject.getString("bill_amount");
                    life_time_savings = jsonObject.getString("lifetimesaving");
                    bill_with_solar = jsonObject.getString("billWithSolar");
                    // A required key even though its value is unused.
                    jsonObject.getString("sanction");
                    system_cost = jsonObject.getString("project_cost");
                    ROI_percentage = jsonObject.getString("return_oninevstment");
                    roi_pic = jsonObject.getString("roi_image");
                    treesAdded = jsonObject.getString("treeadded");
                    otr = jsonObject.getString("treeofftheroad");



                    // Written to the net-metering column; the other task writes
                    // systemSizewithoutNetMet instead.
                    systemSizewithNetMet.setText(system_size+" kW");


                    //currentBill
                    String current_bill = "Current Bill "+
                            getResources().getString(R.string.Rs)+" "+bill_amount;
                    // Bold starts at 12, the space after "Current Bill". For example, with an
                    // amount of 2500 the bold part is that space, the Rs string, a space and 2500.
                    Spannable currentBill = new SpannableString(current_bill);
                    currentBill.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 12, current_bill.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentBill.setSpan(new StyleSpan(Typeface.BOLD), 12, current_bill.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentBill_withNetMet.setText(currentBill);
                    // dark_grey here, where the other task uses colorPrimary for the same label.
                    currentBill_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));

                    //Bill with solar
                    String bill_solar = "Bill with Solar "+
                            getResources().getString(R.string.Rs)+" "+bill_with_solar;
                    // As in the other column, each start index equals the length of the label's
                    // words, so changing a label's wording means changing its index too.
                    Spannable billWithSolar = new SpannableString(bill_solar);
                    billWithSolar.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 15, bill_solar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    billWithSolar.setSpan(new StyleSpan(Typeface.BOLD), 15, bill_solar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    billWithSolar_withNetMet.setText(billWithSolar);
                    billWithSolar_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //System Cost
                    String sys_cost = "System Cost "+
                            getResources().getString(R.string.Rs)+" "+system_cost;
                    // 11 is the space after "System Cost".
                    Spannable systemCost = new SpannableString(sys_cost);
                    systemCost.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 11, sys_cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    systemCost.setSpan(new StyleSpan(Typeface.BOLD), 11, sys_cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    systemCost_withNetMet.setText(systemCost);
                    systemCost_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //life time savings
                    String life_time = "LifeTime Savings "+
                            getResources().getString(R.string.Rs)+" "+life_time_savings;
                    // 16 is the space after "LifeTime Savings"; the index depends on LifeTime
                    // being spelled as one word.
                    Spannable lifeTime = new SpannableString(life_time);
                    lifeTime.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 16, life_time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lifeTime.setSpan(new StyleSpan(Typeface.BOLD), 16, life_time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lifeTimeSavings_withNetMet.setText(lifeTime);
                    lifeTimeSavings_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //ROI
                    String roi_per="ROI "+ROI_percentage+"% p.a";
                    // The percent sign and "p.a" are appended after the value and are bold along
                    // with it.
                    Spannable roi = new SpannableString(roi_per);
                    roi.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 3, roi_per.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    roi.setSpan(new StyleSpan(Typeface.BOLD), 3, roi_per.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    returnOnInvestMent_withNetMet.setText(roi);
                    returnOnInvestMent_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));

                    //Trees Added
                    String treesadded = "Trees Added "+treesAdded;
                    Spannable treesadd = new SpannableString(treesadded);
                    treesadd.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 11, treesadded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    treesadd.setSpan(new StyleSpan(Typeface.BOLD), 11, treesadded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colour 5 to 11 covers " Added". It does not overlap the bold text, because
                    // bold starts at 11 and span ends are exclusive.
                    treesadd.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)),
                            5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    treesAdded_withNetMet.setText(treesadd);
                    treesAdded_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));


                    //Cars off the road
                    String carsoffroad = "Cars off the road "+otr;
                    Spannable cars = new SpannableString(carsoffroad);
                    cars.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 17, carsoffroad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cars.setSpan(new StyleSpan(Typeface.BOLD), 17, carsoffroad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colour 4 to 8 covers " off", while bold from 17 covers the value.
                    cars.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)),
                            4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    carsOffTheRoad_withNetMet.setText(cars);
                    carsOffTheRoad_withNetMet.setHighlightColor(getResources()
                            .getColor(R.color.dark_grey));



                    ///// insert roi solar score   /////
                    if (roi_pic.equals("solar_score1_1.png")) {
                        // Same six-name mapping as the other task, applied to
                        // solarScorewithNetMet; unmatched names leave it unchanged.
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score1_1));
                    } else if (roi_pic.equals("solar_score2_2.png")) {
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score2_2));
                    } else if (roi_pic.equals("solar_score3_3.png")) {
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score3_3));
                    } else if (roi_pic.equals("solar_score4_4.png")) {
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score4_4));
                    } else if (roi_pic.equals("solar_score5_5.png")) {
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score5_5));
                    } else if (roi_pic.equals("solar_score6_6.png")) {
                        solarScorewithNetMet.setImageDrawable(getResources().getDrawable(R.drawable.solar_score6_6));
                    }




                } catch (Exception e) {
                    // Failures are only printed; the user sees no message for a malformed reply.
                    e.printStackTrace();
                }

            }
        }

    }
}
