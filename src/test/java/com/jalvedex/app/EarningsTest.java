/*
 * Walks the earnings area reached from the royalty tab against the backend fixture. This covers
 * the summary tiles, the commission wallet and points lists, withdrawal to a bank and moving
 * commission into the wallet. The earnings helper waits until the summary total has loaded, and
 * every other flow starts from that screen by tapping a tile and taking the next started activity.
 * The first user has commission, task, coupon and level earnings, while the second has none and no
 * saved bank, so the second covers the empty cases. Backend writes are read back through
 * backend.user, and settings in backend.data are changed before a screen opens to switch its
 * behaviour.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.CommissionTransfer_Activity;
import com.jalvedex.app.views.CommissionWalletWithDraw_Activity;
import com.jalvedex.app.views.CommissionWallet_Activity;
import com.jalvedex.app.views.E_Points_Activity;
import com.jalvedex.app.views.Earning_Activity;
import com.jalvedex.app.views.MyBank_Activity;
import com.jalvedex.app.views.SelectBank_Activity;
import com.jalvedex.app.views.TaskHistory_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

/** The earnings screens behind the royalty tab: summary, statements, income lists, withdraw and transfer. */
public class EarningsTest extends AppHarness {

    /**
     * Opens Earning_Activity behind the royalty tab for the user with this mobile. It returns once
     * the total is filled in, so the summary's figures have arrived.
     */
    private Activity earnings(String mobile) throws Exception {
        Activity earnings = behindRoyalty(mobile, Earning_Activity.class);
        waitFor(() -> text(earnings, R.id.totalEarning).length() > 0);
        return earnings;
    }

    /**
     * Reads the withdraw button's background tint. The summary sets it from the withdraw setting:
     * primary colour when open, grey when closed.
     */
    private int withdrawTint(Activity earnings) {
        return ViewCompat.getBackgroundTintList(earnings.findViewById(R.id.withdraw)).getDefaultColor();
    }

