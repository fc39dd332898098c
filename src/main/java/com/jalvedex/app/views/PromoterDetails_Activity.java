/*
 * Shows the details of one promoter package chosen on the previous screen. Its text views are
 * filled from the intent extras "title", "subscribe_for", "referral_amount", "binary_amount" and
 * "ceiling". It also stores title plus subscribe_for as the package name in Preference, and picks
 * the header colour by matching the title against six fixed names. A MyReceiver for connectivity
 * broadcasts is registered in onResume and unregistered in onPause, and the activity opens
 * NetworkConnection when told the connection is lost. Taps open ProfileSelection_Dialog or
 * Buy_And_Upgrade_Activity.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

public class PromoterDetails_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {

    /**
     * Created once in onCreate and reused for every onResume/onPause registration pair.
     */
    private BroadcastReceiver myReceiver = null;
    TextView headTitle, profileName, buy_update, sReferral, pReferral, dinary, dailyCeiling;
    LinearLayout profileUpdate;
    /**
     * Fragment tag passed to the dialog's show call.
     */
    String Tag = "Profile_Selection_Dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoter_details);

        myReceiver = new MyReceiver();

        String title = getIntent().getStringExtra("title");
        String subscribe_for = getIntent().getStringExtra("subscribe_for");
        // The two extras are joined with no separator, so "Gold" and "X" give "GoldX". A missing
        // extra is joined as the text "null".
        Preference.getInstance().setPackageName(PromoterDetails_Activity.this, title + subscribe_for);


        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(title);

        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        headTitle = findViewById(R.id.headTitle);
        sReferral = findViewById(R.id.sReferral);
        pReferral = findViewById(R.id.pReferral);
        dinary = findViewById(R.id.dinary);
        dailyCeiling = findViewById(R.id.dailyCeiling);

        buy_update = findViewById(R.id.buy_update);

        String inputString = Preference.getInstance().getUserName(PromoterDetails_Activity.this);
        // Only a non-empty stored name replaces the layout's default text.
        if (!inputString.equals("")) {
            profileName.setText(inputString);
        }

        sReferral.setText("$4 / Contact");

        String referralAmount = getIntent().getStringExtra("referral_amount");
        // The extra is shown as given plus a percent sign, so "10" displays as "10%".
        pReferral.setText(referralAmount + "%");

        String binaryAmount = getIntent().getStringExtra("binary_amount");
        dinary.setText(binaryAmount + "%");

        String ceiling = getIntent().getStringExtra("ceiling");
        // Prefixed with a dollar sign, so "100" displays as "$100".
        dailyCeiling.setText("$" + ceiling);

        headTitle.setText(title + " " + "Package");

        profileUpdate.setOnClickListener(this);
        buy_update.setOnClickListener(this);

        // The comparison is exact and case-sensitive; any other title keeps the layout's
        // background colour.
        if (title.equals("Basic")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.basicPlan));
        } else if (title.equals("Bronze")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.bronzePlan));
        } else if (title.equals("Silver")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.sliverPlan));
        } else if (title.equals("Gold")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.goldPlan));
        } else if (title.equals("Platinum")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.platinumPlan));
        } else if (title.equals("Diamond")) {
            headTitle.setBackgroundColor(getResources().getColor(R.color.diamondPlan));
        }
    }

    /**
     * Called from onResume so that each registration is matched by the unregisterReceiver call in
     * onPause.
     */
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume, so the receiver is active only while the activity
        // is in the foreground.
        broadcastIntent();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(PromoterDetails_Activity.this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; the pair must stay balanced.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields assigned in onCreate.
        if (view == profileUpdate) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fragmentManager, Tag);
            // The dismiss callback is set after show; this activity's OnDismissListener does
            // nothing.
            profileSelection_dialog.setOnDialogdismissListener(this);

        }

        if (view == buy_update) {
            startActivity(new Intent(this, Buy_And_Upgrade_Activity.class));
        }
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like the Back button and leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case is handled; a restored connection causes no action here.
        if (!isConnected) {
            startActivity(new Intent(PromoterDetails_Activity.this, NetworkConnection.class));
            // Slide animation applied to the NetworkConnection screen just started.
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);

        }
    }
}
