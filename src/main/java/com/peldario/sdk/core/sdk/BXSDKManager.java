/*
 * Loads the game and plugin configuration for one activity and passes Android lifecycle and Unity
 * calls on to the plugin handlers it creates. createConfig must run first: it stores the activity,
 * decodes the game config asset, then creates each plugin handler by class name and keeps it in a
 * map keyed by name. Each lifecycle method forwards to every registered handler in HashMap order,
 * so with no handlers it does nothing. handlerNotifyUnified routes a JSON message to one handler
 * by name, and startFinish sends the device id to Unity before telling the handlers.
 */
package com.peldario.sdk.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.peldario.sdk.core.config.BXGameConfig;
import com.peldario.sdk.core.device.BXDeviceInfo;
import com.peldario.sdk.core.sdk.bean.BXGamePluginBean;
import com.peldario.sdk.core.sdk.bean.BXHandlerNotifyBean;
import com.peldario.sdk.core.sdk.handler.BXSDKHandler;
import com.peldario.sdk.core.tools.BXLogTools;
import com.peldario.sdk.core.tools.GJsonHelper;

import java.util.HashMap;
import java.util.Map;

public class BXSDKManager {


    private Activity activity;
    private BXGameConfig gameConfig;
    /**
     * Handlers keyed by plugin name and filled only by createHandler. Iteration order is
     * unspecified, so no handler may depend on being called before another.
     */
    private Map<String, BXSDKHandler> _sdkHandler = new HashMap<String, BXSDKHandler>();

    private static BXSDKManager instance = null;

    /**
     * Created lazily on the first call, so every caller shares the one manager and its handler
     * map.
     */
    public static BXSDKManager getInstance() {
        if (instance == null) {
            instance = new BXSDKManager();
        }
        return instance;
    }

