package com.landario.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.landario.library.share.ShareContent;

/**
 * Application base: the process-wide state that library and app classes read (context, signed-in
 * user, version, screen metrics, the share in progress).
 */
public class BaseApplication extends Application {

    public static Context appContext;

    /** 登录凭证（token），未登录为空 **/
    public static String token = "";
    /** 当前用户的uid **/
    public static String uid = "";
    /** 版本名，随每个请求发送 **/
    public static String versionName = "";
    /** 版本号 **/
    public static int versionCode;
    /** 版本名 **/
    public static String appVersionName = "";
    /** 渠道标识 **/
    public static String channel = "";
    /** 运行环境序号 **/
    public static int envIndex;
    /** 是否连着WiFi **/
    public static boolean isWifi;

    public static float density = 1.0f;
    public static int screenWidth;
    public static int screenHeight;

    /** 正在进行的分享，分享页（微博）和分享回调读取 **/
    public static ShareContent shareContent;
    /** 微信分享：true 分享到朋友圈 **/
    public static boolean shareToTimeline;
    /** 微信分享：分享内容的id **/
    public static String sharePostId = "";
    /** 微信分享：分享内容的类型 **/
    public static String shareType = "";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
