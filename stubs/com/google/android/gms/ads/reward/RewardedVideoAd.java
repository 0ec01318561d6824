// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
// Its test reward: 10 of "coins".
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A rewarded ad: loaded after a fill until shown or destroyed; showing earns the test reward. */
public class RewardedVideoAd {
    private static final RewardItem TEST_REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 10;
        }
    };

    private RewardedVideoAdListener mListener;
    private boolean mLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        request.fill(adUnitId, () -> {
            mLoaded = true;
            mListener.onRewardedVideoAdLoaded();
        }, errorCode -> mListener.onRewardedVideoAdFailedToLoad(errorCode));
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewardedVideoCompleted();
            mListener.onRewarded(TEST_REWARD);
            mListener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {}

    public void resume(Context context) {}

    public void destroy(Context context) {
        mLoaded = false;
    }
}
