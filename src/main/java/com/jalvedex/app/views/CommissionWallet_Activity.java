/*
 * Shows a member's commission wallet (credit, debit, balance and a list of commission records) and
 * controls whether the withdraw button leads anywhere. onCreate wires the views and at once asks
 * WithdrawStatusController for the withdraw status, registering this activity as its listener
 * first. When the connectivity listener reports a connection, the commission wallet request goes
 * out for the stored user id. Its success callback fills the totals and the record list. The
 * shared walletStatus field can be written by both the withdraw status callback and the cash
 * wallet callback, and a click on withdraw reads it.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.earnings.CashWallet_Controller;
import com.jalvedex.app.Controllers.earnings.CommissionWallet_controller;
import com.jalvedex.app.Controllers.evnpay.WithdrawStatusController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.RecordDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.CommissionRecordDetails_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionWallet_Activity extends AppCompatActivity implements
        View.OnClickListener,
        ProfileSelection_Dialog.OnDialogdismissListener,
        CommissionWallet_controller.commissionWalletListener,
        MyReceiver.MyReceiverListener,
        CashWallet_Controller.cashWalletListener,
        WithdrawStatusController.WithdrawStatusControllerListener{
    TextView profileName;
    LinearLayout profileUpdate;
    TextView credits;
    TextView debit;
    TextView Balance;
    TextView withdraw;
    TextView transfer;
    RecordDetails_Adapter adapter;
    RecyclerView recyclerView;
    List<CommissionRecordDetails_Model> list;
    String Tag = "Profile_Selection_Dialog";
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause; the two calls must
     * stay paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver myReceiver = null;

    /**
     * Starts empty, so a withdraw click does nothing until a status callback has stored "1".
     */
    String walletStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_wallet);
        myReceiver = new MyReceiver();
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Commission Wallet");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        credits = findViewById(R.id.credits);
        debit = findViewById(R.id.Debit);
        Balance = findViewById(R.id.Balance);
        withdraw = findViewById(R.id.withdraw);
        transfer=findViewById(R.id.transfer);

        recyclerView = findViewById(R.id.commissionRecords);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        String UserName = Preference.getInstance().getUserName(this);
        if (!UserName.equals("")) {
            profileName.setText(UserName);
        }
        // The transfer view is hidden here, but its click handler is still set below.
        transfer.setVisibility(View.GONE);
        profileUpdate.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        transfer.setOnClickListener(this);

        // The listener is set before the call so the status response is delivered to this
        // activity.
        WithdrawStatusController.getInstance().setWithdrawStatusControllerListener(this);
        WithdrawStatusController.getInstance().withdrawStatusApiCall();
    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onResume() {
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
    public void onClick(View view) {
        if (view == profileUpdate) {
            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fm, Tag);
            profileSelection_dialog.setOnDialogdismissListener(this);
        }

        if (view == withdraw) {

            // Only the exact string "1" opens the withdraw screen; the screen is told it was
            // opened from "withdraw" through the "from" extra.
            if (walletStatus.equals("1")){
                startActivity(new Intent(CommissionWallet_Activity.this, EvnPayWithdrawActivity.class).putExtra("from", "withdraw"));
            }

        }
        if(view==transfer){
            startActivity(new Intent(CommissionWallet_Activity.this, CommissionTransfer_Activity.class));
        }
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back action first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onSuccessResponse(JSONObject response) {

        try {
            // Values are shown exactly as the server sends them. If a later key such as "debit" is
            // missing, the JSONException skips the remaining steps while "credit" is already set.
            credits.setText(response.getString("credit"));
            debit.setText(response.getString("debit"));
            Balance.setText(response.getString("balance"));
            JSONArray array = response.getJSONArray("reports");
            // A fresh list on every response, so the records from an earlier response are dropped.
            list = new ArrayList<>();

            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                String amount = object.getString("amount");
                String details = object.getString("details");
                String description = object.getString("description");
                String date = object.getString("date");
                // Takes the first two characters of details, e.g. "CRxyz" gives "CR". A details
                // string shorter than two characters is taken whole.
                String reportType = details.substring(0, Math.min(2, details.length()));
                list.add(new CommissionRecordDetails_Model(reportType, description, date, amount));
            }

            adapter = new RecordDetails_Adapter(CommissionWallet_Activity.this, list);
            recyclerView.setAdapter(adapter);
            // Reverses the list in place after it is handed to the adapter; for records [a, b, c]
            // the list becomes [c, b, a].
            Collections.reverse(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String errorResponse) {
        // Shows the error text from the controller as it stands.
        Toast.makeText(CommissionWallet_Activity.this, errorResponse, Toast.LENGTH_SHORT).show();

    }

    /**
     * Only registers this activity as the cash wallet listener; no cash wallet request is made
     * here.
     */
    private void CashWalletBalance() {
        CashWallet_Controller.getCashWallet_Instance().setCashWalletListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // When offline, the NetworkConnection screen opens with a slide animation. When online,
        // the commission data is requested for the stored user id.
        if (isConnected == false) {
            startActivity(new Intent(CommissionWallet_Activity.this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        } else {

            String userId = Preference.getInstance().getUserId(this);
            CommissionWallet_controller.getCommissionWallet_Instance().CommissionWalletApi(userId);
            CommissionWallet_controller.getCommissionWallet_Instance().setCommissionWalletListener(this);
            CashWalletBalance();
        }
    }

    @Override
    public void onCashWalletSuccessResponse(JSONObject response) {
        try {
            // Overwrites walletStatus with the cash wallet's withdraw_status, so whichever
            // callback arrives last decides what a withdraw click does.
            walletStatus= response.getString("withdraw_status");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCashWalletFailureResponse(String errorResponse) {

    }

    @Override
    public void onWithdrawStatusSuccess(String status) {
        walletStatus = status;
        // Any status other than "0", including an empty string, gets the primary tint; only "0"
        // gets grey.
        if (!status.equals("0")) {

            ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));

        } else {
            ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey)));
        }

    }

    @Override
    public void onWithdrawStatusFailure(String errorResponse) {

    }
}
