/*
 * Hosts one fragment, chosen by the intent's from extra, in a single container under a toolbar
 * whose title comes from the title extra. Each of four known values loads a fragment, and the KYC
 * value also hides the toolbar. An unknown value shows the image view and hides the error text,
 * while a missing from extra does the reverse.
 */
package com.jalvedex.app.views.evnPay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.EvnPayHistoryHomeFragment;
import com.jalvedex.app.fragments.evnPay.ManageEkycFragment;
import com.jalvedex.app.fragments.evnPay.OfferDetailFragment;
import com.jalvedex.app.fragments.evnPay.OffersFragment;

import java.util.Objects;

public class Dummy_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException here
        // rather than a later one.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getIntent().getStringExtra("title"));
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView image = findViewById(R.id.image);
        TextView errorMsg = findViewById(R.id.errorMsg);
        if (getIntent().hasExtra("from")) {
            if (getIntent().getStringExtra("from").equals("offerTag")) {
                loadFragment(new OffersFragment());
            } else if (getIntent().getStringExtra("from").equals("offerDetailTag")) {
                // Passes the type extra and an empty string as the fragment's two arguments.
                loadFragment(OfferDetailFragment.newInstance(getIntent().getStringExtra("type"), ""));
            } else if (getIntent().getStringExtra("from").equals("manageKycTag")) {
                toolbar.setVisibility(View.GONE);
                loadFragment(new ManageEkycFragment());
            } else if (getIntent().getStringExtra("from").equals("ACCOUNT_TRANSACTION")) {
                // Replaces the title with the extra stored under the Transactions key.
                Objects.requireNonNull(getSupportActionBar()).setTitle(getIntent().getStringExtra("Transactions"));
                loadFragment(new EvnPayHistoryHomeFragment());
            }else {
                image.setVisibility(View.VISIBLE);
                errorMsg.setVisibility(View.GONE);
            }
        } else {
            image.setVisibility(View.GONE);
            errorMsg.setVisibility(View.VISIBLE);
        }
    }

    public void loadFragment(Fragment fragment) {
        // replace with no back stack entry swaps out whatever the container holds, so Back leaves
        // the activity instead of returning to an earlier fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.dummyContainer, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back first, then the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
