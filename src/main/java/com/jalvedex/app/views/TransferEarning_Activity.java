/*
 * Runs a screen where the signed-in user moves an amount from their wallet to another user, who is
 * named by a country dial code plus a user id. On create, and after each successful transfer, the
 * screen asks the user-details controller for the wallet balance. As the recipient id is typed,
 * the sponsor-check controller looks it up, and each reply sets or clears the checkUser flag. The
 * transfer button runs local checks, then that flag, then a balance comparison, and then opens the
 * T-PIN dialog. Only a successful T-PIN callback sends the transfer request, whose success clears
 * the form and reloads the balance.
 */
package com.jalvedex.app.views;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.Controllers.bank_wallet.TransferAmount_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferEarning_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, UserDetails_Controller.userDetailsListener, TpinAuthentication_Dialog.TpinAuth_Listener, TransferAmount_Controller.transferAmountListener, CheckSponsorId_Controller.checkSponsorListener, Countries_Dial_Codes.countryCodePickListener {
    LinearLayout profileUpdate;
    /**
     * Tag under which the profile selection dialog is shown in the fragment manager.
     */
    String Tag = "Profile_Selection_Dialog";
    TextView profileName, transfer_WB, tPin, errorMSG;
    EditText userId, transferAmount, sponsorCountryCode;
    Button transferBtn;
    /**
     * Stays null until the first user-details reply is parsed, and the transfer button checks for
     * that before comparing amounts.
     */
    Double wallet_balance;
    /**
     * True only while the latest recipient lookup succeeded; cleared on every edit of the id field
     * and on a failed lookup.
     */
    boolean checkUser;
    RewardAds_Loader rewardAds_loader;
    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Transfer");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        transfer_WB = findViewById(R.id.transfer_WB);
        tPin = findViewById(R.id.tPin);
        errorMSG = findViewById(R.id.errorMSG);
        transferBtn = findViewById(R.id.transfer);
        userId = findViewById(R.id.userId);
        sponsorCountryCode = findViewById(R.id.sponsorCountryCode);
        transferAmount = findViewById(R.id.walletBalance);
        loader = findViewById(R.id.loader);
        rewardAds_loader = new RewardAds_Loader(TransferEarning_Activity.this);
        // Triggers the loader's loaded callback once, right after creating it, before any ad is
        // requested on a successful transfer.
        rewardAds_loader.onRewardedVideoAdLoaded();
        String mname = Preference.getInstance().getUserName(TransferEarning_Activity.this);
        if (!mname.equals("")) {
            profileName.setText(mname);
        }
        loader.setVisibility(View.GONE);
        // Look up the entered recipient id once it is long enough
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit of the id field, so each keystroke with no country code
                // opens a prompt whose Okay button clicks the code field and so opens the country
                // picker.
                if (sponsorCountryCode.getText().toString().isEmpty()) {
                    InputAlertMessage("enter user Country Code", sponsorCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates an earlier lookup, so a stale success cannot let a changed
                // id through.
                checkUser = false;
                // A lookup starts at six characters, while verify demands at least nine, so
                // shorter ids can be looked up but never transferred to.
                if (userId.getText().length() > 5) {
                    loader.setVisibility(View.VISIBLE);
                    Map<String, String> checkSponsor = new HashMap<String, String>();
                    checkSponsor.put("country_code", sponsorCountryCode.getText().toString());
                    checkSponsor.put("sponsor_id", userId.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(checkSponsor);
                    // Registers this activity on the shared controller so the reply reaches
                    // onCheckSponsorSuccessResponse or onCheckSponsorFailureResponse.
                    CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(TransferEarning_Activity.this);
                }
            }
        });
        errorMSG.setVisibility(View.GONE);
        profileUpdate.setOnClickListener(this);
        transferBtn.setOnClickListener(this);
        sponsorCountryCode.setOnClickListener(this);
        getUserDetails();
    }

    /**
     * Requests the current user's details by stored user id; the reply arrives in
     * onUserDetailsSuccessResponse or onUserDetailsFailureResponse.
     */
    private void getUserDetails() {
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(TransferEarning_Activity.this));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(TransferEarning_Activity.this);
    }

    /**
     * Checks fields in order and stops at the first problem, marking only that field; all errors
     * are cleared only when every check passes.
     */
    private boolean verify() {
        if (sponsorCountryCode.getText().toString().isEmpty()) {
            sponsorCountryCode.setError("Enter the user id");
            return false;
        }
        if (userId.getText().toString().isEmpty()) {
            userId.setError("Enter the user id");
            return false;
        }
        if (userId.getText().toString().length() < 9) {
            userId.setError("Enter Valid User id");
            return false;
        }
        // A lone "." is rejected here because it would not parse as a number in the balance
        // comparison.
        if (transferAmount.getText().toString().isEmpty() || transferAmount.getText().toString().equals(".")) {
            transferAmount.setError("Enter the transfer Amount");
            return false;
        }
        userId.setError(null);
        sponsorCountryCode.setError(null);
        transferAmount.setError(null);
        return true;
    }

    private void AlertMessage(String message) {
        AlertDialog.Builder ab = new AlertDialog.Builder(TransferEarning_Activity.this);
        ab.setCancelable(false);
        ab.setTitle("EVN");
        ab.setMessage(message);
        ab.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
        });
        ab.show();
    }

    /**
     * The Okay button clicks the given field for the user, which for the country code field opens
     * the dial code picker through onClick.
     */
    private void InputAlertMessage(String message, EditText fab) {
        AlertDialog.Builder ab = new AlertDialog.Builder(TransferEarning_Activity.this);
        ab.setCancelable(false);
        ab.setTitle("EVN");
        ab.setMessage(message);
        ab.setPositiveButton("Okay", (dialog, which) -> {
            fab.performClick();
            dialog.dismiss();
        });
        ab.show();
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == profileUpdate) {
            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fm, Tag);
            profileSelection_dialog.setOnDialogdismissListener(TransferEarning_Activity.this);
        }
        if (v == sponsorCountryCode) {
            Countries_Dial_Codes countries_dial_codes = Countries_Dial_Codes.getInstance();
            countries_dial_codes.show(getSupportFragmentManager(), "Countries_Dialog");
            countries_dial_codes.setCurrencyPickListener(this);
        }

        if (v == transferBtn) {
            // Order matters: field checks, then the lookup flag, then a loaded balance, and only
            // then the T-PIN dialog.
            if (!verify()) {
                return;
            }
            // This flag is set only by the reply to the latest lookup: a success sets it and a
            // failure or an edit clears it.
            if (!checkUser) {
                AlertWarningDialog("Enter Valid User id");
                return;
            }
            if (wallet_balance == null) {
                AlertWarningDialog("Wallet balance not loaded");
                // Requests the details again so a later press can find a balance to compare
                // against.
                getUserDetails();
                return;
            }
            // Example: balance 100.0 and amount "150" gives 100.0 < 150.0, so the transfer is
            // refused; an amount equal to the balance passes.
            if (wallet_balance < Double.parseDouble(transferAmount.getText().toString())) {
                AlertWarningDialog("Wallet balance not sufficient");
                return;
            }

            FragmentManager fm = getSupportFragmentManager();
            TpinAuthentication_Dialog nameUpdate_dialog = new TpinAuthentication_Dialog();
            nameUpdate_dialog.show(fm, "Tpin_Dialog");
            // The transfer itself is sent only from onTpinSuccess, after this dialog reports back.
            nameUpdate_dialog.setTpinAuth_listener(TransferEarning_Activity.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the toolbar up arrow the same way as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {
        try {
            // Commas are stripped before parsing, so "1,234.5" becomes "1234.5"; the preference
            // still receives the raw text with the comma.
            String wallet_Balance = response.getString("Wallet_balance").replace(",", "");
            wallet_balance = Double.parseDouble(wallet_Balance);
            // Rounding to two places goes through a string, so "1234.567" becomes "1234.57" before
            // it is shown in transfer_WB.
            wallet_balance = Double.valueOf(round(wallet_balance, 2));
            Preference.getInstance().setWalletBalance(TransferEarning_Activity.this, response.getString("Wallet_balance"));
            transfer_WB.setText(wallet_balance + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up at the given number of places and returns plain decimal text with exactly
     * that many places. new BigDecimal(double) keeps the exact binary value, so 2.675 becomes
     * "2.67", because that double lies just below 2.675.
     */
    public static String round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value).setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    @Override
    public void onUserDetailsFailureResponse(String message) {
        Toast.makeText(TransferEarning_Activity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckSponsorSuccessResponse(JSONObject response) {
        errorMSG.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        // The flag is set before the message is read, so a reply without "message" still marks the
        // recipient as valid.
        checkUser = true;
        try {
            errorMSG.setText(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckSponsorFailureResponse(String response) {
        errorMSG.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        // The server's text is not shown; the user always sees the same fixed message.
        errorMSG.setText("Invalid userid");
        checkUser = false;
    }

    @Override
    public void onTpinSuccess(boolean status) {
        // A false status does nothing, leaving the form as it was.
        if (status) {
            Map<String, String> transferAmount_api = new HashMap<String, String>();
            transferAmount_api.put("user_id", Preference.getInstance().getUserId(TransferEarning_Activity.this));
            // The amount is sent as typed, not as a rounded number.
            transferAmount_api.put("amount", transferAmount.getText().toString());
            transferAmount_api.put("transfer_id", userId.getText().toString());
            TransferAmount_Controller.getTransferAmount_Instance().TransferAmountApi(transferAmount_api);
            TransferAmount_Controller.getTransferAmount_Instance().setTransferAmountListener(TransferEarning_Activity.this);
        }
    }

    @Override
    public void onTransferAmountSuccessResponse(JSONObject response) {
        try {
            // Clearing the id first means its watcher still finds a country code and raises no
            // prompt; the same edit also resets checkUser.
            userId.getText().clear();
            transferAmount.getText().clear();
            sponsorCountryCode.getText().clear();
            errorMSG.setVisibility(View.GONE);
            AlertSuccessDialog(response.getString("message"));
            // Reloads the balance so the next transfer is compared against the new amount.
            getUserDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransferAmountFailureResponse(String message) {
        Toast.makeText(TransferEarning_Activity.this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getCountryDialCodes(String countryName, String countryCode) {
        sponsorCountryCode.setText(countryCode);
        // Changing the country clears the id, which through the watcher clears checkUser and
        // starts no lookup, because the id is now empty.
        userId.getText().clear();
        errorMSG.setVisibility(View.GONE);
    }

    private void AlertWarningDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(TransferEarning_Activity.this, KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * After the user confirms, a rewarded ad is loaded only when the stored ad purchase value
     * equals "0".
     */
    private void AlertSuccessDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(TransferEarning_Activity.this, KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmClickListener(kAlertDialog -> {
            pDialog.dismiss();
            if (Preference.getInstance().getCheckUserAd_Purchase(TransferEarning_Activity.this).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
        });
        pDialog.show();
    }
}
