/*
 * Lets the user buy an ad-free period of 3, 6 or 12 months, paid from the wallet balance. Opening
 * the dialog starts a user-details request. Its reply replaces the cached plan prices, stores them
 * back in Preference, sets walletAmount and, if a purchase already exists, shows the expiry date.
 * Tapping a plan records its price and month count. Purchase checks the balance and then asks for
 * a TPIN through TpinAuthentication_Dialog. Only a successful TPIN sends the purchase request, and
 * its success reloads user details and shows a confirmation that closes this dialog.
 */
package com.jalvedex.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.Ad_Free_Controller;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.kinda.alert.KAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad_Free_Purchase_Dialog extends DialogFragment implements View.OnClickListener,
        UserDetails_Controller.userDetailsListener, TpinAuthentication_Dialog.TpinAuth_Listener,
        Ad_Free_Controller.Ad_Free_Listener {

    /**
     * Tick images mark the chosen plan card; after any plan tap at most one of them is visible.
     */
    ImageView closeDialog,tick1,tick2,tick3;
    CardView plan1,plan2,plan3;
    TextView planName1,planCost1,planName2,planCost2,planName3,planCost3,ad_expiry_date;
    Button purchase;
    /**
     * amount starts empty so purchase can tell that no plan has been picked; every plan tap sets
     * months together with amount, and both go into the purchase request.
     */
    String amount="",months;
    CustomLoadingDialog loadingDialog;
    /**
     * Wallet balance from the last user-details reply, rounded to two decimals; it stays null
     * until that reply arrives.
     */
    Double walletAmount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog is created before the view because UserDetails shows it right away;
        // onUserDetailsSuccessResponse hides it again.
        loadingDialog = new CustomLoadingDialog(getActivity());
        loadingDialog.showDialog();
        UserDetails();
        return inflater.inflate(R.layout.fragment_ad_free_purchase_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeDialog = view.findViewById(R.id.closeDialog);

        plan1 = view.findViewById(R.id.plan1);
        plan2 = view.findViewById(R.id.plan2);
        plan3 = view.findViewById(R.id.plan3);

        planName1 = view.findViewById(R.id.planName1);
        planName2 = view.findViewById(R.id.planName2);
        planName3 = view.findViewById(R.id.planName3);

        planCost1 = view.findViewById(R.id.planCost1);
        planCost2 = view.findViewById(R.id.planCost2);
        planCost3 = view.findViewById(R.id.planCost3);
        ad_expiry_date = view.findViewById(R.id.ad_expiry_date);

        tick1 = view.findViewById(R.id.tick1);
        tick2 = view.findViewById(R.id.tick2);
        tick3 = view.findViewById(R.id.tick3);

        purchase = view.findViewById(R.id.purchase);
        // The expiry label stays hidden unless the details reply reports an existing purchase, and
        // all ticks start hidden because no plan is chosen yet.
        ad_expiry_date.setVisibility(View.GONE);

        tick1.setVisibility(View.GONE);
        tick2.setVisibility(View.GONE);
        tick3.setVisibility(View.GONE);

        // Prices cached by an earlier details reply are shown at once and are overwritten when the
        // current reply arrives.
        planCost1.setText(Preference.getInstance().getAd_Plan1(getActivity())+ " EVN");
        planCost2.setText(Preference.getInstance().getAd_Plan2(getActivity())+ " EVN");
        planCost3.setText(Preference.getInstance().getAd_Plan3(getActivity())+ " EVN");

        plan1.setOnClickListener(this);
        plan2.setOnClickListener(this);
        plan3.setOnClickListener(this);

        closeDialog.setOnClickListener(this);
        purchase.setOnClickListener(this);

    }

    /**
     * Starts the user-details request for the stored user id and registers this dialog for the
     * result; it also runs after a purchase to refresh prices, balance and expiry date.
     */
    private void UserDetails() {
        loadingDialog.showDialog();
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().
                getUserId(getActivity()));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }


    @Override
    public void onClick(View v) {
       if (v == closeDialog){
           dismiss();
       }
       // Each plan tap reads its price from Preference rather than from the label, so the value
       // has no " EVN" suffix; once a details reply has arrived it is the server's price.
       if (v == plan1){
           amount = Preference.getInstance().getAd_Plan1(getActivity());
           months = "3";
           tick1.setVisibility(View.VISIBLE);
           tick2.setVisibility(View.GONE);
           tick3.setVisibility(View.GONE);
       }
       if (v == plan2){
           amount = Preference.getInstance().getAd_Plan2(getActivity());
           months = "6";
           tick2.setVisibility(View.VISIBLE);
           tick1.setVisibility(View.GONE);
           tick3.setVisibility(View.GONE);
       }
       if (v == plan3){
           amount = Preference.getInstance().getAd_Plan3(getActivity());
           months = "12";
           tick3.setVisibility(View.VISIBLE);
           tick2.setVisibility(View.GONE);
           tick1.setVisibility(View.GONE);
       }
       if (v == purchase){
           // This fails only while amount is still the initial empty string, that is, when no plan
           // has been tapped.
           if ( !amount.isEmpty() | !amount.equals("")){
               // The comparison is strict, so a balance equal to the price is refused:
               // walletAmount 100.0 with amount "100" shows the insufficient-amount toast.
               if (walletAmount > Double.parseDouble(amount)){
                   FragmentManager manager=getActivity().getSupportFragmentManager();
                   TpinAuthentication_Dialog authentication_dialog=new TpinAuthentication_Dialog();
                   authentication_dialog.show(manager,"Tpin_Dialog");
                   authentication_dialog.setTpinAuth_listener(this);
               }else {
                   Toast.makeText(getActivity(), "You don't have sufficient amount to purchase", Toast.LENGTH_SHORT).show();
               }
           }else {
               Toast.makeText(getActivity(), "Select your Plan", Toast.LENGTH_SHORT).show();
           }
       }
    }

    /**
     * Plan costs, the purchase flag and the expiry come from the nested "user_data" object, but
     * the wallet balance comes from the top-level object.
     */
    @Override
    public void onUserDetailsSuccessResponse(JSONObject jsonObject) {
        try{
            loadingDialog.hideDialog();
            JSONObject object=jsonObject.getJSONObject("user_data");

            planCost1.setText(object.getString("3_months_cost")+" EVN");
            planCost2.setText(object.getString("6_months_cost")+" EVN");
            planCost3.setText(object.getString("12_months_cost")+" EVN");

            Preference.getInstance().setAd_Plan1(getActivity(),object.getString("3_months_cost"));
            Preference.getInstance().setAd_Plan2(getActivity(),object.getString("6_months_cost"));
            Preference.getInstance().setAd_Plan3(getActivity(),object.getString("12_months_cost"));

            // A stored flag of "1" means an ad-free plan is active; the same value decides below
            // whether the expiry line is shown.
            Preference.getInstance().setCheckUserAd_Purchase(getActivity(),object.getString("ad_purchase"));

            // Thousands separators are removed before parsing, so "1,234.567" becomes 1234.567,
            // and round then turns it into "1234.57".
            walletAmount = Double.parseDouble(jsonObject.getString("Wallet_balance").replace(",",""));

            walletAmount  = Double.valueOf(round(walletAmount,2));

            if (object.getString("ad_purchase").equals("1")){
                String expiry = object.getString("ad_expiry");
                ad_expiry_date.setVisibility(View.VISIBLE);
                ad_expiry_date.setText("Your current plan expiry on "+expiry);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String s) {

    }

    /**
     * Rounds HALF_UP to the given number of decimals and returns plain text with no exponent:
     * round(2.5, 0) gives "3" and round(12.3, 2) gives "12.30". Negative places throw
     * IllegalArgumentException.
     */
    public static String round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // new BigDecimal(double) keeps the exact binary value, so 1.005, which is stored slightly
        // below that, rounds to "1.00".
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.toPlainString();
    }

    @Override
    public void onTpinSuccess(boolean isSuccess) {
        // A false result sends nothing and leaves the dialog as it is.
        if (isSuccess){
            Map<String,String> map = new HashMap<>();
            // The request carries the user id, the chosen price as text and the month count "3",
            // "6" or "12".
            map.put("user_id",Preference.getInstance().getUserId(getActivity()));
            map.put("amount",amount);
            map.put("months",months);
            loadingDialog.showDialog();
            Ad_Free_Controller.getAd_free_Instance().Ad_FreeApi(map);
            Ad_Free_Controller.getAd_free_Instance().setAd_free_listener(this);
        }
    }

    @Override
    public void onAd_FreeSuccessResponse(JSONObject jsonObject) {
        loadingDialog.hideDialog();
        // Reloading details updates the stored purchase flag and the expiry line.
        UserDetails();
        AlertSuccessDialog("You have successfully purchased plan for "+months+ " months");
    }

    @Override
    public void onAd_FreeFailureResponse(String s) {
        // The server message is shown and the dialog stays open, so another attempt can be made.
        loadingDialog.hideDialog();
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    private void AlertSuccessDialog(String message){
        KAlertDialog kAlertDialog = new KAlertDialog(getActivity(),KAlertDialog.SUCCESS_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        kAlertDialog.setTitleText("EVN");
        kAlertDialog.setContentText(message);
        // The alert cannot be cancelled, so only its confirm button closes it, and that button
        // closes both the alert and this purchase dialog.
        kAlertDialog.setCancelable(false);
        kAlertDialog.setConfirmClickListener(kAlertDialog1 -> {
            dismiss();
            kAlertDialog.dismiss();
        });
        kAlertDialog.show();
    }
}
