/*
 * Tests buying an ad-free plan from the drawer. plans opens the plans dialog. buyFirstPlan picks
 * plan1, presses purchase and enters the T-PIN in a second dialog. With the backend's default
 * purchase reply, the payment is reported as not received. One test routes video_ad_free_purchase
 * to a handler that marks the user as paid, and another lowers the wallet to exercise the balance
 * check.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedex.app.helper.Preference;
import com.jalvedex.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;

public class HomeAdFreeTest extends AppHarness {

    /** The drawer's ad-free item; returns the plans dialog once the user's details have come. */
    private View plans(Activity home) {
        // The promotional pop-up is closed first, so the plans dialog is the only one left
        // showing.
        closePopUp();
        home.findViewById(R.id.menu_Ad_free).performClick();
        View plans = shown(home, "Dialog");
        onlyDialogsShowing(1);
        return plans;
    }

    /** Picks the first plan, buys it and authorises with the T-PIN. */
    private void buyFirstPlan(Activity home, View plans) {
        plans.findViewById(R.id.plan1).performClick();
        plans.findViewById(R.id.purchase).performClick();
        // The T-PIN dialog appears only after purchase passes the plan and balance checks.
        View tpin = shown(home, "Tpin_Dialog");
        ((EditText) tpin.findViewById(R.id.TPin)).setText("1234");
        tpin.findViewById(R.id.verifyTpin).performClick();
    }

    @Test
    public void theAdFreePlanIsUnpaidAndTheAdsStay() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        View plans = plans(home);
        assertEquals("99 EVN", ((TextView) plans.findViewById(R.id.planCost1)).getText().toString());
        buyFirstPlan(home, plans);
        assertEquals("Payment not received", toast());
        // Only one dialog remains after the refusal, and both the backend record and the cached
        // preference stay at "0".
        onlyDialogsShowing(1);
        assertEquals("0", backend.user("JD1000001").getString("ad_purchase"));
        assertEquals("0", Preference.getInstance().getCheckUserAd_Purchase(home));
    }

    @Test
    public void aPaidPlanIsConfirmedWithItsExpiry() throws Exception {
        // This handler takes the place of the default purchase reply. It sets ad_purchase to "1"
        // and an expiry, which the plans dialog later reads back and shows.
        backend.route("video_ad_free_purchase", fields -> {
            JSONObject user = backend.user(fields.get("user_id"));
            user.put("ad_purchase", "1").put("ad_expiry", "2027-03-31");
            return Backend.valid("Plan purchased");
        });
        Activity home = loginAs("+91", "9876543210");
        View plans = plans(home);
        buyFirstPlan(home, plans);
        // The first plan is the three-month plan.
        dialogShows("You have successfully purchased plan for 3 months");
        // The expiry line stays hidden until the purchased state has been read back.
        waitFor(() -> plans.findViewById(R.id.ad_expiry_date).getVisibility() == View.VISIBLE);
        assertEquals("Your current plan expiry on 2027-03-31", ((TextView) plans.findViewById(R.id.ad_expiry_date)).getText().toString());
        assertEquals("1", Preference.getInstance().getCheckUserAd_Purchase(home));
    }

    @Test
    public void aPlanMustBeChosenAndCostLessThanTheBalance() throws Exception {
        // A balance of 99.00 equals the 99 EVN cost of the first plan, yet the purchase is
        // refused, so the balance must be greater than the cost.
        backend.user("JD1000001").put("wallet_balance", "99.00");
        Activity home = loginAs("+91", "9876543210");
        View plans = plans(home);
        plans.findViewById(R.id.purchase).performClick();
        // Pressing purchase before choosing a plan is refused first.
        assertEquals("Select your Plan", toast());
        plans.findViewById(R.id.plan1).performClick();
        plans.findViewById(R.id.purchase).performClick();
        assertEquals("You don't have sufficient amount to purchase", toast());
    }
}