    /**
     * Reads the text of view id in the row bound at adapter position.
     * findViewHolderForAdapterPosition is null until that row is laid out, so callers first wait
     * for the last position they read.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsEachWalletAndWithdrawingIsOpen() throws Exception {
        Activity earnings = earnings("9876543210");
        // The total adds the four tiles: 350 + 75 + 100 + 40 = 565.
        assertEquals("565.00", text(earnings, R.id.totalEarning));
        assertEquals("350.00", text(earnings, R.id.commissionEarning));
        assertEquals("75.00", text(earnings, R.id.taskEarning));
        assertEquals("100.00", text(earnings, R.id.couponEarning));
        assertEquals("40.00", text(earnings, R.id.levelIncome));
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), withdrawTint(earnings));
    }

    @Test
    public void withWithdrawingClosedTheButtonIsGreyAndOpensNothing() throws Exception {
        // Setting withdraw_status to "0" before the screen opens turns withdrawing off for this
        // test.
        backend.data.getJSONObject("wallet_settings").put("withdraw_status", "0");
        Activity earnings = earnings("9876543210");
        assertEquals(ContextCompat.getColor(app, R.color.grey), withdrawTint(earnings));
        earnings.findViewById(R.id.withdraw).performClick();
        // No activity was started, so a tap on the grey button leads nowhere.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theCommissionWalletShowsItsTotalsAndRowsNewestFirst() throws Exception {
        earnings("9876543210").findViewById(R.id.CommissionWallet).performClick();
        Activity wallet = next(CommissionWallet_Activity.class);
        // Sends a connectivity-change broadcast, and only then waits for the wallet balance to
        // show.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(wallet, R.id.Balance).equals("350.00"));
        // The balance is credits less debits: 500 − 150 = 350, the same figure as the summary's
        // commission tile.
        assertEquals("500.00", text(wallet, R.id.credits));
        assertEquals("150.00", text(wallet, R.id.Debit));
        RecyclerView rows = wallet.findViewById(R.id.commissionRecords);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        // Row 0 is the newest record, a debit, and the credit of 400 sits further down at position
        // 2.
        assertEquals("DR", row(rows, 0, R.id.shortName));
        assertEquals("Withdrawal to HDFC Bank", row(rows, 0, R.id.commissionDesc));
        assertEquals("EVN 400.00", row(rows, 2, R.id.evnAmount));
    }

    @Test
    public void ePointsListTheCouponWalletRecords() throws Exception {
        earnings("9876543210").findViewById(R.id.couponWallet).performClick();
        Activity points = next(E_Points_Activity.class);
        RecyclerView rows = points.findViewById(R.id.e_PointsRecords);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // One activity serves both the coupon and the level-income tiles. Its title and records
        // follow the tile that opened it.
        assertEquals("E Points", ((AppCompatActivity) points).getSupportActionBar().getTitle());
        assertEquals("Promotion bonus", row(rows, 0, R.id.commissionDesc));
        assertEquals("EVN 60.00", row(rows, 1, R.id.evnAmount));
        assertEquals(View.GONE, points.findViewById(R.id.errorMsg).getVisibility());
    }

    @Test
    public void rspIncomeListsTheLevelIncomeRecords() throws Exception {
        earnings("9876543210").findViewById(R.id.levelIncomeLayout).performClick();
        Activity income = next(E_Points_Activity.class);
        RecyclerView rows = income.findViewById(R.id.e_PointsRecords);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("RSP Income", ((AppCompatActivity) income).getSupportActionBar().getTitle());
        assertEquals("L2", row(rows, 0, R.id.shortName));
        assertEquals("Level 1 income from JD1000002", row(rows, 1, R.id.commissionDesc));
    }

    @Test
    public void aUserWithoutEarningsSeesZerosAndNoRecords() throws Exception {
        // The second user has no earnings, so the total shows zeros and the points list shows its
        // error message instead of rows.
        Activity earnings = earnings("9123456780");
        assertEquals("0.00", text(earnings, R.id.totalEarning));
        earnings.findViewById(R.id.couponWallet).performClick();
        Activity points = next(E_Points_Activity.class);
        waitFor(() -> points.findViewById(R.id.errorMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTaskWalletTileOpensTheTaskHistory() throws Exception {
        earnings("9876543210").findViewById(R.id.TaskWallet).performClick();
        Activity history = next(TaskHistory_Activity.class);
        assertEquals("Task History", ((AppCompatActivity) history).getSupportActionBar().getTitle());
    }

    /** The withdraw screen with an amount typed and the currency of India picked. */
    private Activity withdrawScreen(String amount) throws Exception {
        earnings("9876543210").findViewById(R.id.withdraw).performClick();
        Activity withdraw = next(CommissionWalletWithDraw_Activity.class);
        // Waits for the 350.00 commission balance, the figure the typed amount is later checked
        // against.
        waitFor(() -> text(withdraw, R.id.commission_WB).equals("350.00"));
        // The amount goes in before the currency, because picking a currency converts the typed
        // amount. The helper then waits for the bank picker to appear.
        type(withdraw, R.id.amountWithdraw, amount);
        withdraw.findViewById(R.id.currencyType).performClick();
        pickCurrency("India");
        waitFor(() -> withdraw.findViewById(R.id.selectBank).getVisibility() == View.VISIBLE);
        return withdraw;
    }

