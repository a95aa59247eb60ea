/*
 * A Unity player activity that forwards its lifecycle, result, memory and permission callbacks to
 * the BXSDKManager singleton, and exposes methods that take a message string. It also runs an exit
 * flow. showExitlog sends a message to a handler made in onCreate, and the handler opens a confirm
 * dialog unless isOnExit is set. The user's choice either clears isOnExit or finishes the activity
 * and tears the SDK down, a step onDestroy then skips.
 */
package com.peldario.sdk.activity.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.peldario.sdk.core.sdk.BXSDKManager;
import com.peldario.sdk.core.tools.BXLogTools;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

@SuppressWarnings("all")
public class BXActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate to the most recently created activity; the exit handler calls
     * showCheckDialog through it.
     */
    public static BXActivity instance;
    /**
     * True from the moment the exit dialog opens until it is cancelled, and still true after a
     * confirmed exit. It blocks a second dialog and tells onDestroy that the SDK was already torn
     * down.
     */
    public boolean isOnExit = false;
    // 弹出退出窗口
    private static final int MY_EXIT_APP = 0;
    private Handler myHandler;

    /**
     * Needs onCreate to have run, since myHandler is made there. That handler is bound to the
     * looper of the thread running onCreate, so the dialog is built there whichever thread calls
     * this.
     */
    public void showExitlog() {
        Message msg = new Message();
        msg.what = MY_EXIT_APP;
        myHandler.sendMessage(msg);
    }

    /**
     * Override
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate, so the SDK receives the base context before createConfig is
        // called.
        BXSDKManager.getInstance().attachBaseContext(newBase);
    }


    /**
     * pause
     */
    @Override
    protected void onPause() {
        // This and the similar overrides below call the base method first and then the matching
        // BXSDKManager method.
        super.onPause();
        BXSDKManager.getInstance().onPause();
    }

    /**
     * ConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BXSDKManager.getInstance().onConfigurationChanged(newConfig);
    }


    /**
     * Create Destroy Start ...
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BXLogTools.DebugLog("msg.what=" + msg.what);
                switch (msg.what) {
                    case MY_EXIT_APP:
                        // A second MY_EXIT_APP message that arrives while the dialog is open, or
                        // after a confirmed exit, is dropped here.
                        if (!isOnExit) {
                            instance.showCheckDialog();
                        }
                        break;
                }
            }
        };
        instance = this;
        BXSDKManager.getInstance().createConfig(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A confirmed exit has already passed this to the plugins in showCheckDialog.
        if (!isOnExit || !isFinishing()) {
            BXSDKManager.getInstance().onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        BXSDKManager.getInstance().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BXSDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BXSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BXSDKManager.getInstance().onResume();
    }


    /**
     * on ActivityResult and NewIntent
     */

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BXSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BXSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    //MemoryChange
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BXSDKManager.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BXSDKManager.getInstance().onTrimMemory(level);
    }


    /**
     * onRequestPermissionsResult  权限系统
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        BXSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 生命周期回调
     */
    public void gameStartFinish(String msg) {
        // The msg argument is ignored; only the start-finished signal reaches the SDK.
        BXSDKManager.getInstance().startFinish();
    }

    /**
     * 显示确认退出窗口
     */
    public void showCheckDialog() {
        // Set before the dialog is built, so exit requests that arrive while it is open are
        // dropped by the handler.
        isOnExit = true;
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否退出游戏？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity, asks the Unity object BXJoystick to record the
                        // exit, then tears down the SDK, which onDestroy then does not repeat.
                        BXActivity.this.finish();
                        UnityPlayer.UnitySendMessage("BXJoystick", "StatisticsExit", "");
                        BXSDKManager.getInstance().onDestroy();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the flag so that a later showExitlog can open the dialog again.
                        isOnExit = false;
                    }
                })
                .show();
    }

    /**
     * 游戏震动控制器
     */
    public void vibrateControllers(String msg) {
        // Only logs; msg is ignored and no controller vibrates.
        BXLogTools.DebugForceLog("vibrateControllers not Develop");
    }


    public void handlerNotifyUnified(String msg) {
        // Passes msg unchanged to the SDK manager.
        BXSDKManager.getInstance().handlerNotifyUnified(msg);
    }
}
