/*
 * Base class for channel SDK adapters. initSdk stores the activity, creates a Handler on the
 * calling thread's looper and then calls the subclass's init. handlerNotifyUnified and makeText
 * post work to that Handler, so initSdk must run before either; until then the handler is null.
 * Queued notify beans reach BXSDKUtils.handlerNotifyUnified one at a time on that thread. pay
 * builds a BXSdkPayData from JSON and delegates to the overridable paySdk, getSdkParam reads
 * values stored by parserConfigData, and the lifecycle hooks are empty defaults.
 */
package com.peldario.sdk.core.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.peldario.sdk.core.sdk.BXSDKUtils;
import com.peldario.sdk.core.sdk.bean.BXChannelSdkParam;
import com.peldario.sdk.core.sdk.bean.BXHandlerNotifyBean;
import com.peldario.sdk.core.sdk.bean.BXSdkPayData;
import com.peldario.sdk.core.tools.BXLogTools;
import com.peldario.sdk.core.tools.GJsonHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BXSDKHandler {

    /**
     * Set through setPlayerView and returned by getPlayerView; the base class does nothing else
     * with it.
     */
    protected View playerView  ;
    protected Activity activity;

    protected Handler handler;

    /**
     * Inside the anonymous Handler, a plain this means the Handler, so this field keeps the outer
     * instance to pass to BXSDKUtils.
     */
    private  BXSDKHandler thisSdk ;
    /**
     * Stays null until parserConfigData gets non-empty data; until then every getSdkParam call
     * returns "".
     */
    private  BXChannelSdkParam sdkParam;

    public BXSDKHandler() {
        thisSdk = this;
    }

    public void attachBaseContext(Context newBase) {
    }

    public View getPlayerView() {
        return playerView;
    }

    /**
     * Returns "" and writes a forced error log when sdkParam, its data map or the key is missing,
     * so a missing key looks the same to callers as a stored empty string.
     */
    protected String getSdkParam(String key){
        String param ="";

        if (sdkParam != null && sdkParam.getDatas() != null && sdkParam.getDatas().containsKey(key)){
            param = sdkParam.getDatas().get(key);
        } else {
            BXLogTools.DebugForceLog("error! getSdkParam null:"+ key);
        }
        return param;
    }

    /**
     * Wraps the bean in a message with what 10000, the only code the Handler in initSdk acts on,
     * so the call runs later on the handler's thread and in send order.
     */
    public void handlerNotifyUnified  (final  BXHandlerNotifyBean data){
        final Message msg = new Message();
        msg.what = 10000;
        msg.obj = data ;

        handler.sendMessage(msg);

    }

    /**
     * sdk 单独的初始化
     * */
    protected  abstract void init();

    public void initLog (){
        BXLogTools.DebugLog("BX init BXPaySdkBase");
    }

    public void initSdk (final Activity activity){

        // The activity is stored before init runs, so subclass init code and later makeText calls
        // can use it.
        this.activity = activity;

        // 把所有的 call函数调用 放入统一处理的线程中(UI 单线程)
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                BXHandlerNotifyBean callFunData = (BXHandlerNotifyBean)msg.obj;
                // Messages with any other what value are ignored.
                switch (msg.what){
                    case 10000:
                        BXSDKUtils.handlerNotifyUnified(thisSdk, callFunData);
                        break;
                }
            }
        };
        // init runs last, after activity and handler are set, so subclass init may already call
        // makeText or handlerNotifyUnified.
        init();
    }

    public abstract void onDestroy();

    public  void loginSdk(String  paramJson){}
    /**
     * 在主线程 简单说 toast
     * */
    public void makeText( final String value){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    Toast.makeText(activity,value,Toast.LENGTH_LONG).show();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    BXLogTools.DebugForceLog(e.toString());
                }
            }
        });
    }

    /**
     * Lifecycle and callback hooks from here down are no-op defaults that subclasses override as
     * needed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttachedToWindow(){

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }


    public void onLowMemory(){

    }

    public void onNewIntent(Intent intent){

    }

    public void onPause(){

    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        return  true;
    }

    public void onRestart(){
    }

    public void onResume(){

    }

    /**
     * 解析渠道 SDK 所需 配置的 参数
     * @param paramData  Sdk参数
     * */
    public void parserConfigData (String paramData ){
        if (paramData==null || paramData.equals("") ){
            BXLogTools.DebugLog("this sdk Config Data null");
        }else{
            BXLogTools.DebugLog("parserConfigData:" + paramData);
            sdkParam = GJsonHelper.parserJsonToArrayBean(paramData  , BXChannelSdkParam.class);
        }

    }

    /**
     * If parsing throws, payNotify is sent with code 0 and a "desc" entry and false is returned.
     * Otherwise the result is whatever paySdk returns.
     */
    public boolean pay(String payData) {
        boolean ret = false;

        BXLogTools.DebugLog("pay:" + payData);

        BXSdkPayData payDataInfo;
        try{
            payDataInfo = GJsonHelper.parserJsonToArrayBean(payData, BXSdkPayData.class);
        }catch (Exception e){
            Map<String,String> mapNotify = new HashMap<>();
            mapNotify.put("desc","支付信息配置错误");
            BXSDKUtils.payNotify(activity,0 ,mapNotify );
            BXLogTools.DebugForceLog("pay data error!" + payData);
            return ret;
        }

        BXLogTools.DebugLog("payDataInfo:" + payData);

        ret = paySdk(payDataInfo);
        return ret;
    }

    /**
     * The default only logs an error and returns false; subclasses override it to act on the
     * parsed data.
     */
    protected  boolean  paySdk(BXSdkPayData payData ){
        BXLogTools.DebugForceLog("BXSDKHandler error! not paySdk " + payData.toString());
        return  false;
    }

    public void setPlayerView(View playerView) {
        this.playerView = playerView;
    }



    public void onStart(){

    }

    public void onStop(){

    }

    /**
     * The base version only logs the runtime class name.
     */
    public void startFinish() {
        BXLogTools.DebugForceLog("Base StartFinish:" + getClass().toString());
    }

    public void onTrimMemory(int level){
    }
}
