/*
 * Runs the screen that moves commission earnings into the wallet. When it opens, it asks
 * EarningWalletBalance_Controller for the transferable balance and shows it once
 * onEarningTransferBalanceSuccessResponse stores it in wallet_balance. Tapping transfer checks the
 * typed amount against that stored balance and then opens a TPIN dialog. Only a successful
 * onTpinSuccess sends the transfer through EarningsTransferAmount_Controller. A successful
 * transfer refreshes the balance, clears the field and shows a success dialog that may load a
 * rewarded ad.
 */
package com.jalvedex.app.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.earnings.EarningWalletBalance_Controller;
import com.jalvedex.app.Controllers.earnings.EarningsTransferAmount_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each controller call is followed by registering this activity as that controller's listener, so
 * results come back through the interface methods implemented below.
 */
public class CommissionTransfer_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, EarningWalletBalance_Controller.earningWalletListener, TpinAuthentication_Dialog.TpinAuth_Listener,
        EarningsTransferAmount_Controller.earningTransferListener, EarningWalletBalance_Controller.OnEarningsTransferBalanceListener {
    LinearLayout profileUpdate;
    TextView profileName;
    TextView transfer_WB;
    EditText walletBalance;
    Button transfer;
    /**
     * Fragment tag under which the profile selection dialog is shown.
     */
    String Tag = "Profile_Selection_Dialog";
    private ProgressBar loader;
    /**
     * Stays null until the first balance response arrives; after that it holds a plain two-decimal
     * string with grouping commas removed, so it can be parsed for the amount check.
     */
    String wallet_balance;
    RewardAds_Loader rewardAds_loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_transfer);


        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Transfer");
        Drawable drawable =getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        transfer_WB = findViewById(R.id.transfer_WB);
        walletBalance = findViewById(R.id.walletBalance);
        transfer = findViewById(R.id.transfer);

        loader = findViewById(R.id.loader);
        loader.setVisibility(View.GONE);

        // The loader is created here so the success dialog's confirm action can load a rewarded ad
        // later.
        rewardAds_loader = new RewardAds_Loader(this);
        rewardAds_loader.onRewardedVideoAdLoaded();
        //user name
        String user = Preference.getInstance().getUserName(this);
        // When the stored user name is empty, the layout's default text stays in place.
        if (!user.equals("")) {
            profileName.setText(user);
        }
        profileUpdate.setOnClickListener(this);
        transfer.setOnClickListener(this);

        // The balance is requested at startup so wallet_balance is usually set before the user
        // taps transfer.
        CommissionEarningBalance();


    }

    /**
     * Requests the transferable balance for the stored user id and registers this activity, so the
     * reply arrives in onEarningTransferBalanceSuccessResponse.
     */
    private void CommissionEarningBalance() {
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().getEarningTransferBalance( Preference.getInstance().getUserId(this));
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().setOnEarningsTransferBalanceListener(CommissionTransfer_Activity.this);
    }

    private void CommissionEarningAmount() {
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().EarningsWalletBalanceAPi( Preference.getInstance().getUserId(this));
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().setEarningWalletListener(CommissionTransfer_Activity.this);
    }


    @Override
    public void onClick(View view) {
        // Both ifs are tested for each click, but a view can match only one of them.
        if (view == profileUpdate) {
            FragmentManager manager = getSupportFragmentManager();
            ProfileSelection_Dialog dialog = new ProfileSelection_Dialog();

            dialog.show(manager, Tag);
            dialog.setOnDialogdismissListener(this);
        }
        if (view == transfer) {
                // The steps run in a fixed order: a usable amount, then a loaded balance, then
                // amount against balance, and only then the TPIN prompt.
                if (!verifyInput()) {
                    return;
                }
                // If the balance has not arrived yet, the fetch is fired again and the user is
                // asked to retry instead of comparing against null.
                if (wallet_balance == null) {
                    CommissionEarningBalance();
                    AlertWarningDialog("Balance not loaded yet, please try again");
                    return;
                }
                // verifyInput has already rejected empty text and a lone ".". For example, with a
                // balance of "30.00", 25.5 and 30 pass, while 30.01 is refused.
                double amount = Double.parseDouble(walletBalance.getText().toString());
                double balance = Double.parseDouble(wallet_balance);
               if (amount > balance) {
                    AlertWarningDialog("Insufficient amount to transfer");

                } else {
                    FragmentManager manager = getSupportFragmentManager();
                    // No money moves here; the transfer is sent only from onTpinSuccess.
                    TpinAuthentication_Dialog dialog = new TpinAuthentication_Dialog();

                    dialog.show(manager, "Tpin_Dialog");
                    dialog.setTpinAuth_listener(this);
                }

        }
    }

    @Override
    public void OnDismissListener() {
    }

    @Override
    public void onEarningWalletSuccessListener(JSONObject response) {
    }

    @Override
    public void onEarningWalletFailureListener(String errorMsg) {
    }

    /**
     * A lone "." is rejected as well as empty text, because Double.parseDouble would throw on
     * either at the click handler.
     */
    private boolean verifyInput() {
        if (walletBalance.getText().toString().isEmpty() || walletBalance.getText().toString().equals(".")) {
            walletBalance.setError("Enter transfer amount");
            return false;
        } else {
            walletBalance.setError(null);
            return true;
        }

    }

    private void AlertMessage(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage(msg);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Rounds the exact binary value of the double half-up and keeps trailing zeros. For example,
     * 1234.5 with 2 places gives "1234.50". Negative places throw.
     */
    public static String round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    @Override
    public void onTpinSuccess(boolean response) {
        // Transferring to wallet;
        if (response) {
            // Sends the field text exactly as typed, not the rounded value. A false TPIN result
            // sends nothing.
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(this));
            params.put("amount", walletBalance.getText().toString());


            EarningsTransferAmount_Controller.getEarningsTransferAmount_Instance().EarningTransferApi(params);
            EarningsTransferAmount_Controller.getEarningsTransferAmount_Instance().setEarningTransferListener(CommissionTransfer_Activity.this);

        }
    }

    @Override
    public void onEarningTransferSuccessResponse(JSONObject response) {
        // Fetches the balance again so the shown figure and the stored limit reflect the completed
        // transfer.
        CommissionEarningBalance();

        AlertSuccessDialog("Your commission has successfully transferred");
        walletBalance.getText().clear();
    }

    @Override
    public void onEarningTransferFailureResponse(String failureResponse) {
        Toast.makeText(this, failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    //Alerting Success/Failure Alert Dialog
    private void AlertWarningDialog(String message) {
        // The warning dialog cannot be cancelled, so the user has to dismiss it.
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void AlertSuccessDialog(String message) {
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);

        // A purchase flag of "0" makes the confirm tap load a rewarded ad before the dialog
        // closes.
        pDialog.setConfirmClickListener(sweetAlertDialog -> {
            if (Preference.getInstance().getCheckUserAd_Purchase(this).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            pDialog.dismiss();
        });
        pDialog.show();
    }

    @Override
    public void onEarningTransferBalanceSuccessResponse(JSONObject response) {
        try {

            // For example, "1,234.5" becomes "1234.5" and then "1234.50". A missing key only
            // prints the JSONException and keeps the previous value.
            wallet_balance = response.getString("wallet_balance");
            wallet_balance = wallet_balance.replace(",", "");
            wallet_balance = round(Double.parseDouble(wallet_balance), 2);

            transfer_WB.setText(wallet_balance);
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onEarningTransferBalanceFailureResponse(String failureResponse) {

    }
}
