// Stand-in for the Google Mobile Ads SDK's rewarded video listener (not served by any registry).
package com.google.android.gms.ads.reward;

/**
 * Callbacks of a RewardedVideoAd. The stand-in only ever calls onRewardedVideoAdFailedToLoad.
 */
public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
