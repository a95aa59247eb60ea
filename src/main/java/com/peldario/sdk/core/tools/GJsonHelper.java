package com.peldario.sdk.core.tools;

import com.google.gson.Gson;

/**
 * JSON conversions for the SDK beans, handed on to Gson. Empty text gives null; text that does not
 * parse throws Gson's exception to the caller.
 */
public class GJsonHelper {

    private static final Gson gson = new Gson();

    public static <T> T parserJsonToArrayBean(String json, Class<T> clazz) {
        if (EmptyUtil.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }
}
