/*
 * Robolectric tests that drive each user job from the launcher through the real screens. The
 * screens talk over HTTP to a local server script on port 8080, and DeviceGeocoder replaces the
 * geocoder. Class setup makes sure the server is running, and the geocoder flags are reset before
 * each test. Helpers build each next screen from the intent the previous screen started. waitFor
 * idles the main looper over and over, so results posted back from background work are applied
 * before the asserts run.
 */
package com.alvivan.expressionofinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivan.expressionofinterest.view.CompareCalculations;
import com.alvivan.expressionofinterest.view.MainActivity;
import com.alvivan.expressionofinterest.view.RegisterRoofTopActivity;
import com.alvivan.expressionofinterest.view.calculator.BasicCalculator;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, driven from the launcher through the real screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class AppJobsTest {

    /**
     * Reuses a server already listening on 8080. Otherwise it starts python3 on
     * stubs/solar_api.py, logs to target/solar_api.log, kills the process at JVM exit, and polls
     * up to 100 times at 100 ms, about 10 seconds. If the server never answers, the loop just ends
     * and later waits fail instead.
     */
    @BeforeClass
    public static void startSolarApi() throws Exception {
        if (solarApiAnswers()) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/solar_api.py")
                .redirectErrorStream(true).redirectOutput(new File("target/solar_api.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !solarApiAnswers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean solarApiAnswers() {
        // A successful TCP connect counts as the server answering, and the socket is closed at
        // once.
        try (Socket socket = new Socket("localhost", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The flags are static and outlive a test, so a test that sets them would otherwise change the
     * geocoding of later tests.
     */
    @Before
    public void geocoderFindsTheAddress() {
        DeviceGeocoder.findsNothing = false;
        DeviceGeocoder.reverseFindsNothing = false;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, and idles the main looper each round so
     * that queued callbacks such as onPostExecute run. The final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, using the same intent
        // the app sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types into the launcher, starts BasicCalculator with its intent, and waits for the first answer. */
    private static BasicCalculator calculate(String bill, int category, boolean answered) throws Exception {
        // Callers pass answered as false when no result should appear, and then wait for an alert
        // instead.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.address)).setText("FC Road, Pune");
        ((EditText) main.findViewById(R.id.billAmount)).setText(bill);
        // category is the radio button's id, and that button's tag becomes the category extra.
        main.findViewById(category).performClick();
        main.findViewById(R.id.calculate).performClick();
        final BasicCalculator calculator = next(main, BasicCalculator.class);
        if (answered) {
            waitFor(() -> text(calculator, R.id.systemSizeValue).length() > 0);
        }
        return calculator;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickLink(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        // Uses the last occurrence of the word, so earlier matches are skipped. The word must be
        // present and covered by a ClickableSpan.
        int at = text.toString().lastIndexOf(word);
        text.getSpans(at, at + word.length(), ClickableSpan.class)[0].onClick(view);
    }

    private static AlertDialog waitForAlert(String message) throws InterruptedException {
        // Only the latest alert's message is matched, so an earlier alert with the same text must
        // be cleared with ShadowAlertDialog.reset before waiting again.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void calculateShowsWhatTheSolarApiComputedForTheLaunchersInput() throws Exception {
        BasicCalculator calculator = calculate("3000", R.id.residential, true);

        Intent started = calculator.getIntent();
        assertEquals("FC Road, Pune", started.getStringExtra("address"));
        assertEquals("3000", started.getStringExtra("bill_amount"));
        assertEquals("R", started.getStringExtra("category"));
        assertEquals("3.85 kW with Net Metering", text(calculator, R.id.systemSizeValue));
        assertEquals("₹ 3000", text(calculator, R.id.currentMonthlyBill));
        assertEquals("₹ 0", text(calculator, R.id.billwithSolar));
        assertEquals("1.24 Lacs", text(calculator, R.id.systemCost));
        assertEquals("900000", text(calculator, R.id.lifeTimeSavingsVal));
        assertEquals("29.1% p.a", text(calculator, R.id.returnOnInvestMentValue));
        assertEquals("216Trees", text(calculator, R.id.treeNumber));
        assertEquals("1.0Cars", text(calculator, R.id.carsOffTheRoadVal));
        assertNotNull(((ImageView) calculator.findViewById(R.id.roi_image)).getDrawable());
        assertTrue(text(calculator, R.id.turnOnNetMetering).startsWith("These calculations are with Net Metering"));
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.registerRooftopAndGoSolar).getVisibility());
        // The saved request shows the geocoder chain: admin area Maharashtra maps to MH through
        // Util's table, and sub-admin area Pune becomes the district.
        String saved = calculator.getSharedPreferences("CALC_REQUEST_PREFS", Context.MODE_PRIVATE).getString("request", "");
        assertTrue(saved, saved.contains("\"state\":\"MH\"") && saved.contains("\"district\":\"Pune\""));
    }

    @Test
    public void hereLinkRecalculatesWithoutAndThenWithNetMetering() throws Exception {
        final BasicCalculator calculator = calculate("3000", R.id.residential, true);

        // Tapping "here" recalculates without net metering, and the second link brings back the
        // first figures.
        clickLink(calculator.findViewById(R.id.turnOnNetMetering), "here");
        waitFor(() -> text(calculator, R.id.systemSizeValue).equals("2.31 kW without Net Metering"));
        assertEquals("₹ 1200", text(calculator, R.id.billwithSolar));
        assertEquals(View.GONE, calculator.findViewById(R.id.turnOnNetMetering).getVisibility());
        assertTrue(text(calculator, R.id.tunnOffNetMetering).startsWith("These calculations are without Net Metering"));

        clickLink(calculator.findViewById(R.id.tunnOffNetMetering), "here");
        waitFor(() -> text(calculator, R.id.systemSizeValue).equals("3.85 kW with Net Metering"));
        assertEquals(View.GONE, calculator.findViewById(R.id.tunnOffNetMetering).getVisibility());
    }

    @Test
    public void compareShowsBothColumnsAndUpFinishesBothScreens() throws Exception {
        // Here the wait requires both columns to be filled before any value is checked.
        BasicCalculator calculator = calculate("10000", R.id.commercial, true);

        shadowOf(calculator).clickMenuItem(R.id.compare);
        final CompareCalculations compare = next(calculator, CompareCalculations.class);
        waitFor(() -> text(compare, R.id.systemSizewithNetMet).length() > 0
                && text(compare, R.id.systemSizewithoutNetMet).length() > 0);
        assertEquals("9.26 kW", text(compare, R.id.systemSizewithNetMet));
        assertEquals("5.56 kW", text(compare, R.id.systemSizewithoutNetMet));
        assertEquals("Current Bill ₹ 10000", text(compare, R.id.currentBill_withoutNetMet));
        assertEquals("Bill with Solar ₹ 4000", text(compare, R.id.billWithSolar_withoutNetMet));
        assertEquals("Bill with Solar ₹ 0", text(compare, R.id.billWithSolar_withNetMet));

        // The link inside the calculator text opens the compare screen, just as the menu item
        // does.
        clickLink(calculator.findViewById(R.id.compareNetMetOnAndOff), "NetMetering");
        assertEquals(CompareCalculations.class.getName(),
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());

        // android.R.id.home is the up button, and each screen finishes on it.
        shadowOf(compare).clickMenuItem(android.R.id.home);
        assertTrue(compare.isFinishing());
        shadowOf(calculator).clickMenuItem(android.R.id.home);
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void shareEmailsTheScorecardOrSaysWhatIsWrong() throws Exception {
        BasicCalculator calculator = calculate("3000", R.id.residential, true);

        shadowOf(calculator).clickMenuItem(R.id.share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the email left empty, the OK click shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Enter Email ID.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.enterEmail)).setText("asha@example.com");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        AlertDialog thanks = waitForAlert("Your personalized solar scorecard has been Emailed to you");
        assertEquals("Thank You", shadowOf(thanks).getTitle().toString());

        shadowOf(calculator).clickMenuItem(R.id.share);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enterEmail)).setText("asha");
        dialog.findViewById(R.id.ok).performClick();
        waitForAlert("Please enter a valid Email ID.");

        shadowOf(calculator).clickMenuItem(R.id.share);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registerReturns6666AndTheCalculatorThen9999() throws Exception {
        BasicCalculator calculator = calculate("3000", R.id.residential, true);

        calculator.findViewById(R.id.registerRooftopAndGoSolar).performClick();
        // The intent is peeked before next() takes it, because receiveResult below needs the
        // request intent.
        Intent intent = shadowOf(calculator).peekNextStartedActivityForResult().intent;
        final RegisterRoofTopActivity register = next(calculator, RegisterRoofTopActivity.class);
        ((EditText) register.findViewById(R.id.enterName)).setText("Asha");
        ((EditText) register.findViewById(R.id.enterPhone)).setText("9800000000");
        // The email is still empty, so the check in RegisterRoofTopActivity shows the toast and
        // the screen stays open.
        register.findViewById(R.id.ok).performClick();
        assertEquals("Enter Name, Email ID and Phone.", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.enterEmail)).setText("asha@example.com");
        register.findViewById(R.id.ok).performClick();
        // Registration posts in the background, so the test waits for the screen to finish instead
        // of asserting at once.
        waitFor(register::isFinishing);
        assertEquals(6666, shadowOf(register).getResultCode());

        // Feeding 6666 back makes the calculator set result 9999 and finish.
        shadowOf(calculator).receiveResult(intent, 6666, null);
        assertEquals(9999, shadowOf(calculator).getResultCode());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void offlineSaysNotConnectedAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at all, the calculator must show an alert and store no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        BasicCalculator calculator = calculate("3000", R.id.residential, false);

        waitForAlert("Oops! You are not connected to Internet.");
        // The default "" shows that nothing was written under "request".
        assertEquals("", calculator.getSharedPreferences("CALC_REQUEST_PREFS", Context.MODE_PRIVATE).getString("request", ""));
    }

    @Test
    public void serverErrorOrAnAddressTheGeocoderCannotFindSaysNoInternetAccess() throws Exception {
        // A non-numeric bill ends in the no-internet alert, and no result is shown.
        BasicCalculator calculator = calculate("lots", R.id.residential, false);
        waitForAlert("Oops! There is no Internet access.");
        assertEquals("", text(calculator, R.id.systemSizeValue));

        ShadowAlertDialog.reset();
        // Forward geocoding finds nothing, so getLocationFromAddress returns null.
        DeviceGeocoder.findsNothing = true;
        calculator = calculate("3000", R.id.residential, false);
        waitForAlert("Oops! There is no Internet access.");
        assertEquals("", text(calculator, R.id.systemSizeValue));

        ShadowAlertDialog.reset();
        // Sharing from that failed calculator also ends in the no-internet alert.
        shadowOf(calculator).clickMenuItem(R.id.share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enterEmail)).setText("asha@example.com");
        dialog.findViewById(R.id.ok).performClick();
        waitForAlert("Oops! There is no Internet access.");

        ShadowAlertDialog.reset();
        DeviceGeocoder.findsNothing = false;
        // Reverse geocoding finds nothing, so the get(0) in getCompleteAddress throws on the empty
        // list.
        DeviceGeocoder.reverseFindsNothing = true;
        calculator = calculate("3000", R.id.residential, false);
        waitForAlert("Oops! There is no Internet access.");
        assertEquals("", text(calculator, R.id.systemSizeValue));
    }
}
