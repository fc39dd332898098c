/*
 * Shows five cards that each open their own screen and mark the tapped card with the primary
 * colour. A rewarded-ad loader is created when the view is inflated. Before opening four of the
 * screens, all except the plan card, it loads a rewarded video ad when the stored ad-purchase flag
 * equals "0". changeBG sets the tints, and each tap passes the tapped card first so only that one
 * ends up coloured.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.views.Earning_Activity;
import com.jalvedex.app.views.MyBank_Activity;
import com.jalvedex.app.views.MyBusiness_Activity;
import com.jalvedex.app.views.RSP_Plan_Activity;
import com.jalvedex.app.views.SubscriptionCoupons_Activity;

import java.util.Objects;

public class Royalty_Fragment extends Fragment implements View.OnClickListener {

    CardView rsvPlan,earning,myBusiness,myBank,coupons;
    RewardAds_Loader rewardAds_loader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created in onCreateView, before any card can be tapped, because every tap handler except
        // the plan card's may call loadRewardedVideoAd on it.
        rewardAds_loader = new RewardAds_Loader(getActivity());
        rewardAds_loader.onRewardedVideoAdLoaded();
        return inflater.inflate(R.layout.fragment_royalty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rsvPlan = view.findViewById(R.id.rsvPlan);
        earning = view.findViewById(R.id.earning);
        myBusiness = view.findViewById(R.id.myBusiness);
        myBank = view.findViewById(R.id.myBank);
        coupons = view.findViewById(R.id.coupons);

        // One listener serves all five cards; onClick tells them apart by comparing the view with
        // each field.
        rsvPlan.setOnClickListener(this);
        earning.setOnClickListener(this);
        myBusiness.setOnClickListener(this);
        myBank.setOnClickListener(this);
        coupons.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Unlike the other four cards, this one opens its screen without checking the ad flag.
        if (view == rsvPlan){
            Intent intent = new Intent(getActivity(), RSP_Plan_Activity.class);
            startActivity(intent);
            // Coupons is not passed here, but changeBG always whitens coupons itself, so only
            // rsvPlan ends up coloured.
            changeBG(rsvPlan , earning, myBusiness, myBank);
        }
        if (view == earning){
            if (Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent intent = new Intent(getActivity(), Earning_Activity.class);
            startActivity(intent);
            changeBG(earning, rsvPlan, myBusiness, myBank);

        }
        if (view == myBusiness){
            if (Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent intent = new Intent(getActivity(), MyBusiness_Activity.class);
            startActivity(intent);
            changeBG(myBusiness, earning, rsvPlan , myBank);
        }
        if (view == myBank){
            if (Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent intent = new Intent(getActivity(), MyBank_Activity.class);
            startActivity(intent);
            changeBG(myBank, myBusiness, earning , rsvPlan);
        }
        if (view == coupons){
            if (Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent intent = new Intent(getActivity(), SubscriptionCoupons_Activity.class);
            startActivity(intent);
            // Plan is not among the white cards passed here, and changeBG whitens it itself.
            changeBG(coupons, myBank, myBusiness , earning);
        }
    }

    /**
     * Tints the first card with the primary color and the next three white. The coupons and plan
     * cards are tinted white as well unless passed first.
     */
    private void changeBG(CardView ThemeColor, CardView WhiteColor, CardView WhiteColor2, CardView WhiteColor3){

        // These two reset tints run before the theme tint. When the tapped card is coupons or
        // rsvPlan, the primary colour set next then replaces the white just applied; for example,
        // tapping coupons sets it white and then primary.
        ViewCompat.setBackgroundTintList(coupons, ColorStateList.valueOf(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white)));
        ViewCompat.setBackgroundTintList(rsvPlan, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
        ViewCompat.setBackgroundTintList(ThemeColor, ColorStateList.valueOf(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorPrimary)));
        ViewCompat.setBackgroundTintList(WhiteColor, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
        ViewCompat.setBackgroundTintList(WhiteColor2, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
        ViewCompat.setBackgroundTintList(WhiteColor3, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));

    }


}
