/*
 * Tests the Add Wallet flow opened from the home payments buttons: input checks on the amount,
 * then a wallet credit that depends on the gateway's answer. The RechargeHarness helpers open the
 * screen, and gatewaySaysPaid and gatewayPays act on the AddMoneyFragment found in the open
 * activity.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalvedex.app.fragments.evnPay.AddMoneyFragment;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import org.junit.Test;

public class RechargeAddMoneyTest extends RechargeHarness {

    private Activity addMoney() throws Exception {
        Activity home = home();
        click(row(home.findViewById(android.R.id.content), R.id.home_payments_buttons_rv_view, "Add Wallet"));
        return next(EvnPayWithdrawActivity.class);
    }

    @Test
    public void theAmountMustBeGreaterThanZero() throws Exception {
        View form = screen(addMoney(), AddMoneyFragment.class);
        click(form.findViewById(R.id.add_money_proceed_btn));
        assertEquals("Please enter amount", error(form, R.id.add_money_amount_input_layout));
        // 0.001 is above zero, yet the test expects the same greater-than-zero error for it.
        type(form, R.id.add_money_amount_input_layout, "0.001");
        click(form.findViewById(R.id.add_money_proceed_btn));
        assertEquals("Amount must be greater than zero", error(form, R.id.add_money_amount_input_layout));
    }

    @Test
    public void theWalletIsCreditedOnlyForAPaymentTheGatewayConfirmed() throws Exception {
        Activity addMoney = addMoney();
        View form = screen(addMoney, AddMoneyFragment.class);
        type(form, R.id.add_money_amount_input_layout, "500");
        click(form.findViewById(R.id.add_money_proceed_btn));
        assertEquals("Transaction Failed", toast());
        AddMoneyFragment fragment = fragment(addMoney, AddMoneyFragment.class);
        // A success claim that the backend cannot match to a payment is refused with Payment not
        // received, and the e_wallet stays at 800.00.
        gatewaySaysPaid(fragment);
        dialogShows("Payment not received");
        assertEquals("800.00", backend.user("JD1000001").getString("e_wallet"));
        // A confirmed payment of 500 credits the wallet, 800.00 + 500 = 1300.00, and the newest
        // withdrawls entry is a credit.
        gatewayPays(fragment, "500");
        dialogShows("₹500.00 added to your wallet");
        assertEquals("1300.00", backend.user("JD1000001").getString("e_wallet"));
        assertEquals("credit", history("JD1000001", "withdrawls").get(0).getString("type"));
    }
}
