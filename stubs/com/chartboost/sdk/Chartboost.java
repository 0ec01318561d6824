// Stand-in for the ChartBoost SDK, which no registry here serves: only the members that the game's plugin uses.
// Its test reward: 5.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The SDK: ads are cached at a location and shown from there, used up once shown. Callbacks are
 * posted to the main Looper and go to the delegate set at that time.
 */
public final class Chartboost {
    private static final int TEST_REWARD = 5;

    private static ChartboostDelegate sDelegate;
    private static final Set<String> sInterstitials = new HashSet<>();
    private static final Set<String> sRewardedVideos = new HashSet<>();

    private Chartboost() {}

    private static void post(Consumer<ChartboostDelegate> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(sDelegate));
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        post(ChartboostDelegate::didInitialize);
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        sDelegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        sInterstitials.add(location);
        post(delegate -> delegate.didCacheInterstitial(location));
    }

    public static boolean hasInterstitial(String location) {
        return sInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (sInterstitials.remove(location)) {
            post(delegate -> delegate.didCloseInterstitial(location));
        }
    }

    public static void cacheRewardedVideo(String location) {
        sRewardedVideos.add(location);
        post(delegate -> delegate.didCacheRewardedVideo(location));
    }

    public static boolean hasRewardedVideo(String location) {
        return sRewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (sRewardedVideos.remove(location)) {
            post(delegate -> {
                delegate.didCompleteRewardedVideo(location, TEST_REWARD);
                delegate.didCloseRewardedVideo(location);
            });
        }
    }

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onDestroy(Activity activity) {}
}
