/*
 * Holds a notification's string id, integer type and string-to-string parameter map. setParam
 * stores the caller's map reference as is, so later changes to that map show through getParam.
 */
package com.peldario.sdk.core.sdk.bean;

import java.util.Map;

public class BXNotifyDataBean {

    private String id;
    private Map<String,String> param;
    private int type;


    public String getId() {
        return id;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public void setType(int type) {
        this.type = type;
    }
}
