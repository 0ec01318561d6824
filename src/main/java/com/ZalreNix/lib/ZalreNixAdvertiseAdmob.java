/*
 * Implements the advertise plugin interface on top of the Google Mobile Ads SDK, reporting every
 * outcome to the native side as JSON through ZalreNixActivity.sendNativeNotify. initPlugin must
 * run first: it reads the app and ad unit ids and creates the rewarded and interstitial objects
 * only for ids that are not empty. loadBannerAd builds the banner view on its first call and
 * floats it in a separate panel window, then each successful banner load repositions that window
 * through setBannerPos. Banner results go out on the AdmobBanner channel, and interstitial and
 * rewarded availability go out on AdmobInterstitial and AdmobRewarded. The activity lifecycle
 * calls are passed on to the banner and the rewarded object.
 */
package com.ZalreNix.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the rewarded video listener in initPlugin, so the video callbacks near the
 * end of the class receive that ad's events.
 */
public class ZalreNixAdvertiseAdmob implements ZalreNixAdvertisePlugin, RewardedVideoAdListener{
    
    /**
     * Created on the first loadBannerAd and reused after that; it is null until then, which
     * getAdBannerSize, setBannerPos, onPause, onResume and onDestroy check for.
     */
    private AdView mAdmobView = null;
    /**
     * Null unless initPlugin saw a non-empty RewardedId, and loadRewardedAd and playRewardedAd
     * return without effect while it is null.
     */
    private RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Null unless initPlugin saw both a non-empty AppId and a non-empty InterstitialId.
     */
    private InterstitialAd mInterstitialAd = null;
    
    
    /**
     * Position code read by setBannerPos, where 0 to 8 pick a gravity and any other value keeps
     * plain BOTTOM.
     */
    private int mAdBannerPos = 0;
    private String mAppId = "";
    private String mBannerId = "";
    private String mRewardedId = "";
    private String mInterstitialId = "";
    /**
     * Split on commas into separate keywords for banner requests; an empty string means no
     * keywords are added.
     */
    private String mKeyWords = "";
    
    @Override
    public String getTypeName() {
        return "Admob";
    }
    
    @Override
    public String getCategory() {
        return "Advertise";
    }
    
