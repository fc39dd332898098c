/*
 * Robolectric tests of the mobile recharge flow, in which the Mobile tile opens
 * RechargeFlowActivity and its fragments go from number to amount to payment. amountFor() and
 * paymentFor() build that path and keep the flow activity in a field, because changeOperator() and
 * returnResult() hand results back to it. The tests cover the operator lookup, amount checks,
 * browsing plans, changing operator and circle, paying from the e-wallet or through the gateway,
 * the low-balance alert, and leaving screens while backend replies are held.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvedex.app.fragments.evnPay.MobileNumberFragment;
import com.jalvedex.app.fragments.evnPay.RechargeAmountFragment;
import com.jalvedex.app.fragments.evnPay.RechargePaymentFragment;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.evnPay.BrowsePlansActivity;
import com.jalvedex.app.views.evnPay.RechargeFlowActivity;
import com.jalvedex.app.views.evnPay.SelectOperatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RechargeMobileTest extends RechargeHarness {

    /**
     * Set by amountFor() or by the test itself. The helpers that deliver a result need the
     * activity that started the screen.
     */
    private Activity flow;

    /** Home, the Mobile tile, then a number checked by the backend; returns the amount screen. */
    private View amountFor(String number) throws Exception {
        flow = openTile(home(), "Mobile", RechargeFlowActivity.class);
        View numberScreen = screen(flow, MobileNumberFragment.class);
        type(numberScreen, R.id.mobile_number_input_layout, number);
        click(numberScreen.findViewById(R.id.mobile_number_proceed_btn));
        // The amount screen appears only after the number has been checked, so waiting for it
        // covers that backend round trip.
        return screen(flow, RechargeAmountFragment.class);
    }

    /**
     * Always uses 9876500001, which the tests expect to resolve to Airtel - Karnataka. It returns
     * only once the e-wallet balance reads ₹800.00.
     */
    private View paymentFor(String amount) throws Exception {
        View amountScreen = amountFor("9876500001");
        type(amountScreen, R.id.recharge_amount_input_layout, amount);
        click(amountScreen.findViewById(R.id.recharge_amount_proceed_btn));
        View payment = screen(flow, RechargePaymentFragment.class);
        // Waiting for the balance text means later checks, such as the low-balance alert, compare
        // against the loaded balance.
        waitFor(() -> text(payment, R.id.recharge_select_e_wallet_evn_bal_view).equals("E-Wallet(₹800.00)"));
        return payment;
    }

    @Test
    public void aPrepaidRechargeFromTheEWalletIsDoneAndListedInTheHistory() throws Exception {
        View payment = paymentFor("199");
        assertEquals("9876500001", text(payment, R.id.recharge_payment_number_view));
        assertEquals("Airtel - Karnataka", text(payment, R.id.recharge_payment_operator_view));
        assertEquals("Recharge Amount : ₹199.0", text(payment, R.id.recharge_payment_amount));
        assertEquals("Recharge ₹199.0 through E-Wallet", text(payment, R.id.recharge_btn));
        click(payment.findViewById(R.id.recharge_btn));
        // Starting from ₹800.00, a ₹199 recharge leaves 800 − 199 = 601.00 in the backend's
        // e-wallet.
        dialogShows("Recharge of ₹199.00 for 9876500001 is successful");
        assertEquals("601.00", backend.user("JD1000001").getString("e_wallet"));

        // Okay goes home, whose History tab lists the recharge as done.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity home = next(Main_Activity.class);
        // historyTab(home, 1) is the tab this test reads as the payments history.
        View payments = historyTab(home, 1);
        waitFor(() -> texts(payments).containsAll(List.of("Airtel Mobile recharge: Recharge successful", "BILL NO : 9876500001")));
    }

    @Test
    public void theNumberAndTheAmountAreChecked() throws Exception {
        flow = openTile(home(), "Mobile", RechargeFlowActivity.class);
        View numberScreen = screen(flow, MobileNumberFragment.class);
        type(numberScreen, R.id.mobile_number_input_layout, "8123456789");
        click(numberScreen.findViewById(R.id.mobile_number_proceed_btn));
        // 8123456789 gets no operator, so the flow stays on the number screen with a toast and the
        // same field can be retyped.
        assertEquals("Operator not found for this mobile number", toast());
        type(numberScreen, R.id.mobile_number_input_layout, "9876500001");
        click(numberScreen.findViewById(R.id.mobile_number_proceed_btn));
        View amountScreen = screen(flow, RechargeAmountFragment.class);
        click(amountScreen.findViewById(R.id.recharge_amount_proceed_btn));
        assertEquals("Please enter amount or select plan", error(amountScreen, R.id.recharge_amount_input_layout));
        type(amountScreen, R.id.recharge_amount_input_layout, "0.001");
        click(amountScreen.findViewById(R.id.recharge_amount_proceed_btn));
        // 0.001 passes the empty check but is refused as not above zero, with the error shown on
        // the same field.
        assertEquals("Amount must be greater than zero", error(amountScreen, R.id.recharge_amount_input_layout));
    }

    @Test
    public void aPlanPickedWhileBrowsingFillsTheAmount() throws Exception {
        View amountScreen = amountFor("9876500001");
        click(amountScreen.findViewById(R.id.rec_amount_browse_plans_btn));
        // Peeking, not getting, leaves the intent for next() to start the plans screen while
        // keeping it so the result can be handed back.
        Intent started = shadowOf(app).peekNextStartedActivity();
        Activity plans = next(BrowsePlansActivity.class);
        ViewPager pages = plans.findViewById(R.id.browse_plans_view_pager);
        waitFor(() -> pages.getAdapter() != null);
        TabLayout tabs = plans.findViewById(R.id.browse_plans_tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Special Offer", tabs.getTabAt(0).getText().toString());
        // The plan row reads "₹ 299" with a space, unlike the plain 299 it puts in the amount
        // field.
        click(row(pages, R.id.browse_plans_recycler_view, "₹ 299"));
        // The picked plan reaches the amount screen only once the plans screen's result is
        // delivered to the flow activity.
        returnResult(plans, flow, started);
        assertEquals("299", ((com.google.android.material.textfield.TextInputLayout) amountScreen
                .findViewById(R.id.recharge_amount_input_layout)).getEditText().getText().toString());
        assertEquals("Unlimited calls, 1.5 GB/day, 100 SMS/day", text(amountScreen, R.id.recharge_amount_desc_view));
    }

    @Test
    public void changingTheOperatorAndCircle() throws Exception {
        View amountScreen = amountFor("9876500001");
        type(amountScreen, R.id.recharge_amount_input_layout, "199");
        changeOperator(flow, amountScreen, "Jio", "Tamil Nadu");
        assertEquals("Jio - Tamil Nadu", text(amountScreen, R.id.rec_amount_operator_view));
        // Changing the operator clears the amount typed before it, which is why the field ends up
        // empty.
        assertEquals("", ((com.google.android.material.textfield.TextInputLayout) amountScreen
                .findViewById(R.id.recharge_amount_input_layout)).getEditText().getText().toString());
    }

    @Test
    public void paidOnlineTheRechargeGoesThroughOnlyOnceTheGatewayConfirms() throws Exception {
        View payment = paymentFor("199");
        click(payment.findViewById(R.id.recharge_select_pg_layout));
        // Picking the gateway layout relabels the button with the online choice.
        assertEquals("Recharge ₹199.0 through Online Payments", text(payment, R.id.recharge_btn));
        click(payment.findViewById(R.id.recharge_btn));
        // Without a gateway payment, the tap ends in a failure toast and no success dialog.
        // gatewayPays then answers ₹199 as paid to the payment fragment.
        assertEquals("Transaction Failed", toast());
        gatewayPays(fragment(flow, RechargePaymentFragment.class), "199");
        dialogShows("Recharge of ₹199.00 for 9876500001 is successful");
        // The recharge is recorded in the backend's payments history once the gateway step has
        // completed.
        assertEquals("Airtel Mobile recharge: Recharge successful", history("JD1000001", "payments").get(0).getString("description"));
    }

    @Test
    public void theEWalletMustCoverTheRecharge() throws Exception {
        // ₹900 is more than the ₹800.00 wallet, so an alert shows instead of a recharge, and its
        // first text is matched by prefix.
        View payment = paymentFor("900");
        click(payment.findViewById(R.id.recharge_btn));
        assertTrue(texts(inDialog(R.id.alert_low_balance_info_view)).get(0)
                .startsWith("Sorry!! the recharge amount ₹ 900.0 was exceeding your current wallet amount ₹ 800.00."));
    }

    @Test
    public void leavingThePaymentOrTheOperatorsBeforeTheirRepliesLeavesTheAppRunning() throws Exception {
        // holdReplies keeps the user_balance reply back until the latch counts down, so the
        // payment screen is left while its request is still open.
        CountDownLatch balance = holdReplies("user_balance");
        View amountScreen = amountFor("9876500001");
        type(amountScreen, R.id.recharge_amount_input_layout, "199");
        click(amountScreen.findViewById(R.id.recharge_amount_proceed_btn));
        screen(flow, RechargePaymentFragment.class);
        // Back pops the payment screen. Idling the main looper runs that before the held reply is
        // released and settled.
        flow.onBackPressed();
        ShadowLooper.idleMainLooper();
        balance.countDown();
        settle();

        // The same check for the operator list: SelectOperatorActivity is started from the amount
        // screen's button and left before service_providers answers.
        CountDownLatch operators = holdReplies("service_providers");
        click(amountScreen.findViewById(R.id.rec_amount_change_operator_btn));
        leaveBeforeTheReplies(Robolectric.buildActivity(SelectOperatorActivity.class, shadowOf(app).getNextStartedActivity()).setup(), operators);
    }
}
