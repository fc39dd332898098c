/*
 * Drives the promoter packages and the RSP plans through the app's own screens. promoter() reaches
 * the package list from My Business, and buyForm() continues through one package's details to the
 * buy and upgrade fragment, whose view the tests then fill and read. paying() swaps the backend's
 * answer on a purchase route, so a test can let the purchase succeed and still inspect the fields
 * the app posted. rspPlans() logs in and starts the RSP screen directly. Some tests change
 * backend.data before a screen loads, so that screen shows the prepared state.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.views.Buy_And_Upgrade_Activity;
import com.jalvedex.app.views.PromoterDetails_Activity;
import com.jalvedex.app.views.Promoter_Activity;
import com.jalvedex.app.views.RSP_Plan_Activity;
import com.jalvedex.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The promoter packages, buying one for a subscriber from the wallet, and the RSP plans. */
public class BusinessPackagesTest extends BusinessHarness {

    /**
     * Index i here is package id i + 1, as the details test asserts through Preference; for
     * example, Gold at index 3 is sent as package_id "4".
     */
    private static final int[] PACKAGES = {R.id.promoterBasic, R.id.promoterBronze, R.id.promoterSliver,
            R.id.promoterGold, R.id.promoterPlatinum, R.id.promoterDiamond};

    /** My Business, then the Promote tile, with the six packages loaded. */
    private Activity promoter() throws Exception {
        // Tiles count from 0, so tile 6 is the seventh tile, Promote.
        Activity promoter = open(myBusiness(), 6, Promoter_Activity.class);
        // The package list loads only after the connectivity broadcast, so it is sent again once
        // the new screen exists.
        connected();
        // Diamond is the last of the six buttons, so its label is the sign that the package data
        // has been applied.
        waitFor(() -> text(promoter, R.id.promoterDiamond).equals("Diamond ($5000)"));
        return promoter;
    }

    /** The buy and upgrade form, reached through the given package's details; waits for the wallet. */
    private View buyForm(int packageButton) throws Exception {
        // promoter() runs a fresh login and My Business on each call, so every form starts from
        // the same state.
        promoter().findViewById(packageButton).performClick();
        next(PromoterDetails_Activity.class).findViewById(R.id.buy_update).performClick();
        FragmentActivity buy = next(Buy_And_Upgrade_Activity.class);
        // The form is a fragment inside buyUpgrade_Container, so its fields are looked up on that
        // fragment's view, not on the activity.
        View form = buy.getSupportFragmentManager().findFragmentById(R.id.buyUpgrade_Container).getView();
        // 1500.0 is the logged-in user's wallet; the tests compare purchase amounts against it.
        waitFor(() -> ((TextView) form.findViewById(R.id.walletBalance)).getText().toString().equals("1500.0"));
        return form;
    }

    /**
     * This only sets the text and presses nothing; callers then wait on the sponsor or message
     * field, which the app fills from its own lookup.
     */
    private void lookUp(View form, String subscriber) {
        ((EditText) form.findViewById(R.id.sponsorID)).setText(subscriber);
    }

