/*
 * Stand-in for the OPPO ad SDK's reward video listener (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.listener;

public interface IRewardVideoAdListener {

    void onAdSuccess();

    void onAdFailed(String errMsg);

    void onAdClick(long time);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);

    void onVideoPlayStart();

    void onVideoPlayClose(long time);

    void onVideoPlayComplete();

    void onVideoPlayError(String errMsg);
}
