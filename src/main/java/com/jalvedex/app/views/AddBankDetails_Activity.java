/*
 * A form screen that collects a user's bank details and submits them through
 * AddBankDetails_Controller. Tapping submit runs verify, then packs the six fields and the stored
 * user id into a string map. The map goes to the controller's shared instance, and this activity
 * is then registered as its listener. On success the screen returns AddBankResult with a "MESSAGE"
 * extra to its caller and closes. On failure it only shows the message as a toast and keeps the
 * form open for another try.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvedex.app.Controllers.bank_wallet.AddBankDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBankDetails_Activity extends AppCompatActivity implements View.OnClickListener, AddBankDetails_Controller.AddBankDetailsListener {
    Button submit;
    EditText userName,accountNumber,bankName,branchName,IFSC_Number,PanNumber;
    /**
     * Result code passed to setResult on success, so the launching screen receives 2 together with
     * the MESSAGE extra.
     */
    int AddBankResult=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_bank_details);

        Toolbar mlm_toolbar=findViewById(R.id.addBank_Toolbar);
        setSupportActionBar(mlm_toolbar);
        getSupportActionBar().setTitle("Add Bank");
        Drawable back=getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PanNumber=findViewById(R.id.PanNumber);
        userName=findViewById(R.id.userName);
        accountNumber=findViewById(R.id.accountNumber);
        bankName=findViewById(R.id.bankName);
        branchName=findViewById(R.id.branchName);
        IFSC_Number=findViewById(R.id.IFSC_Number);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // submit is the only view given this listener, so any other view falls through.
        if(v==submit){
            if(!verify()){
                return;
            }
            // Keys are the field names sent to the controller. Values are the raw, untrimmed text,
            // so surrounding spaces go through as typed.
            Map<String,String> map=new HashMap<>();
            map.put("user_id", Preference.getInstance().getUserId(this));
            map.put("name", userName.getText().toString());
            map.put("account_no", accountNumber.getText().toString());
            map.put("bank_name", bankName.getText().toString());
            map.put("branch", branchName.getText().toString());
            map.put("ifsc", IFSC_Number.getText().toString());
            map.put("pan_no", PanNumber.getText().toString());
            // The controller is reached through a shared instance, and this activity becomes its
            // listener so the success or failure callback below arrives here.
            AddBankDetails_Controller.getAddBankDetails_Instance().AddBankDetailsApi(map);
            AddBankDetails_Controller.getAddBankDetails_Instance().setAddBankDetailsListener(this);
        }

    }
    /**
     * Checks fields in the order PAN, name, account number, bank, branch, IFSC. The first empty
     * field gets an error and the method returns false at once. Only zero-length text fails, so a
     * field holding just spaces passes. Errors on all six fields are cleared only when every one
     * is filled.
     */
    private boolean verify(){
        if(PanNumber.getText().toString().isEmpty()){
            PanNumber.setError("Enter PAN Number");
            return false;
        }
        if(userName.getText().toString().isEmpty()){
            userName.setError("Enter your name");
            return false;
        }
        if(accountNumber.getText().toString().isEmpty()){
            accountNumber.setError("Enter your bank account number");
            return false;
        }
        if(bankName.getText().toString().isEmpty()){
            bankName.setError("Enter your bank name");
            return false;
        }
        if(branchName.getText().toString().isEmpty()){
            branchName.setError("Enter your bank branch name");
            return false;
        }
        if(IFSC_Number.getText().toString().isEmpty()){
            IFSC_Number.setError("Enter your bank IFSC code");
            return false;
        }
        PanNumber.setError(null);
        userName.setError(null);
        accountNumber.setError(null);
        bankName.setError(null);
        branchName.setError(null);
        IFSC_Number.setError(null);
        return true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the normal back path and closes the screen without setting a result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBankAddedSuccessResponse(JSONObject data) {
        // The intent carries only the fixed message; the response data is not forwarded.
        Intent intent=new Intent();
        intent.putExtra("MESSAGE","Added Bank");
        setResult(AddBankResult,intent);
        finish();

    }

    @Override
    public void onBankAddedFailureResponse(String message) {
        // On failure the form stays open with its contents, so the user can correct them and
        // submit again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
