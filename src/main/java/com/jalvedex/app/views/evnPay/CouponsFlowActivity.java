/*
 * Hosts the coupon flow: on a fresh start it adds CouponTypesFragment, built from the provider
 * name, key and image extras, to a container and the back stack, and Back closes the screen once
 * only that first fragment is left.
 */
package com.jalvedex.app.views.evnPay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.CouponTypesFragment;

import static com.jalvedex.app.helper.Constants.COUPON_TYPES_FRAG_TAG;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_IMAGE;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_KEY;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_NAME;

public class CouponsFlowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_flow);
        // On a restore the fragment manager brings its fragments back itself, so adding again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // The image extra falls back to 0 when absent; the fragment is pushed onto the back stack
        // so later steps can pop back to it.
        getSupportFragmentManager().beginTransaction().add(R.id.coupons_flow_container,
                CouponTypesFragment.newInstance(getIntent().getStringExtra(UTILITY_PROV_NAME),
                        getIntent().getStringExtra(UTILITY_PROV_KEY), getIntent().getIntExtra(UTILITY_PROV_IMAGE, 0)),
                COUPON_TYPES_FRAG_TAG).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Popping the single entry would leave an empty container, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
