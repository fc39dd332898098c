/*
 * Drives the coupons screens through Robolectric against the harness's backend fixture, then
 * checks both what the screens show and what the backend data holds afterwards. Each test logs in
 * and reaches the coupons screen or the subscribe page through shared helpers. These helpers wait
 * for tabs, lists or field checks to settle, then tap and type as a user would. State flows
 * through backend.data, and codes reads the per-user coupon arrays back out so a test can compare
 * the fixture after a redeem, transfer or subscription. The helpers chain in order, each returning
 * the screen the next one acts on.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.SubscribeNow_Activity;
import com.jalvedex.app.views.SubscriptionCoupons_Activity;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;
import com.jalvedex.backend.Backend;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My coupons, sharing, redeeming as reward points, used coupons and transferring coupons. */
public class CouponsTest extends AppHarness {

    /** Home, then the coupons tab: the coupons screen once its tabs show. */
    private Activity couponsScreen() throws Exception {
        // Tapping the coupons tile on the logged-in home screen starts
        // SubscriptionCoupons_Activity, which next then takes from the started intents.
        loginAs("+91", "9876543210").findViewById(R.id.coupons).performClick();
        Activity coupons = next(SubscriptionCoupons_Activity.class);
        TabLayout tabs = coupons.findViewById(R.id.couponsTabLayout);
        // The three tabs appear only once the screen's data has loaded, so waiting here lets every
        // caller read tab labels and lists without racing that load.
        waitFor(() -> tabs.getTabCount() == 3);
        return coupons;
    }

    /**
     * Returns the list once its adapter is set and exactly count rows are laid out. A list that
     * settles at any other size never satisfies the wait, so callers pass the row count the
     * fixture implies.
     */
    private RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /**
     * Selects the tab at position (0 my coupons, 1 used, 2 transfer, as the label test shows) by
     * clicking its view, then settles so the tab's content is in place before the caller reads it.
     */
    private Activity tab(Activity coupons, int position) {
        ((TabLayout) coupons.findViewById(R.id.couponsTabLayout)).getTabAt(position).view.performClick();
        settle();
        return coupons;
    }

