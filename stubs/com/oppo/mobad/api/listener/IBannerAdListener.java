/*
 * Stand-in for the OPPO ad SDK's banner listener (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.listener;

public interface IBannerAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(String errMsg);
}
