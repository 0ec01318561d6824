/*
 * Implements the advertise plugin interface on the Chartboost SDK and turns SDK events into JSON
 * notifications sent through ZalreNixActivity.sendNativeNotify. initPlugin reads the app id, the
 * signature and three location names, starts the SDK only when both credentials are present, and
 * installs one delegate for all callbacks. mConnected is set only by the delegate's didInitialize,
 * and the load and show methods return early until it is true, while checkConnectState retries the
 * start as long as it is false. Interstitial and promote ads share the SDK's interstitial calls
 * and are told apart by location name inside the delegate.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalreNixAdvertiseChartBoost implements ZalreNixAdvertisePlugin {
    private String mAppId = "";
    private String mSignature = "";
    private String mRewardedId = "";
    private String mInterstitialId ="";
    private String mPromoteId = "";
    /**
     * Set to true only in didInitialize and never cleared in this class; it gates every cache and
     * show call.
     */
    private boolean mConnected = false;
    
    @Override
    public String getTypeName() {
        return "ChartBoost";
    }
    
    @Override
    public String getCategory() { return "Advertise"; }
    
    /**
     * Shared by initPlugin and checkConnectState, the second of which retries it until the SDK
     * reports that it has initialized.
     */
    private void initSDK(){
        Chartboost.startWithAppId(ZalreNixActivity.getInstance(), mAppId, mSignature);
    }
    
    @Override
    public void initPlugin(String value) {
        // A missing key stops reading at that key; for example, without AppSig the signature and
        // all three locations stay empty, so the SDK is not started.
        try {
            JSONObject json = new JSONObject(value);
            mAppId = json.getString("AppId");
            mSignature = json.getString("AppSig");
            mRewardedId = json.getString("RewardedId");
            mInterstitialId = json.getString("InterstitialId");
            mPromoteId = json.getString("PromoteId");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Both credentials are needed to start the SDK; without them only the delegate is
        // registered, and mConnected stays false so every load returns early.
        if(!mAppId.equals("") && !mSignature.equals("")) {
            initSDK();
            Chartboost.onCreate(ZalreNixActivity.getInstance());
        }
        
        // The delegate is registered even when the SDK was not started, so a later start from
        // checkConnectState still reports to it.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didInitialize() {
                Log.d("ccLOG", "Chartboost didInitialize!");
                // Result 0 on the ChartBoost channel reports a successful initialization, and
                // mConnected is set only if that notification is sent without an exception.
                Chartboost.onStart(ZalreNixActivity.getInstance());
                try{
                    JSONObject json = new JSONObject();
                    json.put("action", "initSDK");
                    json.put("result", 0);
                    ZalreNixActivity.getInstance().sendNativeNotify("ChartBoost", json.toString());
                    mConnected = true;
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didCacheRewardedVideo(String location) {//HasRewardedVideo = true
                try{
                    JSONObject json = new JSONObject();
                    json.put("action", "content");
                    json.put("available", 1);
                    ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostRewarded", json.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                } 
            }
            
            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {//HasRewardedVideo = false
                try{
                    JSONObject json = new JSONObject();
                    json.put("action", "content");
                    json.put("available", 0);
                    ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostRewarded", json.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("ccLOG", "ChartBoost didFailToLoadRewardedVideo");
            }
            
            @Override
            public void didCloseRewardedVideo(String location) {
                try{
                    JSONObject json = new JSONObject();
                    json.put("action","content");
                    json.put("available", 0);
                    ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostRewarded", json.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // Reports the reward as a play action carrying only its amount, unlike the Admob
                // plugin, which also sends a currency field.
                try{
                    JSONObject json = new JSONObject();
                    json.put("action", "play");
                    json.put("amount", reward);
                    ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostRewarded", json.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            // Both interstitial and promote locations arrive here; a cached promote is shown at
            // once instead of being reported, so loadPromoteAd both loads and displays it.
            @Override
            public void didCacheInterstitial(String location) { //HasInterstitial = true
                if(location.equals(mInterstitialId)){//check interstitial and promote
                    try{
                        JSONObject json = new JSONObject();
                        json.put("action", "content");
                        json.put("available", 1);
                        ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostInterstitial", json.toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(location.equals(mPromoteId)){
                    Log.d("ccLOG", "ChartBoost didCacheInterstitial " + location + " and now show promote");
                    Chartboost.showInterstitial(location);
                }
            }
            
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {//HasInterstitial = false
                // Interstitial failures are reported as available 0, while failed promote loads
                // are retried by caching the same location again, with no limit on retries.
                if(location.equals(mInterstitialId)){
                    try{
                        JSONObject json = new JSONObject();
                        json.put("action", "content");
                        json.put("available", 0);
                        ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostInterstitial", json.toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(location.equals(mPromoteId)){
                    Chartboost.cacheInterstitial(location);
                }
    
            }
    
            @Override
            public void didCloseInterstitial(String location) {
                // Closing an interstitial reports available 0, and closing a promote sends a play
                // action on ChartBoostPromote, the only message ever sent for promotes.
                if(location.equals(mInterstitialId)){
                    try{
                        JSONObject json = new JSONObject();
                        json.put("action", "content");
                        json.put("available", 0);
                        ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostInterstitial", json.toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(location.equals(mPromoteId)){
                    try{
                        JSONObject json = new JSONObject();
                        json.put("action", "play");
                        ZalreNixActivity.getInstance().sendNativeNotify("ChartBoostPromote", json.toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    @Override
    public void flushData(){
    
    }
    
    @Override
    public void	checkConnectState(){
        // Does nothing once connected; otherwise it restarts the SDK if both credentials exist,
        // and any success is then reported by didInitialize.
        if(mConnected){
            return;
        }
        if(!mAppId.equals("") && !mSignature.equals("")) {
            initSDK();
        }
    }

    @Override
    public void loadBannerAd(int pos) {
    }
    
    @Override
    public void showBannerAd(boolean show) {
    }
    
    @Override
    public void loadInterstitialAd() {
        // Caching runs asynchronously, and the result arrives as a ChartBoostInterstitial content
        // message from the delegate.
        if(!mConnected || mInterstitialId.equals("")){return;}
        Chartboost.cacheInterstitial(mInterstitialId);
    }
    
    @Override
    public void showInterstitialAd() {
        // Also requires the SDK to report the location as cached, so a call made before caching
        // finishes does nothing.
        if(mConnected && !mInterstitialId.equals("") && Chartboost.hasInterstitial(mInterstitialId)) {
            Chartboost.showInterstitial(mInterstitialId);
        }
    }
    
    @Override
    public void loadOffersWallAd() {
    }
    
    @Override
    public void showOffersWallAd() {
    }
    
    @Override
    public void loadRewardedAd() {
        // The result arrives through didCacheRewardedVideo or didFailToLoadRewardedVideo as a
        // ChartBoostRewarded content message.
        if(!mConnected || mRewardedId.equals("")){return;}

        Chartboost.cacheRewardedVideo(mRewardedId);

    }
    
    @Override
    public void playRewardedAd() {
        // Shows the video only when the SDK reports that it has been cached; a play message
        // follows once the video completes.
        if(mConnected && !mRewardedId.equals("") && Chartboost.hasRewardedVideo(mRewardedId)) {
            Chartboost.showRewardedVideo(mRewardedId);
        }
    }
    
    @Override
    public void loadPromoteAd() {
        // Loading is enough to display the promote, because the delegate shows the promote
        // location as soon as it is cached.
        if(!mConnected || mPromoteId.equals("")){ return; }
        Chartboost.cacheInterstitial(mPromoteId);
    }
    
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
    
    @Override
    public void onPause() {
        // The lifecycle calls are passed on to the SDK whether or not it was started or has
        // connected.
        Chartboost.onPause(ZalreNixActivity.getInstance());
    }
    
    @Override
    public void onResume() {
        Chartboost.onResume(ZalreNixActivity.getInstance());
    }
    
    @Override
    public void onDestroy(){
        Chartboost.onDestroy(ZalreNixActivity.getInstance());
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
