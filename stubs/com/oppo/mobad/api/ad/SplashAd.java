/*
 * Stand-in for the OPPO ad SDK's splash ad (an ad service, not rebuilt here): it shows at once and
 * is dismissed, both later on the main looper.
 */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class SplashAd {

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }

    public void destroyAd() {
    }
}
