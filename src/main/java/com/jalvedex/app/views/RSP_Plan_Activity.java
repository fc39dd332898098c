/*
 * Lists the available RSV plans with the user's wallet balance, and buys the selected plan from
 * the wallet after a TPIN check. onCreate requests user details and plans. Their callbacks fill
 * wallet_balance and the plan list. Tapping a plan copies its id, amount and months into fields.
 * Purchase compares the balance with the amount and opens the TPIN dialog. A confirmed PIN sends
 * the purchase request, and a successful purchase reloads plans and balance before showing the
 * server's message.
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.Controllers.rsv_plan.RSP_Plan_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.RSV_Plan_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.RSV_Plan_Model;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSP_Plan_Activity extends AppCompatActivity implements View.OnClickListener, RSP_Plan_Controller.OnRSV_Plan_Listener,
        RSV_Plan_Adapter.OnPlanSelectListener, TpinAuthentication_Dialog.TpinAuth_Listener, RSP_Plan_Controller.OnPurchase_RSV_Listener,
        UserDetails_Controller.userDetailsListener {

    private RecyclerView recyclerView;
    /**
     * Rebuilt on every plan response; onPlanSelected reads it by adapter position, so it must be
     * the list the current adapter was given.
     */
    private List<RSV_Plan_Model> list;
    private RSV_Plan_Adapter adapter;
    private Button purchase;
    private TextView expiry_date, walletBalance;
    /**
     * Copied from the tapped plan; all three stay null until a plan is selected, and reloading the
     * plans does not clear them.
     */
    private String months, amount, rsv_id;
    /**
     * Null until the user-details response arrives; then holds the balance rounded to two places,
     * e.g. "1,250.50" becomes 1250.5.
     */
    private Double wallet_balance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsp_plan);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("RSP Plan");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        purchase = findViewById(R.id.purchase);
        expiry_date = findViewById(R.id.ad_expiry_date);
        walletBalance = findViewById(R.id.walletBalance);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Hidden until a plans response reports an active plan through rsv_purchase == 1.
        expiry_date.setVisibility(View.GONE);

        purchase.setOnClickListener(this);

        // Balance and plans load independently; a purchase needs both wallet_balance and a
        // selected plan.
        getUserDetails();
        getPlans();
    }


    //User Details API
    private void getUserDetails() {
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(this));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }


    private void getPlans() {
        RSP_Plan_Controller.getRsv_plan_Instance().getRsvPlan(Preference.getInstance().getUserId(this));
        RSP_Plan_Controller.getRsv_plan_Instance().setOnRSV_plan_listener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == purchase) {

            // months is set together with amount and rsv_id in onPlanSelected, so null here means
            // no plan has been chosen yet.
            if (months == null) {
                Toast.makeText(this, "Select your plan to purchase", Toast.LENGTH_SHORT).show();
            } else if (wallet_balance < Integer.parseInt(amount)) {
                // Reached when the balance is below the plan amount parsed as an int, e.g. 450.0
                // against "499"; amount must be a whole-number string for parseInt.
                AlertWarningDialog("Wallet balance not sufficient");
            } else {
                // The dialog only asks for the PIN; the purchase request is sent from
                // onTpinSuccess once the PIN is confirmed.
                FragmentManager manager = getSupportFragmentManager();
                TpinAuthentication_Dialog dialog = new TpinAuthentication_Dialog();
                dialog.show(manager, "Tpin_Dialog");
                dialog.setTpinAuth_listener(this);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void OnRsvPlanSuccessResponse(JSONObject response) {
        try {
            JSONObject jsonObject1 = response.getJSONObject("user_data");
            // Any other rsv_purchase value leaves the expiry line as it already was.
            if (jsonObject1.getInt("rsv_purchase") == 1) {
                String expiry = jsonObject1.getString("rsv_expiry");
                expiry_date.setVisibility(View.VISIBLE);
                expiry_date.setText("User Current Plan Expiry On: "+expiry);
            }
            JSONArray jsonArray = response.getJSONArray("packages");
            // A new list and adapter replace the old ones on every call, including the reload
            // after a purchase.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String rsv_id = object.getString("rsv_id");
                String title = object.getString("title");
                String amount = object.getString("amount");
                String months = object.getString("months");
                list.add(new RSV_Plan_Model(rsv_id, title, amount, months));
            }
            adapter = new RSV_Plan_Adapter(RSP_Plan_Activity.this, list);
            recyclerView.setAdapter(adapter);

            adapter.setOnPlanSelectListener(RSP_Plan_Activity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPlanSelected(int position) {
        // All three values come from the same entry, so the purchase request describes a single
        // plan.
        months = list.get(position).getMonths();
        amount = list.get(position).getAmount();
        rsv_id = list.get(position).getRsv_id();
    }

    @Override
    public void onTpinSuccess(boolean pinStatus) {
        // A false status sends nothing, and the user can tap Purchase again.
        if (pinStatus) {
            Map<String, String> map = new HashMap<>();
            map.put("rsv_id", rsv_id);
            map.put("user_id", Preference.getInstance().getUserId(this));
            map.put("amount", amount);
            map.put("months", months);

            // Sends the fields of the last selected plan together with the stored user id.
            RSP_Plan_Controller.getRsv_plan_Instance().getRSV_Purchase_API(map);
            RSP_Plan_Controller.getRsv_plan_Instance().setPurchase_rsv_listener(this);
        }
    }


    @Override
    public void onPurchaseSuccessResponse(JSONObject response) {
        // Reloads plans and balance so the expiry line and wallet balance show the state after the
        // purchase.
        getPlans();
        getUserDetails();
        try {
            // If the response has no "message", the dialog is skipped, but the reloads above have
            // already been requested.
            AlertSuccessDialog(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void AlertSuccessDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(RSP_Plan_Activity.this, KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        // Not cancelable, so it closes only through its confirm button.
        pDialog.setCancelable(false);
        pDialog.setConfirmClickListener(dialog -> {
            pDialog.dismiss();
        });
        pDialog.show();
    }

    private void AlertWarningDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(RSP_Plan_Activity.this, KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        // Also not cancelable; no confirm listener is set here.
        pDialog.show();
    }


    @Override
    public void onPurchaseFailureResponse(String message) {

    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {
        try {
            String balance = response.getString("Wallet_balance").replace(",", "");
            // Commas are stripped first because Double.parseDouble does not accept thousands
            // separators.
            wallet_balance = Double.parseDouble(balance);
            wallet_balance = Double.valueOf(round(wallet_balance, 2));
            // The stored copy is the comma-free string before rounding.
            Preference.getInstance().setWalletBalance(this, response.getString("Wallet_balance").replace(",", ""));
            walletBalance.setText("Current Wallet balance: " + wallet_balance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Rounds half up on the exact binary value of the double, e.g. round(12.125, 2) gives "12.13".
     * toPlainString keeps the result out of exponent notation, and a negative places throws
     * IllegalArgumentException.
     */
    public static String round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }
}
