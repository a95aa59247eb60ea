/*
 * Stand-in for the OPPO ad SDK's interstitial listener (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {

    void onAdReady();

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdClick();

    void onAdClose();
}
