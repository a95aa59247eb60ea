/*
 * Drives the "bxOppoAd" plugin through GameHost and judges it by the answers sent to Unity, the
 * banner view in the content frame, and any started splash activity. Answers are grouped by id:
 * "23001" for video and splash results, "23002" for IsVideoPrepare, "23003" for interstitials,
 * with type 1 meaning success and 0 failure. The tests cover ads waiting for permissions, banner
 * placement and visibility, interstitial reloading, reward video readiness, and the splash flow.
 */
package com.peldario.plugin.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldario.GameHost;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    @Rule
    public GameHost host = new GameHost();

    /**
     * Collects the answer types for one id in the order they arrived, and asserts along the way
     * that each answer names "bxOppoAd" as its handler.
     */
    private List<Integer> answerTypes(String id) {
        List<Integer> types = new ArrayList<>();
        for (BXNotifyDataBean bean : host.answers(id)) {
            assertEquals("bxOppoAd", bean.getParam().get("handlerName"));
            types.add(bean.getType());
        }
        return types;
    }

    /**
     * The activity's content frame, where the plugin adds its banner view.
     */
    private ViewGroup content() {
        return host.activity.findViewById(android.R.id.content);
    }

    /**
     * Needs an exact match, whereas host.loggedStartingWith matches only a prefix.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Baxa")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initWithPermissionsCreatesTheAds() {
        host.launch(true);
        // When permissions are granted, init logs the app id and adds exactly one view to the
        // content frame.
        assertTrue(logged("oppo app-id 广告中心应用id = 3566"));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void adsWaitForTheRequestedPermissions() {
        host.launch(false);
        // Without permissions the activity asks for all four under request code 100, and no banner
        // view exists yet.
        String[] requested = shadowOf(host.activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(100, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        assertEquals(4, requested.length);
        assertEquals(0, content().getChildCount());
        // Ad calls made before the grant must not raise a dispatch error. The "heigh" key is
        // spelled as the plugin reads it.
        host.call("bxOppoAd", "createBanner", "{\"id\":\"51015\",\"location\":\"2\",\"width\":\"600\",\"heigh\":\"100\"}");
        host.call("bxOppoAd", "hideBanner", "");
        host.call("bxOppoAd", "showVideoAd", "");
        host.call("bxOppoAd", "IsVideoPrepare", "");
        assertFalse(host.loggedStartingWith("handlerNotifyUnified error:"));
        host.grant();
        int[] granted = new int[requested.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivers the grant result to the activity the way the system would, after which the
        // banner view appears.
        host.activity.onRequestPermissionsResult(100, requested, granted);
        host.idle();
        assertEquals(1, content().getChildCount());
        host.call("bxOppoAd", "IsVideoPrepare", "");
        // The IsVideoPrepare sent before the grant answers 0 and the one after it answers 1.
        assertEquals(Arrays.asList(0, 1), answerTypes("23002"));
    }

    @Test
    public void bannerIsPlacedShownHiddenAndRemoved() {
        host.launch(true);
        View banner = content().getChildAt(0);
        host.call("bxOppoAd", "createBanner", "{\"id\":\"51015\",\"location\":\"2\",\"width\":\"600\",\"heigh\":\"100\"}");
        // Location "2" puts the banner at the bottom and "1" at the top. The same view is
        // repositioned, since banner was captured before either call.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        host.call("bxOppoAd", "createBanner", "{\"id\":\"51015\",\"location\":\"1\",\"width\":\"600\",\"heigh\":\"100\"}");
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        ConnectivityManager net = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, showBanner sets no background; once the saved network is
        // restored, the banner gets a background and becomes visible.
        shadowOf(net).setActiveNetworkInfo(null);
        host.call("bxOppoAd", "showBanner", "");
        assertNull(banner.getBackground());
        shadowOf(net).setActiveNetworkInfo(online);
        host.call("bxOppoAd", "showBanner", "");
        assertTrue(banner.getBackground() != null && banner.getVisibility() == View.VISIBLE);
        host.call("bxOppoAd", "hideBanner", "");
        assertEquals(View.GONE, banner.getVisibility());
        host.call("bxOppoAd", "removeBanner", "");
        assertEquals(0, content().getChildCount());
        // hideBanner after removeBanner, with no banner left, must not log a dispatch error.
        host.call("bxOppoAd", "hideBanner", "");
        assertFalse(host.loggedStartingWith("handlerNotifyUnified error:"));
    }

    @Test
    public void interstitialAnswersOnCloseAndLoadsANewOne() {
        host.launch(true);
        host.call("bxOppoAd", "showInsertionAd", "");
        host.call("bxOppoAd", "showInsertionAd", "");
        // Both calls answer success under "23003", so closing one interstitial leaves a new one
        // ready for the next call.
        assertEquals(Arrays.asList(1, 1), answerTypes("23003"));
    }

    @Test
    public void rewardVideoPlaysAndAnswersPreparedness() {
        host.launch(true);
        host.call("bxOppoAd", "IsVideoPrepare", "");
        // send skips idling, so showVideoAd and the IsVideoPrepare after it are both dispatched
        // before the looper runs. That second query answers 0, while the queries before and after
        // answer 1.
        host.send("bxOppoAd", "showVideoAd", "");
        host.send("bxOppoAd", "IsVideoPrepare", "");
        host.idle();
        host.call("bxOppoAd", "IsVideoPrepare", "");
        assertEquals(Arrays.asList(1, 0, 1), answerTypes("23002"));
        assertEquals(Arrays.asList(1, 0), answerTypes("23001"));
    }

    @Test
    public void splashAnswersWhenDismissedOrFailed() {
        host.launch(true);
        host.call("bxOppoAd", "showSplashAd", "");
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9888", SplashActivity.SPLASH_POS_ID);
        // A splash that is set up and idled finishes after its ad is dismissed and answers 1. A
        // second one, built without setup, fails with "no fill" and answers 0.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        host.idle();
        assertTrue(splash.isFinishing());
        SplashActivity failing = Robolectric.buildActivity(SplashActivity.class, intent).get();
        failing.onAdFailed("no fill");
        host.idle();
        assertTrue(failing.isFinishing());
        assertEquals(Arrays.asList(1, 0), answerTypes("23001"));
    }

    @Test
    public void splashWithoutAPositionIdStartsNothing() {
        host.launch(true);
        // An empty SPLASH_POS_ID in the config data makes showSplashAd start no activity.
        BXPfuAdSdk.Instance.parserConfigData("{\"datas\":{\"SPLASH_POS_ID\":\"\"}}");
        host.call("bxOppoAd", "showSplashAd", "");
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }
}
