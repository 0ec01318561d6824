// Stand-in for the ChartBoost SDK, which no registry here serves: only the members that the game's plugin uses.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Told what the SDK does; each callback does nothing unless overridden. */
public abstract class ChartboostDelegate {
    public void didInitialize() {}
    public void didCacheInterstitial(String location) {}
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}
    public void didCloseInterstitial(String location) {}
    public void didCacheRewardedVideo(String location) {}
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {}
    public void didCloseRewardedVideo(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
}
