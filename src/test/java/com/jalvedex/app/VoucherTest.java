/*
 * Robolectric tests of buying gift vouchers in CouponsFlowActivity, whose fragments replace one
 * another in coupons_flow_container. giftCards() logs in and opens the flow, voucherDetails()
 * walks a category and a voucher to its details screen, and proceed() or proceedWith() fill the
 * recipient form. screenAfter() gets each next screen by waiting until the container's top
 * fragment differs from the previous one and has a view; fragmentOf() maps a held view back to its
 * fragment. The tests cover e-wallet and gateway payment, discounts, a short wallet, form checks,
 * denominations, search, banners and the sliders.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvedex.app.fragments.evnPay.CouponBuyFragment;
import com.jalvedex.app.views.evnPay.CouponsFlowActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import org.junit.Test;

public class VoucherTest extends AppHarness {

    /** Home, then the pay tab's "Gift Card". */
    private Activity home;

    /**
     * Keeps the home in the field, because the history test reads its tabs after the flow has
     * finished.
     */
    private FragmentActivity giftCards() throws Exception {
        home = loginAs("+91", "9876543210");
        waitFor(() -> home.findViewById(R.id.giftCart) != null);
        click(home.findViewById(R.id.giftCart));
        return next(CouponsFlowActivity.class);
    }

    /** The view of the screen on top of the voucher flow, once it is not the given one. */
    private View screenAfter(FragmentActivity flow, Fragment previous) {
        // The top is compared with the previous fragment, not just checked for a view, so the old
        // screen is never returned while the replacement is pending. A null previous accepts the
        // first screen.
        waitFor(() -> top(flow) != previous && top(flow).getView() != null);
        return top(flow).getView();
    }

    private static Fragment top(FragmentActivity flow) {
        // findFragmentById gives the fragment now in the container, which is the screen on top.
        return flow.getSupportFragmentManager().findFragmentById(R.id.coupons_flow_container);
    }

    /** The gift cards, a category, a voucher: its details screen. */
    private View voucherDetails(FragmentActivity flow, String category, String voucher) {
        View types = screenAfter(flow, null);
        click(row(types.findViewById(R.id.rv_brand_categories), category));
        View providers = screenAfter(flow, fragmentOf(flow, types));
        // The providers screen counts as ready only once the balance reads 800.00, so later
        // amounts are judged against a loaded balance.
        waitFor(() -> providers.findViewById(R.id.providers_wallet_bal_view) != null
                && texts(providers).contains("Current Wallet Balance : 800.00"));
        click(row(providers.findViewById(R.id.utility_prov_recycler_view), voucher));
        View details = screenAfter(flow, fragmentOf(flow, providers));
        // The form is used only after the proceed button becomes visible on the details screen.
        waitFor(() -> details.findViewById(R.id.proceed_voucher_btn).getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Returns the fragment that owns the given view, or null when none does.
     */
    private static Fragment fragmentOf(FragmentActivity flow, View view) {
        for (Fragment fragment : flow.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == view) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Fills every field with valid values, taps proceed and returns the screen that replaces the
     * details, which is the buy screen in these tests.
     */
    private View proceed(FragmentActivity flow, View details, String amount) {
        type(details, R.id.coupon_details_amount_input_layout, amount);
        type(details, R.id.coupon_details_f_name_input_layout, "Meera");
        type(details, R.id.coupon_details_l_name_input_layout, "Iyer");
        type(details, R.id.coupon_details_email_input_layout, "meera@example.com");
        type(details, R.id.coupon_details_ph_num_input_layout, "9988776655");
        type(details, R.id.coupon_details_message_input_layout, "Happy birthday");
        click(details.findViewById(R.id.proceed_voucher_btn));
        return screenAfter(flow, fragmentOf(flow, details));
    }

    @Test
    public void aVoucherPaidFromTheEWalletIsIssuedAndListedInTheHistory() throws Exception {
        FragmentActivity flow = giftCards();
        View buy = proceed(flow, voucherDetails(flow, "Shopping", "ShopMart Gift Card"), "500");
        assertEquals("Pay ₹500.0 through E-Wallet", text(buy, R.id.buy_voucher_btn));
        click(buy.findViewById(R.id.buy_voucher_btn));
        dialogShows("Your ShopMart Gift Card of ₹500.00 is ready");
        // 800.00 − 500 = 300.00 left in the backend's e-wallet.
        assertEquals("300.00", backend.user("JD1000001").getString("e_wallet"));
        // The card number and pin come from the backend's vouchers history entry, and the dialog
        // is checked against them.
        JSONObject card = backend.find("history", "history_type", "vouchers");
        String cardNo = card.getString("cardno");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of(
                "CODE " + card.getString("cardno"), "The card pin was " + card.getString("pin"))));

        // Okay closes the gift cards; the history's E-Vouchers tab lists the voucher.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_coupon_success_okay_btn));
        // Okay finishes the flow at once, so isFinishing is already true without waiting.
        assertTrue(flow.isFinishing());
        // historyTab(home, 2) is read as the E-Vouchers tab.
        View vouchers = historyTab(home, 2);
        waitFor(() -> texts(vouchers).contains("CODE : " + cardNo));
        // The voucher row's texts, in order: title with recipient, code, pin, expiry, purchase
        // date and price.
        assertEquals(List.of("ShopMart Gift Card for Meera Iyer", "CODE : " + cardNo,
                "The voucher pin was " + card.getString("pin"), "Expires on " + card.getString("cardexp"),
                "Bought on " + card.getString("date"), "Voucher price : ₹500.00/-"),
                texts(vouchers.findViewById(R.id.coupons_history_recycler_view)));
    }

    @Test
    public void onlinePaymentGoesThroughTheGatewayWhichAnswersUnpaid() throws Exception {
        FragmentActivity flow = giftCards();
        View buy = proceed(flow, voucherDetails(flow, "Shopping", "ShopMart Gift Card"), "500");
        click(buy.findViewById(R.id.voucher_select_pg_layout));
        assertEquals("Buy ₹500.0 through Online Payments", text(buy, R.id.buy_voucher_btn));
        click(buy.findViewById(R.id.buy_voucher_btn));
        // The first tap gets a failure toast. gatewayPays then answers ₹500 as paid to the buy
        // fragment, the container's top.
        assertEquals("Transaction Failed", toast());

        gatewayPays((CouponBuyFragment) top(flow), "500");
        dialogShows("Your ShopMart Gift Card of ₹500.00 is ready");
        // When the gateway pays, the e-wallet keeps its 800.00.
        assertEquals("800.00", backend.user("JD1000001").getString("e_wallet"));
    }

    @Test
    public void rewardPointsAndRefundIncomeLowerWhatIsPaid() throws Exception {
        FragmentActivity flow = giftCards();
        View buy = proceed(flow, voucherDetails(flow, "Shopping", "ShopMart Gift Card"), "500");
        ((CheckBox) buy.findViewById(R.id.voucher_reward_points_check_box)).setChecked(true);
        // Reward points take 10 off 500, giving 490; adding refund income takes 40 more, giving
        // 450.
        assertEquals("Buy ₹490.0 through E-Wallet", text(buy, R.id.buy_voucher_btn));
        ((CheckBox) buy.findViewById(R.id.voucher_bill_pay_refund_amount_check_box)).setChecked(true);
        assertEquals("Buy ₹450.0 through E-Wallet", text(buy, R.id.buy_voucher_btn));

        click(buy.findViewById(R.id.buy_voucher_btn));
        dialogShows("Your ShopMart Gift Card of ₹500.00 is ready");
        JSONObject user = backend.user("JD1000001");
        // The card stays ₹500.00 while the wallet pays 450: 800.00 − 450 = 350.00. Refund income
        // drops to 0.00 and reward points to 110.
        assertEquals("350.00", user.getString("e_wallet"));
        assertEquals("0.00", user.getString("refund_income"));
        assertEquals("110", user.getString("reward_points"));
    }

    @Test
    public void aWalletShortOfTheAmountIsToldSoAndNothingIsSent() throws Exception {
        FragmentActivity flow = giftCards();
        View buy = proceed(flow, voucherDetails(flow, "Shopping", "ShopMart Gift Card"), "500");
        // This layout pays from the balance the backend stores as commission_balance. 500 exceeds
        // its 350.00, so a dialog refuses and the balance stays.
        click(buy.findViewById(R.id.voucher_select_wallet_layout));
        click(buy.findViewById(R.id.buy_voucher_btn));
        dialogShows("Sorry!! the entered amount ₹ 500.0 was exceeding your current wallet amount ₹ 350.00. Please earn more wallet balance and get back");
        assertEquals("350.00", backend.user("JD1000001").getString("commission_balance"));
    }

    @Test
    public void theRecipientAndAmountAreChecked() throws Exception {
        FragmentActivity flow = giftCards();
        View details = voucherDetails(flow, "Shopping", "ShopMart Gift Card");
        // With the form empty, one tap shows each required field's own error.
        click(details.findViewById(R.id.proceed_voucher_btn));
        assertEquals("Please enter your first name", error(details, R.id.coupon_details_f_name_input_layout));
        assertEquals("Please enter your last name", error(details, R.id.coupon_details_l_name_input_layout));
        assertEquals("Please enter email", error(details, R.id.coupon_details_email_input_layout));
        assertEquals("Please enter phone number", error(details, R.id.coupon_details_ph_num_input_layout));
        assertEquals("Please enter amount", error(details, R.id.coupon_details_amount_input_layout));

        // An email whose domain has no dot and an eight-digit phone number each fail the format
        // checks.
        type(details, R.id.coupon_details_email_input_layout, "meera@example");
        type(details, R.id.coupon_details_ph_num_input_layout, "99887766");
        click(details.findViewById(R.id.proceed_voucher_btn));
        assertEquals("Please enter a valid email", error(details, R.id.coupon_details_email_input_layout));
        assertEquals("Please enter valid phone number", error(details, R.id.coupon_details_ph_num_input_layout));

        // 50 and 10001 pass the form but are refused by toast for being outside 100 to 10000.
        proceedWith(details, "50");
        assertEquals("The voucher amount must be greater than ₹100", toast());
        proceedWith(details, "10001");
        assertEquals("The voucher amount must be less than ₹10000", toast());
        // Checked by identity: no new screen replaced the details after the refused amounts.
        assertTrue(top(flow).getView() == details);
    }

    @Test
    public void aVoucherWithDenominationsIsBoughtInOneOfThem() throws Exception {
        FragmentActivity flow = giftCards();
        View details = voucherDetails(flow, "Shopping", "StyleHub E-Gift");
        // Denomination vouchers hide the free amount field, so an empty typed amount leaves the
        // selection as the only source.
        assertEquals(View.GONE, details.findViewById(R.id.coupon_details_amount_input_layout).getVisibility());
        proceedWith(details, "");
        assertEquals("Please select amount", toast());
        // Picking ₹1000 supplies the amount the buy screen shows as 1000.0.
        click(row(details.findViewById(R.id.coupon_denominations_recycler_view), "₹1000"));
        click(details.findViewById(R.id.proceed_voucher_btn));
        View buy = screenAfter(flow, fragmentOf(flow, details));
        assertEquals("Voucher Amount : ₹1000.0", text(buy, R.id.buy_voucher_amount));
    }

    @Test
    public void theSearchFiltersTheVouchersOfACategory() throws Exception {
        FragmentActivity flow = giftCards();
        View types = screenAfter(flow, null);
        click(row(types.findViewById(R.id.rv_brand_categories), "Shopping"));
        View providers = screenAfter(flow, fragmentOf(flow, types));
        RecyclerView list = providers.findViewById(R.id.utility_prov_recycler_view);
        waitFor(() -> texts(providers).contains("Current Wallet Balance : 800.00"));
        // Before the search, a voucher the filter will drop is present, which shows the list
        // starts unfiltered.
        row(list, "BookNook Voucher");
        ((EditText) providers.findViewById(R.id.search_providers_edit_txt)).setText("HUB");
        waitFor(() -> list.getChildCount() == 1);
        click(row(list, "StyleHub E-Gift"));
        View details = screenAfter(flow, fragmentOf(flow, providers));
        waitFor(() -> texts(details).contains("Clothes, shoes and accessories at StyleHub."));
    }

    @Test
    public void aBannerOpensItsVoucher() throws Exception {
        FragmentActivity flow = giftCards();
        View types = screenAfter(flow, null);
        RecyclerView banners = types.findViewById(R.id.coupon_types_recycler_view);
        // Waits for at least two banners, then opens the second.
        waitFor(() -> banners.getChildCount() > 1);
        click(banners.getChildAt(1));
        View details = screenAfter(flow, fragmentOf(flow, types));
        waitFor(() -> texts(details).contains("Dine in or order from any Tasty Bites outlet."));
    }

    @Test
    public void theSliderMovesOnWhileTheListsKeepOneRowPerBrandWithItsPictures() throws Exception {
        FragmentActivity flow = giftCards();
        View types = screenAfter(flow, null);
        ViewPager2 slider = types.findViewById(R.id.viewPagerImageSlider);
        RecyclerView categories = types.findViewById(R.id.rv_brand_categories);
        // Waiting for the Travel row also makes sure the categories are bound before they are
        // counted.
        row(categories, "Travel");
        int first = slider.getCurrentItem();
        // The slider must move at least two pages past the one first read, by itself.
        waitFor(() -> slider.getCurrentItem() > first + 1);
        // Three rows in each list, one per brand with none repeated.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) types.findViewById(R.id.coupon_types_recycler_view)).getAdapter().getItemCount());
        showsPicture(slider, R.id.imgSlider);
        showsPicture(types.findViewById(R.id.coupon_types_recycler_view), R.id.img_voucher);
        showsPicture(categories, R.id.circular_brand);
    }

    /**
     * Like proceed() without the message, and it does not wait for a next screen, so the tests can
     * read errors and toasts on the details screen.
     */
    private void proceedWith(View details, String amount) {
        type(details, R.id.coupon_details_amount_input_layout, amount);
        type(details, R.id.coupon_details_f_name_input_layout, "Meera");
        type(details, R.id.coupon_details_l_name_input_layout, "Iyer");
        type(details, R.id.coupon_details_email_input_layout, "meera@example.com");
        type(details, R.id.coupon_details_ph_num_input_layout, "9988776655");
        click(details.findViewById(R.id.proceed_voucher_btn));
    }
}
