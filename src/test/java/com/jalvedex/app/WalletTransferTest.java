/*
 * Covers two payments from the wallet of JD1000001, who logs in with 9876543210 and starts at
 * 1500.00: a wallet-to-wallet transfer and a subscription for another user paid from the wallet.
 * Each test logs in, reaches the screen from home, waits for the balance, fills id fields that
 * look up a name as they are typed, then submits behind the TPIN and checks dialogs, fields and
 * the backend's balances. Some tests replace a backend route first, to force a refusal or a paid
 * answer, before the screen sends that request.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.SubscribeNow_Activity;
import com.jalvedex.app.views.TransferEarning_Activity;
import com.jalvedex.backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Wallet balance to another user, and subscribing another user paid from the wallet. */
public class WalletTransferTest extends AppHarness {

    /** Home, then the pay tab's "Wallet to Wallet" button, once the balance shows. */
    private Activity transferScreen() throws Exception {
        Activity transfer = transferScreen(loginAs("+91", "9876543210"));
        // The screen shows the balance with one decimal, 1500.0, while the backend keeps 1500.00.
        waitFor(() -> text(transfer, R.id.transfer_WB).equals("1500.0"));
        return transfer;
    }

    private Activity transferScreen(Activity home) {
        // Position 1 of the pay buttons list is Wallet to Wallet; its row must be bound before it
        // can be clicked.
        RecyclerView buttons = home.findViewById(R.id.home_payments_buttons_rv_view);
        waitFor(() -> buttons.findViewHolderForAdapterPosition(1) != null);
        buttons.findViewHolderForAdapterPosition(1).itemView.performClick();
        return next(TransferEarning_Activity.class);
    }

    @Test
    public void sendWalletBalanceToAnotherUser() throws Exception {
        Activity transfer = transferScreen();
        transfer.findViewById(R.id.sponsorCountryCode).performClick();
        pickDialCode("India");
        type(transfer, R.id.userId, "JD1000002");
        // Typing an id looks up the recipient: errorMSG shows the name when it is found and
        // "Invalid userid" when it is not.
        waitFor(() -> text(transfer, R.id.errorMSG).equals("Ravi Kumar"));
        type(transfer, R.id.walletBalance, "100");
        transfer.findViewById(R.id.transfer).performClick();
        enterTpin(transfer, "1234");
        dialogShows("EVN 100.00 sent to Ravi Kumar");
        // 100 takes the sender from 1500.00 to 1400.00 and brings the recipient to 350.00.
        waitFor(() -> text(transfer, R.id.transfer_WB).equals("1400.0"));
        assertEquals("", text(transfer, R.id.userId));
        assertEquals("1400.00", backend.user("JD1000001").getString("wallet_balance"));
        assertEquals("350.00", backend.user("JD1000002").getString("wallet_balance"));
    }

    @Test
    public void aTransferChecksTheCodeTheRecipientAndTheBalance() throws Exception {
        Activity transfer = transferScreen();
        type(transfer, R.id.userId, "J");
        // Typing an id with no country code raises an alert, and its positive button opens the
        // country picker.
        dialogShows("enter user Country Code");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(transfer, "Countries_Dialog");
        transfer.findViewById(R.id.transfer).performClick();
        // Submitting while the code is still empty puts "Enter the user id" on the code field.
        assertEquals("Enter the user id", ((EditText) transfer.findViewById(R.id.sponsorCountryCode)).getError().toString());

        type(transfer, R.id.sponsorCountryCode, "+91");
        type(transfer, R.id.userId, "JD1");
        type(transfer, R.id.walletBalance, "10");
        transfer.findViewById(R.id.transfer).performClick();
        // JD1 is refused with a field error on submit.
        assertEquals("Enter Valid User id", ((EditText) transfer.findViewById(R.id.userId)).getError().toString());

        type(transfer, R.id.userId, "JD9999999");
        waitFor(() -> text(transfer, R.id.errorMSG).equals("Invalid userid"));
        // A failed lookup also blocks submit, this time with a dialog.
        transfer.findViewById(R.id.transfer).performClick();
        dialogShows("Enter Valid User id");

        type(transfer, R.id.userId, "JD1000002");
        waitFor(() -> text(transfer, R.id.errorMSG).equals("Ravi Kumar"));
        // 1500.01 is one cent over the 1500.00 balance, so an amount above the balance is refused.
        type(transfer, R.id.walletBalance, "1500.01");
        transfer.findViewById(R.id.transfer).performClick();
        dialogShows("Wallet balance not sufficient");
        assertEquals("1500.00", backend.user("JD1000001").getString("wallet_balance"));
    }

