/*
 * Robolectric tests that launch MainActivity and drive its ad plugins the way the game does: fetch
 * one with getPlugin, call initPlugin with a JSON config, then load, show or play. Each check
 * reads what the game was told from the "ccLOG" log, because sendNativeNotify logs "name value"
 * before passing it to native code. The SDK classes deliver their outcomes by posting to the main
 * Looper, so the helpers idle that Looper before reading. A message asserted right after a call
 * therefore reflects every callback that the call queued.
 */
package com.alranex.idlezombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixAdvertiseAdmob;
import com.ZalreNix.lib.ZalreNixAdvertiseChartBoost;
import com.ZalreNix.lib.ZalreNixAdvertisePlugin;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The jobs of the launched app, reached as the game reaches them: getPlugin, then the plugin's calls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Configs hold every key the plugins read, so each ad kind gets a non-empty unit id and its
     * request fills rather than failing.
     */
    private static final String ADMOB = "{\"AppId\":\"app\",\"BannerId\":\"banner\",\"RewardedId\":\"rewarded\",\"InterstitialId\":\"interstitial\"}";
    private static final String CHARTBOOST = "{\"AppId\":\"app\",\"AppSig\":\"sig\",\"RewardedId\":\"rewarded\",\"InterstitialId\":\"interstitial\",\"PromoteId\":\"promote\"}";
    /**
     * The content message a plugin sends when an ad becomes loaded (1) or is used up (0).
     */
    private static final String AVAILABLE = "{\"action\":\"content\",\"available\":1}";
    private static final String GONE = "{\"action\":\"content\",\"available\":0}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so onCreate has made both plugins before any test
        // asks for them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** What the game has been told, as the "ccLOG" log has it, once the main Looper has run. */
    private List<String> told() {
        // Runs the posted SDK callbacks first; without this, results of a load or show would not
        // yet be in the log.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ccLOG")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws if nothing has been logged yet, which cannot happen after launch because onCreate
     * logs the bundle id.
     */
    private String last() {
        List<String> messages = told();
        return messages.get(messages.size() - 1);
    }

    private ZalreNixAdvertisePlugin started(String typeName, String config) {
        ZalreNixAdvertisePlugin plugin = activity.getPlugin(typeName);
        plugin.initPlugin(config);
        // Flushes initialisation callbacks, such as ChartBoost's initSDK, so a later last() sees
        // only what the next call caused.
        told();
        return plugin;
    }

    private AdView banner() {
        // The banner is not inside the content view but added as its own window, so it is found
        // among the window views.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof AdView) {
                return (AdView) view;
            }
        }
        throw new AssertionError("no banner window");
    }

    @Test
    public void launchShowsStartupHandsBundleIdAndCreatesPlugins() {
        assertSame(activity, ZalreNixActivity.getInstance());
        ImageView startup = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.startup, shadowOf(startup.getDrawable()).getCreatedFromResId());
        // Opaque black and FIT_CENTER show that MainActivity passes fill as false to
        // setStartupImgId.
        assertEquals(0xFF000000, ((ColorDrawable) startup.getBackground()).getColor());
        assertEquals(ImageView.ScaleType.FIT_CENTER, startup.getScaleType());
        assertTrue(told().contains("bundle id com.alranex.idlezombies"));
        assertTrue(activity.getPlugin("Admob") instanceof ZalreNixAdvertiseAdmob);
        assertTrue(activity.getPlugin("ChartBoost") instanceof ZalreNixAdvertiseChartBoost);
    }

    @Test
    public void destroyReachesThePlugins() {
        ZalreNixAdvertisePlugin admob = started("Admob", ADMOB);
        admob.loadRewardedAd();
        assertEquals("AdmobRewarded " + AVAILABLE, last());
        // onDestroy forwards to each plugin; the AdMob rewarded ad's destroy clears its loaded
        // flag.
        controller.pause().stop().destroy();
        // The last message stays the earlier load's, so playing after destroy tells the game
        // nothing.
        admob.playRewardedAd();
        assertEquals("AdmobRewarded " + AVAILABLE, last());
    }

    @Test
    public void admobSetsNothingUpWithoutAppIdOrAfterAMissingKey() {
        ZalreNixAdvertisePlugin admob = activity.getPlugin("Admob");
        admob.initPlugin("{\"BannerId\":\"banner\",\"RewardedId\":\"rewarded\",\"InterstitialId\":\"interstitial\"}");
        assertEquals("Admob::initPlugin with empty AppId", last());
        // Parsing stops at the missing RewardedId, so InterstitialId is not read either.
        admob.initPlugin("{\"AppId\":\"app\",\"BannerId\":\"banner\",\"InterstitialId\":\"interstitial\"}");
        admob.loadRewardedAd();
        admob.loadInterstitialAd();
        // The message ends with the empty RewardedId, and the interstitial load adds nothing after
        // it.
        assertEquals("Admob RewardedId ", last());
    }

    @Test
    public void admobBannerIsPlacedOnceLoadedAndShownOrHidden() {
        ZalreNixAdvertisePlugin admob = started("Admob", ADMOB);
        admob.loadBannerAd(6);
        // Read before last() idles the Looper: with pos 6, the banner window starts at the bottom.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner().getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // 320 by 50 is AdSize.BANNER; once onAdLoaded runs, the plugin reports the size and
        // repositions the window.
        assertEquals("AdmobBanner {\"action\":\"request\",\"result\":1,\"width\":320,\"height\":50}", last());
        params = (WindowManager.LayoutParams) banner().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, params.type);
        admob.showBannerAd(false);
        assertEquals(View.GONE, banner().getVisibility());
        admob.showBannerAd(true);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void admobBannerWithoutBannerIdFails() {
        ZalreNixAdvertisePlugin admob = started("Admob", "{\"AppId\":\"app\"}");
        admob.loadBannerAd(0);
        // AdRequest.fill fails an empty unit id with error code 1, which the plugin reports in
        // this form.
        assertEquals("AdmobBanner {\"action\":\"request\",\"result\":0,\"error\":\"AdRequest.ErrorCode:1\"}", last());
    }

    @Test
    public void admobInterstitialIsAvailableUntilShown() {
        ZalreNixAdvertisePlugin admob = started("Admob", ADMOB);
        admob.loadInterstitialAd();
        assertEquals("AdmobInterstitial " + AVAILABLE, last());
        admob.showInterstitialAd();
        // InterstitialAd.show clears its loaded flag and then posts open and close; the close
        // makes the plugin send the 0 message.
        assertEquals("AdmobInterstitial " + GONE, last());
        int count = told().size();
        // With the flag cleared, a second show sends nothing, so the log's length does not change.
        admob.showInterstitialAd();
        assertEquals(count, told().size());
    }

    @Test
    public void admobRewardedPaysTheRewardThenCloses() {
        ZalreNixAdvertisePlugin admob = started("Admob", ADMOB);
        admob.loadRewardedAd();
        assertEquals("AdmobRewarded " + AVAILABLE, last());
        admob.playRewardedAd();
        List<String> messages = told();
        // RewardedVideoAd.show gives 10 "coins" through onRewarded before onRewardedVideoAdClosed,
        // so the reward message comes just before the used-up one.
        int play = messages.indexOf("AdmobRewarded {\"action\":\"play\",\"currency\":\"coins\",\"amount\":10}");
        assertTrue(play >= 0);
        assertEquals("AdmobRewarded " + GONE, messages.get(play + 1));
    }

    @Test
    public void chartBoostStartsOnlyWithAppIdAndSignatureAndRetriesUntilConnected() {
        ZalreNixAdvertisePlugin chartBoost = activity.getPlugin("ChartBoost");
        chartBoost.initPlugin("{\"AppId\":\"app\",\"RewardedId\":\"rewarded\",\"InterstitialId\":\"interstitial\",\"PromoteId\":\"promote\"}");
        chartBoost.checkConnectState();
        chartBoost.loadInterstitialAd();
        // Without AppSig the plugin neither starts the SDK nor loads anything, so no message names
        // ChartBoost.
        assertFalse(String.join("\n", told()).contains("ChartBoost"));

        String initialised = "ChartBoost {\"action\":\"initSDK\",\"result\":0}";
        chartBoost.initPlugin(CHARTBOOST);
        // initPlugin and this call each start the SDK, and each start posts didInitialize, so
        // initSDK is told twice.
        chartBoost.checkConnectState();
        List<String> messages = told();
        assertEquals(2, messages.stream().filter(initialised::equals).count());
        // Once connected, a further check starts nothing and the log stays as it was.
        chartBoost.checkConnectState();
        assertEquals(messages, told());
    }

    @Test
    public void chartBoostInterstitialIsAvailableUntilShown() {
        ZalreNixAdvertisePlugin chartBoost = started("ChartBoost", CHARTBOOST);
        chartBoost.loadInterstitialAd();
        assertEquals("ChartBoostInterstitial " + AVAILABLE, last());
        chartBoost.showInterstitialAd();
        assertEquals("ChartBoostInterstitial " + GONE, last());
    }

    @Test
    public void chartBoostRewardedPaysTheRewardThenCloses() {
        ZalreNixAdvertisePlugin chartBoost = started("ChartBoost", CHARTBOOST);
        chartBoost.loadRewardedAd();
        assertEquals("ChartBoostRewarded " + AVAILABLE, last());
        chartBoost.playRewardedAd();
        List<String> messages = told();
        // Chartboost.showRewardedVideo posts completion with reward 5 and then the close in one
        // runnable, so these are the last two messages.
        assertEquals("ChartBoostRewarded {\"action\":\"play\",\"amount\":5}", messages.get(messages.size() - 2));
        assertEquals("ChartBoostRewarded " + GONE, messages.get(messages.size() - 1));
    }

    @Test
    public void chartBoostPromoteIsShownOnceCachedAndPlaysOnClose() {
        ZalreNixAdvertisePlugin chartBoost = started("ChartBoost", CHARTBOOST);
        chartBoost.loadPromoteAd();
        // Loading the promote ad ends with a play message before any other call is made.
        assertEquals("ChartBoostPromote {\"action\":\"play\"}", last());
        // The promote location's callbacks are told only as ChartBoostPromote, never as an
        // interstitial.
        assertFalse(String.join("\n", told()).contains("ChartBoostInterstitial"));
    }
}
