/*
 * Stand-in for the OPPO ad SDK's interstitial (an ad service, not rebuilt here): a load is ready
 * later on the main looper; showing a ready ad shows it and closes it.
 */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private IInterstitialAdListener listener;
    private boolean ready = false;

    public InterstitialAd(Activity activity, String posId) {
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        final boolean shown = ready;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    listener.onAdShow();
                    listener.onAdClose();
                } else {
                    listener.onAdFailed("no ad loaded");
                }
            }
        });
    }

    public void destroyAd() {
        ready = false;
    }
}
