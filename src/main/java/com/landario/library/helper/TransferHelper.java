package com.landario.library.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landario.library.base.BaseApplication;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.task.AppReviewTask;
import com.landario.library.base.task.PushClickTask;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.TaoBaoUtils;
import com.landario.library.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * APP页面跳转工具类
 */
public class TransferHelper {

    public static final String OPEN_WECHAT = "openwechat";
    public static final String OPEN_WEIBO = "openweibo";
    public static final String APP_STORE = "appstore";
    public static final String HTTP_SCHEME = "http";
    public static final String LANDARIO_SCHEME = "landario://";
    public static final String TAOBAO_SCHEME = "taobao://";

    // 通用链接打开方式
    public static void openLink(Context context, String link) {
        // Defaults the title to an empty string, which the landario branch treats as no title, so
        // no wwm_title extra is added.
        openLink(context, "", link);
    }

    // 通用链接打开方式
    public static void openLink(Context context, String title, String link) {
        // Defaults isNewTask to false; only the http and landario branches read it, while the
        // market, WeChat and Weibo branches always add FLAG_ACTIVITY_NEW_TASK.
        openLink(context, title, link, false);
    }

    // 通用链接打开方式
    public static void openLink(Context context, String title, String link, boolean isNewTask) {

        // Empty links and the literal "cancle" return silently, before the context is even
        // checked.
        if (TextUtils.isEmpty(link) || "cancle".equals(link)) {
            return;
        }
        if (context == null) {
            return;
        }

        if (link.startsWith(HTTP_SCHEME)) {

            Intent intent = new Intent();
            Uri linkUri;

            if (link.indexOf("show=toast") > 0) {
                linkUri = Uri.parse(LANDARIO_SCHEME + "browse_tran");
            } else {
                linkUri = Uri.parse(LANDARIO_SCHEME + "browse");
            }

            // When login=true appears and BaseApplication.token is empty, the login screen opens
            // instead and gets the original link in "extra". "url" still carries it as well.
            if (link.indexOf("login=true") >= 0
                    && TextUtils.isEmpty(BaseApplication.token)) {
                linkUri = Uri.parse(LANDARIO_SCHEME + "login");
                intent.putExtra("extra", link);
            }

            // The data is set after the possible login redirect, so whichever URI was chosen is
            // the one sent. No component is set, so Android resolves the target through intent
            // filters for the landario scheme.
            intent.setData(linkUri);
            intent.putExtra("url", link);
            if (isNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

        } else if (link.startsWith(LANDARIO_SCHEME)) {

            try {

                // Parsed once, so the share path and the navigation path read the same query
                // parameters. Any exception in this try, including startActivity finding no
                // target, ends in the upgrade toast below.
                Uri uri = Uri.parse(link);

                if (link.startsWith(LANDARIO_SCHEME + "share")) {
                    Share share = new Share();
                    share.init(context);
                    ShareContent content = new ShareContent();
                    String type = "";
                    try {
                        // img, url, title, content and to are decoded without a null check. If any
                        // of them is missing, the resulting exception reaches the outer catch and
                        // the upgrade toast instead of a share.
                        content.imageUrl = URLDecoder.decode(uri.getQueryParameter("img"),
                                "utf-8");
                        if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                            content.type = URLDecoder.decode(uri.getQueryParameter("type"),
                                    "utf-8");
                        }
                        content.url = URLDecoder.decode(uri.getQueryParameter("url"),
                                "utf-8");
                        content.title = URLDecoder.decode(uri.getQueryParameter("title"),
                                "utf-8");
                        content.content = URLDecoder.decode(uri.getQueryParameter("content"),
                                "utf-8");

                        if (!TextUtils.isEmpty(uri.getQueryParameter("shareimage_url"))) {
                            content.imagePath = URLDecoder.decode(uri.getQueryParameter("shareimage_url"),
                                    "utf-8");
                        }

                        // When shareimage contains a comma, only the segment between the first and
                        // second comma is kept, e.g. "data:image/png;base64,AAAA" keeps "AAAA";
                        // without a comma the whole value is used.
                        String value = uri.getQueryParameter("shareimage");
                        if (!TextUtils.isEmpty(value)) {
                            value = URLDecoder.decode(value, "utf-8");
                            if (value.indexOf(",") >= 0) {
                                content.imageBase64 = value.split(",")[1];
                            } else
                                content.imageBase64 = value;
                        }

                        // type stays empty if decoding fails, which selects share target 1 below.
                        type = URLDecoder.decode(uri.getQueryParameter("to"),
                                "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Only to=friend selects share target 0; every other decoded value selects
                    // target 1, and no callback is passed either way.
                    if ("friend".equals(type)) {
                        // 分享给好友
                        share.shareWithCallback(0, content, null);
                    } else {
                        share.shareWithCallback(1, content, null);
                    }
                } else {

                    //push统计
                    String push = uri.getQueryParameter("push");
                    // The push click is reported before navigation, whether or not the screen then
                    // opens.
                    if (!TextUtils.isEmpty(push)) {
                        reportPushClick(context, push);
                    }

                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("wwm_title", title);
                    }
                    if (isNewTask) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Unlike the http branch, which searches the raw string for "login=true", this
                    // compares the parsed login parameter with "true" exactly.
                    String isLoginString = uri.getQueryParameter("login");
                    if ("true".equals(isLoginString)
                            && TextUtils.isEmpty(BaseApplication.token)) {
                        uri = Uri.parse(LANDARIO_SCHEME + "login");
                        intent.putExtra("extra", link);
                    }

                    // The full landario URI, query included, stays as the intent data, so the
                    // target screen reads its own parameters; no "url" extra is set on this path.
                    intent.setData(uri);
                    context.startActivity(intent);
                }

            } catch (Exception e) {

                e.printStackTrace();
                ToastUtil.showToast("当前应用版本不支持该功能跳转,请升级呦！");
            }

        } else if (APP_STORE.equals(link)) {

            // 跳转到应用市场评价
            try {
                // Uses the app's own package name. The review report runs before startActivity, so
                // it is sent even when no market app resolves and the catch shows the toast.
                Uri uri = Uri.parse("market://details?id="
                        + context.getPackageName());
                Intent client = new Intent(Intent.ACTION_VIEW, uri);
                client.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reviewApp(context);
                context.startActivity(client);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("没有安装应用市场！");
            }
        } else if (link.startsWith(TAOBAO_SCHEME)) {
            // 打开淘宝链接
            boolean isSuccess = TaoBaoUtils.openTaobaoLink(context, link);
            // The Taobao review report is sent only when TaoBaoUtils says the link opened.
            if (isSuccess) {
                reviewAppViaTaobao(context);
            }
        } else if (OPEN_WECHAT.equals(link)) {// 打开微信
            try {
                // getLaunchIntentForPackage returns null when the package is not installed, so the
                // next line throws and the catch shows the not-installed toast.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.mm");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("没有安装微信！");
            }
        } else if (OPEN_WEIBO.equals(link)) {// 打开微博
            try {
                // Same null-to-toast handling as the WeChat branch when Weibo is not installed.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.sina.weibo");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("没有安装微博！");
            }
        } else if (link.contains("tel://")) {
            try {
                Intent callIntent = new Intent("android.intent.action.DIAL");
                callIntent.setData(Uri.parse(link.replace("//", "")));
                context.startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("当前应用版本不支持该功能跳转,请升级呦！");
            }
        }

    }

    // 评价APP
    private static void reviewApp(final Context mContext) {

        // Inline subclass whose onSuccess ignores the response and whose group name is
        // "TransferHelper".
        AppReviewTask mTask = new AppReviewTask(mContext) {
            @Override
            protected void onSuccess(BaseEntity entity) {

            }

            @Override
            protected String getGroup() {
                return TransferHelper.class.getSimpleName();
            }
        };
        mTask.setShowLoading(false);
        mTask.excuteGetRequest(BaseEntity.class);
    }

    // 评价APP
    private static void reviewAppViaTaobao(final Context mContext) {

        AppReviewTask mTask = new AppReviewTask(mContext) {
            @Override
            protected void onSuccess(BaseEntity entity) {

            }

            @Override
            protected String getGroup() {
                return TransferHelper.class.getSimpleName();
            }
        };
        // Setting action to "taobao" is the only difference from reviewApp.
        mTask.action = "taobao";
        mTask.setShowLoading(false);
        mTask.excuteGetRequest(BaseEntity.class);
    }

    private static void reportPushClick(final Context context, final String push) {
        PushClickTask task = new PushClickTask(context) {
            @Override
            protected void onSuccess(BaseEntity entity) {
            }

            @Override
            protected String getGroup() {
                return TransferHelper.class.getSimpleName();
            }
        };
        task.setShowLoading(false);
        // The push value from the link's query is set on the task before the GET request starts.
        task.push = push;
        task.excuteGetRequest(BaseEntity.class);
    }

}
