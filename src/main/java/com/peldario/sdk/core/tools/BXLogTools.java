/*
 * Logs under the tag "Baxa". DebugForceLog always logs at error level, and DebugLog logs at info
 * level only while debug is true.
 */
package com.peldario.sdk.core.tools;

import android.util.Log;

public class BXLogTools {

    public static boolean debug = true;

    public static void DebugForceLog(String str) {
        Log.e("Baxa", str);
    }

    public static void DebugLog(String str) {
        if (debug) {
            Log.i("Baxa", str);
        }
    }

}
