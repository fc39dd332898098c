/*
 * A screen with two swipeable tabs, payment request and payment history, and a profile bar that
 * opens ProfileSelection_Dialog. The pager adapter builds each tab's fragment on demand, and the
 * TabLayout is bound to the pager so tabs and pages stay in step. A "from" extra equal to "notify"
 * opens the history tab first and makes back launch Main_Activity. While in the foreground the
 * activity listens for connectivity broadcasts. It opens the NetworkConnection screen when the
 * connection drops.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.PaymentHistory_Fragment;
import com.jalvedex.app.fragments.PaymentRequest_Fragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.google.android.material.tabs.TabLayout;

public class BankWallet_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout profileUpdate;
    TextView profileName;
    String Tag = "Profile_Selection_Dialog";
    BankWallet_Adapter adapter;
    /**
     * Created once in onCreate and registered only between onResume and onPause, so each
     * registration is matched by one unregistration.
     */
    private BroadcastReceiver myReceiver = null;
    String from="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_wallet);
        //---------------------Toolbar mlm_ToolBar-----------------------------
        Toolbar mlm_toolbar=findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(mlm_toolbar);
        getSupportActionBar().setTitle("Bank Wallet");
        Drawable back=getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        myReceiver = new MyReceiver();
        // Defaults to an empty string when the extra is absent.
        if(getIntent().hasExtra("from")){
            from=getIntent().getStringExtra("from");
        }

        // The stored name replaces the layout's text only when it is non-empty.
        String profileName1 = Preference.getInstance().getUserName(this);
        if (!profileName1.equals("")) {
            profileName.setText(profileName1);
        }

        tabLayout = findViewById(R.id.bankWalletTabLayout);
        viewPager = findViewById(R.id.bankWalletViewPager);
        // setupWithViewPager later rebuilds the tabs from the adapter's page titles. These two
        // tabs mainly make getTabCount return 2, which sizes the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("Payment Request"));
        tabLayout.addTab(tabLayout.newTab().setText("Payment History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
        tabLayout.setTabIndicatorFullWidth(true);
        adapter = new BankWallet_Adapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Binding keeps swipes and tab taps in step; the listener below adds a second route from
        // tab taps to the pager.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is set, because the pager needs its pages before it can jump to
        // index 1, the history tab.
        if(from.equals("notify")){
            viewPager.setCurrentItem(1);
        }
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
        profileUpdate.setOnClickListener(this);


    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // The receiver is registered before super.onResume and removed in onPause, so broadcasts
        // arrive only while the activity is in the foreground.
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v == profileUpdate) {

            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog dialog = new ProfileSelection_Dialog();
            dialog.show(fm, Tag);
            // The dismiss callback comes back to OnDismissListener, which does nothing on this
            // screen.
            dialog.setOnDialogdismissListener(this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back starts Main_Activity instead of popping this
        // screen. Up navigation takes the same path through onSupportNavigateUp.
        if(from.equals("notify")){
            Intent intent=new Intent(BankWallet_Activity.this,Main_Activity.class);
            startActivity(intent);
        }else{
            super.onBackPressed();

        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection acts: it opens the NetworkConnection screen sliding in from the
        // right. Regaining the connection does nothing here.
        if (!isConnected) {
            Intent intent = new Intent(BankWallet_Activity.this, NetworkConnection.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }

    @Override
    public void OnDismissListener() {

    }


    /**
     * Pager adapter whose fragments are created fresh by getItem. As a state adapter it may
     * destroy off-screen pages and later recreate them from saved state.
     */
    public class BankWallet_Adapter extends FragmentStatePagerAdapter {
        int tabCount;

        public BankWallet_Adapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        /**
         * Position 0 gives the request page and 1 the history page. getCount is 2 here, so these
         * are the only positions the pager asks for.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    return new PaymentRequest_Fragment();
                case 1:

                    return new PaymentHistory_Fragment();


            }
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are what setupWithViewPager shows on the tabs, in the same order as
            // getItem.
            switch (position) {
                case 0:

                    return "Payment Request";
                case 1:

                    return "Payment History";

            }
            return null;
        }
    }
}