    private static String field(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Scans every spinner item and selects each exact match; with no match the selection is left
     * alone, and with duplicates the last match would win.
     */
    private static void select(View form, String item) {
        Spinner spinner = form.findViewById(R.id.promoterPlane);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals against the label string, so the label must match
            // exactly, including the price in brackets.
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Answers the purchase route as paid, keeping what the app sent. */
    private Map<String, String> paying(String route, String message) {
        // The map is returned before any request is made, so it stays empty until the app posts;
        // callers read it only after the success dialog shows.
        Map<String, String> sent = new HashMap<>();
        // Backend.valid(message) is the answer the app shows in its dialog; the test then asserts
        // on that same text.
        backend.route(route, fields -> {
            sent.putAll(fields);
            return Backend.valid(message);
        });
        return sent;
    }

    @Test
    public void theSixPackagesShowWithThePromoterText() throws Exception {
        Activity promoter = promoter();
        List<String> labels = new ArrayList<>();
        for (int id : PACKAGES) {
            labels.add(text(promoter, id));
        }
        assertEquals(Arrays.asList("Basic ($100)", "Bronze ($250)", "Silver ($500)", "Gold ($1000)", "Platinum ($2500)",
                "Diamond ($5000)"), labels);
        // The test checks that the description text contains no '<', so any markup in the promoter
        // text must reach the screen rendered, not as raw tags.
        String about = text(promoter, R.id.promoter_opportunity);
        assertTrue(about.startsWith("Become a promoter"));
        assertTrue(about.contains("Binary income on the business of Team A and Team B"));
        assertFalse(about.contains("<"));
    }

    @Test
    public void eachPackagesDetailsShowInItsPlansColour() throws Exception {
        Activity promoter = promoter();
        String[] titles = {"Basic", "Bronze", "Silver", "Gold", "Platinum", "Diamond"};
        int[] colours = {R.color.basicPlan, R.color.bronzePlan, R.color.sliverPlan, R.color.goldPlan, R.color.platinumPlan,
                R.color.diamondPlan};
        String[] labels = {"Basic ($100)", "Bronze ($250)", "Silver ($500)", "Gold ($1000)", "Platinum ($2500)", "Diamond ($5000)"};
        int[] referrals = {10, 12, 14, 16, 18, 20};
        int[] binaries = {5, 6, 7, 8, 9, 10};
        int[] ceilings = {50, 100, 250, 500, 1000, 2500};
        // Each click starts a new details screen; next() returns it, while the promoter screen
        // stays in place for the next iteration.
        for (int i = 0; i < 6; i++) {
            promoter.findViewById(PACKAGES[i]).performClick();
            Activity details = next(PromoterDetails_Activity.class);
            assertEquals(titles[i] + " Package", text(details, R.id.headTitle));
            // The title bar's background must be a ColorDrawable for this cast, holding the plan's
            // colour resource.
            assertEquals(ContextCompat.getColor(app, colours[i]),
                    ((ColorDrawable) details.findViewById(R.id.headTitle).getBackground()).getColor());
            // Opening the details screen stores the package id and label in Preference; the buy
            // form later preselects its package from these.
            assertEquals(String.valueOf(i + 1), Preference.getInstance().getPackageId(app));
            assertEquals(labels[i], Preference.getInstance().getPackageName(app));
            // For example, at i = 3 (Gold) the row is $4 / Contact, 16%, 8% and $500.
            assertEquals(Arrays.asList("$4 / Contact", referrals[i] + "%", binaries[i] + "%", "$" + ceilings[i]),
                    Arrays.asList(text(details, R.id.sReferral), text(details, R.id.pReferral), text(details, R.id.dinary),
                            text(details, R.id.dailyCeiling)));
        }
    }

    @Test
    public void aPackageIsBoughtForANewSubscriberFromTheWallet() throws Exception {
        View form = buyForm(R.id.promoterGold);
        Activity buy = (Activity) form.getContext();
        // The dial code is picked first because lookUp would otherwise ask for a country code, as
        // the form-checks test shows.
        form.findViewById(R.id.userCountryCode).performClick();
        pickDialCode("India");
        assertEquals("+91", field(form, R.id.userCountryCode));
        lookUp(form, "JD1000002");
        waitFor(() -> field(form, R.id.sponsor).equals("Ravi Kumar (9123456780)"));
        // The subscriber has no package yet, so this is a first purchase, not an upgrade.
        assertEquals("Current package: No package", field(form, R.id.userErrorMsg));
        // the package chosen on the details screen is preselected
        waitFor(() -> field(form, R.id.purchaseAmount).equals("1000"));
        assertEquals("Gold ($1000)", ((Spinner) form.findViewById(R.id.promoterPlane)).getSelectedItem());
        // Team choice shows only for a subscriber with no package; the upgrade test expects it
        // hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.teamLayout).getVisibility());
        form.findViewById(R.id.teamA).performClick();

        // Before paying() the purchase route does not succeed, so the first attempt gives a toast
        // and leaves the wallet in the backend unchanged.
        form.findViewById(R.id.Submit).performClick();
        enterTpin(buy, "1234");
        assertEquals("Payment not received", toast());
        assertEquals("1500.00", backend.user("JD1000001").getString("wallet_balance"));

        Map<String, String> sent = paying("buy_package", "Gold package bought for Ravi Kumar");
        form.findViewById(R.id.Submit).performClick();
        enterTpin(buy, "1234");
        dialogShows("Gold package bought for Ravi Kumar");
        assertEquals("JD1000002", sent.get("subscriber_id"));
        // Gold was opened at PACKAGES index 3, so its id is 3 + 1 = 4.
        assertEquals("4", sent.get("package_id"));
        assertEquals("Team A", sent.get("team_position"));
        // user_id is the logged-in buyer, not the subscriber.
        assertEquals("JD1000001", sent.get("user_id"));
        // After a successful purchase the form clears the id and resets the amount to 0.
        assertEquals("", field(form, R.id.sponsorID));
        assertEquals("0", field(form, R.id.purchaseAmount));
    }

    @Test
    public void theFormChecksTheCodeTheIdTheTeamAndTheWallet() throws Exception {
        View form = buyForm(R.id.promoterBasic);
        // The checks fire in order: the country code first, then the id, whether the subscriber
        // exists, the team, and finally the wallet.
        form.findViewById(R.id.Submit).performClick();
        assertEquals("Country code can't be empty", ((EditText) form.findViewById(R.id.userCountryCode)).getError().toString());

        lookUp(form, "JD1");
        // Typing an id while the code is empty brings up a dialog; its positive button closes it
        // before the code is picked.
        dialogShows("enter user Country Code");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickDialCode("India");
        form.findViewById(R.id.Submit).performClick();
        assertEquals("Enter the user id", ((EditText) form.findViewById(R.id.sponsorID)).getError().toString());

        lookUp(form, "JD9999999");
        waitFor(() -> field(form, R.id.userErrorMsg).equals("Subscriber not found"));
        form.findViewById(R.id.Submit).performClick();
        assertEquals("Enter valid user id", toast());

        lookUp(form, "JD1000002");
        // The Basic package was opened, so its price of 100 fills the amount once the subscriber
        // is found.
        waitFor(() -> field(form, R.id.purchaseAmount).equals("100"));
        form.findViewById(R.id.Submit).performClick();
        dialogShows("Select team position");

        form.findViewById(R.id.teamB).performClick();
        select(form, "Platinum ($2500)");
        // Platinum costs 2500, which is above the 1500 wallet, so the last Submit is refused.
        waitFor(() -> field(form, R.id.purchaseAmount).equals("2500"));
        form.findViewById(R.id.Submit).performClick();
        dialogShows("Wallet balance not sufficient");
    }

    @Test
    public void anUpgradeOffersTheHigherPackagesAndCostsTheDifference() throws Exception {
        View form = buyForm(R.id.promoterBasic);
        form.findViewById(R.id.userCountryCode).performClick();
        pickDialCode("India");
        lookUp(form, "JD2000001");
        // This subscriber already holds Silver, which switches the form into upgrade mode.
        waitFor(() -> field(form, R.id.userErrorMsg).equals("Current package: Silver"));
        Spinner packages = form.findViewById(R.id.promoterPlane);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < packages.getCount(); i++) {
            offered.add(packages.getItemAtPosition(i));
        }
        // Only packages above Silver are offered, after the placeholder at position 0.
        assertEquals(Arrays.asList("Select your package", "Gold ($1000)", "Platinum ($2500)", "Diamond ($5000)"), offered);
        // already placed: no team to choose
        assertEquals(View.GONE, form.findViewById(R.id.teamLayout).getVisibility());
        form.findViewById(R.id.Submit).performClick();
        // The placeholder is still selected, so Submit asks for a package.
        dialogShows("Select package for purchase");

        select(form, "Gold ($1000)");
        // An upgrade charges the difference: Gold 1000 minus Silver 500 gives 500.
        waitFor(() -> field(form, R.id.purchaseAmount).equals("500"));
    }

    /** Logs in and starts the RSP plans screen (behind the royalty tab) with its plans loaded. */
    private Activity rspPlans(String mobile) throws Exception {
        loginAs("+91", mobile);
        // The screen is built directly with Robolectric rather than through a tile; setup() takes
        // it to resumed.
        Activity plans = Robolectric.buildActivity(RSP_Plan_Activity.class).setup().get();
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        // Both the adapter and the wallet line must be set before the plans count as loaded.
        waitFor(() -> rows.getAdapter() != null && text(plans, R.id.walletBalance).startsWith("Current Wallet balance: "));
        return plans;
    }

    @Test
    public void anRspPlanIsBoughtWithTheTpin() throws Exception {
        // Adding a subscription for the buyer before the screen loads makes the expiry line show.
        backend.data.getJSONObject("rsv_subscriptions").put("JD1000001", new JSONObject().put("rsv_id", "1").put("expiry", "2027-01-31"));
        Activity plans = rspPlans("9876543210");
        rowsShow(plans, R.id.recyclerView, "RSP 3 Months", "500EVN", "RSP 6 Months", "900EVN", "RSP 12 Months", "1600EVN");
        assertEquals("User Current Plan Expiry On: 2027-01-31", text(plans, R.id.ad_expiry_date));
        assertEquals("Current Wallet balance: 1500.0", text(plans, R.id.walletBalance));
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        // Position 1 is the 6-month plan at 900.
        tap(plans, R.id.recyclerView, 1);
        // Only the selected row shows its tick, so selecting row 1 also hides row 0's tick.
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.tick1).getVisibility() == View.VISIBLE
                && rows.getChildAt(0).findViewById(R.id.tick1).getVisibility() == View.GONE);

