package com.peldario.sdk.core.tools;

public class EmptyUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
