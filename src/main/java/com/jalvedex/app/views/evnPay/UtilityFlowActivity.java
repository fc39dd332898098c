/*
 * Hosts the utility-payment flow: on a fresh start it adds UtilityProvidersFragment, made from the
 * provider name, key and image extras, to a container and the back stack; Back finishes the screen
 * when only that first fragment remains.
 */
package com.jalvedex.app.views.evnPay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.UtilityProvidersFragment;

import static com.jalvedex.app.helper.Constants.UTILITY_PROVIDERS_FRAG_TAG;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_IMAGE;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_KEY;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_NAME;

public class UtilityFlowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility_flow);
        // A restored activity gets its fragments back from the fragment manager, so the first one
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            // The image extra falls back to 0 when absent; the tag lets the fragment be found
            // again later.
            getSupportFragmentManager().beginTransaction().add(R.id.utility_flow_container,
                    UtilityProvidersFragment.newInstance(getIntent().getStringExtra(UTILITY_PROV_NAME),
                            getIntent().getStringExtra(UTILITY_PROV_KEY), getIntent().getIntExtra(UTILITY_PROV_IMAGE, 0)),
                    UTILITY_PROVIDERS_FRAG_TAG).addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry left, popping would show an empty container, so finishing skips that
        // blank step.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
