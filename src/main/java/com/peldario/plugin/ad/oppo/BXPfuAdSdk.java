/*
 * Runs interstitial, reward-video and banner ads through the ad SDK and reports their outcomes to
 * the Unity side via notifyUnitySdk. init reads the slot ids, asks for runtime permissions, and
 * only when phone-state and storage access are granted starts the ad manager and creates all three
 * ads; onRequestPermissionsResult reruns init after the user answers. The listeners share state:
 * adStatus for the interstitial, isShowBanner and isLoadBanner for the banner, and static counters
 * that cap automatic reloads after failures. createBanner, showBanner, hideBanner and removeBanner
 * place, load, hide or remove a banner view in the activity's content frame.
 */
package com.peldario.plugin.ad.oppo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.peldario.plugin.ad.oppo.bean.BannerParams;
import com.peldario.sdk.core.device.BXDeviceInfo;
import com.peldario.sdk.core.sdk.BXSDKUtils;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;
import com.peldario.sdk.core.sdk.handler.BXSDKADHandler;
import com.peldario.sdk.core.tools.BXLogTools;
import com.peldario.sdk.core.tools.GJsonHelper;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BXPfuAdSdk extends BXSDKADHandler {
    /**
     * Key under which notifyUnitySdk tags each notification with this handler's fixed name.
     */
    public final static String BX_INF_HANDLER_NAME = "handlerName";
    private final static int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Defaults are replaced in init by values from getSdkParam; these are static, so the last init
     * sets them for the whole class.
     */
    public static String APP_ID = "YOUR_APP_ID";
    private static String BANNER_POS_ID = "51015";
    public static String INTERSTITIAL_POS_ID = "51020";
    public static String REWARD_VIDEO_POS_ID = "51018";
    /**
     * Counts failed reward-video loads; onAdFailed retries only while it stays below 3, and
     * IsVideoPrepare resets it to 0.
     */
    private static int reloadVideo = 0;

    public static final String ANDROID_AD_SPLASH = "ad_splash";
    public static final String ANDROID_AD_INTERSTITIAL = "ad_interstitial";
    public static final String ANDROID_AD_BANNER = "ad_banner";

    public static BXPfuAdSdk Instance = null;

    /**
     * Never cleared; checkAndRequestPermissions appends each permission that was missing when it
     * ran.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private FrameLayout mFrameLayout;


    private RewardVideoAd mRewardVideoAd;


    private InterstitialAd mInterstitialAd;
    /**
     * Interstitial states written by its listener: READY after a load, SHOWING once displayed,
     * NULL after a failure or a close.
     */
    public final static int AD_NULL = 100;
    public final static int AD_READY = 101;
    public final static int AD_SHOWING = 102;
    private int adStatus = AD_NULL;
    /**
     * Counts failed interstitial loads; onAdFailed reloads only while it is below 3, and onAdClose
     * sets it back to 0.
     */
    public static int initInterstitialLoadCount = 0;

    private void InitVideoAd() {
        // videoListener is an instance field initialised at construction, so it is already set
        // when init reaches this point.
        mRewardVideoAd = new RewardVideoAd(activity, REWARD_VIDEO_POS_ID, videoListener);
        loadVideo();
    }

    private BannerParams _tempBannerParam = null;

    /**
     * Position 1 puts the banner at the top, with an 80 px top margin when IsLiuhai is true for
     * the activity; any other value puts it at the bottom. Both are centred horizontally. Does
     * nothing while there is no banner or no view.
     */
    private void SetBannerLayout(int position) {
        View banner = mBannerAd == null ? null : mBannerAd.getAdView();
        if (banner != null) {
            // Full width, and only as tall as the banner's content.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            if (position == 1) {
                if (BXDeviceInfo.IsLiuhai(activity)) {
                    layoutParams.topMargin = 80;
                } else {
                    layoutParams.topMargin = 0;
                }
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            banner.setLayoutParams(layoutParams);
        }
    }

    IRewardVideoAdListener videoListener = new IRewardVideoAdListener() {
        @Override
        public void onAdSuccess() {
            BXLogTools.DebugLog("请求视频广告成功.");
        }

        @Override
        public void onAdFailed(String s) {
            BXLogTools.DebugLog("请求广告失败、不展示播放视频");

            // After three failures in a row, no further automatic load is made until
            // IsVideoPrepare resets the counter; the retry calls loadAd without the timeout
            // parameters that loadVideo passes.
            reloadVideo++;
            if (reloadVideo < 3) {
                mRewardVideoAd.loadAd();
            }
        }

        @Override
        public void onAdClick(long time) {
            BXLogTools.DebugLog("视频广告被点击，当前播放进度 = " + time + " 秒");
        }

        @Override
        public void onLandingPageOpen() {
            BXLogTools.DebugLog("视频广告落地页打开.");
        }

        @Override
        public void onLandingPageClose() {
            BXLogTools.DebugLog("视频广告落地页关闭.");
        }

        @Override
        public void onReward(Object... objects) {
            // Sends the reward with type 1, then loads the next video so one is ready for the
            // following showRewardVideo.
            notifyUnitySdk("23001", 1);
            mRewardVideoAd.loadAd();
        }

        @Override
        public void onVideoPlayStart() {
            BXLogTools.DebugLog("视频开始播放.");
        }

        @Override
        public void onVideoPlayClose(long time) {
            BXLogTools.DebugLog("视频广告被关闭，当前播放进度 = " + time + " 秒");
            // A rewarded view can produce both a 1 from onReward and a 0 here under the same id,
            // in whatever order the SDK calls them.
            notifyUnitySdk("23001", 0);
        }

        @Override
        public void onVideoPlayComplete() {
            BXLogTools.DebugLog("视频广告播放完成.");
        }

        @Override
        public void onVideoPlayError(String s) {
            BXLogTools.DebugLog("视频播放错误，错误信息=" + s);
            notifyUnitySdk("23001", 0);
        }
    };

    /***
     * check android 6.0
     */
    private void checkAndRequestPermissions() {
        // Collects each of the four permissions not yet granted and asks for all of them in one
        // request with REQUEST_PERMISSIONS_CODE; the answer comes back in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When everything is already granted, no permission dialog is shown at all.
        if (mNeedRequestPMSList.size() != 0) {
            String[] request = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(request);
            ActivityCompat.requestPermissions(activity, request, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * If the necessary permissions are granted
     */
    private boolean hasNecessaryPMSGranted() {
        // Only phone state and storage gate the ad setup; calendar and location are requested but
        // not required.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadVideo() {
        // The 3000 ms fetch timeout applies only to loads started here, not to the bare loadAd
        // calls in the listeners and IsVideoPrepare.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    private BannerAd mBannerAd;
    /**
     * isShowBanner holds what the game last asked for; isLoadBanner marks a load in flight,
     * cleared by onAdShow, onAdFailed or removeBanner.
     */
    private boolean isShowBanner = false;
    private boolean isLoadBanner = false;

    private void initBannerAd(final int adPosition) {
        BXLogTools.DebugLog("initBannerAd: init benner广告！！！");
        // The banner view goes into the activity's content frame, which removeBanner later removes
        // it from.
        mFrameLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        mBannerAd = new BannerAd(activity, BANNER_POS_ID);
        mBannerAd.setAdListener(new IBannerAdListener() {

            //*** banner广告处于可被展示状态，将为调用ad.getAdView()提供广告View
            @Override
            public void onAdReady() {
                BXLogTools.DebugLog("onAdReady");
            }

            //*** banner广告被展示
            @Override
            public void onAdShow() {
                BXLogTools.DebugLog("onAdShow");
                View adView = mBannerAd.getAdView();
                if (adView != null) {
                    // The load can finish after the game has hidden the banner, so the shown view
                    // is hidden again if isShowBanner was cleared in the meantime.
                    if (isShowBanner) {
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        hideBanner("");
                    }
                    isLoadBanner = false;
                }
            }

            //*** banner广告关闭
            @Override
            public void onAdClose() {
                BXLogTools.DebugLog("onAdClose");
            }

            //*** banner广告点击
            @Override
            public void onAdClick() {
                BXLogTools.DebugLog("onAdClick");
            }

            //*** banner广告请求失败
            @Override
            public void onAdFailed(String s) {
                BXLogTools.DebugLog("onAdFailed:errMsg=" + (s == null ? "" : s));
                isLoadBanner = false;
            }
        });

        // The view is added right after creation, before any load; if the SDK returns no view yet,
        // it is never added and SetBannerLayout is skipped.
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            mFrameLayout.addView(adView);
            SetBannerLayout(adPosition);
        }
    }

    private void initInterstitialAd() {
        BXLogTools.DebugLog("oppo interstitial-id 插屏广告位id = " + INTERSTITIAL_POS_ID);
        // Each call builds a new interstitial with the listener below, which keeps adStatus and
        // the retry counter up to date.
        mInterstitialAd = new InterstitialAd(activity, INTERSTITIAL_POS_ID);
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                BXLogTools.DebugLog("onAdReady");
                adStatus = AD_READY;
            }

            @Override
            public void onAdShow() {
                BXLogTools.DebugLog("onAdShow");
                adStatus = AD_SHOWING;
            }

            @Override
            public void onAdFailed(String errMsg) {
                BXLogTools.DebugLog("onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));
                adStatus = AD_NULL;
                initInterstitialLoadCount++;
                // The retry calls loadAd again on the same object; after the third failure in a
                // row it stops until a close resets the count.
                if (initInterstitialLoadCount < 3) {
                    mInterstitialAd.loadAd();
                }
            }

            @Override
            public void onAdClick() {
                BXLogTools.DebugLog("onAdClick");
            }

            @Override
            public void onAdClose() {
                BXLogTools.DebugLog("onAdClose");
                adStatus = AD_NULL;
                // Starts loading the next interstitial right after the close, then sends the close
                // with type 1 and restores immersive mode, which the ad may have left off.
                mInterstitialAd.loadAd();
                initInterstitialLoadCount = 0;
                notifyUnitySdk("23003", 1);
                hideBottomUIMenu();
            }
        });
        // 请求插屏广告
        mInterstitialAd.loadAd();
    }

    @Override
    protected void init() {
        // The static Instance lets SplashActivity reach notifyUnitySdk; it is set before the
        // permission check, so it exists even when no ads are created.
        Instance = this;

        APP_ID = getSdkParam("APP_ID");
        BANNER_POS_ID = getSdkParam("BANNER_POS_ID");
        INTERSTITIAL_POS_ID = getSdkParam("INTERSTITIAL_POS_ID");
        REWARD_VIDEO_POS_ID = getSdkParam("REWARD_VIDEO_POS_ID");


        // Turns off the ad SDK's debug mode.
        InitParams initParams = new InitParams.Builder().setDebug(false).build();
        // Asks only once: the list keeps what was asked, and the answer runs init again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && mNeedRequestPMSList.isEmpty()) {
            checkAndRequestPermissions();
        }
        // If permission is refused, this check fails again on the rerun from
        // onRequestPermissionsResult, and no ad objects are created.
        if (hasNecessaryPMSGranted()) {
            BXLogTools.DebugLog("oppo app-id 广告中心应用id = " + APP_ID);
            MobAdManager.getInstance().init(activity, APP_ID, initParams);
            BXLogTools.DebugLog("OPPO AD INIT OK");
            // Each ad type is set up in its own try, so an exception in one does not stop the
            // others; the banner starts at the top position (1).
            try {
                initInterstitialAd();
            } catch (Exception e) {
                BXLogTools.DebugLog("OPPO AD INIT initInterstitialAd Error:" + e.toString());
            }
            try {
                InitVideoAd();
            } catch (Exception e) {
                BXLogTools.DebugLog("OPPO AD INIT InitVideoAd Error:" + e.toString());
            }

            try{
                initBannerAd(1);
            }catch (Exception e) {
                BXLogTools.DebugLog("OPPO AD INIT InitBanner Error:" + e.toString());
            }

        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request in init does not wait for the user, so the ads start here once it is answered.
        if (requestCode == REQUEST_PERMISSIONS_CODE && mInterstitialAd == null) {
            // mInterstitialAd is set only by a successful init, so this reruns init only while ads
            // are not set up; a later answer after setup is ignored.
            init();
        }
        return true;
    }

    /**
     * Every event carries a param map with this handler's name, which the channel SDK's
     * notifications do not have.
     */
    public void notifyUnitySdk(String id, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(BX_INF_HANDLER_NAME, "bxOppoAd");
        BXNotifyDataBean bean = new BXNotifyDataBean();
        bean.setId(id);
        bean.setType(type);
        bean.setParam(params);
        BXSDKUtils.notifyUnitySdk(activity, bean);
    }

    @Override
    public void onDestroy() {
        // Each destroy is guarded because a type may not have been created when init failed or
        // permissions were refused.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        MobAdManager.getInstance().exit(activity);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
    }

    @Override
    public void removeBanner(String param) {
        BXLogTools.DebugLog("BANNER DESTROY: 销毁benner广告！！！");
        if (mBannerAd != null) {
            mFrameLayout.removeView(mBannerAd.getAdView());
            mBannerAd.destroyAd();
        }
        // Clearing _tempBannerParam and isLoadBanner lets a later createBanner build a new banner
        // and apply the layout again, even with identical parameters.
        mBannerAd = null;
        _tempBannerParam = null;
        isLoadBanner = false;
    }

    @Override
    public void createBanner(String param) {
        BannerParams bp = GJsonHelper.parserJsonToArrayBean(param, BannerParams.class);
        // A banner is created here only after init has succeeded (mInterstitialAd set) and none
        // exists yet; it starts at the top position.
        if (mBannerAd == null && mInterstitialAd != null) {
            initBannerAd(1);
        }
        // The layout is applied again only when the id, location, width or height differs from the
        // last call; width and height affect only this comparison. For example, location "1" goes
        // to the top and "2" to the bottom.
        if (_tempBannerParam == null
                || !_tempBannerParam.getId().equals(bp.getId())
                || !_tempBannerParam.getLocation().equals(bp.getLocation())
                || !_tempBannerParam.getWidth().equals(bp.getWidth())
                || !_tempBannerParam.getHeigh().equals(bp.getHeigh())) {
            _tempBannerParam = bp;

            SetBannerLayout(_tempBannerParam.getLocation().equals("1") ? 1 : 2);
        }
    }

    @Override
    public void showBanner(String param) {
        if (mBannerAd != null) {
            mBannerAd.getAdView();
            // Marks the banner as wanted before loading, so onAdShow makes it visible; a load
            // starts only when none is already in flight.
            isShowBanner = true;
            if (!isLoadBanner) {
                mBannerAd.loadAd();
                isLoadBanner = true;
            }
        }
    }

    @Override
    public void hideBanner(String param) {
        // isShowBanner is cleared only when a view exists; with no banner the flag keeps its
        // value.
        View adView = mBannerAd == null ? null : mBannerAd.getAdView();
        if (adView != null) {
            isShowBanner = false;
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void IsVideoPrepare(String param) {
        // Answers with type 1 right away when a video is ready. Otherwise it resets the retry
        // counter, starts a new load and answers 0, so the game has to ask again later.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            notifyUnitySdk("23002", 1);
        } else {
            reloadVideo = 0;
            if (mRewardVideoAd != null) {
                mRewardVideoAd.loadAd();
            }
            notifyUnitySdk("23002", 0);
        }
    }

    @Override
    public void showInsertionAd(String param) {
        // Sends no notification itself; the interstitial's outcome is reported only on close.
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd();
        }
    }

    @Override
    public void showVideoAd(String param) {
        showRewardVideo(param);
    }

    @Override
    public void showSplashAd(String param) {
        // The splash slot is read again on each call and passed to SplashActivity through its
        // static field; an empty value skips the splash.
        SplashActivity.SPLASH_POS_ID = getSdkParam("SPLASH_POS_ID");
        if (!SplashActivity.SPLASH_POS_ID.equals("")) {
            Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void showRewardVideo(String param) {
        // When no video is ready, nothing is shown and nothing is sent; readiness is reported
        // separately by IsVideoPrepare.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }
    }

    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat only the navigation bar is hidden. From KitKat on,
        // fullscreen with sticky immersive mode keeps the bars hidden after a swipe. At Honeycomb
        // or below nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
