/*
 * Shows the user's total earnings and per-wallet balances, and routes taps to the wallet screens.
 * After the views are found, it asks the shared CashWallet_Controller for the balance of the
 * stored user id and registers itself as the listener. The success callback fills the text fields
 * and stores "withdraw_status", which later decides whether the withdraw button opens the
 * withdrawal screen. One click handler serves all six tappable views by comparing view identity,
 * and the listener registration is removed when the view is destroyed.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvedex.app.Controllers.earnings.CashWallet_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.views.CommissionTransfer_Activity;
import com.jalvedex.app.views.CommissionWalletWithDraw_Activity;
import com.jalvedex.app.views.CommissionWallet_Activity;
import com.jalvedex.app.views.E_Points_Activity;
import com.jalvedex.app.views.TaskHistory_Activity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Earning_Fragment extends Fragment implements View.OnClickListener,
        CashWallet_Controller.cashWalletListener {
    private TextView earning,commissionEarning, couponEarning,
            levelIncome,taskEarning, transfer, withdraw;
    private LinearLayout CommissionWallet,couponWallet, TaskWallet, levelIncomeLayout;
    /**
     * Null until the first successful balance response arrives; "0" means withdrawal is not
     * allowed and the button is tinted grey.
     */
    String walletStatus;
    RewardAds_Loader rewardAds_loader;

    public Earning_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The rewarded-ad loader is created before inflation so it is ready when the commission
        // wallet is tapped.
        rewardAds_loader = new RewardAds_Loader(getActivity());
        rewardAds_loader.onRewardedVideoAdLoaded();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        earning = view.findViewById(R.id.totalEarning);

        commissionEarning = view.findViewById(R.id.commissionEarning);
        taskEarning = view.findViewById(R.id.taskEarning);
        couponEarning = view.findViewById(R.id.couponEarning);
        levelIncome = view.findViewById(R.id.levelIncome);

        CommissionWallet = view.findViewById(R.id.CommissionWallet);TaskWallet = view.findViewById(R.id.TaskWallet);couponWallet = view.findViewById(R.id.couponWallet);levelIncomeLayout = view.findViewById(R.id.levelIncomeLayout);
        withdraw = view.findViewById(R.id.withdraw);
        transfer = view.findViewById(R.id.transfer);

        CommissionWallet.setOnClickListener(this);TaskWallet.setOnClickListener(this);couponWallet.setOnClickListener(this);
        levelIncomeLayout.setOnClickListener(this);withdraw.setOnClickListener(this);transfer.setOnClickListener(this);

        // Called last because the balance callback writes into every text view found above.
        CashWalletBalance();
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        CashWallet_Controller.getCashWallet_Instance().removeCashWalletListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void CashWalletBalance() {

        // The user id comes from Preference for the current activity, and the fragment is then
        // registered as the callback target on the shared controller.
        CashWallet_Controller.getCashWallet_Instance().cash_walletApi(Preference.getInstance().getUserId(getActivity()));
        CashWallet_Controller.getCashWallet_Instance().setCashWalletListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == CommissionWallet){
            // When the stored purchase flag is "0", a rewarded ad is loaded. The commission wallet
            // screen opens in either case.
            if (Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            startActivity(new Intent(getActivity(), CommissionWallet_Activity.class));
        }
        if (v == withdraw){
            // status is null until the wallet balance has been loaded
            if (walletStatus != null && !walletStatus.equals("0")){
                ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorPrimary)
                ));
                startActivity(new Intent(getActivity(), CommissionWalletWithDraw_Activity.class));
            }else{
                ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey)
                ));
            }
        }
        if (v == transfer){
            startActivity(new Intent(getActivity(), CommissionTransfer_Activity.class));
        }
        if (v == TaskWallet){
            startActivity(new Intent(getActivity(), TaskHistory_Activity.class));
        }
        if (v == couponWallet){
            startActivity(new Intent(getActivity(), E_Points_Activity.class));
        }
        if (v == levelIncomeLayout){
            // Opens the same screen as the coupon wallet, with "from" set to "levelIncome" so that
            // the screen can tell the two apart.
            startActivity(new Intent(getActivity(), E_Points_Activity.class).putExtra("from", "levelIncome"));
        }
    }

    /**
     * Replaces the content of earning_Container and adds the change to the back stack, so Back
     * restores the previous content.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.earning_Container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onCashWalletSuccessResponse(JSONObject response) {
        try {
            earning.setText(response.getString("total_earnings"));

            commissionEarning.setText(response.getString("commission_wallet"));
            taskEarning.setText(response.getString("task_wallet"));
            couponEarning.setText(response.getString("coupon_wallet"));
            levelIncome.setText(response.getString("level_income"));

            walletStatus = response.getString("withdraw_status");
            // Uses the same rule as onClick: any status other than "0" gets the primary colour,
            // and "0" gets grey.
            if (!walletStatus.equals("0")){
                ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorPrimary)
                ));
            }else{
                ViewCompat.setBackgroundTintList(withdraw, ColorStateList.valueOf(
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey)
                ));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCashWalletFailureResponse(String errorMessage) {
        // Failures only show the controller's message; the fields and walletStatus are left as
        // they were.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
