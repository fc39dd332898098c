/*
 * Covers paying utility bills in the recharge area: choosing a provider, fetching a bill by
 * service number and paying it from the e-wallet, the commission wallet or the online gateway. The
 * flow field holds the UtilityFlowActivity opened by the latest tile, and serviceNumberScreen,
 * fetch and the tests' screen lookups all act on it, so one of the screen helpers must set it
 * before fetch is called. The assertions show the test user JD1000001 starting with 800.00 in the
 * e-wallet and 350.00 in the commission wallet, and most tests pay the 640.50 bill of account
 * 1234567890 and then compare balances.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.fragments.evnPay.BillPaymentFragment;
import com.jalvedex.app.fragments.evnPay.ServiceNumberFragment;
import com.jalvedex.app.fragments.evnPay.UtilityProvidersFragment;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.evnPay.UtilityFlowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RechargeBillTest extends RechargeHarness {

    /**
     * The activity of the current flow, reassigned each time a tile is opened and read by fetch
     * and by the tests' screen lookups.
     */
    private Activity flow;

    /** A utility tile, then a provider tapped; returns the service number screen. */
    private View serviceNumberScreen(String tile, String provider) throws Exception {
        return serviceNumberScreen(home(), tile, provider);
    }

    private View serviceNumberScreen(Activity home, String tile, String provider) {
        flow = openTile(home, tile, UtilityFlowActivity.class);
        View providers = screen(flow, UtilityProvidersFragment.class);
        // Waits for the balance line to be filled, whatever the amount, as the sign that the
        // providers screen has loaded.
        waitFor(() -> text(providers, R.id.providers_wallet_bal_view).startsWith("Current Wallet Balance : "));
        click(row(providers, R.id.utility_prov_recycler_view, provider));
        return screen(flow, ServiceNumberFragment.class);
    }

    private View fetch(View numberScreen, String number) {
        type(numberScreen, R.id.service_num_input_layout, number);
        click(numberScreen.findViewById(R.id.fetch_details_btn));
        // Typing the number and fetching moves the same flow on to the bill payment screen, which
        // is returned.
        return screen(flow, BillPaymentFragment.class);
    }

    private View bill() throws Exception {
        // The common case: account 1234567890 at Bangalore Electricity Supply, a 640.50 bill in
        // the name of Asha Rao.
        View payment = fetch(serviceNumberScreen("Electricity", "Bangalore Electricity Supply"), "1234567890");
        assertEquals("Asha Rao", text(payment, R.id.customer_name_view));
        assertEquals("640.50", text(payment, R.id.bill_amount_view));
        return payment;
    }

    @Test
    public void anElectricityBillFoundBySearchIsPaidFromTheEWalletAndHasNoDuesAfter() throws Exception {
        flow = openTile(home(), "Electricity", UtilityFlowActivity.class);
        View providers = screen(flow, UtilityProvidersFragment.class);
        waitFor(() -> text(providers, R.id.providers_wallet_bal_view).equals("Current Wallet Balance : 800.00"));
        RecyclerView list = providers.findViewById(R.id.utility_prov_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) providers.findViewById(R.id.search_providers_edit_txt)).setText("TAMIL");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) providers.findViewById(R.id.search_providers_edit_txt)).setText("bangalore");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(providers, R.id.utility_prov_recycler_view, "Bangalore Electricity Supply"));
        View payment = fetch(screen(flow, ServiceNumberFragment.class), "1234567890");
        // The button text names the amount and the selected source; no source was chosen, so the
        // e-wallet is the default.
        assertEquals("Pay ₹640.50 through E-Wallet", text(payment, R.id.pay_bill_btn));
        click(payment.findViewById(R.id.pay_bill_btn));
        dialogShows("Bill paid successfully");
        assertEquals("Bangalore Electricity Supply Electricity bill: Bill paid",
                history("JD1000001", "payments").get(0).getString("description"));

        // Okay goes home, where the wallet shows what is left and the bill has no dues.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_bill_success_okay_btn));
        View numberScreen = serviceNumberScreen(next(Main_Activity.class), "Electricity", "Bangalore Electricity Supply");
        // 800.00 - 640.50 = 159.50 left in the e-wallet.
        assertEquals("Current Wallet Balance : 159.50", text(screen(flow, UtilityProvidersFragment.class), R.id.providers_wallet_bal_view));
        type(numberScreen, R.id.service_num_input_layout, "1234567890");
        click(numberScreen.findViewById(R.id.fetch_details_btn));
        // The same account now has nothing due, since its bill was paid above.
        dialogShows("No dues found for this account id");
    }

    @Test
    public void aBillWithNothingDueOrUnknownIsNotPaid() throws Exception {
        View numberScreen = serviceNumberScreen("Electricity", "Bangalore Electricity Supply");
        // 5555555555 is an account with nothing due, while 9999999999 is one with no bill at all,
        // and each gets its own message.
        type(numberScreen, R.id.service_num_input_layout, "5555555555");
        click(numberScreen.findViewById(R.id.fetch_details_btn));
        dialogShows("No dues found for this account id");
        type(numberScreen, R.id.service_num_input_layout, "9999999999");
        click(numberScreen.findViewById(R.id.fetch_details_btn));
        dialogShows("No bill found for this account id");
    }

    @Test
    public void aGasBillOfHgcNeedsTheDistributorNumber() throws Exception {
        View numberScreen = serviceNumberScreen("Gas Pipeline", "Haryana City Gas");
        // Haryana City Gas also needs a distributor number, so fetching with only the service
        // number sets that field's error.
        type(numberScreen, R.id.service_num_input_layout, "12345678");
        click(numberScreen.findViewById(R.id.fetch_details_btn));
        assertEquals("Please enter distributor number", error(numberScreen, R.id.distributor_num_input_layout));
        type(numberScreen, R.id.distributor_num_input_layout, "D100");
        // fetch types the service number again and fetches, this time with D100 filled in.
        View payment = fetch(numberScreen, "12345678");
        assertEquals("820.00", text(payment, R.id.bill_amount_view));
    }

    @Test
    public void theWalletPaymentsCheckTheBalanceAndTakeRewardsAndRefundIncome() throws Exception {
        View payment = bill();
        click(payment.findViewById(R.id.select_wallet_layout));
        // On this button the amount is written 640.5, without the trailing zero.
        assertEquals("Pay ₹640.5 through Commission Wallet", text(payment, R.id.pay_bill_btn));
        click(payment.findViewById(R.id.pay_bill_btn));
        // The commission balance of 350.00 is below 640.5, so paying is refused with a low balance
        // dialog.
        assertTrue(texts(inDialog(R.id.alert_low_balance_info_view)).get(0)
                .startsWith("Sorry!! the bill amount ₹ 640.5 was exceeding your current wallet amount ₹ 350.00."));
        click(inDialog(R.id.alert_low_balance_okay_btn));
        click(payment.findViewById(R.id.select_e_wallet_layout));
        ((CheckBox) payment.findViewById(R.id.reward_points_check_box)).setChecked(true);
        ((CheckBox) payment.findViewById(R.id.bill_pay_refund_amount_check_box)).setChecked(true);
        // With reward points and refund income both applied, the e-wallet charge drops to 594.1.
        assertEquals("Pay ₹594.1 through E-Wallet", text(payment, R.id.pay_bill_btn));
        click(payment.findViewById(R.id.pay_bill_btn));
        inDialog(R.id.alert_bill_success_okay_btn);
        JSONObject user = backend.user("JD1000001");
        // The e-wallet loses the 594.1 charged, 800.00 - 594.1 = 205.90, the commission balance is
        // untouched, and the refund income is used up to 0.00.
        assertEquals(List.of("205.90", "350.00", "0.00", "113.59"), List.of(user.getString("e_wallet"), user.getString("commission_balance"),
                user.getString("refund_income"), user.getString("reward_points")));
    }

    @Test
    public void paidOnlineTheBillIsSettledOnlyOnceTheGatewayConfirms() throws Exception {
        View payment = bill();
        click(payment.findViewById(R.id.select_pg_layout));
        click(payment.findViewById(R.id.pay_bill_btn));
        // Starting the online payment only shows Transaction Failed; the bill is settled once
        // gatewayPays confirms 640.50, which brings its bill_amount to 0.00.
        assertEquals("Transaction Failed", toast());
        gatewayPays(fragment(flow, BillPaymentFragment.class), "640.50");
        inDialog(R.id.alert_bill_success_okay_btn);
        assertEquals("0.00", backend.find("bills", "service_no", "1234567890").getString("bill_amount"));
        assertEquals("Bangalore Electricity Supply Electricity bill: Bill paid", history("JD1000001", "payments").get(0).getString("description"));
    }

    @Test
    public void paidOnlineWithTheCommissionWalletTheGatewayChargesOnlyTheRest() throws Exception {
        String[] charged = new String[1];
        // Replaces the checksum route so that the amount sent to the gateway as TXN_AMOUNT is
        // recorded, kept in a one-slot array because the lambda cannot assign a local variable.
        backend.route("generateChecksum.php", fields -> {
            charged[0] = fields.get("TXN_AMOUNT");
            return new JSONObject().put("CHECKSUMHASH", "hash");
        });
        View payment = bill();
        click(payment.findViewById(R.id.select_pg_layout));
        ((CheckBox) payment.findViewById(R.id.wallet_bal_check_box)).setChecked(true);
        // Applying the commission balance first leaves 640.5 - 350.00 = 290.5 for the gateway to
        // charge.
        assertEquals("Pay ₹290.5 through Online Payments", text(payment, R.id.pay_bill_btn));
        click(payment.findViewById(R.id.pay_bill_btn));
        assertEquals("Transaction Failed", toast());
        assertEquals("290.5", charged[0]);
    }

    @Test
    public void leavingBeforeTheProvidersArriveLeavesTheAppRunning() throws Exception {
        Activity home = home();
        // Holds the replies to bbps_services, then leaves the Electricity screen while they are
        // still held.
        CountDownLatch held = holdReplies("bbps_services");
        leaveBeforeTheReplies(tileScreen(home, "Electricity", UtilityFlowActivity.class), held);
    }
}
