/*
 * Shows one splash ad full-screen for the slot in SPLASH_POS_ID and reports the outcome through
 * BXPfuAdSdk.Instance, which init must already have set. onCreate lays out a blue background and
 * creates the ad, and the listener methods drive the rest: dismissal sends type 1, and failure
 * sends type 0 and closes. mCanJump, switched by onPause, onResume and next, keeps the activity
 * open while the user is away and closes it once they come back.
 */
package com.peldario.plugin.ad.oppo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.peldario.sdk.core.tools.BXLogTools;
import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/***
 *  闪屏广告界面
 */
public class SplashActivity extends Activity implements ISplashAdListener {
    /**
     * 3 * 1000 = 3000 ms allowed for fetching the ad.
     */
    private final static int FETCH_TIME_OUT = 3 * 1000; //fetch ad timeout

    /**
     * showSplashAd overwrites this default before starting the activity.
     */
    public static String SPLASH_POS_ID = "9888";

    private SplashAd mSplashAd;
    private boolean mCanJump = false;
    private static final String APP_TITLE = ""; //app title
    private static final String APP_DESC = ""; // app desc

    /***
     * fetch and show splash ad
     */
    private void fetchSplashAd() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle(APP_TITLE).setDesc(APP_DESC).build();

            // Building the ad starts the fetch, and the results arrive in this activity's listener
            // methods; if building throws, the activity closes without sending any notification.
            mSplashAd = new SplashAd(this, SPLASH_POS_ID, this, splashAdParams);
        } catch (Exception e) {
            BXLogTools.DebugLog(e.toString());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
        relativeLayout.setBackgroundColor(Color.BLUE);
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParam);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(relativeLayout);
        fetchSplashAd();
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    private void next() {
        // Dismissed while paused, the first call only sets mCanJump; the following onResume sees
        // it and finishes. Dismissed while resumed, it finishes at once.
        if (mCanJump) {
            this.finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so these keys do not close the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onAdShow() {
        BXLogTools.DebugLog("闪屏广告 onAdShow");
    }

    @Override
    public void onAdDismissed() {
        BXLogTools.DebugLog("闪屏广告 onAdDismissed");
        // Sends the same id with type 1 that the reward video uses on a reward.
        BXPfuAdSdk.Instance.notifyUnitySdk("23001", 1);

        next();
        BXLogTools.DebugLog("onAdDismissed : " + ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName());
    }

    @Override
    public void onAdFailed(String errMsg) {
        BXLogTools.DebugLog("闪屏广告  errMsg=" + (errMsg == null ? "null" : errMsg));
        BXPfuAdSdk.Instance.notifyUnitySdk("23001", 0);
        finish();
    }

    @Override
    public void onAdClick() {
        BXLogTools.DebugLog("闪屏广告 onAdClick");
    }
}
