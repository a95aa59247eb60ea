package com.peldario.sdk.core.sdk.bean;

import java.util.Map;

/**
 * A plugin's configData, the JSON text {"datas":{...}}, read by BXSDKHandler.getSdkParam.
 */
public class BXChannelSdkParam {

    private Map<String, String> datas;

    public Map<String, String> getDatas() {
        return datas;
    }
}
