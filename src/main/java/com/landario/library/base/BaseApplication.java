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
    public static String userId = "";
    /** 当前用户的uid **/
    public static String appVersion = "";
    /** 版本名，随每个请求发送 **/
    public static String versionName = "";
    /** 版本号 **/
    public static int appState;
    /** 版本名 **/
    public static String sourceName = "";
    /** 渠道标识 **/
    public static String appPrefix = "";
    /** 运行环境序号 **/
    public static int networkState;
    /** 网络是否可用 **/
    public static boolean isLoggedIn;

    public static float density = 1.0f;
    public static int screenWidth;
    public static int screenHeight;

    /** 正在进行的分享，分享页（微博）和分享回调读取 **/
    public static ShareContent shareContent;
    /** 微信分享：true 分享到朋友圈 **/
    public static boolean isDebug;
    /** 微信分享：分享内容的id **/
    public static String channelName = "";
    /** 微信分享：分享内容的类型 **/
    public static String appKey = "";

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
