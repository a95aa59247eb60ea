/*
 * Stand-in for the OPPO ad SDK's splash listener (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.listener;

public interface ISplashAdListener {

    void onAdShow();

    void onAdDismissed();

    void onAdFailed(String errMsg);

    void onAdClick();
}
