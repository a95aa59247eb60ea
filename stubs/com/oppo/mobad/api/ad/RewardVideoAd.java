/*
 * Stand-in for the OPPO ad SDK's reward video (an ad service, not rebuilt here): a load is ready
 * later on the main looper; showing a ready video plays it through to the reward and the close.
 */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRewardVideoAdListener listener;
    private boolean ready = false;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        loadAd();
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean shown = ready;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    listener.onVideoPlayStart();
                    listener.onVideoPlayComplete();
                    listener.onReward();
                    listener.onVideoPlayClose(15);
                } else {
                    listener.onVideoPlayError("no video loaded");
                }
            }
        });
    }

    public void destroyAd() {
        ready = false;
    }
}