    @Override
    public void initPlugin(String value) {
        // A missing key throws at that key and the later keys are not read, so they keep their
        // empty defaults; for example, JSON without BannerId also leaves RewardedId and
        // InterstitialId empty.
        try {
            JSONObject json = new JSONObject(value);
            mAppId = json.getString("AppId");
            mBannerId = json.getString("BannerId");
            mRewardedId = json.getString("RewardedId");
            mInterstitialId = json.getString("InterstitialId");
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Log.d("ccLOG", "Admob AppId " + mAppId);
        Log.d("ccLOG", "Admob BannerId " + mBannerId);
        Log.d("ccLOG", "Admob RewardedId " + mRewardedId);
        
        // Without an AppId the SDK is not initialized and neither the rewarded nor the
        // interstitial object is created, so those load and show calls all return early.
        if(mAppId.equals("")){
            Log.d("ccLOG", "Admob::initPlugin with empty AppId");
            return;
        }
        
        MobileAds.initialize(ZalreNixActivity.getInstance(), mAppId);
        if(!mRewardedId.equals("")){
            // The rewarded ad unit id is not bound here; loadRewardedAd passes it with each
            // request.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ZalreNixActivity.getInstance());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
        }
        
        if(!mInterstitialId.equals("")){
            mInterstitialAd = new InterstitialAd(ZalreNixActivity.getInstance());
            mInterstitialAd.setAdUnitId(mInterstitialId);
            // Interstitial state goes out as an action content message whose available field is 1
            // after a load and 0 after a failed load or a close, so the receiver knows when a new
            // load is needed before showing again.
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("action", "content");
                        json.put("available", 1);
                        ZalreNixActivity.getInstance().sendNativeNotify("AdmobInterstitial", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void	onAdFailedToLoad(int errorCode){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("action", "content");
                        json.put("available", 0);
                        ZalreNixActivity.getInstance().sendNativeNotify("AdmobInterstitial", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("ccLOG", "AdmobInterstitial onAdFailedToLoad");
                }
                
                @Override
                public void	onAdOpened(){ }
    
                
                @Override
                public void	onAdClosed(){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("action", "content");
                        json.put("available", 0);
                        ZalreNixActivity.getInstance().sendNativeNotify("AdmobInterstitial", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
    
                @Override
                public void	onAdLeftApplication(){ }
            });
        }
    
    }
    @Override
    public void loadBannerAd(int pos) {
        mAdBannerPos = pos;
        if(mAdmobView == null){
            mAdmobView = new AdView(ZalreNixActivity.getInstance());
            mAdmobView.setAdUnitId(mBannerId);
            mAdmobView.setAdSize(AdSize.BANNER);
            mAdmobView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adDidFailed("AdRequest.ErrorCode:" + errorCode);
                }
                
                @Override
                public void onAdLoaded() {
                    adDidOkay();
                }
    
                @Override
                public void	onAdClosed(){ }
    
                @Override
                public void	onAdLeftApplication(){ }
    
                @Override
                public void	onAdOpened(){ }
            });
            // The banner lives in its own non-focusable panel window rather than in the activity
            // layout, so it does not take key focus; setBannerPos swaps these params for ones with
            // the chosen gravity once an ad loads.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.BOTTOM;
            WindowManager windowManager = (WindowManager) ZalreNixActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(mAdmobView, params);
        }
    
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Every ad request in this class registers this same test device id.
        adRequestBuilder.addTestDevice("4878126D27C29CE6BA9ACFD4766EE594");
            
        // For example, "a,b" gives two addKeyword calls, a and b; split does not trim spaces
        // around the keywords.
        if(!mKeyWords.equals("")){
            String[] keywords = mKeyWords.split(",");
            for(int i = 0; i < keywords.length; i++){
                adRequestBuilder.addKeyword(keywords[i]);
            }
        }
        
        // The outcome arrives through the listener above, as adDidOkay or adDidFailed.
        mAdmobView.loadAd(adRequestBuilder.build());
        
    }
    
