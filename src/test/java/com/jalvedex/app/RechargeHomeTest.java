/*
 * Robolectric tests of the wallet home. Each test logs in through home(), which waits for the
 * balance and clears toasts, then reads or taps the home's views. They check the payment buttons,
 * the utility tiles and the two banner pagers, the chooser that wraps the referral share, and the
 * two add-money choices in the balance dialog. Labels are found with row(), which waits until a
 * laid-out RecyclerView row under the content view contains the text.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.fragments.evnPay.AddMoneyFragment;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import org.junit.Test;

import java.util.Arrays;

public class RechargeHomeTest extends RechargeHarness {

    @Test
    public void theWalletHomeShowsBalanceRewardsButtonsTilesAndBanners() throws Exception {
        Activity home = home();
        assertEquals("120", text(home, R.id.rewardPoints));
        RecyclerView buttons = home.findViewById(R.id.home_payments_buttons_rv_view);
        // The count is read only after the adapter exists, because getAdapter() is null until the
        // list is wired.
        waitFor(() -> buttons.getAdapter() != null);
        assertEquals(3, buttons.getAdapter().getItemCount());
        View content = home.findViewById(android.R.id.content);
        for (String button : Arrays.asList("Add Wallet", "Wallet to Wallet", "Kyc Update")) {
            // row() returns only once some row of this list shows the label, so the loop checks
            // each button; its result is not needed.
            row(content, R.id.home_payments_buttons_rv_view, button);
        }
        RecyclerView tiles = home.findViewById(R.id.UtilityList);
        // Nine tiles, and the loop below waits for each label, so both the count and every title
        // must match.
        assertEquals(9, tiles.getAdapter().getItemCount());
        for (String tile : Arrays.asList("Mobile", "DTH", "Electricity", "Water", "Gas Pipeline", "Cylinder", "Landline", "BroadBand", "Fastag")) {
            row(content, R.id.UtilityList, tile);
        }
        ViewPager top = home.findViewById(R.id.banner);
        ViewPager bottom = home.findViewById(R.id.bannerBottom);
        // Both banner adapters are awaited before their page counts are read.
        waitFor(() -> top.getAdapter() != null && bottom.getAdapter() != null);
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(1, bottom.getAdapter().getCount());
        showsPicture(top, R.id.image);
        assertEquals(View.GONE, home.findViewById(R.id.royalty).getVisibility());
    }

    @Test
    public void shareMyReferralCode() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.refer_earn));
        // The share is started wrapped in a chooser, and the actual share intent travels as its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The trailing newline pins the referral line as ending right after the code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code: JD1000001\n"));
    }

    @Test
    public void theWalletBalanceOffersAPaymentRequestOrPayingOnline() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.wallet_layout));
        click(inDialog(R.id.add_money_pay_request_btn));
        next(BankWallet_Activity.class);
        // The balance is tapped again to reach the second choice of the same dialog.
        click(home.findViewById(R.id.wallet_layout));
        click(inDialog(R.id.add_money_pay_online_btn));
        Activity addMoney = next(EvnPayWithdrawActivity.class);
        // screen() waits until AddMoneyFragment has a view, which is the whole check for the
        // online choice.
        screen(addMoney, AddMoneyFragment.class);
    }
}
