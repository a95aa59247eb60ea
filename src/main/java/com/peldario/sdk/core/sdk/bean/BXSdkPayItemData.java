/*
 * Nested item inside BXSdkPayData: a pay id plus a free-form string-to-string map of custom
 * values.
 */
package com.peldario.sdk.core.sdk.bean;

import java.util.Map;

public class BXSdkPayItemData {

    private String payId;
    private Map<String,String> custom;


    public Map<String, String> getCustom() {
        return custom;
    }


    public String getPayId() {
        return payId;
    }

    public void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
