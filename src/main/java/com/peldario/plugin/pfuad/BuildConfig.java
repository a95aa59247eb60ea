package com.peldario.plugin.pfuad;

 /** 自动生成的帮助类，用于检查APK生成的BuildConfig 
  *  获取应用是否是DEBUG版本应该使用 BuildConfig.DEBUG,而不是 android:debuggable属性
  *  */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
