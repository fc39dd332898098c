/*
 * Drives the My bank screen and the payment request form through Robolectric, then checks both the
 * views on screen and the records held by the harness's backend. Each test opens MyBank_Activity
 * for a seeded mobile number on one of its three pager tabs through myBank, waits until a list has
 * bound its rows, and reads cell text through row. User 9876543210 has a wallet statement, an HDFC
 * account, a withdrawal and a payment request, while 9123456780 has none of these, so each test
 * picks the number by the state it needs. Real spinner selection is switched on before each test
 * and off after it.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.views.AddBankDetails_Activity;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.MyBank_Activity;
import com.jalvedex.backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** My bank (its three tabs), adding and removing a bank account, and the payment requests. */
public class WalletBankTest extends AppHarness {

    /** The spinner reports a selection as Android does, after layout, with the selected row's view. */
    @Before
    public void realSpinnerSelection() {
        // Set before each test so the spinners the screens build report a selection as on a
        // device; fillRequest's setSelection on transferType depends on this.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // Cleared after each test so the property does not leak into other test classes running in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Tab 0 is payments, tab 1 is the bank account list and tab 2 is the withdrawal report, as the
     * tests below use them.
     */
    private Activity myBank(String mobile, int tab) throws Exception {
        Activity bank = behindRoyalty(mobile, MyBank_Activity.class);
        ((ViewPager) bank.findViewById(R.id.myBankViewPager)).setCurrentItem(tab);
        return bank;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound yet, and the call
     * would then throw, so callers first wait for that row.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void thePaymentsTabShowsTheWalletStatementNewestFirst() throws Exception {
        Activity bank = myBank("9876543210", 0);
        // The balance arrives after the screen opens, so the test waits for it. Credits and debits
        // agree with it: 1700.00 minus 200.00 is 1500.00.
        waitFor(() -> text(bank, R.id.Balance).equals("1500.00"));
        assertEquals("1700.00", text(bank, R.id.credits));
        assertEquals("200.00", text(bank, R.id.Debit));
        RecyclerView rows = bank.findViewById(R.id.commissionRecords);
        // Once position 2 is bound, at least three rows exist; row 0 is the newest entry and row 2
        // holds the 1000.00 credit.
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Sent to JD1000002", row(rows, 0, R.id.commissionDesc));
        assertEquals("EVN 1000.00", row(rows, 2, R.id.evnAmount));
    }

    @Test
    public void aUserWithNoBankAddsOneAndTheListShowsIt() throws Exception {
        Activity bank = myBank("9123456780", 1);
        RecyclerView list = bank.findViewById(R.id.bankDetailsList);
        // For this user the account list starts hidden, which is how the screen shows an empty
        // list.
        waitFor(() -> list.getVisibility() == View.GONE);
        bank.findViewById(R.id.addBank).performClick();
        addBank(bank);
        // The list becomes visible again only when the refreshed accounts come back, so the wait
        // checks both visibility and a bound first row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("State Bank of India", row(list, 0, R.id.bankName));
        assertEquals("30012345678", row(list, 0, R.id.accountNumber));
    }

    @Test
    public void aBankIsAddedOnlyWithEveryFieldFilled() throws Exception {
        Activity bank = myBank("9123456780", 1);
        bank.findViewById(R.id.addBank).performClick();
        Activity add = next(AddBankDetails_Activity.class);
        // fields and errors are parallel arrays in the form's checking order. Each pass submits
        // while field i is still empty, checks its message, then types "x" so the next submit
        // moves on to field i+1.
        int[] fields = {R.id.PanNumber, R.id.userName, R.id.accountNumber, R.id.bankName, R.id.branchName, R.id.IFSC_Number};
        String[] errors = {"Enter PAN Number", "Enter your name", "Enter your bank account number", "Enter your bank name",
                "Enter your bank branch name", "Enter your bank IFSC code"};
        for (int i = 0; i < fields.length; i++) {
            add.findViewById(R.id.submit).performClick();
            assertEquals(errors[i], ((EditText) add.findViewById(fields[i])).getError().toString());
            type(add, fields[i], "x");
        }
        // The loop types into the last field without submitting again. The backend starts with one
        // bank record, the HDFC account, so a count of 1 shows that no refused submit stored
        // anything.
        assertEquals(1, backend.list("banks").length());
    }

    @Test
    public void removeABankAccountAfterTheTpin() throws Exception {
        Activity bank = myBank("9876543210", 1);
        RecyclerView list = bank.findViewById(R.id.bankDetailsList);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("HDFC Bank", row(list, 0, R.id.bankName));
        // Removing asks for the TPIN first; the record is deleted only after enterTpin answers it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeBank).performClick();
        enterTpin(bank, "1234");
        assertEquals("Bank account removed", toast());
        assertEquals(0, backend.list("banks").length());
        // With its only account gone, the list is hidden again.
        waitFor(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void theWithdrawReportListsEachRequestWithItsStatus() throws Exception {
        Activity bank = myBank("9876543210", 2);
        RecyclerView rows = bank.findViewById(R.id.withdrawalReportList);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bank Name: HDFC Bank", row(rows, 0, R.id.title));
        assertEquals("Status: Approved", row(rows, 0, R.id.desc));
        // The date cell holds the request time and the currency on three lines.
        assertEquals("2026-11-20 09:30:00\nRequested Currency Type :\nIndia (INR)", row(rows, 0, R.id.date));
        assertEquals("EVN 150.00", row(rows, 0, R.id.amount));
        // errorMSG stays hidden while rows exist; the next test shows it with "No Data Found" for
        // a user without withdrawals.
        assertEquals(View.GONE, bank.findViewById(R.id.errorMSG).getVisibility());
    }

    @Test
    public void withNoWithdrawalsTheReportSaysNoDataFound() throws Exception {
        Activity bank = myBank("9123456780", 2);
        waitFor(() -> bank.findViewById(R.id.withdrawalReportList).getVisibility() == View.GONE);
        assertEquals("No Data Found", ((TextView) bank.findViewById(R.id.errorMSG)).getText().toString());
    }

    /** The payment request form, reached from the payments tab. */
    private Activity paymentRequest() throws Exception {
        Activity bank = myBank("9876543210", 0);
        bank.findViewById(R.id.paymentRequest).performClick();
        return next(BankWallet_Activity.class);
    }

    /**
     * Fills every field except date and time. The credit amount is typed before the currency is
     * picked because picking converts it: 8300 with India shows as 100.00 EVN, which is later
     * stored as usd_amount. Spinner index 2 is stored as "Bank Transfer".
     */
    private void fillRequest(Activity form, String reference) throws Exception {
        ((Spinner) form.findViewById(R.id.transferType)).setSelection(2);
        type(form, R.id.BankName, "HDFC Bank");
        type(form, R.id.creditAmount, "8300");
        form.findViewById(R.id.currencyType).performClick();
        pickCurrency("India");
        waitFor(() -> text(form, R.id.requestedAmount).equals("100.00 EVN"));
        type(form, R.id.depositName, "Asha Rao");
        type(form, R.id.contactNumber, "9876543210");
        type(form, R.id.remarks, "Top up");
        type(form, R.id.reference, reference);
    }

    @Test
    public void sendAPaymentRequestAndItsHistoryShowsItPending() throws Exception {
        Activity bank = myBank("9876543210", 0);
        bank.findViewById(R.id.paymentRequest).performClick();
        Activity form = next(BankWallet_Activity.class);
        fillRequest(form, "UTR777");
        // The date and time come from a dialog whose date and time pickers are each confirmed with
        // their positive button before its submit writes the result into date_time.
        form.findViewById(R.id.date_time).performClick();
        View dateTime = shown(form, "DateTime_Dialog");
        dateTime.findViewById(R.id.date).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker opens only after the date text has left its placeholder, so the date
        // dialog's result is in place first.
        waitFor(() -> !((TextView) dateTime.findViewById(R.id.date)).getText().toString().equals("select date"));
        dateTime.findViewById(R.id.time).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dateTime.findViewById(R.id.submit).performClick();
        // Hour and minute may have one or two digits, for example 2026-12-01 9:05 or 9:5.
        waitFor(() -> text(form, R.id.date_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d{1,2}"));

        form.findViewById(R.id.paymentSubmit).performClick();
        // Submit first asks to confirm the blocking warning; nothing is sent until it is
        // confirmed.
        confirm("If you made any invalid payment request then your account will be blocked for few days");
        dialogShows("Payment request sent. The amount is credited once the payment is verified");
        // An emptied reference shows that the form reset after a successful send, while the
        // backend record keeps the values that were typed.
        assertEquals("", text(form, R.id.reference));
        JSONObject sent = backend.find("payment_requests", "ref_no", "UTR777");
        assertEquals("Bank Transfer", sent.getString("transfer_through"));
        assertEquals("100.00", sent.getString("usd_amount"));
        assertEquals("India (INR)", sent.getString("currency"));

        // the history tab was loaded with the form: it shows the request when the screen opens again
        bank.findViewById(R.id.paymentRequest).performClick();
        // Reopening the screen reloads the history, which now includes the new request.
        Activity again = next(BankWallet_Activity.class);
        ((ViewPager) again.findViewById(R.id.bankWalletViewPager)).setCurrentItem(1);
        RecyclerView history = again.findViewById(R.id.paymentHistory);
        // Row 0 holds the seeded UTR20261001 request, so the new request is at row 1.
        waitFor(() -> history.findViewHolderForAdapterPosition(1) != null);
        assertEquals("UTR777", row(history, 1, R.id.ref_no));
        assertEquals("Pending", row(history, 1, R.id.status));
        // A pending request does not credit the wallet, so the balance stays at 1500.00.
        assertEquals("1500.00", backend.user("JD1000001").getString("wallet_balance"));
    }

    @Test
    public void aPaymentRequestChecksEachFieldAndShowsTheBackendsRefusal() throws Exception {
        Activity form = paymentRequest();
        form.findViewById(R.id.paymentSubmit).performClick();
        // With no transfer type chosen, submit stops at a toast before any field error is set.
        assertEquals("Select transfer Type", toast());
        form.findViewById(R.id.currencyType).performClick();
        // Picking a currency needs a credit amount first, since the amount is converted when the
        // currency is chosen.
        dialogShows("Enter your credit amount");

        ((Spinner) form.findViewById(R.id.transferType)).setSelection(4);
        // Index 4 is another transfer type that still needs a bank name; each later submit reveals
        // the next empty field.
        form.findViewById(R.id.paymentSubmit).performClick();
        assertEquals("Enter bank name", ((EditText) form.findViewById(R.id.BankName)).getError().toString());
        type(form, R.id.BankName, "HDFC Bank");
        form.findViewById(R.id.paymentSubmit).performClick();
        assertEquals("Enter credit amount", ((EditText) form.findViewById(R.id.creditAmount)).getError().toString());
        type(form, R.id.creditAmount, "8300");
        form.findViewById(R.id.paymentSubmit).performClick();
        assertEquals("Select currency type", ((EditText) form.findViewById(R.id.currencyType)).getError().toString());

        // UTR20261001 is the reference of the seeded request, so after the date check and the
        // confirmation the backend refuses the send.
        fillRequest(form, "UTR20261001");
        form.findViewById(R.id.paymentSubmit).performClick();
        assertEquals("Enter data and time", ((EditText) form.findViewById(R.id.date_time)).getError().toString());
        type(form, R.id.date_time, "2026-12-01 10:30");
        form.findViewById(R.id.paymentSubmit).performClick();
        confirm("If you made any invalid payment request then your account will be blocked for few days");
        dialogShows("A payment request with this reference number already exists");
        // The count stays at the single seeded request.
        assertEquals(1, backend.list("payment_requests").length());
    }

    @Test
    public void aPaymentsNotificationOpensThePaymentHistory() throws Exception {
        // A notification of type payments opens BankWallet_Activity on its history tab, index 1.
        openNotification("payments", "Payment", "Your deposit was approved");
        Activity wallet = next(BankWallet_Activity.class);
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.bankWalletViewPager)).getCurrentItem());
        RecyclerView history = wallet.findViewById(R.id.paymentHistory);
        waitFor(() -> history.findViewHolderForAdapterPosition(0) != null);
        assertEquals("UTR20261001", row(history, 0, R.id.ref_no));
        assertEquals("Approved", row(history, 0, R.id.status));

        // Pressing back on a screen opened from a notification starts Main_Activity.
        wallet.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aRefetchThatFindsNoAccountEmptiesTheList() throws Exception {
        // a backend that answers an empty list, where the stand-in says none was found
        backend.route("bank_details", fields -> Backend.valid("Bank accounts").put("data", backend.list("banks")));
        // The bank_details route is replaced to answer valid with the current banks list, which
        // becomes empty after the removal.
        Activity bank = myBank("9876543210", 1);
        RecyclerView list = bank.findViewById(R.id.bankDetailsList);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeBank).performClick();
        enterTpin(bank, "1234");
        // The item count is checked rather than visibility because here the reply is a valid empty
        // list, and the adapter must still drop to zero.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
