package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

/**
 * An ad plugin that the game reaches through ZalreNixActivity.getPlugin by its type name. It
 * reports back to the game through ZalreNixActivity.sendNativeNotify.
 */
public interface ZalreNixAdvertisePlugin {
    String getTypeName();
    String getCategory();
    void initPlugin(String value);
    void loadBannerAd(int pos);
    void showBannerAd(boolean show);
    void loadInterstitialAd();
    void showInterstitialAd();
    void loadOffersWallAd();
    void showOffersWallAd();
    void loadRewardedAd();
    void playRewardedAd();
    void loadPromoteAd();
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    void flushData();
    void checkConnectState();
    void onPause();
    void onResume();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
}
