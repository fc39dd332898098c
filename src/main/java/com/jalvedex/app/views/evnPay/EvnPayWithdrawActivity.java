/*
 * Opens one of four wallet screens as the first fragment in its container: withdrawal, add money,
 * add reward points or eKYC. The screen is picked from the intent's from extra, ignoring case. An
 * unmatched or missing value leaves the container empty. Back and Up close the activity once only
 * that first fragment remains.
 */
package com.jalvedex.app.views.evnPay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.AddMoneyFragment;
import com.jalvedex.app.fragments.evnPay.AddRewardPointsFragment;
import com.jalvedex.app.fragments.evnPay.EarningsWithdrawFragment;
import com.jalvedex.app.fragments.evnPay.ManageEkycFragment;

public class EvnPayWithdrawActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalvedex_withdraw);
        // On recreation the fragment manager restores the fragments itself, so adding again here
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }

        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("withdraw")) {
            getSupportFragmentManager().beginTransaction().add(R.id.jalvedex_withdraw_container, EarningsWithdrawFragment.newInstance(), "serviceNumberTag").addToBackStack(null).commit();
        } else if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("add_money")) {
            getSupportFragmentManager().beginTransaction().add(R.id.jalvedex_withdraw_container, AddMoneyFragment.newInstance(), "addMoneyTag").addToBackStack(null).commit();
        } else if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("add_rewards")) {
            // The coupon extra is passed straight through to the reward points fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.jalvedex_withdraw_container, AddRewardPointsFragment.newInstance(getIntent().getStringExtra("coupon")), "addRewardsTag").addToBackStack(null).commit();
        } else if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("ekyc")) {
            getSupportFragmentManager().beginTransaction().add(R.id.jalvedex_withdraw_container, ManageEkycFragment.newInstance(), "manageKycTag").addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The first fragment was also pushed on the back stack, so a count of one means popping
        // would leave an empty container. Finishing avoids that.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
