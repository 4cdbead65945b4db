/*
 * Application subclass that prepares app-wide services when the process starts and holds static
 * session state (device id, user profile, home tab, chat login flag) that the rest of the app
 * reads. onCreate runs the setup in a fixed order: loadPreferences fills token, uid, channel and
 * version fields first, and initChatKit and initCrashReport both read those fields afterwards. The
 * instance registers itself on the default EventBus so login outcome events either replay or drop
 * a pending click and the queued HTTP requests. Memory callbacks forward to the image loader, and
 * getVideoController builds one shared video controller lazily.
 */
package com.landario.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.android.volley.Request;
import com.avos.avoscloud.AVMixpushManager;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.bean.InviteFriendEyeEntity;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.MessageEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.chat.control.KeepAliveSignatureFactory;
import com.landario.app.chat.handler.IMClientEventHandler;
import com.landario.app.chat.handler.IMConversationHandler;
import com.landario.app.chat.handler.IMMessageHandler;
import com.landario.app.event.LoginErrorEvent;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.media.ui.view.FastVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;
import com.landario.app.utils.Configuration;
import com.landario.app.utils.DeviceUuidFactory;
import com.landario.app.utils.LuckypanSubscribeUtil;
import com.landario.app.utils.NetUtils;
import com.landario.app.image.UniversalAndroidImageLoader;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.util.AppConfigUtils;
import com.landario.library.util.Constants;
import com.landario.library.util.Logger;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yixia.camera.VCamera;
import com.yixia.camera.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LandaRioApplication extends BaseApplication {
    public static final int MAX_PICTURE_COUNT = 200;
    /**
     * A view whose click is held until login ends: LoginFinishEvent clicks it once, and
     * LoginErrorEvent drops it.
     */
    public static View pendingClickView;
    public static MessageEntity pendingMessage;

    /**
     * Filled by initUdid from preferences, or generated on first run.
     */
    public static String udid = "";
    public static String weChatCode = "";
    public static String userAvatar = "";
    public static String userName = "";
    public static int homeTab = 0;   ///shouye tab
    public static int userGender = 0;  // 性别 
    public static boolean isMiui = false; //是否是小米手机
    public static boolean publishFlag = true;
    public static String topicOrderId = "";
    public static String lastToken = "";
    /**
     * Set to true by a successful open in loginChat; nothing in this class sets it back to false.
     */
    public static boolean imLoggedIn = false;   //leancloud登录成功
    public static boolean syncEnabled = true;

    public InviteFriendEyeEntity inviteFriendEye;
    public ArrayList<String> imagePaths;
    public ArrayList<PictureEntity> pictures;
    public ArrayList<InviteUsrBean> inviteUsers = new ArrayList<InviteUsrBean>();

    EventBus eventBus;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the extra dex files are loaded before any setup code touches
        // classes that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        LandaRioApplication.isWifi = NetUtils.isWifiConnected(this);
        eventBus = EventBus.getDefault();
        // Registration is what lets the two @Subscribe onEvent methods below receive login events.
        eventBus.register(this);
        // True when the MIUI version property is non-empty.
        isMiui = !TextUtils.isEmpty(Tools.getSystemProperty("ro.miui.ui.version.name")) ? true : false;

        // Must stay ahead of initChatKit and initCrashReport, which read the token, uid, channel
        // and version it loads.
        loadPreferences();
        Tools.saveScreenMetrics(this);
        UniversalAndroidImageLoader.initialize(this);

        // Runs after loadPreferences and before the chat and crash setup.
        initUdid();

        Configuration.init(getApplicationContext());

        // 初始化短视频模块
        initVideoCache();
        //leancloud init
        initChatKit();
        if (isMiui) {
        }
        AuctionSubscribeUtil.rescheduleAll(this);
        LuckypanSubscribeUtil.rescheduleAll(this);
        SeckillSubscribeUtil.rescheduleAll(this);
        // 初始化TBS信息采集
        TbsDownloader.needDownload(getApplicationContext(), false);
        QbSdk.initX5Environment(getApplicationContext(), null); // 初始化X5
        initCrashReport();

        List<Class> list = new ArrayList<>();
        list.add(FastVideoView.class);
        list.add(VideoLoadProgress.class);
        BGASwipeBackHelper.init(this, null);
    }

    /**
     * Reads channel, appVersionName and uid, so it depends on loadPreferences having run
     * first.
     */
    private void initCrashReport() {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(channel);  //渠道标识
        strategy.setAppPackageName(getPackageName());  //应用包名
        strategy.setAppVersion(appVersionName);    //应用版本名称
        //Bugly初始化
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.putUserData(this, "uid", uid);
    }


    private void initChatKit() {
        ChatKit
                .getInstance()
                .init(this, Constants.APP_KEY, Constants.APP_SECRET, "true".equals(AppConfigUtils.debug))
                .setClientEventHandler(IMClientEventHandler.getInstance())
                .setConversationEventHandler(IMConversationHandler.getInstance())
                .setSignatureFactory(new KeepAliveSignatureFactory());
        //小米推送
        AVMixpushManager.registerXiaomiPush(
                this,
                "YOUR_XIAOMI_APP_ID",
                "YOUR_XIAOMI_APP_KEY");
        //华为推送
        AVMixpushManager.registerHuaweiPush(this);

        // Uses the token and uid loaded by loadPreferences, so a fresh install with no stored
        // session skips login here.
        loginChat(null);
    }

    /**
     * Returns silently, without calling callback, unless both token and uid are non-empty.
     * The callback may be null. On success it sets imLoggedIn and loads the room cache.
     */
    public void loginChat(AVIMClientCallback callback) {
        if (TextUtils.isEmpty(LandaRioApplication.token) || TextUtils.isEmpty(LandaRioApplication.uid))
            return;
        ChatKitUser chatKitUser = new ChatKitUser();
        chatKitUser.uid = uid;
        chatKitUser.nickName = userName;
        chatKitUser.avatar = userAvatar;
        // A new IMMessageHandler is registered on every call, not just on the first login.
        ChatKit
                .getInstance()
                .registerMessageHandler(new IMMessageHandler(this))
                .login(chatKitUser)
                .getClient()
                .open(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient client, AVIMException e) {
                        // The callback runs before imLoggedIn is set and before the room cache
                        // starts loading, so it still sees the earlier imLoggedIn value.
                        if (callback != null) {
                            callback.done(client, e);
                        }
                        if (e == null) {
                            imLoggedIn = true;
                            Logger.error("leancloud login success !");
                            initRoomCache();
                        }
                    }
                });
    }

    //加载本地群聊会话
    private void initRoomCache() {
        // Loading runs on an AsyncTask worker thread rather than inside the client callback; the
        // result is only logged, and an error is ignored.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                IMConversationItemCache.getInstance().loadConversations(new AVIMConversationQueryCallback() {

                    @Override
                    public void done(List<AVIMConversation> convs, AVIMException e) {
                        if (e == null)
                            Logger.error("room cache init success !");
                    }
                });

                return null;
            }
        }.execute();

    }

    private void loadPreferences() {
        AppConfigUtils.init(getApplicationContext());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        versionCode = Tools.getVersionCode(this);
        appVersionName = Tools.getVersionName(this);
        channel = PackerNg.getMarket(this); //渠道标识
        // A null or empty channel falls back to "wwm", so channel is never empty after this
        // line.
        if (TextUtils.isEmpty(channel)) channel = "wwm";
        Log.e("channel", "channel ----> " + channel);
        // Selected environment index, 0 when none has been stored.
        envIndex = pref.getInt("env", 0);
        // Analytics starts only when the debug flag is not the string "true".
        if (!AppConfigUtils.debug.equals("true")) {
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", channel));
            MobclickAgent.setDebugMode(false);
            MobclickAgent.openActivityDurationTrack(false);
        }
        // The stored "token" and "uid" both default to
        // "", which loginChat treats as no user.
        token = pref.getString("token", "");

        uid = pref.getString("uid", "");
        userAvatar = pref.getString("avatar", "");
        userName = pref.getString("user_name", "");
        userGender = pref.getInt("gender", 0);
        homeTab = pref.getInt("home", 0);

        // UserEntity gets a profile only when all four values are non-empty. For example, a stored
        // token and uid with an empty avatar still allow the chat login, but no UserInfo is set.
        if (!TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(userAvatar)
                && !TextUtils.isEmpty(userName)
                ) {
            UserInfo userInfo = new UserInfo();
            userInfo.avatar = (userAvatar);
            userInfo.uid = (uid);
            userInfo.username = (userName);
            userInfo.gender = userGender;
            UserEntity.getInstance().setUserInfo(userInfo);
        }
    }

    private void initUdid() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        String storedUdid = pref.getString("udid", "");
        // A udid is generated only when none is stored, so every later start reuses the same
        // value.
        if (TextUtils.isEmpty(storedUdid)) {
            //通过设备标识生成唯一udid
            udid = DeviceUuidFactory.getDeviceUuid(this).toString();
            editor.putString("udid", udid);
            // commit writes synchronously, so the new udid is on disk before startup continues.
            editor.commit();
        } else {
            udid = storedUdid;
        }
        Logger.error("UDID------>" + udid);
    }


    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        if (mainHandler != null) {
            // The 350 ms delay lets the login flow finish before the held click fires.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingClickView != null) {
                        // The held view is clicked once and then cleared, so a later login event
                        // will not click it again.
                        pendingClickView.performClick();
                        pendingClickView = null;
                    }
                    if (!Tools.isListEmpty(HttpUtils.pendingRequests)) {
                        // Each queued request is sent again with a null second argument, and the
                        // list is emptied only after the loop, so every request goes out once.
                        for (Request pendingRequest : HttpUtils.pendingRequests) {
                            HttpUtils.addRequest(pendingRequest, null);
                        }
                        HttpUtils.pendingRequests.clear();
                    }

                }
            }, 350);
        }
    }

    @Subscribe
    public void onEvent(LoginErrorEvent event) {
        // A failed login throws away the held click and the queued requests without running them.
        if (pendingClickView != null) {
            pendingClickView = null;
        }
        if (!Tools.isListEmpty(HttpUtils.pendingRequests)) {
            HttpUtils.pendingRequests.clear();
        }
    }


    /**
     * Built during instance construction on the thread that creates the Application, so posted
     * runnables run on that thread's looper.
     */
    Handler mainHandler = new Handler();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.error("onLowMemory ----> ");
        // Clears the image loader's memory cache on a system low-memory signal.
        ImageLoaderFactory.getInstance().init(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.error("onTrimMemory ----> ");
        // The trim level is passed through unchanged.
        ImageLoaderFactory.getInstance().init(this).trimMemory(level);
    }


    public void releaseMemory() {

        // Clears the image memory cache at once; the heap check below runs on a separate thread.
        ImageLoaderFactory.getInstance().init(appContext).clearMemory();
        new Thread() {
            @Override
            public void run() {
                int max_mem = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
                int total_mem = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
                int free_mem = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
                Logger.error("---> maxMemory=" + max_mem + "M," + "totalMemory=" + total_mem + "M," + "freeMemory=" + free_mem + "M");
                // Headroom in megabytes that the heap can still grow into. For example, max 256
                // and total 240 gives 16, which is below 20, so the process kills itself; max 256
                // and total 200 gives 56 and nothing happens.
                int remaining = max_mem - total_mem;
                if (remaining < 20) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

        }.start();
    }

    private void registerMiPush() {
        // Push registration happens only in the main process, but the logger below is replaced in
        // every process.
        if (isMainProcess()) {

                  /* 在Application中推送服务 */
            MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }

        //替换日志输出类
        com.xiaomi.mipush.sdk.Logger.setLogger(this, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void log(String s) {
            }

            @Override
            public void log(String s, Throwable throwable) {
            }

            @Override
            public void setTag(String s) {
            }
        });
    }

    /**
     * 是否是主进程
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns true only when an entry has both this process's pid and a name equal to the
        // package name, which is the default process name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initVideoCache() {
        // The public DCIM directory is the base of the video cache path, for example /sdcard/DCIM
        // becomes /sdcard/DCIM/Camera/Landario/.
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices with no DCIM directory, the path is rewritten from /sdcard/ to
        // /sdcard-ext/. Every other case uses DCIM/Camera/Landario/.
        if (DeviceUtils.isZte()) {
            if (externalDir.exists()) {
                VCamera.setVideoCachePath(externalDir + "/Camera/Landario/");
            } else {
                VCamera.setVideoCachePath(externalDir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/Camera/Landario/");
            }
        } else {
            VCamera.setVideoCachePath(externalDir + "/Camera/Landario/");
        }
        VCamera.setDebugMode(true);
        // Runs after the cache path is set above.
        VCamera.initialize(this);
    }


    private VideoContraller videoController;

    /**
     * Creates one controller per application on first use. The context's application context must
     * be a LandaRioApplication, or the cast fails.
     */
    public static VideoContraller getVideoController(Context context) {
        LandaRioApplication application = (LandaRioApplication) context.getApplicationContext();
        // Not synchronized: two threads calling this at the same time could each build a
        // controller.
        if (application.videoController == null) {
            application.videoController = application.createVideoController();
        }
        return application.videoController;
    }

    private VideoContraller createVideoController() {
        VideoContraller.Builder builder = new VideoContraller.Builder(this);
        // The cache count is 50.
        builder.setCacheCount(50);
        return builder.build();
    }
}
