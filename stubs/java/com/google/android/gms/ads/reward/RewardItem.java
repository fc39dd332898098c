// Stand-in for the Google Mobile Ads SDK's reward item (not served by any registry): no reward is
// ever given, so it has no members.
package com.google.android.gms.ads.reward;

/**
 * The reward passed to RewardedVideoAdListener.onRewarded.
 */
public interface RewardItem {
}
