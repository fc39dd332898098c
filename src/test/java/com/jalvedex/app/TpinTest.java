/*
 * Robolectric tests of the transaction PIN. tpinScreen() logs in, selects the account item of the
 * bottom bar and follows the account dialog's T-PIN link to T_Pin_Activity. The tests set a first
 * PIN, step through the field checks when changing one, reset a forgotten PIN and enter a wrong
 * PIN during the ad-free purchase. Results are read from toasts, the screen's error line and the
 * tpin stored by the backend.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvedex.app.views.T_Pin_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TpinTest extends AppHarness {

    /** Home, the bottom bar's account item, then the account dialog's T-PIN link. */
    private Activity tpinScreen(String mobile) throws Exception {
        Activity home = loginAs("+91", mobile);
        // The bottom bar is awaited after login before its account item is selected.
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_account);
        inDialog(R.id.tPinGenerator).performClick();
        return next(T_Pin_Activity.class);
    }

    /**
     * Taps update and returns the error line, so each call shows which check stops the fields as
     * they are.
     */
    private String errorShown(Activity screen) {
        screen.findViewById(R.id.update_T_Pin).performClick();
        return text(screen, R.id.errorMsg);
    }

    @Test
    public void aUserWithoutAtPinSetsOne() throws Exception {
        // 9123456780 logs in as JD1000002, and only the new PIN and its confirmation are typed.
        Activity tpin = tpinScreen("9123456780");
        type(tpin, R.id.new_TPin, "4321");
        type(tpin, R.id.confirm_TPin, "4321");
        tpin.findViewById(R.id.update_T_Pin).performClick();
        assertEquals("T-Pin updated successfully", toast());
        assertEquals("4321", backend.user("JD1000002").getString("tpin"));
    }

    @Test
    public void changingTheTpinChecksEachFieldThenTheOldPin() throws Exception {
        Activity tpin = tpinScreen("9876543210");
        // The checks run in field order: old, new, confirm, then whether new and confirm match.
        // Each step fills one more field.
        assertEquals("Please enter old T-Pin", errorShown(tpin));
        type(tpin, R.id.old_TPin, "9999");
        assertEquals("Please enter new T-Pin", errorShown(tpin));
        type(tpin, R.id.new_TPin, "5555");
        assertEquals("Please enter confirm T-Pin", errorShown(tpin));
        type(tpin, R.id.confirm_TPin, "5556");
        assertEquals("T-pin not match", errorShown(tpin));
        type(tpin, R.id.confirm_TPin, "5555");
        // With every field passing, the old PIN 9999 goes to the backend, which refuses it and
        // keeps 1234.
        tpin.findViewById(R.id.update_T_Pin).performClick();
        assertEquals("Old T-Pin is incorrect", toast());
        assertEquals("1234", backend.user("JD1000001").getString("tpin"));
    }

    @Test
    public void aForgottenTpinIsReset() throws Exception {
        Activity tpin = tpinScreen("9876543210");
        tpin.findViewById(R.id.forgot_T_Pin).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("A new T-Pin has been sent to your mobile number", toast());
        // The test checks only that the stored PIN is no longer 1234, because the new value is
        // generated.
        assertNotEquals("1234", backend.user("JD1000001").getString("tpin"));
    }

    @Test
    public void aWrongTpinDoesNotAuthorise() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // The login pop-up is closed first, and the check below then expects exactly one dialog
        // showing.
        closePopUp();
        home.findViewById(R.id.menu_Ad_free).performClick();
        View adFree = shown(home, "Dialog");
        onlyDialogsShowing(1);
        adFree.findViewById(R.id.plan1).performClick();
        adFree.findViewById(R.id.purchase).performClick();
        // Buying plan1 asks for the PIN in the dialog tagged Tpin_Dialog, and 0000 is not the
        // stored 1234.
        View tpin = shown(home, "Tpin_Dialog");
        ((EditText) tpin.findViewById(R.id.TPin)).setText("0000");
        tpin.findViewById(R.id.verifyTpin).performClick();
        assertEquals("Invalid T-Pin", toast());
    }
}
