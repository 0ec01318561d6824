// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
package com.google.android.gms.ads;

/** Told how an ad request and a shown ad go; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdLeftApplication() {}
}
