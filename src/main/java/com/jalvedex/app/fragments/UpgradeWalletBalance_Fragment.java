/*
 * Lets the user buy or upgrade a package for another subscriber, paid from their own wallet.
 * onViewCreated requests the user's details to learn the wallet balance. Typing a subscriber id
 * longer than six characters runs a lookup whose success shows the sponsor, the team choice and a
 * package spinner. Picking a package sets the amount due to the package cost minus what was
 * already paid. Submit validates the form and opens a TPIN dialog, whose success sends the
 * purchase; a successful purchase resets the form and reloads the balance. The controller
 * callbacks write shared fields that onClick and onTpinSuccess later read.
 */
package com.jalvedex.app.fragments;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.Controllers.myBusiness.Promoters.Buy_Package_Controller;
import com.jalvedex.app.Controllers.myBusiness.Promoters.Buy_and_Upgrade_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.models.PromoterPackage_Model;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeWalletBalance_Fragment extends Fragment implements View.OnClickListener, UserDetails_Controller.userDetailsListener, Buy_and_Upgrade_Controller.buyUpgradeListener, TpinAuthentication_Dialog.TpinAuth_Listener, Buy_Package_Controller.buyPackageListener, Countries_Dial_Codes.countryCodePickListener{
    Button submit;
    private EditText sponsorID,walletBalance,userCountryCode;
    private TextView sponsor,userErrorMsg,purchaseAmount,team_A,team_B;
    private LinearLayout teamLayout,spinnerLayout,teamA,teamB,sponsorLayout,purchaseLayout;
    private ImageView teamATick,teamBTick;
    private Spinner promoterPlane;
    ArrayAdapter<String> paymentAdapter;
    ArrayList<String> packageArray;
    List<PromoterPackage_Model> packageList;
    /**
     * Stays "" until a team tile is tapped or the lookup reports "teamA" or "teamB". It is sent as
     * team_position only when teamPosition is "0".
     */
    private String teamType = "";
    /**
     * packageAmount is the chosen package's full cost, paid_amount comes from the lookup, and
     * amount is their difference. For example, cost 100 with 40 paid gives amount 60, and a wallet
     * of 50 then fails the balance check.
     */
    int packageAmount,amount,paid_amount;
    /**
     * teamPosition comes from the lookup response; "0" means the team choice is shown and
     * required. packageId is set only when a real package row is picked.
     */
    String teamPosition="",packageId;
    private ProgressBar loader;
    private boolean checkUser = false;
    RewardAds_Loader rewardAds_loader ;
    /**
     * Null until user details arrive; submit treats null as an insufficient balance.
     */
    Double wallet_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_wallet_balance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardAds_loader = new RewardAds_Loader(getActivity());
        rewardAds_loader.onRewardedVideoAdLoaded();

        teamLayout = view.findViewById(R.id.teamLayout);
        spinnerLayout = view.findViewById(R.id.spinnerLayout);
        teamA = view.findViewById(R.id.teamA);
        teamATick = view.findViewById(R.id.teamATick);
        team_A = view.findViewById(R.id.team_A);
        teamB = view.findViewById(R.id.teamB);
        teamBTick = view.findViewById(R.id.teamBTick);
        team_B = view.findViewById(R.id.team_B);
        userErrorMsg = view.findViewById(R.id.userErrorMsg);
        loader = view.findViewById(R.id.loader);
        submit = view.findViewById(R.id.Submit);
        sponsorID = view.findViewById(R.id.sponsorID);
        userCountryCode = view.findViewById(R.id.userCountryCode);
        walletBalance = view.findViewById(R.id.walletBalance);
        promoterPlane = view.findViewById(R.id.promoterPlane);
        purchaseLayout = view.findViewById(R.id.purchaseLayout);
        purchaseAmount = view.findViewById(R.id.purchaseAmount);
        sponsor = view.findViewById(R.id.sponsor);
        sponsorLayout =  view.findViewById(R.id.sponsorLayout);

        walletBalance.setFocusable(false);
        loader.setVisibility(View.GONE);
        teamLayout.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        userErrorMsg.setVisibility(View.GONE);
        sponsorLayout.setVisibility(View.GONE);

        sponsorID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit of the id. If the country code is empty, the dialog's
                // Okay button clicks the country-code field, which opens the picker through
                // onClick.
                if(userCountryCode.getText().toString().isEmpty()){
                    InputAlertMessage("enter user Country Code",userCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the previous lookup, even when no new lookup is sent.
                checkUser = false;
                // look the user up once more than six characters have been entered
                if(sponsorID.getText().length() > 6){
                    loader.setVisibility(View.VISIBLE);
                    Map<String,String> map = new HashMap<>();
                    map.put("country_code",userCountryCode.getText().toString());
                    map.put("subscriber_id",sponsorID.getText().toString());
                    // The lookup is sent before this fragment is registered as its listener. The
                    // same listener is set again on every qualifying keystroke.
                    Buy_and_Upgrade_Controller.getBuyAndUpgradeInstance().PromoterBuyUpgradeApi(map);
                    Buy_and_Upgrade_Controller.getBuyAndUpgradeInstance().setBuyUpgradeListener(UpgradeWalletBalance_Fragment.this);
                }
            }
        });

        promoterPlane.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select your package" placeholder, so spinner rows are offset
                // by one. For example, spinner position 2 reads packageList index 1.
                if (position > 0) {
                    PromoterPackage_Model model = packageList.get(position - 1);
                    // The cost string must be a plain integer; anything else throws
                    // NumberFormatException.
                    packageAmount = Integer.parseInt(model.getPackageCost());
                    packageId = model.getPackageId();

                    amount = packageAmount - paid_amount;
                    purchaseAmount.setText(String.valueOf(amount));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit.setOnClickListener(this);
        teamA.setOnClickListener(this);
        teamB.setOnClickListener(this);
        userCountryCode.setOnClickListener(this);

        getUserDetails();
    }

    /**
     * Requests details for the stored user id. requireNonNull throws if the fragment is no longer
     * attached to an activity. The reply arrives in onUserDetailsSuccessResponse.
     */
    private void getUserDetails() {
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(Objects.requireNonNull(getActivity())));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }

    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if; at most one matches because v is a single view.
        if(v == teamA){
            teamATick.setImageResource(R.drawable.ellipse_1);
            teamBTick.setImageResource(R.drawable.ellipse);
            teamType = "Team A";
        }

        if(v == teamB){
            teamBTick.setImageResource(R.drawable.ellipse_1);
            teamATick.setImageResource(R.drawable.ellipse);
            teamType = "Team B";
        }

        if(v == userCountryCode){
            // The picked code comes back through getCountryDialCodes, which also clears the id.
            Countries_Dial_Codes countries_dial_codes = Countries_Dial_Codes.getInstance();
            FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            countries_dial_codes.show(fragmentManager,"Countries_Dialog");
            countries_dial_codes.setCurrencyPickListener(this);
        }

        if (v == submit) {
            // Empty fields stop here with a field error and no dialog.
            if(!verify()){
                return;
            }
            if(!checkUser){
                Toast.makeText(getActivity(),"Enter valid user id",Toast.LENGTH_SHORT).show();
            }else if(teamType.equals("") && teamPosition.equals("0")){
                AlertWarningDialog("Select team position");
            }else if(promoterPlane.getSelectedItem().toString().equals("Select your package")){
                AlertWarningDialog("Select package for purchase");
            }else if(wallet_balance == null || wallet_balance < amount){
                AlertWarningDialog("Wallet balance not sufficient");
            }else {
                // The purchase itself is sent only from onTpinSuccess after this dialog reports
                // success.
                FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                TpinAuthentication_Dialog tpinAuthentication_dialog = new TpinAuthentication_Dialog();
                tpinAuthentication_dialog.show(fragmentManager, "Tpin_Dialog");
                tpinAuthentication_dialog.setTpinAuth_listener(this);
            }
        }
    }

    private void AlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage(msg);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Okay also performs a click on the given field, so passing userCountryCode opens the country
     * picker right away.
     */
    private void InputAlertMessage(String msg, EditText edit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage(msg);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            edit.performClick();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Checks the country code before the id and returns at the first empty one.
     */
    private boolean verify() {
        if(userCountryCode.getText().toString().isEmpty()){
            userCountryCode.setError("Country code can't be empty");
            return false;
        }
        if (sponsorID.getText().toString().isEmpty()) {
            sponsorID.setError("Enter the user id");
            return false;
        }

        sponsorID.setError(null);
        return true;
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {
        try {
            // Commas are stripped before parsing, so "1,250.5" becomes 1250.5. It then passes
            // through round as "1250.50" and back to 1250.5. The preference keeps the comma-free
            // string without rounding.
            wallet_balance = Double.parseDouble(response.getString("Wallet_balance").replace(",", ""));
            wallet_balance = Double.valueOf(round(wallet_balance, 2));
            Preference.getInstance().setWalletBalance(getActivity(),response.getString("Wallet_balance").replace(",", ""));

            walletBalance.setText(String.valueOf(wallet_balance));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so round(2.5,
     * 0) gives "3". toPlainString avoids exponent notation. A negative place count throws.
     */
    public static String round(double d, int decimalPlace) {
        if (decimalPlace < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    @Override
    public void onBuyUpgradeSuccessResponse(JSONObject response) {
        try {
            // The sections are made visible before any key is read, so a later JSONException
            // leaves them showing.
            userErrorMsg.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.VISIBLE);
            sponsorLayout.setVisibility(View.VISIBLE);

            String sponsorName = response.getString("sponsor_name");
            String sponsorMobile = response.getString("sponsor_mobile");

            userErrorMsg.setText(response.getString("message"));
            sponsor.setText(sponsorName + " (" + sponsorMobile + ")");

            loader.setVisibility(View.GONE);
            // The onClick check depends on this flag. It is set only here and cleared on a failed
            // lookup or an edit of the id.
            checkUser = true;
            teamPosition = response.getString("team_position");
            // paid_amount must parse as an integer; it feeds amount the next time a package is
            // picked.
            paid_amount = Integer.parseInt(response.getString("paid_amount"));

            String position = response.getString("position");
            // Matched case-insensitively. Any other value leaves teamType as it was.
            if (position.equalsIgnoreCase("teamA")) {
                teamATick.setImageResource(R.drawable.ellipse_1);
                teamBTick.setImageResource(R.drawable.ellipse);
                teamType = "Team A";
            } else if (position.equalsIgnoreCase("teamB")) {
                teamBTick.setImageResource(R.drawable.ellipse_1);
                teamATick.setImageResource(R.drawable.ellipse);
                teamType = "Team B";
            }

            if (teamPosition.equals("0")) {
                teamLayout.setVisibility(View.VISIBLE);
            } else {
                teamLayout.setVisibility(View.GONE);
            }

            // Both lists are rebuilt on every lookup. The placeholder goes first, so spinner row
            // i+1 matches packageList index i. Each label is the title joined directly to
            // subscribe_for.
            JSONArray jsonArray = response.getJSONArray("packages");
           packageList = new ArrayList<>();
            packageArray = new ArrayList<>();
            packageArray.add("Select your package");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String package_id = jsonObject.getString("package_id");
                String package_title = jsonObject.getString("title");
                String subscribeFor = jsonObject.getString("subscribe_for");
                String cost = jsonObject.getString("amount");

                packageList.add(new PromoterPackage_Model(package_id,package_title,subscribeFor,cost));
                packageArray.add(package_title+subscribeFor);

            }

            paymentAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, packageArray) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Disabling position 0 keeps the placeholder from being picked from the
                    // drop-down.
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }
            };

            paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            promoterPlane.setAdapter(paymentAdapter);

            // Preselects the row whose label equals the trimmed stored package name. If none
            // matches, the spinner stays on the placeholder.
            String setPackage = Preference.getInstance().getPackageName(getActivity());
            for (int i = 0; i < paymentAdapter.getCount(); i++) {
                if (setPackage.trim().equals(paymentAdapter.getItem(i).toString())) {
                    promoterPlane.setSelection(i);
                    // Ends the callback at the first match; nothing follows the loop, so nothing
                    // is skipped.
                    return;
                }
            }
        } catch (JSONException j) {
            // Keys are read after checkUser is set, so a missing later key leaves checkUser true
            // with the team and package data only partly filled.
            j.printStackTrace();
        }
    }

    @Override
    public void onBuyUpgradeFailureResponse(String msg) {
        // Clears the lookup result so submit shows the invalid-id toast, and the server message is
        // shown in place.
        checkUser = false;
        loader.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        sponsorLayout.setVisibility(View.GONE);
        userErrorMsg.setVisibility(View.VISIBLE);
        userErrorMsg.setText(msg);
    }

    @Override
    public void onTpinSuccess(boolean success) {
        // A false result does nothing. team_position is added only when the lookup asked for a
        // team, that is, teamPosition "0".
        if(success){
            Map<String,String> buyPackageMap = new HashMap<>();
            buyPackageMap.put("subscriber_id",sponsorID.getText().toString());
            buyPackageMap.put("package_id",packageId);
            // Carries packageAmount, the full cost of the chosen package.
            buyPackageMap.put("wallet",String.valueOf(packageAmount));
            buyPackageMap.put("user_id",Preference.getInstance().getUserId(getActivity()));
            if(teamPosition.equals("0")){
                buyPackageMap.put("team_position",teamType);
            }
            Buy_Package_Controller.getBuyPackageInstance().BuyPackageApi(buyPackageMap);
            Buy_Package_Controller.getBuyPackageInstance().setBuyPackageListener(this);
        }
    }

    @Override
    public void onBuyPackageSuccessResponse(JSONObject response) {
        try {
            teamLayout.setVisibility(View.GONE);
            purchaseAmount.setText("0");
            userErrorMsg.setVisibility(View.GONE);
            // Clearing the id fires the text watcher, which resets checkUser. The empty id is too
            // short to start a new lookup.
            sponsorID.getText().clear();
            promoterPlane.setSelection(0);
            // Reloads the wallet balance so the next balance check uses the updated value.
            getUserDetails();
            AlertSuccessDialog(response.getString("message"));
            Toast.makeText(getActivity(),response.getString("message"),Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyPackageFailureResponse(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCountryDialCodes(String currencyName, String currencyCode) {
        // Clearing the id forces a fresh lookup with the newly chosen code.
        userCountryCode.setText(currencyCode);
        sponsorID.getText().clear();
        userErrorMsg.setVisibility(View.GONE);
    }

    private void AlertWarningDialog(String msg){
        KAlertDialog kAlertDialog = new KAlertDialog(getActivity(), KAlertDialog.WARNING_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        kAlertDialog.setTitleText("EVN");
        kAlertDialog.setContentText(msg);
        kAlertDialog.setCancelable(false);
        kAlertDialog.show();
    }

    private void AlertSuccessDialog(String msg){
        KAlertDialog kAlertDialog = new KAlertDialog(getActivity(), KAlertDialog.SUCCESS_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        kAlertDialog.setTitleText("EVN");
        kAlertDialog.setContentText(msg);
        kAlertDialog.setCancelable(false);
        kAlertDialog.setConfirmClickListener(kAlertDialog1 -> {
            kAlertDialog1.dismiss();
            // After the success dialog is confirmed, an ad load is requested only when the stored
            // purchase flag equals "0".
            if(Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
        });
        kAlertDialog.show();
    }
}