        Map<String, String> sent = paying("rsv_plan_purchase", "RSP plan purchased");
        plans.findViewById(R.id.purchase).performClick();
        enterTpin(plans, "1234");
        dialogShows("RSP plan purchased");
        // Row 1 is sent as rsv_id 2 with its price and length, for the logged-in user.
        assertEquals(Arrays.asList("2", "900", "6", "JD1000001"),
                Arrays.asList(sent.get("rsv_id"), sent.get("amount"), sent.get("months"), sent.get("user_id")));
    }

    @Test
    public void aPlanAboveTheWalletIsRefused() throws Exception {
        Activity plans = rspPlans("9876543210");
        // Position 2 is the 12-month plan at 1600, above the 1500 wallet.
        tap(plans, R.id.recyclerView, 2);
        plans.findViewById(R.id.purchase).performClick();
        dialogShows("Wallet balance not sufficient");
    }

    @Test
    public void withNoPlanToSelectThePurchaseAsksForOne() throws Exception {
        // An empty plan list leaves nothing to select.
        backend.data.put("rsv_plans", new JSONArray());
        // This user has no subscription entry, so the expiry line stays hidden.
        Activity plans = rspPlans("9123456780");
        assertEquals(View.GONE, plans.findViewById(R.id.ad_expiry_date).getVisibility());
        plans.findViewById(R.id.purchase).performClick();
        assertEquals("Select your plan to purchase", toast());
    }
}
