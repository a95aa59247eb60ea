/*
 * Static helpers that read a raw Map entry and convert its toString text, returning a default when
 * the key is absent, plus a check that a class name loads.
 */
package com.peldario.sdk.core.tools;

import android.util.Log;

import java.util.Map;

public class JavaTools {
	/**
	 * Only text exactly "true" gives true, so "TRUE" or "1" give false.
	 */
	public static boolean getMapValueToBool(Map map ,Object Key){
		Object value = getMapValueToObject(map,Key);
		if (value==null){
			return false;
		}
		String truevalue = "true";
		String reValue = value.toString();
		return reValue.equals(truevalue);
	}
	public static float getMapValueToFloat(Map map ,Object Key){
		Object value = getMapValueToObject(map,Key);
		if (value==null){
			return 0f;
		}
		String reValue = value.toString();
		// Non-numeric text throws NumberFormatException; only a missing or null value gives 0f.
		return Float.parseFloat(reValue);
	}
	public static int getMapValueToInt(Map map ,Object Key){
		Object value = getMapValueToObject(map,Key);
		if (value==null){
			return 0;
		}
		String reValue = value.toString();
		return Integer.parseInt(reValue);
	}
	
	public static Object getMapValueToObject(Map map ,Object Key){
		// A key that is present but mapped to null also returns null, so callers get the same
		// default as for a missing key.
		if (map.containsKey(Key)){
			return map.get(Key);
		}else{
			return null;
		}
	}
	
	public static String getMapValueToString(Map map ,Object Key){
		Object value = getMapValueToObject(map,Key);
		if (value==null){
			return "";
		}
		return value.toString();
	}
	public static boolean isBeClass(String path) {
		try {
			// Class.forName also initialises a class it finds, running its static initialisers.
			Class.forName(path);
		} catch (ClassNotFoundException e) {
			Log.e("BX JavaTools","Not Class "+path);
			return false ;
		}
		return true;
	}
}