    @Test
    public void aTransferWithoutTheBalanceLoadedIsRefused() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // Rerouting user_details after login makes the transfer screen's balance load fail while
        // the recipient lookup still returns Ravi Kumar, so submit stops at "Wallet balance not
        // loaded".
        backend.route("user_details", fields -> Backend.invalid("User not found"));
        Activity transfer = transferScreen(home);
        type(transfer, R.id.sponsorCountryCode, "+91");
        type(transfer, R.id.userId, "JD1000002");
        waitFor(() -> text(transfer, R.id.errorMSG).equals("Ravi Kumar"));
        type(transfer, R.id.walletBalance, "100");
        transfer.findViewById(R.id.transfer).performClick();
        dialogShows("Wallet balance not loaded");
        assertEquals("1500.00", backend.user("JD1000001").getString("wallet_balance"));
    }

    @Test
    public void theCardTabTakesAnAmountAndTheWalletTabComesBack() throws Exception {
        Activity form = subscribeForm();
        // The card button swaps in the card form, whose submit appears only then and shows the
        // typed amount in a toast; the wallet button brings back the wallet form with its balance
        // reloaded.
        form.findViewById(R.id.cardBtn).performClick();
        waitFor(() -> form.findViewById(R.id.cardSubmit) != null);
        type(form, R.id.subscribeAmount, "25");
        form.findViewById(R.id.cardSubmit).performClick();
        assertEquals("25", toast());
        form.findViewById(R.id.walletBtn).performClick();
        waitFor(() -> form.findViewById(R.id.walletBalance) != null && text(form, R.id.walletBalance).equals("1500.0"));
    }

    /** Home, the subscribe tab, then its subscribe button: the wallet form. */
    private Activity subscribeForm() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.subscribeNow).performClick();
        waitFor(() -> home.findViewById(R.id.subscribeNow_Btn) != null);
        home.findViewById(R.id.subscribeNow_Btn).performClick();
        Activity form = next(SubscribeNow_Activity.class);
        waitFor(() -> text(form, R.id.walletBalance).equals("1500.0"));
        return form;
    }

    /**
     * Subscribes JD1000002 with JD1000001 as sponsor; the waits make sure both lookups have shown
     * a name before any submit.
     */
    private void fillSubscription(Activity form) {
        type(form, R.id.userCountryCode, "+91");
        type(form, R.id.userId, "JD1000002");
        waitFor(() -> text(form, R.id.userErrorMsg).equals("Ravi Kumar"));
        type(form, R.id.sponsorCountryCode, "+91");
        type(form, R.id.sponsorID, "JD1000001");
        waitFor(() -> text(form, R.id.sponsorErrorMsg).equals("Asha Rao"));
    }

    @Test
    public void subscribingAnotherUserFromTheWalletIsAnsweredUnpaid() throws Exception {
        Activity form = subscribeForm();
        fillSubscription(form);
        // The default wallet_subscribe answer is a refusal, so the form keeps its values and
        // neither the subscription flag nor the balance changes.
        form.findViewById(R.id.walletSubmit).performClick();
        enterTpin(form, "1234");
        assertEquals("Payment not received", toast());
        assertEquals("JD1000002", text(form, R.id.userId));
        assertEquals("0", backend.user("JD1000002").getString("subscribe"));
        assertEquals("1500.00", backend.user("JD1000001").getString("wallet_balance"));
    }

    @Test
    public void aPaidSubscriptionClearsTheFormAndReloadsTheBalance() throws Exception {
        backend.route("wallet_subscribe", fields -> {
            // user_id names the paying user: JD1000001 goes from 1500.00 to 1496.00, a cost of
            // 4.00.
            backend.user(fields.get("user_id")).put("wallet_balance", "1496.00");
            return Backend.valid("JD1000002 is subscribed");
        });
        Activity form = subscribeForm();
        fillSubscription(form);
        form.findViewById(R.id.walletSubmit).performClick();
        enterTpin(form, "1234");
        dialogShows("JD1000002 is subscribed");
        // A paid answer clears the form and reloads the balance, shown as 1496.0.
        assertEquals("", text(form, R.id.userId));
        waitFor(() -> text(form, R.id.walletBalance).equals("1496.0"));
    }

    @Test
    public void aSubscriptionNeedsEveryFieldAndCheckedIds() throws Exception {
        Activity form = subscribeForm();
        form.findViewById(R.id.walletSubmit).performClick();
        // Each submit reports only the first problem, in field order, on that field.
        assertEquals("User Country code can't be empty", ((EditText) form.findViewById(R.id.userCountryCode)).getError().toString());
        type(form, R.id.userCountryCode, "+91");
        form.findViewById(R.id.walletSubmit).performClick();
        assertEquals("Enter User Id", ((EditText) form.findViewById(R.id.userId)).getError().toString());
        type(form, R.id.userId, "JD9999999");
        waitFor(() -> text(form, R.id.userErrorMsg).equals("Subscriber not found"));
        // A failed subscriber lookup does not stop the sponsor checks; it blocks submit only once
        // every field is filled.
        form.findViewById(R.id.walletSubmit).performClick();
        assertEquals("Sponsor Country code can't be empty", ((EditText) form.findViewById(R.id.sponsorCountryCode)).getError().toString());
        type(form, R.id.sponsorCountryCode, "+91");
        form.findViewById(R.id.walletSubmit).performClick();
        assertEquals("Enter Sponsor Id", ((EditText) form.findViewById(R.id.sponsorID)).getError().toString());
        type(form, R.id.sponsorID, "JD1000001");
        waitFor(() -> text(form, R.id.sponsorErrorMsg).equals("Asha Rao"));
        form.findViewById(R.id.walletSubmit).performClick();
        dialogShows("Enter Valid User Id or sponsor Id");
    }

    @Test
    public void aWalletBelowTheSubscriptionCostIsRefused() throws Exception {
        // Set before login so the form loads 3.99, one cent below the 4.00 the paid test deducts.
        backend.user("JD1000001").put("wallet_balance", "3.99");
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.subscribeNow).performClick();
        waitFor(() -> home.findViewById(R.id.subscribeNow_Btn) != null);
        home.findViewById(R.id.subscribeNow_Btn).performClick();
        Activity form = next(SubscribeNow_Activity.class);
        waitFor(() -> text(form, R.id.walletBalance).equals("3.99"));
        fillSubscription(form);
        form.findViewById(R.id.walletSubmit).performClick();
        dialogShows("Wallet balance not sufficient");
    }
}
