package com.peldario.sdk.activity.application;

import android.app.Application;
import android.util.Log;

import com.peldario.sdk.core.tools.JavaTools;

public class BXApplication extends Application {
    // 中国移动云游戏平台  TV版
    private void CreateChinaMobileTVLib() {
        // Loads the native megjb library only when the HomeSDK class is present on the classpath;
        // a library that is missing or does not fit the device is printed and the app goes on.
        if (JavaTools.isBeClass("com.cmgame.homesdk.HomeSDK")) {
            Log.i("BX AppLication onCreate", "ChinaMobileLib");
            try {
                System.loadLibrary("megjb");
            } catch (Exception | UnsatisfiedLinkError e) {
                System.out.println(e);
            }
        }
    }

    @Override
    public void onCreate() {
        CreateChinaMobileTVLib();
    }


}
