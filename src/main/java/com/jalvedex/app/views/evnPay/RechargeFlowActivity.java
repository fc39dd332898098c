/*
 * Starts the recharge flow with a DTH provider list when utilityProviderKey equals dth, ignoring
 * case, and with mobile number entry otherwise. Back closes the activity when only that first
 * fragment is left.
 */
package com.jalvedex.app.views.evnPay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.DthProvidersFragment;
import com.jalvedex.app.fragments.evnPay.MobileNumberFragment;

import java.util.Objects;

public class RechargeFlowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_flow);
        // Skipped on recreation, since the restored fragments are already in place.
        if (savedInstanceState != null) {
            return;
        }
        // A missing utilityProviderKey extra makes requireNonNull throw, so callers must always
        // set it.
        if (Objects.requireNonNull(getIntent().getStringExtra("utilityProviderKey")).equalsIgnoreCase("dth")) {
            getSupportFragmentManager().beginTransaction().add(R.id.recharge_fragment_container, DthProvidersFragment.newInstance(),
                    "dthTag").addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.recharge_fragment_container, MobileNumberFragment.newInstance(),
                    "mobileNumberTag").addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
