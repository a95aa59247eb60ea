/*
 * Stand-in for the OPPO ad SDK's banner (an ad service, not rebuilt here). Its view is a plain
 * placeholder that shows nothing until a load fills it with a solid colour; with no network the
 * load fails.
 */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        adView = new View(activity);
        adView.setMinimumHeight(120);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    return;
                }
                ConnectivityManager net = (ConnectivityManager) adView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (net.getActiveNetworkInfo() == null) {
                    listener.onAdFailed("no network");
                    return;
                }
                adView.setBackgroundColor(Color.rgb(40, 160, 90));
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public void destroyAd() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
