/*
 * Stand-in for the OPPO game-center SDK (a billing service, not rebuilt here). A single pay always
 * answers unpaid, later on the main looper, as the real one answers after its own screens; an exit
 * is confirmed at once.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {

    private static GameCenterSDK instance = new GameCenterSDK();

    protected GameCenterSDK() {
    }

    public static void init(String appSecret, Context context) {
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void onPause() {
    }

    public void onResume(Activity activity) {
    }

    public void doSinglePay(Activity activity, final PayInfo payInfo, final SinglePayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("unpaid: " + payInfo.getOrder(), 1004);
            }
        });
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
