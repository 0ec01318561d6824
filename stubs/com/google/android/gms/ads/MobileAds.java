// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** The SDK's entry point. Its ads come from the stand-in itself, so initialising has nothing to set up. */
public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationCode) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
