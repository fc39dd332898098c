/*
 * Drives the login, registration and OTP screens end to end through the AppHarness base, tapping
 * real views and checking what the screens show against the test backend's records. Each test
 * starts from the path in loginScreen or from loginAs, and moves from screen to screen with next.
 * Several tests read the stored OTP or sponsor straight from the backend's users table, so they
 * rely on the login or registration step having written that row first.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.Login_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.OTP_Activity;
import com.jalvedex.app.views.UserRegistration_Activity;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends AppHarness {

    /**
     * Taps the first screen's getStarted button and returns the login screen that tap opens; every
     * test here except the first begins from it.
     */
    private Activity loginScreen() {
        start().findViewById(R.id.getStarted).performClick();
        return next(Login_Activity.class);
    }

    @Test
    public void logInWithOtpShowsTheUsersNameAtHome() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // The name is checked with waitFor rather than assertEquals, so it may appear some time
        // after the home screen opens.
        waitFor(() -> text(home, R.id.profileName).equals("Asha Rao"));
    }

    @Test
    public void anUnknownNumberGetsTheBackendsMessage() {
        Activity login = loginScreen();
        type(login, R.id.countryCode, "+91");
        type(login, R.id.phoneNumber, "9000000000");
        login.findViewById(R.id.loginBtn).performClick();
        dialogShows("This mobile number is not registered");
    }

    @Test
    public void aLoginReplyWithoutAnErrorCodeShowsTheServerError() {
        // Replaces the user_login reply with an empty object, so the reply carries no error code
        // at all; the test then expects the generic server error and exactly one dialog.
        backend.route("user_login", fields -> new JSONObject());
        Activity login = loginScreen();
        type(login, R.id.countryCode, "+91");
        type(login, R.id.phoneNumber, "9876543210");
        login.findViewById(R.id.loginBtn).performClick();
        dialogShows("No response from the server, please try again");
        onlyDialogsShowing(1);
    }

    @Test
    public void anEmptyNumberIsRefusedBeforeAnythingIsSent() {
        Activity login = loginScreen();
        type(login, R.id.countryCode, "+91");
        login.findViewById(R.id.loginBtn).performClick();
        // Only the country code is filled, and the refusal is read from the phone field's EditText
        // error rather than from a dialog.
        assertEquals("Enter your mobile number", ((EditText) login.findViewById(R.id.phoneNumber)).getError().toString());
    }

    @Test
    public void theDialCodeIsPickedFromTheCountryList() {
        Activity login = loginScreen();
        login.findViewById(R.id.countryCode).performClick();
        RecyclerView countries = inDialog(R.id.currencyList);
        // The country list lives in a dialog and may fill after it opens, so the test waits for an
        // adapter and at least one laid-out row before reading row 0.
        waitFor(() -> countries.getAdapter() != null && countries.getChildCount() > 0);
        TextView first = countries.getChildAt(0).findViewById(R.id.countries);
        String code = ((TextView) countries.getChildAt(0).findViewById(R.id.currency)).getText().toString();
        countries.getChildAt(0).findViewById(R.id.countriesList).performClick();
        // The row shows the dial code in parentheses while the field receives it bare, so wrapping
        // the field's text in parentheses must give back the row's text.
        assertEquals(code, "(" + text(login, R.id.countryCode) + ")");
        assertEquals("Afghanistan", first.getText().toString());
    }

    @Test
    public void registerWithAReferralCodeCheckedAsItIsTyped() throws Exception {
        loginScreen().findViewById(R.id.register).performClick();
        Activity register = next(UserRegistration_Activity.class);
        register.findViewById(R.id.haveCode).performClick();
        type(register, R.id.userReferralCode, "JD1000001");
        // The referral message updates while the code is typed, before registration is submitted.
        waitFor(() -> text(register, R.id.msg).equals("Referred by Asha Rao"));
        type(register, R.id.countryCode, "+91");
        type(register, R.id.phoneNumber, "9555512345");
        register.findViewById(R.id.registerBtn).performClick();
        Activity otp = next(OTP_Activity.class);
        // The typed referral code ends up as sponsor_id on the new user's backend row.
        assertEquals("JD1000001", backend.find("users", "mobile", "9555512345").getString("sponsor_id"));

        // The OTP is read from that same backend row, so the typed code is the one the backend
        // expects.
        type(otp, R.id.otp, backend.find("users", "mobile", "9555512345").getString("otp"));
        otp.findViewById(R.id.verifyOtp).performClick();
        next(Main_Activity.class);
    }

    @Test
    public void registeringAKnownNumberOrAnUnknownReferralIsRefused() {
        loginScreen().findViewById(R.id.register).performClick();
        Activity register = next(UserRegistration_Activity.class);
        register.findViewById(R.id.haveCode).performClick();
        type(register, R.id.userReferralCode, "JD9999999");
        // The unknown referral code is flagged at once, yet the register button is still pressed
        // and refused because 9123456780 already belongs to a user.
        waitFor(() -> text(register, R.id.msg).equals("Invalid referral code"));
        type(register, R.id.countryCode, "+91");
        type(register, R.id.phoneNumber, "9123456780");
        register.findViewById(R.id.registerBtn).performClick();
        dialogShows("This mobile number is already registered");
    }

    @Test
    public void aWrongOtpGetsTheBackendsMessageAndAResentOneLogsIn() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.countryCode, "+91");
        type(login, R.id.phoneNumber, "9123456780");
        login.findViewById(R.id.loginBtn).performClick();
        Activity otp = next(OTP_Activity.class);
        String first = backend.find("users", "mobile", "9123456780").getString("otp");
        // Types a code sure to differ from the stored one: if the stored OTP is 0000 it types
        // 1111, otherwise 0000.
        type(otp, R.id.otp, first.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.verifyOtp).performClick();
        dialogShows("Invalid OTP");

        // After the resend the code is fetched from the backend again rather than reusing first,
        // since the resend may have stored a new one.
        otp.findViewById(R.id.resendOtp).performClick();
        assertEquals("OTP sent again", toast());
        type(otp, R.id.otp, backend.find("users", "mobile", "9123456780").getString("otp"));
        otp.findViewById(R.id.verifyOtp).performClick();
        next(Main_Activity.class);
    }
}
