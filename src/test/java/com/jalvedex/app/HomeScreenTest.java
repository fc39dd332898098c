/*
 * Tests navigation from the main screen. Tab buttons swap the fragment shown in homeContainer, and
 * drawer items open the about, terms, privacy and rate-us targets. Back asks before exiting, and a
 * notification or the promotional pop-up leads to its message or to the bonanza screen. tab reads
 * the current fragment from the support fragment manager. Tests wait for it to change rather than
 * checking at once after a click.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvedex.app.fragments.Entertainment_Fragment;
import com.jalvedex.app.fragments.JalveDex_Fragment;
import com.jalvedex.app.fragments.Loyalty_Fragment;
import com.jalvedex.app.fragments.Royalty_Fragment;
import com.jalvedex.app.fragments.Subscribe_Fragment;
import com.jalvedex.app.views.AboutUs_Activity;
import com.jalvedex.app.views.Bonanza_Activity;
import com.jalvedex.app.views.Earning_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.MyBank_Activity;
import com.jalvedex.app.views.MyBusiness_Activity;
import com.jalvedex.app.views.RSP_Plan_Activity;
import com.jalvedex.app.views.SubscriptionCoupons_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends AppHarness {

    /**
     * Returns whichever fragment now occupies homeContainer, or null when none has been added.
     */
    private Fragment tab(Activity home) {
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    @Test
    public void theTabsOpenTheirScreens() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.entertainment).performClick();
        waitFor(() -> tab(home) instanceof Entertainment_Fragment);
        home.findViewById(R.id.loyalty).performClick();
        waitFor(() -> tab(home) instanceof Loyalty_Fragment);
        home.findViewById(R.id.subscribeNow).performClick();
        // The subscribe tab counts as loaded only once its details text has come in, not merely
        // when the fragment is attached.
        waitFor(() -> tab(home) instanceof Subscribe_Fragment && text(home, R.id.subscription_details)
                .startsWith("Subscribe\n\nA subscription opens the promoter packages"));
        assertEquals(SubscriptionCoupons_Activity.class.getName(), opens(home.findViewById(R.id.coupons)).getComponent().getClassName());
        home.findViewById(R.id.evnPay).performClick();
        waitFor(() -> tab(home) instanceof JalveDex_Fragment);
    }

    @Test
    public void theDrawersHomeItemGoesBackToThePayTab() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.loyalty).performClick();
        waitFor(() -> tab(home) instanceof Loyalty_Fragment);
        home.findViewById(R.id.menu_home).performClick();
        waitFor(() -> tab(home) instanceof JalveDex_Fragment);
    }

    @Test
    public void behindTheRoyaltyTabEachCardOpensItsScreen() throws Exception {
        Main_Activity home = (Main_Activity) loginAs("+91", "9876543210");
        // The royalty fragment is loaded directly through loadFragment rather than through a tab
        // button.
        home.loadFragment(new Royalty_Fragment());
        waitFor(() -> tab(home) instanceof Royalty_Fragment && home.findViewById(R.id.rsvPlan) != null);
        assertEquals(RSP_Plan_Activity.class.getName(), opens(home.findViewById(R.id.rsvPlan)).getComponent().getClassName());
        assertEquals(Earning_Activity.class.getName(), opens(home.findViewById(R.id.earning)).getComponent().getClassName());
        assertEquals(MyBusiness_Activity.class.getName(), opens(home.findViewById(R.id.myBusiness)).getComponent().getClassName());
        assertEquals(MyBank_Activity.class.getName(), opens(home.findViewById(R.id.myBank)).getComponent().getClassName());
        // Other screens also use the id coupons, so the button is looked up inside the royalty
        // fragment's own view.
        View royaltyCoupons = tab(home).getView().findViewById(R.id.coupons);
        assertEquals(SubscriptionCoupons_Activity.class.getName(), opens(royaltyCoupons).getComponent().getClassName());
    }

    @Test
    public void aboutUsTermsAndPrivacyShowTheirPages() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // The three arrays run in parallel: index i gives the drawer item, the expected action-bar
        // title and the opening words of the loaded content for one page.
        int[] items = {R.id.menu_aboutUs, R.id.menu_TC, R.id.menu_Privacy};
        String[] titles = {"About Us", "Terms & Conditions", "Privacy Policy"};
        String[] headings = {"About us", "Terms and conditions", "Privacy policy"};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // Each pass opens a new AboutUs_Activity; that one class serves all three pages.
            AboutUs_Activity page = next(AboutUs_Activity.class);
            String heading = headings[i];
            waitFor(() -> text(page, R.id.content).startsWith(heading));
            assertEquals(titles[i], page.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void rateUsOpensTheStoreOrSaysThereIsNone() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // With checkActivities(true), starting an intent that nothing resolves throws, and with no
        // market app the screen answers with this toast instead.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.menu_RateUs).performClick();
        // The expected toast text begins with a space.
        assertEquals(" unable to find market app", toast());

        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // An activity that filters ACTION_VIEW on the market scheme gives the intent a target, so
        // the second click starts it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        Intent opened = opens(home.findViewById(R.id.menu_RateUs));
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.jalvedex.app"), opened.getData());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.onBackPressed();
        dialogShows("Are you sure you want to exit!");
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !question.isShowing());
        // The negative button only dismisses the question; the home screen keeps running.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialogShows("Are you sure you want to exit!");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the home screen.
        waitFor(home::isFinishing);
    }

    @Test
    public void aHomeNotificationShowsItsMessage() throws Exception {
        // no promotional pop-up over the message
        backend.data.getJSONObject("settings").remove("popup_image");
        // Removing popup_image above keeps the promotional pop-up from covering this message.
        openNotification("home", "Offer", "Cashback on every recharge today");
        // Building Main_Activity from the intent the notification started lets the screen see that
        // intent's extras.
        Robolectric.buildActivity(Main_Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        dialogShows("Cashback on every recharge today");
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title is the notification title after a leading space.
        assertEquals(" Offer", shadowOf(message).getTitle().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !message.isShowing());
    }

    @Test
    public void thePromotionalPopUpLeadsToTheBonanza() throws Exception {
        loginAs("+91", "9876543210");
        // After login the promotional pop-up is showing, since the settings here keep popup_image.
        View popUp = inDialog(R.id.popUp_Image);
        showsPicture(popUp, R.id.popUp_Image);
        popUp.performClick();
        Bonanza_Activity bonanza = next(Bonanza_Activity.class);
        showsPicture(bonanza.findViewById(R.id.bonanzaImage), R.id.bonanzaImage);
        waitFor(() -> text(bonanza, R.id.bonanzaTitle).equals("Festival bonanza"));
        // The description is trimmed before comparing.
        assertEquals("Refer three friends this month and win a gift voucher.",
                ((TextView) bonanza.findViewById(R.id.bonanzaDesc)).getText().toString().trim());
    }
}
