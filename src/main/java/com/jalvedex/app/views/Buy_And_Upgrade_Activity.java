/*
 * A purchase screen with three selectable options: wallet balance, payment gateway and
 * cryptocurrency, each a text row with a radio-style image. Picking an option highlights its text
 * and image and dims the other two. Only the wallet option loads content, placing a new
 * UpgradeWalletBalance_Fragment in the container; that fragment is also what opens first. The
 * profile bar opens ProfileSelection_Dialog. While in the foreground the screen watches
 * connectivity broadcasts and opens the NetworkConnection screen when the connection is lost.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.UpgradeWalletBalance_Fragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

public class Buy_And_Upgrade_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {
    TextView wallet, paymentGateWay, cryptoCurrency,profileName;
    ImageView walletRadio, PG_Radio, CC_Radio;
    LinearLayout profileUpdate;
    String Tag = "Profile_Selection_Dialog";
    private BroadcastReceiver myReceiver = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_upgrade);
        // Created before the first onResume, which registers it.
        myReceiver = new MyReceiver();
        //---------------------Toolbar mlm_ToolBar-----------------------------
        Toolbar mlm_toolbar=findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(mlm_toolbar);
        getSupportActionBar().setTitle("Buy & Upgrade");
        Drawable back=getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        walletRadio=findViewById(R.id.walletRadio);
        PG_Radio=findViewById(R.id.paymentRadio);
        CC_Radio=findViewById(R.id.cryptoRadio);

        wallet=findViewById(R.id.walletBalance);
        paymentGateWay=findViewById(R.id.paymentGateway);
        cryptoCurrency=findViewById(R.id.cryptoCurrency);
        // The payment option layout is hidden from the start, and nothing on this screen shows it
        // again.
        LinearLayout paymentLayout=findViewById(R.id.paymentOption);
        paymentLayout.setVisibility(View.GONE);
        profileUpdate = findViewById(R.id.profileUpdate);
        //-----------------------profile data update from shared preference---------------------------
        profileName = findViewById(R.id.profileName);
        String profileName1 = Preference.getInstance().getUserName(this);
        if (!profileName1.equals("")) {
            profileName.setText(profileName1);
        }

        profileUpdate.setOnClickListener(this);
        wallet.setOnClickListener(this);
        paymentGateWay.setOnClickListener(this);
        cryptoCurrency.setOnClickListener(this);

        // The wallet content is loaded up front. Text and image highlighting keep their layout
        // defaults until an option is tapped.
        loadFragment(new UpgradeWalletBalance_Fragment());

    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onResume() {
        // The receiver is registered before super.onResume and removed in onPause, so connectivity
        // changes are handled only while this screen is visible.
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the chosen view first and the other two after it. The if blocks are
        // not exclusive, but a click matches at most one view.
        if(v==wallet){
            changeTextColor(wallet,paymentGateWay,cryptoCurrency);
            changeImage(walletRadio,PG_Radio,CC_Radio);
            loadFragment(new UpgradeWalletBalance_Fragment());


        }
        // The payment gateway and cryptocurrency options only change highlighting; the container
        // keeps whatever fragment was loaded last.
        if(v==paymentGateWay){
            changeTextColor(paymentGateWay,wallet,cryptoCurrency);
            changeImage(PG_Radio,walletRadio,CC_Radio);

        }
        if(v==cryptoCurrency){
            changeTextColor(cryptoCurrency,paymentGateWay,wallet);
            changeImage(CC_Radio,walletRadio,PG_Radio);

        }
        if (v == profileUpdate) {

            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog dialog = new ProfileSelection_Dialog();
            dialog.show(fm, Tag);
            dialog.setOnDialogdismissListener(this);
        }

    }
    /**
     * The first argument is the selected option and gets colorPrimary; the other two, in any
     * order, get darkGrey.
     */
    private void changeTextColor(TextView correct,TextView in1,TextView in2){
        correct.setTextColor(getResources().getColor(R.color.colorPrimary));
        in1.setTextColor(getResources().getColor(R.color.darkGrey));
        in2.setTextColor(getResources().getColor(R.color.darkGrey));
    }
    /**
     * The selected image shows ellipse_1 and the other two show ellipse_3, following the same
     * argument order as changeTextColor.
     */
    private void changeImage(ImageView correct,ImageView in1,ImageView in2){
        correct.setImageResource(R.drawable.ellipse_1);
        in1.setImageResource(R.drawable.ellipse_3);
        in2.setImageResource(R.drawable.ellipse_3);
    }
    /**
     * replace removes the fragment already in the container, so each wallet tap swaps in a new
     * instance instead of stacking them. commit is asynchronous, so the fragment appears once the
     * transaction runs.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.buyUpgrade_Container, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection acts: the NetworkConnection screen opens with a right slide, and
        // this screen stays beneath it.
        if (!isConnected) {
            Intent intent = new Intent(Buy_And_Upgrade_Activity.this, NetworkConnection.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }

    @Override
    public void OnDismissListener() {

    }
}