    @Override
    public void showBannerAd(boolean show) {
        if(show){
            mAdmobView.setVisibility(View.VISIBLE);
        }
        else{
            mAdmobView.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void loadInterstitialAd() {
        if(mInterstitialAd == null){
            return;
        }
    
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("4878126D27C29CE6BA9ACFD4766EE594");
        
        mInterstitialAd.loadAd(adRequestBuilder.build());
    }
    
    @Override
    public void showInterstitialAd() {
        // Does nothing while the ad is still loading, so callers should wait for an available 1
        // notification before calling this.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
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
        // The outcome reaches onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad because
        // initPlugin set this instance as the listener.
        if(mRewardedVideoAd == null){
            return;
        }
    
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("4878126D27C29CE6BA9ACFD4766EE594");
        mRewardedVideoAd.loadAd(mRewardedId, adRequestBuilder.build());
        
    }
    
    @Override
    public void playRewardedAd() {
        // Silently skipped unless a rewarded ad has finished loading.
        if(mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    
    @Override
    public void loadPromoteAd() {
    
    }
    
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
    
    @Override
    public void flushData() {
    
    }
    
    @Override
    public void checkConnectState() {
    
    }
    
    @Override
    public void onPause() {
        if(mAdmobView != null){
            mAdmobView.pause();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.pause(ZalreNixActivity.getInstance());
        }
    }
    
    @Override
    public void onResume() {
        if(mAdmobView != null){
            mAdmobView.resume();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.resume(ZalreNixActivity.getInstance());
        }
    }
    
    @Override
    public void onDestroy() {
        if(mAdmobView != null){
            WindowManager windowManager = (WindowManager) ZalreNixActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(mAdmobView);
            mAdmobView.destroy();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.destroy(ZalreNixActivity.getInstance());
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    
    }
//////////////////////////////////////
    
    public Point getAdBannerSize(){
        // Gives the fixed BANNER size converted to pixels for the current activity, or 0 by 0
        // while no banner view exists.
        if(mAdmobView != null){
            return new Point(
                    AdSize.BANNER.getWidthInPixels(ZalreNixActivity.getInstance()),
                    AdSize.BANNER.getHeightInPixels(ZalreNixActivity.getInstance())
                );
        }
        return new Point(0, 0);
    }
    
    /**
     * Runs on each successful banner load; it moves the window to the stored position first and
     * then sends action request, result 1 and the pixel width and height on AdmobBanner.
     */
    public void adDidOkay(){
        Point adSize = getAdBannerSize();
        setBannerPos();
        JSONObject json = new JSONObject();
        try {
            json.put("action", "request");
            json.put("result", 1);
            json.put("width", adSize.x);
            json.put("height", adSize.y);
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobBanner", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends result 0 together with the error text, for example "AdRequest.ErrorCode:3" when the
     * banner listener receives code 3.
     */
    public void adDidFailed(String error){
        JSONObject json = new JSONObject();
        try {
            json.put("action", "request");
            json.put("result", 0);
            json.put("error", error);
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobBanner", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/////////////////////////////////////
    //video Callbacks
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Rewarded availability uses the same content messages as the interstitial, on
        // AdmobRewarded, with available 0 after a failed load and after a close.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "content");
            json.put("available", 0);
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobRewarded", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("ccLOG", "Admob onRewardedVideoAdFailedToLoad " + errorCode);
    }
    
    @Override
    public void onRewardedVideoAdLoaded(){
        JSONObject json = new JSONObject();
        try {
            json.put("action", "content");
            json.put("available", 1);
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobRewarded", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onRewardedVideoAdClosed() {
        JSONObject json = new JSONObject();
        try {
            json.put("action", "content");
            json.put("available", 0);
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobRewarded", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward is reported as a separate play action that carries the reward type as
        // currency along with its amount.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "play");
            json.put("currency", reward.getType());
            json.put("amount", reward.getAmount());
            ZalreNixActivity.getInstance().sendNativeNotify("AdmobRewarded", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onRewardedVideoAdLeftApplication() {
        // This and the three callbacks below it only log and send nothing to the native side.
        Log.d("ccLOG", "Admob onRewardedVideoAdLeftApplication");
    }
    
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("ccLOG", "Admob onRewardedVideoAdOpened");
    }
    
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("ccLOG", "Admob onRewardedVideoCompleted");
    }
    
    @Override
    public void onRewardedVideoStarted() {
        Log.d("ccLOG", "Admob onRewardedVideoStarted") ;
    }
    
    /**
     * Maps mAdBannerPos to a window gravity: 0 to 2 run along the bottom (left, right, centred), 3
     * and 4 sit at the vertical middle of the left and right edges, 5 is the centre, and 6 to 8
     * run along the top; for example, 7 gives TOP and RIGHT.
     */
    public void setBannerPos(){
        if(mAdmobView != null){
            int gravity = Gravity.BOTTOM;
            switch (mAdBannerPos) {
                case 0:
                    gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case 1:
                    gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case 2:
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 3:
                    gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case 4:
                    gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
                case 5:
                    gravity = Gravity.CENTER;
                    break;
                case 6:
                    gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 7:
                    gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 8:
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
            }
            
            // Builds new params with the same panel type, size and focus flag as loadBannerAd, so
            // the banner window keeps the same behaviour with only the gravity changed.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            
            if(Build.VERSION.SDK_INT >= 16 ) {
                params.flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            else if(Build.VERSION.SDK_INT >= 19) {
                params.flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            
            params.gravity = gravity;
            WindowManager windowManager = (WindowManager) ZalreNixActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
            // The view is removed and then added again so the window manager applies the new
            // gravity; the removal relies on the view already being attached, which loadBannerAd
            // did when it created the view.
            windowManager.removeViewImmediate(mAdmobView);
            windowManager.addView(mAdmobView, params);
        }
    }


}
