/*
 * Shows the user's subscription coupons in three tabs backed by a ViewPager: available, used and
 * transfer. onCreate shows the stored user name and asks UserCoupons_Controllers for this user's
 * coupons. The response then drives the tabs: success stores the counts, attaches a three-page
 * adapter and links it to the TabLayout, while failure adds three plain tabs and shows the message
 * as a toast. The profile row opens ProfileSelection_Dialog, and losing connectivity opens the
 * no-network screen.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.Controllers.subscribe_coupons.UserCoupons_Controllers;
import com.jalvedex.app.R;
import com.jalvedex.app.fragments.MyCoupons_Fragment;
import com.jalvedex.app.fragments.UsedCoupons_Fragment;
import com.jalvedex.app.fragments.evnPay.TransferCouponFragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionCoupons_Activity extends AppCompatActivity implements View.OnClickListener,UserCoupons_Controllers.UserCouponsListener, MyReceiver.MyReceiverListener, ProfileSelection_Dialog.OnDialogdismissListener {
    TabLayout tabLayout;
    LinearLayout profileUpdate;
    ViewPager viewPager;
    /**
     * Used as the fragment tag when showing the profile dialog.
     */
    String Tag = "Profile_Selection_Dialog";
    TextView profileName;
    /**
     * Set from the success response and read later by the adapter's page titles.
     */
    String myCouponCount,usedCouponCount,transferCoupons;
    SubscriptionCoupon_Adapter adapter;
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_coupons);
        myReceiver = new MyReceiver();
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Subscription Coupons");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        tabLayout = findViewById(R.id.couponsTabLayout);
        viewPager = findViewById(R.id.couponsViewPager);

        profileUpdate.setOnClickListener(this);

        String name = Preference.getInstance().getUserName(this);

        // An empty stored name leaves the profileName text as the layout defines it.
        if (!name.equals("")) {
            profileName.setText(name);
        }
        UserCoupons_Controllers.getCouponsInstance(SubscriptionCoupons_Activity.this)
                .userCouponsApi(Preference.getInstance().getUserId(this));
        // The listener goes on the instance obtained with this activity, which routes the reply to
        // the onUserCoupons callbacks.
        UserCoupons_Controllers.getCouponsInstance(SubscriptionCoupons_Activity.this)
                .setUserCouponsListener(this);
    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);

        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {

        // Only the profile row is handled; the dialog's dismiss callback is routed to
        // OnDismissListener.
        if(v == profileUpdate) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog dialog = new ProfileSelection_Dialog();
            dialog.show(fragmentManager, Tag);
            dialog.setOnDialogdismissListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the same path as the back button.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void OnDismissListener() {


    }

    @Override
    public void onUserCouponsSuccessResponse(JSONObject jsonObject) {

        try {
            myCouponCount = jsonObject.getString("available");
            usedCouponCount = jsonObject.getString("used");
            // For example, available "5" and used "2" give "My Coupons - 5" and "Used Coupons -
            // 2". setupWithViewPager later rebuilds the tabs from the adapter's getPageTitle, so
            // the titles shown come from there.
            tabLayout.addTab(tabLayout.newTab().setText("My Coupons" + " - " + myCouponCount));
            tabLayout.addTab(tabLayout.newTab().setText("Used Coupons" + " - " + usedCouponCount));
            tabLayout.addTab(tabLayout.newTab().setText("Transfer Coupons" + "-" + transferCoupons));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
            tabLayout.setTabIndicatorFullWidth(true);
            // The tab count of 3 must match the three cases in getItem and getPageTitle.
            adapter = new SubscriptionCoupon_Adapter(getSupportFragmentManager(), 3);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // Keeps the pager on the page of whichever tab is selected.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserCouponsFailureResponse(String message) {
        // On this path no adapter is attached, so the three tabs have no pages behind them.
        tabLayout.addTab(tabLayout.newTab().setText("My Coupons"));
        tabLayout.addTab(tabLayout.newTab().setText("Used Coupons"));
        tabLayout.addTab(tabLayout.newTab().setText("Transfer Coupons"));
        Toast.makeText(SubscriptionCoupons_Activity.this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            startActivity(new Intent(this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }

    }

    /**
     * An inner class, so its titles read the activity's current count fields.
     */
    public class SubscriptionCoupon_Adapter extends FragmentStatePagerAdapter {
        int tabCount;

        public SubscriptionCoupon_Adapter(@NonNull FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 have titles; any other position returns null.
            switch (position) {
                case 0:
                    return "My Coupons - " + myCouponCount;
                case 1:
                    return "Used Coupons - " + usedCouponCount;
                case 2:
                    return "Transfer Coupons -" + myCouponCount;

            }
            return null;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is created for each requested position. getCount limits requests to 0
            // to 2, and FragmentStatePagerAdapter keeps the state of pages it drops.
            switch (position) {
                case 0:
                    return new MyCoupons_Fragment();
                case 1:
                    return new UsedCoupons_Fragment();
                case 2:
                    return new TransferCouponFragment();

            }
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
