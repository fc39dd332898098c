/*
 * Shows a three-tab screen labelled Payments, My Bank and Withdraw Report, with pages supplied by
 * a ViewPager and MyBank_Adapter, plus a back-arrow toolbar and a header holding the stored user
 * name. A connectivity broadcast receiver is registered in onResume and unregistered in onPause,
 * so those two calls must stay paired. While resumed, the activity is the application's
 * connectivity listener, and a report of no connection opens the NetworkConnection screen. Tapping
 * the profile header opens the profile selection dialog.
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
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.MyBank_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.google.android.material.tabs.TabLayout;

public class MyBank_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {

    LinearLayout profileUpdate;
    TextView profileName;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyBank_Adapter adapter;
    /**
     * Fragment tag under which the profile selection dialog is shown in the support fragment
     * manager.
     */
    String Tag = "Profile_Selection_Dialog";
    private BroadcastReceiver myReceiver=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);

        // Created once per activity instance and then registered and unregistered on every
        // resume/pause cycle, so it must exist before the first onResume.
        myReceiver = new MyReceiver();


        Toolbar toolbar=findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bank Wallet");
        //change back press drawable
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate=findViewById(R.id.profileUpdate);
        profileName=findViewById(R.id.profileName);

        String userName = Preference.getInstance().getUserName(MyBank_Activity.this);
        // An empty stored name leaves whatever text the layout already gives profileName.
        if(!userName.equals("")){
            profileName.setText(userName);
        }

        tabLayout=findViewById(R.id.myBankTabLayout);
        viewPager=findViewById(R.id.myBankViewPager);
        tabLayout.addTab(tabLayout.newTab().setText("Payments"));
        tabLayout.addTab(tabLayout.newTab().setText("My Bank"));
        tabLayout.addTab(tabLayout.newTab().setText("Withdraw Report"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
        tabLayout.setTabIndicatorFullWidth(true);

        // The count 3 matches the three tabs added above, so tab positions and page positions line
        // up.
        adapter=new MyBank_Adapter(getSupportFragmentManager(),3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Moves the pager when a tab is picked; unselect and reselect need no action here.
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
        // Listens for the platform connectivity-change broadcast; each call must be balanced by
        // the unregister in onPause.
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onResume() {
        broadcastIntent();
        // Points the application's single connectivity callback at this activity while it is in
        // the foreground.
        MyApplication.getInstance().setConnectivityListener(MyBank_Activity.this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters after super.onPause so the receiver is registered only between onResume and
        // onPause.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        if(v==profileUpdate){
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog dialogFragment = new ProfileSelection_Dialog();
            // The listener is attached right after show; this activity's OnDismissListener does
            // nothing, so a dismissal has no effect here.
            dialogFragment.show(fragmentManager, Tag);
            dialogFragment.setOnDialogdismissListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow behaves like the system back button and finishes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void OnDismissListener() {

    }

    //check internet connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case acts; a report of a restored connection is ignored on this
        // screen.
        if(!isConnected){
            Intent i=new Intent(MyBank_Activity.this,NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter,R.anim.right_out);
        }
    }
}
