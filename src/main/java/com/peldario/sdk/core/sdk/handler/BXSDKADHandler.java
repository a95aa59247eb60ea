package com.peldario.sdk.core.sdk.handler;

/**
 * Base of an ad plugin: the ad calls that Unity reaches by name through handlerNotifyUnified.
 */
public abstract class BXSDKADHandler extends BXSDKHandler {

    public abstract void removeBanner(String param);

    public abstract void createBanner(String param);

    public abstract void showBanner(String param);

    public abstract void hideBanner(String param);

    public abstract void IsVideoPrepare(String param);

    public abstract void showInsertionAd(String param);

    public abstract void showVideoAd(String param);

    public abstract void showSplashAd(String param);

    public abstract void showRewardVideo(String param);
}
