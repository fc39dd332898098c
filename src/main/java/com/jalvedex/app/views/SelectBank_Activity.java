/*
 * Lets the user pick one of their saved bank accounts and returns it to the calling screen.
 * onCreate requests the accounts for the stored user id. A success response fills the list, while
 * a failure hides it and shows an error text with an add-bank button. Add-bank opens
 * AddBankDetails_Activity with request code 2, and onActivityResult reloads the accounts when that
 * screen returns. Tapping an account sets result code 1 with its id, bank name and account number,
 * then finishes.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.bank_wallet.FetchBankDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.BankDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.BankDetails_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBank_Activity extends AppCompatActivity implements FetchBankDetails_Controller.FetchBankListener,
        BankDetails_Adapter.BankDetailsListener {

    ImageView back;
    RecyclerView banksList;
    List<BankDetails_Model> list;
    BankDetails_Adapter adapter;
    TextView errorMsg;
    Button addBank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);

        back = findViewById(R.id.back);
        errorMsg = findViewById(R.id.errorMsg);
        addBank = findViewById(R.id.addBank);

        banksList = findViewById(R.id.banksList);
        banksList.setHasFixedSize(true);
        banksList.setLayoutManager(new LinearLayoutManager(this));

        // Both start hidden; only the fetch callbacks decide whether the list or the error state
        // is shown.
        addBank.setVisibility(View.GONE);
        errorMsg.setVisibility(View.GONE);

        FetchBankDetails_Controller.fetchBankDetails_Instance().fetchBankDetailsApi(Preference.getInstance().getUserId(this));
        FetchBankDetails_Controller.fetchBankDetails_Instance().setFetchBankListener(this);

        back.setOnClickListener(view -> onBackPressed());
        addBank.setOnClickListener(view -> {
            Intent i = new Intent(SelectBank_Activity.this,AddBankDetails_Activity.class);
            startActivityForResult(i, 2);
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code from the add screen, including a cancel.
        if (requestCode == 2){
            FetchBankDetails_Controller.fetchBankDetails_Instance().fetchBankDetailsApi(Preference.getInstance().getUserId(this));
            FetchBankDetails_Controller.fetchBankDetails_Instance().setFetchBankListener(this);
        }
    }


    @Override
    public void onFetchSuccessResponse(JSONObject response) {
        // Resets the failure state, e.g. after a bank was added from the error screen.
        banksList.setVisibility(View.VISIBLE);
        addBank.setVisibility(View.GONE);
        errorMsg.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String bank_id = object.getString("bank_id");
                String name = object.getString("name");
                String account_no = object.getString("account_no");
                String bank_name = object.getString("bank_name");
                String branch = object.getString("branch");
                String ifsc = object.getString("ifsc");
                String pan_no = object.getString("pan_no");
                list.add(new BankDetails_Model(bank_id, name, account_no, bank_name, branch, ifsc, pan_no));
            }
            // With an empty "data" array no adapter is set, so the list keeps whatever adapter it
            // had, or stays blank on first load.
            if (!list.isEmpty()) {
                adapter = new BankDetails_Adapter(SelectBank_Activity.this, list, "walletWithdraw");
                banksList.setAdapter(adapter);
                adapter.setBankDetailsListener(SelectBank_Activity.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchFailureResponse(String response) {
        errorMsg.setVisibility(View.VISIBLE);
        addBank.setVisibility(View.VISIBLE);
        banksList.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position,String bankId) {
        // position indexes the list built by the last success response, while bankId is passed in
        // by the adapter.
        String bankNameSelected = list.get(position).getBank_name();
        String acc_noSelected = list.get(position).getAccount_no();
        Intent intent = new Intent();
        intent.putExtra("bankId",bankId);
        intent.putExtra("bankName",bankNameSelected);
        intent.putExtra("acc_no",acc_noSelected);
        intent.putExtra("acc_no",acc_noSelected);
        // Result code 1 is not RESULT_OK (-1), so the caller must test for 1 to read these extras.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onRemoveBank(int position) {

    }
}
