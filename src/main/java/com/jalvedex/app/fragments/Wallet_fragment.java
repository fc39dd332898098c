/*
 * Subscribes a user from the wallet after checking the subscriber and sponsor ids. Each id row
 * needs a dial code picked from a country dialog and an id. Once an id is longer than six
 * characters, a controller checks it, and the reply sets subscriberCheck or sponsorCheck. User
 * details are fetched at start to get the wallet balance. Submit runs verify() and requires a
 * balance of at least 4.00 and both flags, then opens a T-pin dialog, and only a verified T-pin
 * sends the subscription. A successful subscription clears the ids and fetches the balance again.
 */
package com.jalvedex.app.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckUser_Controller;
import com.jalvedex.app.Controllers.subscribe_now.SubscribeWallet_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Wallet_fragment extends Fragment implements View.OnClickListener, CheckUser_Controller.checkUserListener,
        CheckSponsorId_Controller.checkSponsorListener, UserDetails_Controller.userDetailsListener, SubscribeWallet_Controller.subWalletListener,
        TpinAuthentication_Dialog.TpinAuth_Listener, Countries_Dial_Codes.countryCodePickListener {

    private EditText userCountryCode, userId, sponsorCountryCode, sponsorID, walletBalance;
    private TextView team_A, team_B, userErrorMsg, sponsorErrorMsg;
    private LinearLayout teamLayout, teamA, teamB;
    private ImageView teamATick, teamBTick;
    private Button submit;
    /**
     * Set to "user" or "sponsor" just before the country dialog opens, so getCountryDialCodes
     * knows which row gets the picked code.
     */
    String from;
    private ProgressBar loader;
    /**
     * Holds "Team A" or "Team B" after a team row is clicked, and is reset to empty after a
     * successful subscription.
     */
    private String teamType = "";

    /**
     * Null until the user details response arrives, and onClick treats null as an insufficient
     * balance.
     */
    private Double wallet_balance;

    /**
     * The check responses set subscriberCheck and sponsorCheck, editing an id clears its flag, and
     * submit needs both to be true.
     */
    private boolean subscriberCheck = false, sponsorCheck = false, VerifyTpin = false;

    public Wallet_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userId = view.findViewById(R.id.userId);
        sponsorID = view.findViewById(R.id.sponsorID);
        userCountryCode = view.findViewById(R.id.userCountryCode);
        sponsorCountryCode = view.findViewById(R.id.sponsorCountryCode);
        walletBalance = view.findViewById(R.id.walletBalance);
        EditText subscribe = view.findViewById(R.id.subscribe);
        submit = view.findViewById(R.id.walletSubmit);
        teamLayout = view.findViewById(R.id.teamLayout);
        teamA = view.findViewById(R.id.teamA);
        teamATick = view.findViewById(R.id.teamATick);
        team_A = view.findViewById(R.id.team_A);
        teamB = view.findViewById(R.id.teamB);
        teamBTick = view.findViewById(R.id.teamBTick);
        team_B = view.findViewById(R.id.team_B);
        userErrorMsg = view.findViewById(R.id.userErrorMsg);
        sponsorErrorMsg = view.findViewById(R.id.sponsorErrorMsg);
        loader = view.findViewById(R.id.loader);

        loader.setVisibility(View.GONE);
        teamLayout.setVisibility(View.GONE);
        userErrorMsg.setVisibility(View.GONE);
        sponsorErrorMsg.setVisibility(View.GONE);

        // The fixed subscription amount shown here matches the 4.00 minimum balance checked on
        // submit.
        subscribe.setText("4");

        // Shows the cached balance string until onUserDetailsSuccessResponse replaces it with the
        // parsed, rounded value.
        walletBalance.setText(Preference.getInstance().getWalletBalance(getActivity()));

        submit.setOnClickListener(this);
        teamA.setOnClickListener(this);
        teamB.setOnClickListener(this);
        userCountryCode.setOnClickListener(this);
        sponsorCountryCode.setOnClickListener(this);

        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Runs before every edit of the id; the alert's Okay button clicks the code field,
                // which opens the country picker through onClick.
                if (userCountryCode.getText().toString().isEmpty()) {
                    InputAlertMessage("enter user Country Code", userCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the flag, so an id that passed an earlier check must pass again
                // before submit. Only 7 or more characters send a check, and each keystroke beyond
                // that sends another one.
                subscriberCheck = false;
                if (userId.getText().length() > 6) {
                    loader.setVisibility(View.VISIBLE);
                    //checking subscriber id existing or not
                    Map<String, String> checkUserMap = new HashMap<>();
                    checkUserMap.put("country_code", userCountryCode.getText().toString());
                    checkUserMap.put("subscriber_id", userId.getText().toString());
                    CheckUser_Controller.getCheckUserInstance().UserCheckApi(checkUserMap);
                    CheckUser_Controller.getCheckUserInstance().setCheckUserListener(Wallet_fragment.this);
                }
            }
        });

        sponsorID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sponsorCountryCode.getText().toString().isEmpty()) {
                    InputAlertMessage("enter sponsor Country Code", sponsorCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the subscriber id: an edit clears sponsorCheck, and only ids of 7
                // or more characters are checked again.
                sponsorCheck = false;
                if (sponsorID.getText().length() > 6) {
                    loader.setVisibility(View.VISIBLE);
                    //checking sponsor id existing or not
                    Map<String, String> checkSponsorIdMap = new HashMap<>();
                    checkSponsorIdMap.put("country_code", sponsorCountryCode.getText().toString());
                    checkSponsorIdMap.put("sponsor_id", sponsorID.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(checkSponsorIdMap);
                    CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(Wallet_fragment.this);
                }
            }
        });

        // requireNonNull throws if the fragment is not attached to an activity when this runs.
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(Objects.requireNonNull(getActivity())));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);

    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, and each one compares the clicked view against one widget.
        if (v == teamA) {
            teamATick.setImageResource(R.drawable.ellipse_1);
            teamBTick.setImageResource(R.drawable.ellipse);
            teamType = "Team A";
        }
        if (v == teamB) {
            teamBTick.setImageResource(R.drawable.ellipse_1);
            teamATick.setImageResource(R.drawable.ellipse);
            teamType = "Team B";
        }

        if (v == userCountryCode) {
            from = "user";
            Countries_Dial_Codes dialog = Countries_Dial_Codes.getInstance();
            dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Countries_Dialog");
            dialog.setCurrencyPickListener(this);
        }
        if (v == sponsorCountryCode) {
            from = "sponsor";
            Countries_Dial_Codes dialog = Countries_Dial_Codes.getInstance();
            dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Countries_Dialog");
            dialog.setCurrencyPickListener(this);
        }

        if (v == submit) {

            if (verify()) {
                // Null means the details have not arrived yet. For example, 3.99 shows the
                // warning, while 4.00 goes on to the id checks.
                if (wallet_balance == null || wallet_balance < 4.00) {
                    AlertWarningDialog("Wallet balance not sufficient");
                } else {

                    //checking for existing subscriber and sponsor
                    if (subscriberCheck && sponsorCheck) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        TpinAuthentication_Dialog dialog = new TpinAuthentication_Dialog();
                        dialog.show(manager, "Tpin_Dialog");
                        dialog.setTpinAuth_listener(this);
                    } else {
                        AlertWarningDialog("Enter Valid User Id or sponsor Id");
                    }

                }
            }
        }

    }

    /**
     * Called only from onTpinSuccess with a true result. The "wallet" value is the field's text,
     * which is the rounded balance once user details have loaded.
     */
    private void WalletSubscription() {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("user_id", Preference.getInstance().getUserId(getActivity()));
        dataMap.put("subscriber_id", userId.getText().toString());
        dataMap.put("sponsor_id", sponsorID.getText().toString());
        dataMap.put("wallet", walletBalance.getText().toString());

        Log.d("dataMap", dataMap.toString());

        SubscribeWallet_Controller.getSubscribeWalletInstance().subscribeWallet(dataMap);
        SubscribeWallet_Controller.getSubscribeWalletInstance().setSubWalletListener(this);
    }

    /**
     * Checks the fields in order and stops at the first empty one, so only one field shows an
     * error at a time. It tests for emptiness only, not id length or the check flags.
     */
    private boolean verify() {
        if (userCountryCode.getText().toString().isEmpty()) {
            userCountryCode.setError("User Country code can't be empty");
            return false;
        }
        if (userId.getText().toString().isEmpty()) {
            userId.setError("Enter User Id");
            return false;
        }
        if (sponsorCountryCode.getText().toString().isEmpty()) {
            sponsorCountryCode.setError("Sponsor Country code can't be empty");
            return false;
        }
        if (sponsorID.getText().toString().isEmpty()) {
            sponsorID.setError("Enter Sponsor Id");
            return false;
        }

        // All four errors are cleared only when every field is filled, which removes errors left
        // over from earlier failed attempts.
        userCountryCode.setError(null);
        userId.setError(null);
        sponsorCountryCode.setError(null);
        sponsorID.setError(null);

        return true;
    }

    /**
     * Non-cancelable dialog that can only be closed with its Okay button.
     */
    private void AlertMessage(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage(message);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Non-cancelable dialog whose Okay button clicks the given field before dismissing, so a dial
     * code field then opens the country picker.
     */
    private void InputAlertMessage(String message, EditText editText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage(message);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            editText.performClick();
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void onCheckUserSuccessResponse(JSONObject response) {
        loader.setVisibility(View.GONE);
        try {
            // The flag is set before "message" is read, so a success reply without that key still
            // marks the subscriber as checked.
            subscriberCheck = true;
            String status = response.getString("message");
            userErrorMsg.setVisibility(View.VISIBLE);
            userErrorMsg.setText(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckUserFailureResponse(String error) {
        loader.setVisibility(View.GONE);
        subscriberCheck = false;
        // The server's error text is shown in place of the message.
        userErrorMsg.setText(error);
        userErrorMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckSponsorSuccessResponse(JSONObject response) {
        // As with the subscriber check, the flag is set before "message" is read.
        sponsorCheck = true;
        loader.setVisibility(View.GONE);
        sponsorErrorMsg.setVisibility(View.VISIBLE);
        try {
            sponsorErrorMsg.setText(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckSponsorFailureResponse(String error) {
        sponsorCheck = false;
        loader.setVisibility(View.GONE);
        sponsorErrorMsg.setVisibility(View.VISIBLE);
        // Failure also hides the team selection rows, and shows a fixed text instead of the
        // server's error.
        teamLayout.setVisibility(View.GONE);
        sponsorErrorMsg.setText("Invalid Sponsor Id");
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {
        try {
            // Commas are stripped before parsing and the value is rounded to two places. For
            // example, "1,234.567" becomes 1234.567, then round gives "1234.57", which becomes
            // 1234.57.
            wallet_balance = Double.parseDouble(response.getString("Wallet_balance").replace(",", ""));
            wallet_balance = Double.valueOf(round(wallet_balance,2));

            // The raw string, commas included, is cached, and the next onViewCreated shows it
            // until fresh details arrive.
            Preference.getInstance().setWalletBalance(getActivity(), response.getString("Wallet_balance"));
            walletBalance.setText(String.valueOf(wallet_balance));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String error) {

    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so HALF_UP applies to that value. For
     * example, 2.675 is stored just below 2.675 and rounds to "2.67". toPlainString avoids
     * exponent notation, and a negative places throws IllegalArgumentException.
     */
    public static String round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    @Override
    public void onWalletSuccessResponse(JSONObject response) {

        // Fetches the details again so the balance field and the cached balance are refreshed
        // after the subscription. The listener registered in onViewCreated receives the reply.
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(Objects.requireNonNull(getActivity())));

        try {

            // Clearing the ids fires their text watchers, which set both check flags to false; at
            // length 0 no new check is sent.
            userId.getText().clear();
            sponsorID.getText().clear();
            teamType = "";
            teamLayout.setVisibility(View.GONE);
            userErrorMsg.setVisibility(View.GONE);
            sponsorErrorMsg.setVisibility(View.GONE);

            AlertSuccessDialog(response.getString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWalletFailureResponse(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTpinSuccess(boolean verify) {
        // the wallet subscription is submitted only after the T-pin is verified
        VerifyTpin = verify;
        if (VerifyTpin) {
            WalletSubscription();
        } else {
            Toast.makeText(getActivity(), "T-pin not verified", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getCountryDialCodes(String countryName, String countryDialCode) {
        // Changing a code also clears that row's id, which resets its check flag through the
        // watcher, so the id has to be entered again under the new code.
        if (from.equals("user")) {
            userCountryCode.setText(countryDialCode);
            userId.getText().clear();
            userErrorMsg.setVisibility(View.GONE);
        }
        if (from.equals("sponsor")) {
            sponsorCountryCode.setText(countryDialCode);
            sponsorID.getText().clear();
            sponsorErrorMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Warning dialog with a red progress bar colour, which cannot be cancelled by tapping outside
     * or pressing back.
     */
    private void AlertWarningDialog(String message) {

        KAlertDialog pDialog = new KAlertDialog(getActivity(), KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Success dialog with a dark green progress bar colour, also non-cancelable.
     */
    private void AlertSuccessDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(getActivity(), KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

}
