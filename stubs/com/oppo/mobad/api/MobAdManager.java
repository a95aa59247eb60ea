/*
 * Stand-in for the OPPO ad SDK's manager (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api;

import android.content.Context;

public class MobAdManager {

    private static final MobAdManager instance = new MobAdManager();

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params) {
    }

    public void exit(Context context) {
    }
}
