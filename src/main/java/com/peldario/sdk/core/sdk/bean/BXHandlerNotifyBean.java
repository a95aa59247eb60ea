/*
 * Carries a handler name, a method name and a method parameter string.
 * BXSDKHandler.handlerNotifyUnified puts one into a message, and its Handler passes it on to
 * BXSDKUtils.handlerNotifyUnified on that Handler's thread.
 */
package com.peldario.sdk.core.sdk.bean;

/**
 *  处理 sdk统一的接口 数据  BXSDKUtils.handlerNotifyUnified
 * */
public class BXHandlerNotifyBean {
    private  String handlerName;
    private  String methodName;
    private  String methodParam;

    public String getHandlerName() {
        return handlerName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodParam() {
        return methodParam;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMethodParam(String methodParam) {
        this.methodParam = methodParam;
    }
}
