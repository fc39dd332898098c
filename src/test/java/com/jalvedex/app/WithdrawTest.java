/*
 * Exercises the withdrawal screen of EvnPayWithdrawActivity, a form in the fragment tagged
 * serviceNumberTag with account, IFSC, amount, email and phone fields, charges shown for the
 * amount, and a TPIN dialog before the request is sent. Each test logs in, builds the screen
 * directly with from=withdraw, waits for the wallet balance line, then checks field errors,
 * dialogs and the user's e_wallet in the backend. In the shown cases the charges are 5% of the
 * amount, and what remains after them must be at least ₹100.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;
import com.jalvedex.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WithdrawTest extends AppHarness {

    /** "Send Money" shows only for a subscriber, which no user is: the screen it opens, started after logging in. */
    private View withdrawScreen() {
        // 800.00 is the seeded e_wallet of JD1000001.
        return withdrawScreen("800.00");
    }

    private View withdrawScreen(String balance) {
        // setup takes the activity through create, start and resume, so the fragment and its view
        // exist when looked up by tag.
        FragmentActivity screen = Robolectric.buildActivity(EvnPayWithdrawActivity.class,
                new Intent(app, EvnPayWithdrawActivity.class).putExtra("from", "withdraw")).setup().get();
        View withdraw = screen.getSupportFragmentManager().findFragmentByTag("serviceNumberTag").getView();
        // The balance line fills in after the view appears; it reads " - " when the balance
        // request failed.
        waitFor(() -> texts(withdraw).contains("Wallet Balance : " + balance));
        return withdraw;
    }

    /**
     * The IFSC lookup must show bank and branch before the amount is typed, and both account
     * number fields must match.
     */
    private void fillForm(View withdraw, String amount) {
        type(withdraw, R.id.accnt_name_input_layout, "Asha Rao");
        type(withdraw, R.id.accnt_num_input_layout, "123456789012");
        type(withdraw, R.id.confirm_accnt_num_input_layout, "123456789012");
        type(withdraw, R.id.ifsc_input_layout, "SBIN0001234");
        waitFor(() -> texts(withdraw).contains("State Bank of India,MG Road branch"));
        type(withdraw, R.id.amount_input_layout, amount);
        type(withdraw, R.id.email_input_layout, "asha@example.com");
        type(withdraw, R.id.ph_num_input_layout, "9876543210");
    }

    private void withdrawWithTpin(View withdraw, String tpin) {
        // Submit opens the TPIN dialog, and verifyTpin on the latest dialog sends the request.
        click(withdraw.findViewById(R.id.withdraw_btn));
        EditText pin = inDialog(R.id.TPin);
        pin.setText(tpin);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.verifyTpin));
    }

    @Test
    public void earningsAreWithdrawnToABankAccountAfterTheTpin() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        View withdraw = withdrawScreen();
        fillForm(withdraw, "300");
        // 5% of 300 is 15.00.
        assertEquals("The transaction charges for ₹300.0 was ₹15.00", ((TextView) withdraw.findViewById(R.id.amount_tax_view)).getText().toString());
        withdrawWithTpin(withdraw, "1234");
        // The payout is 300 minus 15.00, or ₹285.00, to the account shown by its last four digits;
        // e_wallet drops by the full 300, from 800.00 to 500.00.
        dialogShows("Your withdrawal of ₹285.00 to State Bank of India XXXX9012 has been requested");
        assertEquals("500.00", backend.user("JD1000001").getString("e_wallet"));

        // The history's first tab, the wallet's transactions, lists it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View transactions = historyTab(home, 0);
        waitFor(() -> texts(transactions).contains("debit"));
        // The date comes from the backend's first history record because it is set when the
        // request is made.
        assertEquals("[debit, " + backend.list("history").getJSONObject(0).getString("date") + ", ₹300.00/-]",
                texts(transactions.findViewById(R.id.payment_history_recycler_view)).toString());
    }

    @Test
    public void theChargesAreBrokenDown() throws Exception {
        loginAs("+91", "9876543210");
        View withdraw = withdrawScreen();
        type(withdraw, R.id.amount_input_layout, "100");
        // At 100 the charges line stays hidden; at 200 it shows, and clicking it opens a breakdown
        // of 190.0 net and 10.00 charges.
        assertEquals(View.GONE, withdraw.findViewById(R.id.amount_tax_view).getVisibility());
        type(withdraw, R.id.amount_input_layout, "200");
        click(withdraw.findViewById(R.id.amount_tax_view));
        dialogShows("₹190.0");
        assertEquals("₹10.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.charges_view)).getText().toString());
    }

    @Test
    public void eachFieldIsCheckedBeforeTheTpinIsAsked() throws Exception {
        loginAs("+91", "9876543210");
        View withdraw = withdrawScreen();
        // An empty submit flags every required field at once.
        click(withdraw.findViewById(R.id.withdraw_btn));
        assertEquals("Please enter account holder's name", error(withdraw, R.id.accnt_name_input_layout));
        assertEquals("Please enter your account number", error(withdraw, R.id.accnt_num_input_layout));
        assertEquals("Please enter IFSC", error(withdraw, R.id.ifsc_input_layout));
        assertEquals("Please enter amount", error(withdraw, R.id.amount_input_layout));
        assertEquals("Please enter email", error(withdraw, R.id.email_input_layout));
        assertEquals("Please enter phone number", error(withdraw, R.id.ph_num_input_layout));

        type(withdraw, R.id.accnt_num_input_layout, "123456789012");
        click(withdraw.findViewById(R.id.withdraw_btn));
        // The confirmation field is flagged only once an account number has been typed.
        assertEquals("Please confirm your account number", error(withdraw, R.id.confirm_accnt_num_input_layout));
        type(withdraw, R.id.confirm_accnt_num_input_layout, "123456789013");
        type(withdraw, R.id.email_input_layout, "asha@example");
        type(withdraw, R.id.ph_num_input_layout, "98765");
        type(withdraw, R.id.ifsc_input_layout, "SBIN0009999");
        // An unknown IFSC gets its error from the lookup alone; the next submit replaces it with
        // the format message.
        waitFor(() -> "Invalid IFSC code".equals(error(withdraw, R.id.ifsc_input_layout)));
        click(withdraw.findViewById(R.id.withdraw_btn));
        assertEquals("The account number was not matched", error(withdraw, R.id.confirm_accnt_num_input_layout));
        assertEquals("Please enter a valid email", error(withdraw, R.id.email_input_layout));
        assertEquals("Please enter valid phone number", error(withdraw, R.id.ph_num_input_layout));
        assertEquals("Please enter valid ifsc", error(withdraw, R.id.ifsc_input_layout));

        fillForm(withdraw, "105");
        click(withdraw.findViewById(R.id.withdraw_btn));
        // 105 less 5% is 99.75, under the ₹100 floor.
        assertEquals("The amount must be greater than or equal to ₹100 after tax deductions", error(withdraw, R.id.amount_input_layout));
        type(withdraw, R.id.amount_input_layout, "900");
        click(withdraw.findViewById(R.id.withdraw_btn));
        // 900 is over the 800.00 balance and is refused before any request, so e_wallet is
        // unchanged.
        dialogShows("Sorry!! the bill amount ₹ 900 was exceeding your current wallet amount ₹ 800.00. Please earn more wallet balance and get back");
        assertEquals("800.00", backend.user("JD1000001").getString("e_wallet"));
    }

    @Test
    public void theBackendsRefusalIsShown() throws Exception {
        loginAs("+91", "9876543210");
        View withdraw = withdrawScreen();
        // e_wallet is lowered after the screen has shown 800.00, so the screen's own check passes
        // and the refusal comes from the backend.
        backend.user("JD1000001").put("e_wallet", "200.00");
        fillForm(withdraw, "300");
        withdrawWithTpin(withdraw, "1234");
        dialogShows("Insufficient E-Wallet balance");
        assertEquals("200.00", backend.user("JD1000001").getString("e_wallet"));
    }

    @Test
    public void afterAFailedBalanceRequestTheWithdrawalAsksAgain() throws Exception {
        loginAs("+91", "9876543210");
        int[] calls = {0};
        // The first user_balance call fails and every later call answers 800.00 with tds 5; a
        // submit that finds no balance requests it again, so the line updates and the second
        // submit reaches the TPIN.
        backend.route("user_balance", fields -> calls[0]++ == 0 ? Backend.invalid("Balance not available")
                : Backend.valid("User balance").put("e_wallet", "800.00").put("tds", "5"));
        View withdraw = withdrawScreen(" - ");
        fillForm(withdraw, "300");
        click(withdraw.findViewById(R.id.withdraw_btn));
        assertEquals("Wallet balance is not available yet, please try again", error(withdraw, R.id.amount_input_layout));
        waitFor(() -> texts(withdraw).contains("Wallet Balance : 800.00"));
        click(withdraw.findViewById(R.id.withdraw_btn));
        inDialog(R.id.TPin);
    }
}
