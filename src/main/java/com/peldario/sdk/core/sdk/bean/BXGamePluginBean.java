/*
 * Holds a class path string and its config data string as plain fields, set and read with no
 * checks or defaults.
 */
package com.peldario.sdk.core.sdk.bean;

public class BXGamePluginBean {

    private  String classPath;
    private String configData;

    public String getClassPath() {
        return classPath;
    }

    public String getConfigData() {
        return configData;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

}
