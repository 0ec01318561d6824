// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
package com.google.android.gms.ads.reward;

/** What a watched rewarded ad earns. */
public interface RewardItem {
    String getType();
    int getAmount();
}
