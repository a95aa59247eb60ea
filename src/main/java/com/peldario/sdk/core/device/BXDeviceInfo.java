/*
 * Derives a device identifier and checks the screen shape for the activity it is built with.
 * getDeviceinfo first tries currentDeviceMark, which joins the telephony ids, the Android ID, the
 * build serial and a short build-field code, then MD5-hashes the result into uppercase hex. When
 * that returns null, getDeviceinfo falls back to a RandomUid key. IsLiuhai is static and judges a
 * notch screen by aspect ratio, and it excludes a fixed list of model strings before measuring.
 */
package com.peldario.sdk.core.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.peldario.sdk.core.tools.RandomUid;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BXDeviceInfo
{
	
    private Activity activity;
	/**
	 * The activity is kept for the Android ID lookup and the RandomUid fallback, while
	 * currentDeviceMark takes its own context for the telephony service.
	 */
	public BXDeviceInfo(Activity activity) {
		this.activity = activity;
	}
    /**
     * Excluded models return false before any measuring. getRealMetrics needs API level 17, which
     * matches the annotation, and it includes the system bars, so 1080x2280 gives 2280/1080 = 2
     * and counts as a notch, while 1080x1920 gives 1 and does not.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean IsLiuhai(Activity activity)
    {
        if(notLiuhaiMode()){
            return false;
        }
        boolean hasLiuai = false;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // integer ratio of the long side to the short one, in either orientation: a notch screen
        // is at least twice as long as wide
        hasLiuai = Math.max(width, height) / Math.min(width, height) >= 2;
        return hasLiuai;
    }
    
    public static String getSystemModel(){
        return Build.MODEL;
    }

    /**
     * Returns true only for four exact Build.MODEL strings, so those models are never treated as
     * notch screens; any other model, including a close variant, falls to the default and returns
     * false.
     */
    private static boolean notLiuhaiMode() {
        switch (getSystemModel()){
            case "vivo X20A":
            case "OPPO R11s":
                return true;
            case "JAT-AL00":
                return true;
            case "16 X":
                return true;
            default:
                return false;
        }
    }

	
	public String currentDeviceMark(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI;
        String IMSI;
        try {
            // Without phone-state permission these calls throw SecurityException, so no hash is
            // built.
            IMEI = telMgr.getDeviceId();
            IMSI = telMgr.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
        String androidId = Settings.Secure.getString(activity
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "";
        // Build.SERIAL is read only above API level 8; on older systems the serial part is empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            serial = Build.SERIAL;
        }
        // The leading empty string forces string concatenation, so a null IMEI or IMSI becomes the
        // text "null" instead of failing.
        String uuid = "" + IMEI + IMSI + androidId + serial
                + m_szDevIDShortMaker();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        md.update(uuid.getBytes(), 0, uuid.length());
        byte[] digest = md.digest();
        String uniqueID = new String();
        // Each digest byte is masked to 0..255 and written as two hex digits, so 0x0A gives "a"
        // with a leading "0" added, making "0a". The 16-byte MD5 therefore always yields 32
        // characters before uppercasing.
        for (int i = 0; i < digest.length; i++) {
            int value = (digest[i]) & 0xFF;
            if (value <= 0xF) {
                uniqueID += "0";
            }
            uniqueID += Integer.toHexString(value);
        }
        // Returns null when the phone ids may not be read (no phone-state permission, or Android 10
        // and later) or MD5 is unavailable; getDeviceinfo then falls back to RandomUid.
        return uniqueID.toUpperCase();
    }
	
	/**
	 * The parentheses make the thirteen length terms add as integers first, so the result is "35"
	 * plus one number from 0 to 117, for example "3542" for a sum of 42. Without them, each term
	 * would be appended as text.
	 */
	public String m_szDevIDShortMaker() {
        // "35" followed by the sum of the build field lengths modulo 10
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10
                + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10);
        return m_szDevIDShort;
    }
    
    /**
     * Calls currentDeviceMark with the stored activity. When it returns null, loadData runs on a
     * new RandomUid before getKey, and that key is returned instead.
     */
    public String getDeviceinfo(){
    	String deviceKey = currentDeviceMark(activity);
    	if (deviceKey == null){
    		RandomUid r = new RandomUid(activity);
			r.loadData();
			deviceKey = r.getKey();

    	}
    	return deviceKey;
    	
    }
}
