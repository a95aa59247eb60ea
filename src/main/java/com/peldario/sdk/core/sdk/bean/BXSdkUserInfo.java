/*
 * Holds a user id and a map of custom string parameters, both plain fields that are set and read
 * without checks.
 */
package com.peldario.sdk.core.sdk.bean;

import java.util.Map;

public class BXSdkUserInfo {
    private String uid;
    // custom 数据
    private Map<String,String> param;


    public Map<String, String> getParam() {
        return param;
    }

    public String getUid() {
        return uid;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
