/*
 * Wraps one rewarded video ad and cycles it through load, show and reload. The constructor sets up
 * the mobile ads SDK and starts the first load. loadRewardedVideoAd shows the ad once it has
 * loaded, and the close callback requests the next one. Because the loader registers itself as the
 * ad's listener, the ad and context fields are shared between the constructor and the callbacks.
 */
package com.jalvedex.app.helper;

import android.content.Context;

import com.jalvedex.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardAds_Loader implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    private Context context;

    /**
     * The first load starts here, so an ad is ready only some time after construction. The
     * listener is attached before loadAd so that callbacks for this first load reach this object.
     */
    public RewardAds_Loader(Context context) {
        this.context = context;
        MobileAds.initialize(context, context.getString(R.string.googleAds_Id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(context.getString(R.string.admob_reward_id), adRequest);

    }

    /**
     * Despite its name, this only shows an ad. If none has finished loading yet, the call does
     * nothing and does not request a new load.
     */
    public void loadRewardedVideoAd() {
        if(rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()){
                rewardedVideoAd.show();
            }
        }
    }

    /**
     * Starts loading the next ad once the shown one is closed. This and the constructor are the
     * only places that call loadAd, so without it later loadRewardedVideoAd calls would have
     * nothing new to show.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(context.getString(R.string.admob_reward_id), adRequest);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