    @Test
    public void withdrawEarningsToABankInRupeesAndTheReportShowsIt() throws Exception {
        Activity withdraw = withdrawScreen("100");
        assertEquals("India (INR)", text(withdraw, R.id.currencyType));
        // 100 EVN converts to 8134 INR, and the net is that amount less the TDS: 8134 − 407 =
        // 7727.
        assertEquals("8134 INR", text(withdraw, R.id.convertedAmount));
        assertEquals("TDS Amount: 407\nNet Amount: 7727", text(withdraw, R.id.TDS_View));

        withdraw.findViewById(R.id.selectBank).performClick();
        Activity select = next(SelectBank_Activity.class);
        RecyclerView banks = select.findViewById(R.id.banksList);
        waitFor(() -> banks.findViewHolderForAdapterPosition(0) != null);
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // returnResult hands the picker's result back to the withdraw screen, which then shows the
        // chosen bank and relabels the button.
        returnResult(select, withdraw);
        assertEquals("HDFC Bank", text(withdraw, R.id.bankName));
        assertEquals("Change Bank", text(withdraw, R.id.selectBank));

        withdraw.findViewById(R.id.submit).performClick();
        enterTpin(withdraw, "1234");
        confirm("Your withdrawal request of EVN 100.00 has been received");
        // On success the confirmation is acknowledged and the withdraw screen finishes. Commission
        // drops by the amount: 350 − 100 = 250.
        assertTrue(withdraw.isFinishing());
        assertEquals("250.00", backend.user("JD1000001").getString("commission_balance"));

        // Opens the report directly. Page 2 of its pager is the withdrawal report, and position 1
        // holds this request, pending with the same TDS as the conversion.
        Activity report = Robolectric.buildActivity(MyBank_Activity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) report.findViewById(R.id.myBankViewPager)).setCurrentItem(2);
        RecyclerView rows = report.findViewById(R.id.withdrawalReportList);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View pending = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Status: Pending", ((TextView) pending.findViewById(R.id.desc)).getText().toString());
        assertEquals("EVN 100.00", ((TextView) pending.findViewById(R.id.amount)).getText().toString());
        assertEquals("TDS 407", ((TextView) pending.findViewById(R.id.tds)).getText().toString());
    }

    @Test
    public void aNewAmountClearsTheOldConversion() throws Exception {
        Activity withdraw = withdrawScreen("100");
        assertEquals("8134 INR", text(withdraw, R.id.convertedAmount));
        // Typing a new amount blanks both the conversion and the currency, so a currency must be
        // picked again to convert the new amount.
        type(withdraw, R.id.amountWithdraw, "200");
        assertEquals("", text(withdraw, R.id.convertedAmount));
        assertEquals("", text(withdraw, R.id.currencyType));
    }

    @Test
    public void theWithdrawalChecksTheAmountTheBalanceAndTheBank() throws Exception {
        earnings("9876543210").findViewById(R.id.withdraw).performClick();
        Activity withdraw = next(CommissionWalletWithDraw_Activity.class);
        waitFor(() -> text(withdraw, R.id.commission_WB).equals("350.00"));
        // The withdraw checks run in order: empty amount, minimum, currency, balance, bank.
        withdraw.findViewById(R.id.submit).performClick();
        assertEquals("Enter your amount", ((EditText) withdraw.findViewById(R.id.amountWithdraw)).getError().toString());
        // 2 is under the minimum of 4 and is rejected as it is typed, while the currency field
        // stays hidden.
        type(withdraw, R.id.amountWithdraw, "2");
        dialogShows("Minimum Amount Should be 4 EVN");
        assertEquals(View.GONE, withdraw.findViewById(R.id.currencyType).getVisibility());

        // 400 exceeds the 350 balance, but the currency check comes first. Only after a currency
        // is picked does submit refuse the amount and hide the bank picker again.
        type(withdraw, R.id.amountWithdraw, "400");
        withdraw.findViewById(R.id.submit).performClick();
        assertEquals("Select your Currency type", ((EditText) withdraw.findViewById(R.id.currencyType)).getError().toString());
        withdraw.findViewById(R.id.currencyType).performClick();
        pickCurrency("India");
        waitFor(() -> withdraw.findViewById(R.id.selectBank).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.submit).performClick();
        dialogShows("invalid Amount");
        assertEquals(View.GONE, withdraw.findViewById(R.id.selectBank).getVisibility());

        // 300 fits within the balance, so submit reaches the bank check. The withdrawals list
        // still holds one entry, so none of these refused submits added one.
        type(withdraw, R.id.amountWithdraw, "300");
        withdraw.findViewById(R.id.currencyType).performClick();
        pickCurrency("India");
        waitFor(() -> withdraw.findViewById(R.id.selectBank).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.submit).performClick();
        dialogShows("Please select your bank");
        assertEquals(1, backend.list("withdrawals").length());
    }

    @Test
    public void withNoBankSavedTheBankPickerOffersToAddOne() throws Exception {
        // The second user has no saved bank, so the picker shows its error message and the
        // add-bank button.
        earnings("9123456780").findViewById(R.id.withdraw).performClick();
        Activity withdraw = next(CommissionWalletWithDraw_Activity.class);
        type(withdraw, R.id.amountWithdraw, "10");
        withdraw.findViewById(R.id.currencyType).performClick();
        pickCurrency("India");
        waitFor(() -> withdraw.findViewById(R.id.selectBank).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.selectBank).performClick();
        Activity select = next(SelectBank_Activity.class);
        waitFor(() -> select.findViewById(R.id.addBank).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, select.findViewById(R.id.errorMsg).getVisibility());

        select.findViewById(R.id.addBank).performClick();
        // addBank fills in and saves a bank on the picker. The list then appears, the add button
        // hides, and the new row shows no remove control on this screen.
        addBank(select);
        RecyclerView banks = select.findViewById(R.id.banksList);
        waitFor(() -> banks.getVisibility() == View.VISIBLE && banks.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, select.findViewById(R.id.addBank).getVisibility());
        assertEquals(View.GONE, banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeBank).getVisibility());
    }

    @Test
    public void moveCommissionEarningsIntoTheWallet() throws Exception {
        earnings("9876543210").findViewById(R.id.transfer).performClick();
        Activity transfer = next(CommissionTransfer_Activity.class);
        waitFor(() -> text(transfer, R.id.transfer_WB).equals("350.00"));
        // Moves 100 from commission into the wallet. After the TPIN, the commission balance
        // reloads at 250 and the amount field is cleared.
        type(transfer, R.id.walletBalance, "100");
        transfer.findViewById(R.id.transfer).performClick();
        enterTpin(transfer, "1234");
        dialogShows("Your commission has successfully transferred");
        waitFor(() -> text(transfer, R.id.transfer_WB).equals("250.00"));
        assertEquals("", text(transfer, R.id.walletBalance));
        // The backend stores a wallet balance of 1600.00 afterwards.
        assertEquals("1600.00", backend.user("JD1000001").getString("wallet_balance"));
    }

    @Test
    public void aTransferNeedsAnAmountWithinTheEarnings() throws Exception {
        earnings("9876543210").findViewById(R.id.transfer).performClick();
        Activity transfer = next(CommissionTransfer_Activity.class);
        waitFor(() -> text(transfer, R.id.transfer_WB).equals("350.00"));
        transfer.findViewById(R.id.transfer).performClick();
        assertEquals("Enter transfer amount", ((EditText) transfer.findViewById(R.id.walletBalance)).getError().toString());
        // 350.01 is one hundredth over the 350.00 balance. That is enough to be refused before the
        // TPIN dialog, and the stored commission is unchanged.
        type(transfer, R.id.walletBalance, "350.01");
        transfer.findViewById(R.id.transfer).performClick();
        dialogShows("Insufficient amount to transfer");
        assertFalse(shownTpin(transfer));
        assertEquals("350.00", backend.user("JD1000001").getString("commission_balance"));
    }

    /**
     * The TPIN dialog is a fragment tagged Tpin_Dialog, so finding it means the TPIN step was
     * reached.
     */
    private static boolean shownTpin(Activity screen) {
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("Tpin_Dialog") != null;
    }

    @Test
    public void leavingBeforeTheEarningsArriveLeavesTheAppRunning() throws Exception {
        loginAs("+91", "9876543210");
        skipStartedScreens();
        // Holds the backend's cash_wallet replies behind the returned latch, so the earnings
        // screen is built and left while its request is still unanswered.
        CountDownLatch held = holdReplies("cash_wallet");
        leaveBeforeTheReplies(Robolectric.buildActivity(Earning_Activity.class).setup(), held);
    }
}
