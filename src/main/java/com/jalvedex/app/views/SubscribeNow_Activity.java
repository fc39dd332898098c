/*
 * Shows the subscription payment screen with three options: wallet, card and coupon. Each option
 * button swaps a matching fragment into subscribeContainer and tints its card with the primary
 * colour, while the other two cards turn dark grey. Fragments are replaced without a back stack,
 * so onBackPressed sends the user back to the wallet option before leaving the screen. On open, a
 * blocking dialog asks for a T-pin when the stored royality flag is "1" and the stored tpin is
 * "0". Losing connectivity opens the no-network screen.
 */
package com.jalvedex.app.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.Card_Fragment;
import com.jalvedex.app.fragments.Coupon_fragment;
import com.jalvedex.app.fragments.Wallet_fragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;

public class SubscribeNow_Activity extends AppCompatActivity implements View.OnClickListener,  MyReceiver.MyReceiverListener {
    TextView walletBtn,cardBtn,couponBtn;
    CardView wallet,card,coupon;
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_now);

        // Created once here and registered or unregistered in the onResume and onPause pair.
        myReceiver = new MyReceiver();
        Toolbar toolbar = findViewById(R.id.Subscribe_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Subscribe Now");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        walletBtn = findViewById(R.id.walletBtn);
        cardBtn = findViewById(R.id.cardBtn);
        couponBtn = findViewById(R.id.couponBtn);
        wallet = findViewById(R.id.wallet);
        coupon = findViewById(R.id.coupon);
        card = findViewById(R.id.card);



        // Both stored values are compared as strings. For example, royality "1" with tpin "0"
        // shows the dialog, while any other pair skips it.
        if(Preference.getInstance().getRoyality(this).equals("1") &&
                Preference.getInstance().getTpin(this).equals("0")) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so the user can only leave the dialog through the "Okay" button.
            // That button closes it and opens T_Pin_Activity tagged with from=TpinDialog.
            mBuilder.setCancelable(false);
            mBuilder.setTitle("EVN");
            mBuilder.setMessage("Create T pin to Complete your subscription. Click okay to create T-pin");
            mBuilder.setPositiveButton("Okay",(dialog, which) -> {
                Intent intent = new Intent(this,T_Pin_Activity.class);
                intent.putExtra("from","TpinDialog");
                startActivity(intent);
            });
            mBuilder.show();
        }
        walletBtn.setOnClickListener(this);
        cardBtn.setOnClickListener(this);
        couponBtn.setOnClickListener(this);
        // Wallet is the default option; no changeBG call is made here, so the starting tints are
        // whatever the layout defines.
        loadFragment(new Wallet_fragment());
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
    public void onClick(View view) {

        // Views are matched by identity against the three option buttons; clicks from any other
        // view do nothing.
        if(view == couponBtn) {

            changeBG(coupon,card,wallet);
            loadFragment(new Coupon_fragment());
        } else if(view == cardBtn) {

            changeBG(card,coupon,wallet);
            loadFragment(new Card_Fragment());
        } else if(view == walletBtn) {

            changeBG(wallet,card,coupon);
            loadFragment(new Wallet_fragment());
        }
    }

    /**
     * Only the first argument is highlighted. The other two parameters are just "the other two
     * cards", which is why callers pass them in any order, as in changeBG(coupon, card, wallet).
     */
    private void changeBG(CardView selected, CardView card, CardView wallet) {
        ViewCompat.setBackgroundTintList(selected, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ViewCompat.setBackgroundTintList(card, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(wallet, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
    }

    @Override
    public void onBackPressed() {
        // The current option is found from the fragment type in the container. For example,
        // Coupon_fragment goes back to wallet, while Wallet_fragment closes the screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.subscribeContainer);

        if (fragment instanceof Wallet_fragment) {
            finish();
        } else if (fragment instanceof Coupon_fragment) {
            loadFragment(new Wallet_fragment());
            changeBG(wallet,card,coupon);
        } else if(fragment instanceof Card_Fragment) {
            loadFragment(new Wallet_fragment());
            changeBG(wallet,card,coupon);
        } else {
            super.onBackPressed();
        }
    }

    private void loadFragment(Fragment fragment) {
        // replace is used without addToBackStack, so system back never pops these fragments;
        // onBackPressed handles it instead.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.subscribeContainer, fragment)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The screen is finished before the superclass handles up navigation.
        this.finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is acted on; a restored connection does nothing here.
        if (!isConnected) {
            startActivity(new Intent(this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }
}