    /**
     * If this is called before createConfig, the map is still empty and no handler is reached.
     */
    public void attachBaseContext(Context base) {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).attachBaseContext(base);
        }
    }

    /**
     * Order matters here. The activity must be set before both loaders read assets through it, and
     * the game config loads first so its debug flag is set before the plugin creation logs.
     */
    public void createConfig(Activity activity) {
        this.activity = activity;
        createGameConfig();
        createPluginConfig();
    }

    public Activity getActivity() {
        return activity;
    }

    public BXGameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * param is JSON for a BXHandlerNotifyBean. Only the handler whose name matches receives it; an
     * unknown name is logged and the message is dropped.
     */
    public void handlerNotifyUnified(String param) {
        BXLogTools.DebugLog("handlerNotifyUnified" + param);
        BXHandlerNotifyBean bx = GJsonHelper.parserJsonToArrayBean(param, BXHandlerNotifyBean.class);
        if (_sdkHandler.containsKey(bx.getHandlerName())) {
            _sdkHandler.get(bx.getHandlerName()).handlerNotifyUnified(bx);
        } else {
            BXLogTools.DebugForceLog("not sdkHandler definition:" + param);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onAttachedToWindow() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onAttachedToWindow();
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onConfigurationChanged(newConfig);
        }

    }

    public void onDestroy() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onDestroy();
        }

    }

    public void onLowMemory() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onLowMemory();
        }

    }

    public void onNewIntent(Intent intent) {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onNewIntent(intent);
        }
    }

    public void onPause() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onPause();
        }
    }

    /**
     * Stops at the first handler that returns false, skips the rest and returns false. It returns
     * true only if every handler agrees, and also when there are no handlers.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (String n : this._sdkHandler.keySet()) {
            if (!this._sdkHandler.get(n).onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return false;
            }
        }
        return true;
    }

    public void onRestart() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onRestart();
        }
    }

    public void onResume() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onResume();
        }
    }

    public void onStart() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onStart();
        }
    }

    public void onStop() {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onStop();
        }
    }

    public void onTrimMemory(int level) {
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).onTrimMemory(level);
        }
    }

    /**
     * The device id is read and queued to Unity as ActivityInit before the handlers' startFinish
     * runs. The Unity message is posted to the main thread, so it may arrive after them.
     */
    public void startFinish() {
        final BXDeviceInfo dc = new BXDeviceInfo(this.activity);
        String deviceInfo = dc.getDeviceinfo();
        BXSDKUtils.notifyUnitySdk(this.activity, "ActivityInit", deviceInfo);
        for (String n : this._sdkHandler.keySet()) {
            this._sdkHandler.get(n).startFinish();
        }
    }


    //加载游戏配置
    private void createGameConfig() {
        // Reads bxsdk/bxgameconfig.inf, which decoderGameBase64 turns from Base64 3DES ciphertext
        // into JSON text.
        String sdkData = BXSDKUtils.decoderGameBase64(BXSDKUtils.loadSdkAssetsData(activity, "bxgameconfig.inf"));
        //创建配置
        gameConfig = GJsonHelper.parserJsonToArrayBean(sdkData, BXGameConfig.class);
        // On failure gameConfig stays null and the log debug flag keeps its earlier value;
        // getGameConfig then returns null.
        if (gameConfig == null) {
            BXLogTools.DebugForceLog("BX gameConfig Create Error:" + sdkData);
        } else {
            BXLogTools.DebugForceLog("BX gameConfig " + sdkData);
            BXLogTools.debug = gameConfig.isDebug();
        }
    }

    /**
     * The handler enters the map only after construction, parserConfigData, initSdk and initLog
     * all succeed. Any exception in these steps, including a missing class or a class that is not
     * a BXSDKHandler, is logged, and the plugin is skipped without stopping the others.
     */
    private void createHandler(String name, BXGamePluginBean g) {
        BXSDKHandler h = null;
        try {
            // An empty class path skips the entry, with only a debug log.
            if (!g.getClassPath().equals("")) {
                h = (BXSDKHandler) Class.forName(g.getClassPath()).newInstance();
                h.parserConfigData(g.getConfigData());
                h.initSdk(activity);
                h.initLog();
                _sdkHandler.put(name, h);

                BXLogTools.DebugLog("createHandler:name:" + name + " plugin:" + h.toString());
            } else {
                BXLogTools.DebugLog("createHandler: path null");
            }
        } catch (Exception e) {
            BXLogTools.DebugForceLog("BX createHandler Fail class for Name: " + g.getClassPath() + " e:" + e.toString());
        }
    }

    private void createPluginConfig() {

        // Uses the same decoding as the game config but reads bxsdk/bxsdkplugin.data, whose JSON
        // holds a plugin object that maps names to plugin beans.
        String sdkData = BXSDKUtils.decoderGameBase64(BXSDKUtils.loadSdkAssetsData(activity, "bxsdkplugin.data"));
        BXLogTools.DebugLog("createPluginConfig:" + sdkData);
        //创建配置
        BXGamePluginConfig plugins = GJsonHelper.parserJsonToArrayBean(sdkData, BXGamePluginConfig.class);
        if (plugins == null) {
            BXLogTools.DebugForceLog("BX Plugin Create Error:" + sdkData);
        } else {
            //创建插件
            BXGamePluginBean g;
            // Each map key becomes the handler name that handlerNotifyUnified matches against, and
            // plugins are created in the map's iteration order.
            for (String n : plugins.getPlugin().keySet()) {
                g = plugins.getPlugin().get(n);
                createHandler(n, g);
            }
        }
    }

    /**
     * Inner JSON target for the plugin asset, with one field, plugin, keyed by handler name.
     */
    class BXGamePluginConfig {
        private Map<String, BXGamePluginBean> plugin;

        public Map<String, BXGamePluginBean> getPlugin() {
            return plugin;
        }

        public void setPlugin(Map<String, BXGamePluginBean> plugin) {
            this.plugin = plugin;
        }


    }


}
