/*
 * Tests DTH recharges in RechargeFlowActivity: choosing Tata Play, checking the subscriber ID and
 * the amount as they are typed, and paying from the e-wallet. numberScreen opens the DTH tile from
 * a given home screen, waits for the 800.00 wallet balance line and leaves the flow field set to
 * that activity, which later screen lookups use. One test first changes the operator in a mobile
 * recharge so that the DTH list can be checked afterwards.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.jalvedex.app.fragments.evnPay.DthProvidersFragment;
import com.jalvedex.app.fragments.evnPay.DthServiceNumberFragment;
import com.jalvedex.app.fragments.evnPay.MobileNumberFragment;
import com.jalvedex.app.fragments.evnPay.RechargeAmountFragment;
import com.jalvedex.app.fragments.evnPay.RechargePaymentFragment;
import com.jalvedex.app.views.evnPay.RechargeFlowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class RechargeDthTest extends RechargeHarness {

    /**
     * The flow activity last opened by numberScreen; the payment screen and fragment checks look
     * up their screens in it.
     */
    private Activity flow;

    /** The DTH tile, then a provider tapped; returns the subscriber number screen. */
    private View numberScreen(Activity home) {
        flow = openTile(home, "DTH", RechargeFlowActivity.class);
        View providers = screen(flow, DthProvidersFragment.class);
        waitFor(() -> text(providers, R.id.dth_providers_wallet_bal_view).equals("Current Wallet Balance : 800.00"));
        click(row(providers, R.id.dth_providers_recycler_view, "Tata Play"));
        return screen(flow, DthServiceNumberFragment.class);
    }

    @Test
    public void aDthRechargeFromTheEWalletIsDone() throws Exception {
        View number = numberScreen(home());
        type(number, R.id.dth_number_num_input_layout, "1234567890");
        type(number, R.id.dth_number_amount_input_layout, "350");
        // Proceeding with a valid number and amount moves the same flow on to the payment screen.
        click(number.findViewById(R.id.dth_number_proceed_btn));
        View payment = screen(flow, RechargePaymentFragment.class);
        assertEquals("Tata Play", text(payment, R.id.recharge_payment_operator_view));
        // The payment screen writes the amount as 350.0 while the success dialog writes 350.00.
        assertEquals("Recharge Amount : ₹350.0", text(payment, R.id.recharge_payment_amount));
        click(payment.findViewById(R.id.recharge_btn));
        dialogShows("Recharge of ₹350.00 for 1234567890 is successful");
        // 800.00 - 350 = 450.00 left in the e-wallet, and the newest payments entry describes the
        // recharge.
        assertEquals("450.00", backend.user("JD1000001").getString("e_wallet"));
        assertEquals("Tata Play DTH recharge: Recharge successful", history("JD1000001", "payments").get(0).getString("description"));
    }

    @Test
    public void theSubscriberNumberAndTheAmountAreCheckedAgainstTheProvider() throws Exception {
        View number = numberScreen(home());
        // Errors appear as each value is typed, without pressing proceed.
        type(number, R.id.dth_number_num_input_layout, "123");
        assertEquals("The Subscriber ID should be greater than 10", error(number, R.id.dth_number_num_input_layout));
        type(number, R.id.dth_number_num_input_layout, "12345678901");
        assertEquals("The Subscriber ID should be less than 10", error(number, R.id.dth_number_num_input_layout));
        type(number, R.id.dth_number_num_input_layout, "");
        assertEquals("Please enter Subscriber ID", error(number, R.id.dth_number_num_input_layout));
        type(number, R.id.dth_number_num_input_layout, "1234567890");
        // Exactly ten digits clears the error.
        assertNull(error(number, R.id.dth_number_num_input_layout));
        // 50 falls under the lower amount limit and 6000 over the upper one, each with its own
        // error.
        type(number, R.id.dth_number_amount_input_layout, "50");
        assertEquals("The amount should be greater than 100", error(number, R.id.dth_number_amount_input_layout));
        type(number, R.id.dth_number_amount_input_layout, "6000");
        assertEquals("The amount should be less than 5000", error(number, R.id.dth_number_amount_input_layout));
        // Proceeding with 6000, and then with no amount at all, must not add a payment screen to
        // the flow.
        click(number.findViewById(R.id.dth_number_proceed_btn));
        type(number, R.id.dth_number_amount_input_layout, "");
        click(number.findViewById(R.id.dth_number_proceed_btn));
        // Counts RechargePaymentFragment instances in the flow; zero means neither proceed attempt
        // got past the checks.
        assertEquals(0, ((androidx.fragment.app.FragmentActivity) flow).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RechargePaymentFragment).count());
    }

    @Test
    public void theDthListGoesOnlyToTheDthScreenAfterAMobileOperatorChange() throws Exception {
        Activity home = home();
        Activity mobile = openTile(home, "Mobile", RechargeFlowActivity.class);
        View numberScreen = screen(mobile, MobileNumberFragment.class);
        type(numberScreen, R.id.mobile_number_input_layout, "9876500001");
        click(numberScreen.findViewById(R.id.mobile_number_proceed_btn));
        // Changes the mobile recharge operator to Jio, Tamil Nadu, before DTH is opened from the
        // same home screen.
        changeOperator(mobile, screen(mobile, RechargeAmountFragment.class), "Jio", "Tamil Nadu");
        numberScreen(home);
        // No toast at all may have appeared while the DTH providers loaded after that change.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheProvidersArriveLeavesTheAppRunning() throws Exception {
        Activity home = home();
        // Holds the replies to service_providers, then leaves the DTH screen while they are still
        // held.
        CountDownLatch held = holdReplies("service_providers");
        leaveBeforeTheReplies(tileScreen(home, "DTH", RechargeFlowActivity.class), held);
    }
}
