package com.peldario.plugin.pfuad;

 /** 自动生成的帮助类，用于检查应用的资源引用
  * 
  *       /!\ 在项目中不要修改这个类，
  *       Eclipse会再次生成这个类文件
  *   */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int ic_launcher = 0x7f020000;
        public static int splash_holder = 0x7f020001;
    }
    public static final class id {
        public static int image = 0x7f060000;
        public static int skipView = 0x7f060001;
    }
    public static final class layout {
        public static int activity_splash2 = 0x7f030000;
    }
    public static final class string {
        public static int app_name = 0x7f040000;
    }
    public static final class style {
        /** Default theme. Override this to change the global look and feel.
         */
        public static int AppBaseTheme = 0x7f050000;

        /** Application theme. */
        public static int AppTheme = 0x7f050001;

    }
}
