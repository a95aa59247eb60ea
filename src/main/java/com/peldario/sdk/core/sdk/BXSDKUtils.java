/*
 * Static helpers that link the SDK and the Unity side. They read and decrypt bundled assets, call
 * handler methods by name through reflection, and send messages to Unity. The three notify
 * builders wrap a parameter map in a BXNotifyDataBean with a fixed id and the caller's type, then
 * pass it on. notifyUnitySdk serializes it to JSON and posts UnitySendMessage onto the activity's
 * main thread.
 */
package com.peldario.sdk.core.sdk;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.peldario.sdk.core.sdk.bean.BXHandlerNotifyBean;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;
import com.peldario.sdk.core.sdk.handler.BXSDKHandler;
import com.peldario.sdk.core.tools.AndroidFile;
import com.peldario.sdk.core.tools.BXLogTools;
import com.peldario.sdk.core.tools.Des3Util;
import com.peldario.sdk.core.tools.GJsonHelper;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Map;

public class BXSDKUtils {

    /**
     * Sends param with id 11001 and the caller's type through the Unifiedcallback method.
     */
    public static void activityGameNotify(Activity a, int ternimalType, Map<String, String> param) {
        BXNotifyDataBean db = new BXNotifyDataBean();
        db.setId("11001");
        db.setType(ternimalType);
        db.setParam(param);
        BXSDKUtils.notifyUnitySdk(a, db);
    }

    /**
     * Empty input is returned unchanged. Otherwise the fixed Base64 key and the Base64 input are
     * both decoded, decrypted with 3DES in ECB mode and read as UTF-8. Any failure is printed and
     * yields an empty string, which callers get back in place of the config text.
     */
    public static String decoderGameBase64(String base64Text) {
        if (base64Text.equals("")) return base64Text;
        String ret = "";
        try {
            BASE64Decoder decoder = new BASE64Decoder();
            byte[] key = decoder.decodeBuffer("jxrajHItD2YIsqRwVEa6CHeDBqH3A/rX");
            byte[] deBytes = Des3Util.des3DecodeECB(key, decoder.decodeBuffer(base64Text));
            ret = new String(deBytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Looks up a public method, declared or inherited, named by notify that takes exactly one
     * String, and calls it with the message's parameter. A missing method, or an exception thrown
     * inside it, is caught and logged, so callers never see it.
     */
    public static void handlerNotifyUnified(BXSDKHandler handler, BXHandlerNotifyBean notify) {
        try {
            //通过拿到类名在通过方法名拿到那个方法
            Class<?> genClass = handler.getClass();
            BXLogTools.DebugLog(genClass.getName() + ";" + notify.getMethodName());
            BXLogTools.DebugLog(notify.getMethodName());
            Method method = genClass.getMethod(notify.getMethodName(), String.class);
            //用invoke来调用那个方法。
            method.invoke(handler, notify.getMethodParam());
        } catch (Exception ex) {
            ex.printStackTrace();
            BXLogTools.DebugForceLog("handlerNotifyUnified error:" + ex.toString());
        }

    }

    /**
     * Paths are relative to the bxsdk folder in assets, and the AndroidFile is closed before the
     * text is returned.
     */
    public static String loadSdkAssetsData(Activity activity, String fileName) {
        AndroidFile assetsFile = new AndroidFile(activity);
        String text = assetsFile.loadAssetsFile("bxsdk/" + fileName);
        assetsFile.close();
        return text;
    }

    /**
     * Follows the same path as activityGameNotify but with id 1001.
     */
    public static void loginNotify(Activity a, int ternimalType, Map<String, String> param) {
        BXNotifyDataBean db = new BXNotifyDataBean();
        db.setId("1001");
        db.setType(ternimalType);
        db.setParam(param);
        BXSDKUtils.notifyUnitySdk(a, db);

    }

    public static void notifyUnitySdk(Activity a, BXNotifyDataBean db) {
        BXSDKUtils.notifyUnitySdk(a, "Unifiedcallback", GJsonHelper.toJsonString(db));
    }

    /**
     * The send is posted to the main looper, so this method returns at once and UnitySendMessage
     * runs later on the main thread. The target object is Notify_Sdk and the method is
     * unityCallback; only NullPointerException is caught there.
     */
    public static void notifyUnitySdk(Activity a, final String unityCallback, final String param) {
        Looper mainLooper = a.getMainLooper();
        Handler handler = new Handler(mainLooper);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UnityPlayer.UnitySendMessage("Notify_Sdk", unityCallback, param);
                    BXLogTools.DebugLog("Unity SendMessage:" + unityCallback + "|" + param);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    BXLogTools.DebugForceLog(e.toString());
                }
            }
        };
        handler.post(runnable);
    }

    /**
     * Follows the same path as activityGameNotify but with id 1002.
     */
    public static void payNotify(Activity a, int ternimalType, Map<String, String> param) {
        BXNotifyDataBean db = new BXNotifyDataBean();
        db.setId("1002");
        db.setType(ternimalType);
        db.setParam(param);
        BXSDKUtils.notifyUnitySdk(a, db);
    }

}