    /**
     * Lists the coupon codes stored under key for userId, in array order, straight from the
     * backend data. getJSONObject and getJSONArray throw if the key or user is absent, so a test
     * fails there rather than comparing against an empty list.
     */
    private List<String> codes(String key, String userId) throws Exception {
        JSONArray list = backend.data.getJSONObject(key).getJSONArray(userId);
        List<String> codes = new java.util.ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            codes.add(list.getJSONObject(i).getString("coupon"));
        }
        return codes;
    }

    @Test
    public void myCouponsShowTheCountsAndTheCoupons() throws Exception {
        Activity coupons = couponsScreen();
        // The fixture gives the first user three unused coupons and one used one, and both counts
        // appear in the tab labels.
        assertEquals(List.of("My Coupons - 3", "Used Coupons - 1", "Transfer Coupons -3"),
                texts(coupons.findViewById(R.id.couponsTabLayout)));
        RecyclerView list = rows(coupons, R.id.couponsList, 3);
        // Rows 0 and 2 are the first and last of the three coupons, which fixes the list to the
        // stored order.
        assertEquals(List.of("EVN4A7K2Q9", "Issued Date :2024-01-05"), texts(list.getChildAt(0)));
        assertEquals(List.of("EVN4C9P5T6", "Issued Date :2024-02-11"), texts(list.getChildAt(2)));
    }

    @Test
    public void aCouponIsSharedAsImageAndText() throws Exception {
        // Registers MediaStoreStandIn under the MediaStore authority and ties the content uri to
        // an in-memory stream. The share can then store its coupon image, and the test can see the
        // bytes written.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Uri stored = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(stored, image);
        Activity coupons = couponsScreen();
        // Row 1 holds the second coupon, EVN4B3M8R1, whose code the share text must carry.
        rows(coupons, R.id.couponsList, 3).getChildAt(1).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent, so type, text and stream are checked on that
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals("Use EVN Coupon and $4 evn Currency\nYour EVN coupon: EVN4B3M8R1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty stream proves the image bytes were written, not just that a uri was
        // attached.
        assertTrue(image.size() > 0);
    }

    /**
     * Opens the redeem screen by tapping a row of my coupons. The coupon on that row is prefilled
     * into the coupon field, as the redeem test checks for row 0.
     */
    private Activity redeemScreen(int row) throws Exception {
        Activity coupons = couponsScreen();
        rows(coupons, R.id.couponsList, 3).getChildAt(row).performClick();
        return next(EvnPayWithdrawActivity.class);
    }

    @Test
    public void aCouponIsRedeemedAsRewardPointsForASubscriber() throws Exception {
        Activity redeem = redeemScreen(0);
        assertEquals("EVN4A7K2Q9", text(redeem, R.id.add_rewards_coupon_edit_text));
        redeem.findViewById(R.id.add_rewards_subscriber_country_code).performClick();
        pickDialCode("India");
        type(redeem, R.id.add_rewards_subscriber_edit_text, "JD1000002");
        // The subscriber name appears only after the typed id has been looked up, so submitting
        // before this wait could find no subscriber yet.
        waitFor(() -> text(redeem, R.id.subscriber_view).equals("Ravi Kumar"));
        redeem.findViewById(R.id.add_rewards_submit_btn).performClick();
        enterTpin(redeem, "1234");
        dialogShows("100 reward points added to Ravi Kumar");
        assertEquals("100", backend.user("JD1000002").getString("reward_points"));
        // The redeemed coupon leaves the first user's unused list (3 down to 2). It is appended
        // after the already used coupon, so the used list runs oldest first.
        assertEquals(List.of("EVN4B3M8R1", "EVN4C9P5T6"), codes("subscription_coupons", "JD1000001"));
        assertEquals(List.of("EVN3Z8L1K5", "EVN4A7K2Q9"), codes("used_subscription_coupons", "JD1000001"));
    }

    @Test
    public void redeemingChecksTheSubscriberAndTheCouponAndShowsTheBackendsRefusal() throws Exception {
        Activity redeem = redeemScreen(0);
        // Submitting with nothing typed stops at the first check, the subscriber id, and sets a
        // field error.
        redeem.findViewById(R.id.add_rewards_submit_btn).performClick();
        assertEquals("Please enter subscriber ID", ((EditText) redeem.findViewById(R.id.add_rewards_subscriber_edit_text)).getError().toString());

        // Typing an id before a dial code is picked raises a dialog instead of a lookup. Its
        // positive button dismisses it so the dial code can then be picked.
        type(redeem, R.id.add_rewards_subscriber_edit_text, "J");
        dialogShows("Enter subscriber country code");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickDialCode("India");
        type(redeem, R.id.add_rewards_subscriber_edit_text, "JD9999999");
        waitFor(() -> text(redeem, R.id.subscriber_view).equals("Enter valid subscriber ID"));
        // The lookup has answered that the id is unknown, and submit refuses it with a field
        // error.
        redeem.findViewById(R.id.add_rewards_submit_btn).performClick();
        assertEquals("Please enter a valid subscriber ID", ((EditText) redeem.findViewById(R.id.add_rewards_subscriber_edit_text)).getError().toString());

        type(redeem, R.id.add_rewards_subscriber_edit_text, "JD1000002");
        waitFor(() -> text(redeem, R.id.subscriber_view).equals("Ravi Kumar"));
        // EVN3Z8L1K5 is already in the used list, so the live coupon check flags it and submit
        // refuses it.
        type(redeem, R.id.add_rewards_coupon_edit_text, "EVN3Z8L1K5");
        waitFor(() -> text(redeem, R.id.coupon_view).equals("This coupon has already been used"));
        redeem.findViewById(R.id.add_rewards_submit_btn).performClick();
        assertEquals("Please enter a valid coupon code", ((EditText) redeem.findViewById(R.id.add_rewards_coupon_edit_text)).getError().toString());

        // EVN4D2W7X4 passes the live check as a valid coupon, but the fixture holds it under the
        // second user. Only the backend's redeem call refuses it, after the TPIN, and reward
        // points stay at 0.
        type(redeem, R.id.add_rewards_coupon_edit_text, "EVN4D2W7X4");
        waitFor(() -> text(redeem, R.id.coupon_view).equals("This is a valid coupon"));
        redeem.findViewById(R.id.add_rewards_submit_btn).performClick();
        enterTpin(redeem, "1234");
        dialogShows("This coupon is not in your account");
        assertEquals("0", backend.user("JD1000002").getString("reward_points"));
    }

    @Test
    public void usedCouponsListWhoEachWentTo() throws Exception {
        // Tab 1 is the used-coupons list, and its single row pairs the used coupon with the name
        // of the user it went to.
        Activity coupons = tab(couponsScreen(), 1);
        RecyclerView used = rows(coupons, R.id.userCouponList, 1);
        assertEquals(List.of("EVN3Z8L1K5", "Ravi Kumar"), texts(used.getChildAt(0)));
    }

    /**
     * Opens the transfer tab and waits for its three rows, which are the first user's unused
     * coupons.
     */
    private Activity transferTab() throws Exception {
        Activity coupons = tab(couponsScreen(), 2);
        rows(coupons, R.id.rv_coupons, 3);
        return coupons;
    }

    @Test
    public void tickedCouponsAreTransferredToAnotherUser() throws Exception {
        Activity coupons = transferTab();
        // Select all ticks every row. The wait on row 2 confirms the ticks reached the bound views
        // before one is unticked.
        coupons.findViewById(R.id.select_all_btn).performClick();
        RecyclerView list = rows(coupons, R.id.rv_coupons, 3);
        waitFor(() -> ((CheckBox) list.getChildAt(2).findViewById(R.id.check_coupon)).isChecked());
        CheckBox third = list.getChildAt(2).findViewById(R.id.check_coupon);
        // The box is marked pressed before the click, as a real touch would leave it. The click
        // then unticks the third coupon, leaving two ticked.
        third.setPressed(true);
        third.performClick();
        coupons.findViewById(R.id.add_rewards_subscriber_country_code).performClick();
        pickDialCode("India");
        type(coupons, R.id.add_rewards_subscriber_edit_text, "JD1000002");
        waitFor(() -> text(coupons, R.id.subscriber_view).equals("Ravi Kumar"));
        coupons.findViewById(R.id.btn_transfer).performClick();
        enterTpin(coupons, "1234");
        // Two of the three coupons were ticked, so the toast counts 2, and on success the screen
        // moves on to Main_Activity.
        assertEquals("2 coupon(s) transferred to Ravi Kumar", toast());
        next(Main_Activity.class);
        assertEquals(List.of("EVN4C9P5T6"), codes("subscription_coupons", "JD1000001"));
        // The two moved coupons are appended after the one the recipient already held, and the
        // sender keeps only the unticked third.
        assertEquals(List.of("EVN4D2W7X4", "EVN4A7K2Q9", "EVN4B3M8R1"), codes("subscription_coupons", "JD1000002"));
    }

    @Test
    public void transferAsksForTheDialCodeAndCouponsAndShowsTheBackendsRefusal() throws Exception {
        Activity coupons = transferTab();
        // As on the redeem screen, an id typed before the dial code triggers a dialog that must be
        // dismissed first.
        type(coupons, R.id.add_rewards_subscriber_edit_text, "J");
        dialogShows("Enter Subscriber country code");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickDialCode("India");
        // A partial id keeps the transfer button hidden. The button shows again once a full-length
        // id is typed, even one the lookup rejects.
        type(coupons, R.id.add_rewards_subscriber_edit_text, "JD1000");
        assertEquals(View.GONE, coupons.findViewById(R.id.btn_transfer).getVisibility());
        type(coupons, R.id.add_rewards_subscriber_edit_text, "JD9999999");
        waitFor(() -> text(coupons, R.id.subscriber_view).equals("Enter valid subscriber ID"));
        // With no coupons ticked, the button refuses with a toast.
        coupons.findViewById(R.id.btn_transfer).performClick();
        assertEquals("Please Select Coupons", toast());

        coupons.findViewById(R.id.select_all_btn).performClick();
        coupons.findViewById(R.id.btn_transfer).performClick();
        enterTpin(coupons, "1234");
        // The backend's refusal arrives as a toast after the TPIN round trip, so the test waits on
        // the latest toast text.
        waitFor(() -> "Subscriber not found".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent and checks that none went to Main_Activity, which a
        // successful transfer opens. An intent without a component compares as null.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(Main_Activity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        // The refused transfer leaves all three coupons with the sender, in their original order.
        assertEquals(List.of("EVN4A7K2Q9", "EVN4B3M8R1", "EVN4C9P5T6"), codes("subscription_coupons", "JD1000001"));
    }

    /** Home, the subscribe tab, Subscribe Now, then the coupon page. */
    private Activity couponSubscription() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.subscribeNow).performClick();
        // The Subscribe Now button exists only after the subscribe tab is shown, so the wait comes
        // before the click.
        waitFor(() -> home.findViewById(R.id.subscribeNow_Btn) != null);
        home.findViewById(R.id.subscribeNow_Btn).performClick();
        Activity subscribe = next(SubscribeNow_Activity.class);
        subscribe.findViewById(R.id.couponBtn).performClick();
        // The coupon page's submit button appears only once the coupon option is chosen, and
        // callers fill the page after this.
        waitFor(() -> subscribe.findViewById(R.id.couponSubmit) != null);
        return subscribe;
    }

    /** Fills the coupon page: dial codes picked, then each id and the coupon checked as typed. */
    private void fill(Activity subscribe, String userId, String sponsorId, String coupon) throws Exception {
        // Each id's dial code is picked before its id is typed, or a dialog interrupts as the
        // refusal tests show. The coupon field needs no dial code.
        subscribe.findViewById(R.id.userCountryCode).performClick();
        pickDialCode("India");
        typeChecked(subscribe, R.id.userId, userId);
        subscribe.findViewById(R.id.sponsorCountryCode).performClick();
        pickDialCode("India");
        typeChecked(subscribe, R.id.sponsorID, sponsorId);
        typeChecked(subscribe, R.id.couponCode, coupon);
    }

    /** Types into a field checked as typed and waits for the check's answer. */
    private void typeChecked(Activity subscribe, int id, String text) {
        type(subscribe, id, text);
        // The loader shows while a typed field is being checked and hides when the answer is in,
        // so the next field is typed only after the previous check ends.
        waitFor(() -> subscribe.findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    @Test
    public void aNewUserIsSubscribedWithACouponOncePaid() throws Exception {
        Activity subscribe = couponSubscription();
        fill(subscribe, "JD1000002", "JD1000001", "EVN4B3M8R1");
        // With valid ids, the message fields hold the looked-up names, and the coupon message
        // hides when the coupon is usable.
        assertEquals("Ravi Kumar", text(subscribe, R.id.userErrorMsg));
        assertEquals("Asha Rao", text(subscribe, R.id.sponsorErrorMsg));
        assertEquals(View.GONE, subscribe.findViewById(R.id.couponErrorMsg).getVisibility());
        // paid: the test answers for the billing side
        Map<String, String> sent = new HashMap<>();
        // Replaces the default coupon_subscribe handler, which answers unpaid, with one that
        // records the submitted fields and returns success naming the coupon.
        backend.route("coupon_subscribe", fields -> {
            sent.putAll(fields);
            return Backend.valid("Ravi Kumar subscribed with coupon " + fields.get("coupon"));
        });
        subscribe.findViewById(R.id.couponSubmit).performClick();
        dialogShows("Ravi Kumar subscribed with coupon EVN4B3M8R1");
        // After success the coupon field is cleared.
        assertEquals("", text(subscribe, R.id.couponCode));
        assertEquals("JD1000001", sent.get("sponsor_id"));
        assertEquals("JD1000002", sent.get("subscriber_id"));
    }

    /**
     * Taps submit and returns the error text set on field id. getError returns null when no error
     * is set, so toString throws and the test fails at that step.
     */
    private String error(Activity screen, int id) {
        screen.findViewById(R.id.couponSubmit).performClick();
        return ((EditText) screen.findViewById(id)).getError().toString();
    }

    @Test
    public void subscribingChecksEachFieldAndAnswersUnpaid() throws Exception {
        Activity subscribe = couponSubscription();
        // The checks run in a fixed order: user dial code, user id, sponsor dial code, sponsor id,
        // coupon. Each step fixes one field so the next submit reaches the next check.
        assertEquals("User Country Code con't be empty", error(subscribe, R.id.userCountryCode));
        type(subscribe, R.id.userId, "J");
        dialogShows("enter user Country Code");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickDialCode("India");
        assertEquals("Enter User Id", error(subscribe, R.id.userId));
        type(subscribe, R.id.userId, "JD1000002");
        assertEquals("sponsor Country Code con't be empty", error(subscribe, R.id.sponsorCountryCode));
        subscribe.findViewById(R.id.sponsorCountryCode).performClick();
        pickDialCode("India");
        assertEquals("Enter Sponsor Id", error(subscribe, R.id.sponsorID));
        type(subscribe, R.id.sponsorID, "JD9999999");
        assertEquals("Enter coupon", error(subscribe, R.id.couponCode));

        // An unknown coupon and the unknown sponsor typed earlier are both flagged by the live
        // checks before submit.
        type(subscribe, R.id.couponCode, "EVN0000000");
        waitFor(() -> text(subscribe, R.id.couponErrorMsg).equals("Invalid coupon")
                && text(subscribe, R.id.sponsorErrorMsg).equals("Enter valid Sponsor Id"));
        // Submit checks the ids before the coupon, so the bad sponsor is reported first. Once the
        // sponsor is fixed, the bad coupon is reported.
        subscribe.findViewById(R.id.couponSubmit).performClick();
        dialogShows("Enter Valid User Id or sponsor Id");
        type(subscribe, R.id.sponsorID, "JD1000001");
        waitFor(() -> text(subscribe, R.id.sponsorErrorMsg).equals("Asha Rao"));
        subscribe.findViewById(R.id.couponSubmit).performClick();
        dialogShows("Enter Valid Coupon");

        type(subscribe, R.id.couponCode, "EVN4B3M8R1");
        waitFor(() -> subscribe.findViewById(R.id.couponErrorMsg).getVisibility() == View.GONE);
        // With every field valid, the default coupon_subscribe handler answers unpaid, shown as a
        // toast.
        subscribe.findViewById(R.id.couponSubmit).performClick();
        assertEquals("Payment not received", toast());
        // The unpaid answer changes nothing: the sponsor keeps all three coupons, and the new
        // user's royality stays 0.
        assertEquals(List.of("EVN4A7K2Q9", "EVN4B3M8R1", "EVN4C9P5T6"), codes("subscription_coupons", "JD1000001"));
        assertEquals("0", backend.user("JD1000002").getString("royality"));
    }
}
