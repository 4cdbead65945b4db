package com.landario.app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landario.app.activity.BrowseActivity;
import com.landario.app.bean.BaseEntity;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.AppReviewTask;
import com.landario.app.task.PushClickTask;
import com.landario.app.utils.CommonUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TransferHelper {

    public static final String HTTP_SCHEME = "http";
    public static final String APP_SCHEME = "landario://";
    public static final String APP_STORE = "appstore";
    public static final String OPEN_WECHAT = "openwechat";
    public static final String OPEN_WEIBO = "openweibo";

    /**
     * Same as transferWithTitle with an empty title, so no title extra is attached.
     */
    public static void transfer(Context context, String url) {
        transferWithTitle(context, "", url);
    }

    /**
     * Does nothing for a null or empty url, or for a url that matches no branch. Exceptions in the
     * app-scheme, store, app-launch and dialer branches are caught and shown as a toast instead of
     * propagating.
     */
    public static void transferWithTitle(Context context, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(HTTP_SCHEME)) {
                Intent intent = new Intent(context, BrowseActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else if (url.startsWith(APP_SCHEME)) {
                try {
                    Uri uri = Uri.parse(url);
                    if (url.startsWith(APP_SCHEME + "share")) {
                        Share share = new Share();
                        share.init(context);
                        ShareContent content = new ShareContent();
                        String friend = "";
                        try {
                            // Each value is decoded again after Uri.getQueryParameter. Only type
                            // is checked for emptiness first, so content.type keeps its default
                            // when absent. Any exception other than UnsupportedEncodingException
                            // skips sharing and reaches the outer catch.
                            content.imageUrl = URLDecoder.decode(uri.getQueryParameter("img"), "utf-8");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                                content.type = URLDecoder.decode(uri.getQueryParameter("type"), "utf-8");
                            }
                            content.url = URLDecoder.decode(uri.getQueryParameter("url"), "utf-8");
                            content.title = URLDecoder.decode(uri.getQueryParameter("title"), "utf-8");
                            content.content = URLDecoder.decode(uri.getQueryParameter("content"), "utf-8");
                            friend = URLDecoder.decode(uri.getQueryParameter("to"), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // to=friend selects target 0. Any other value selects 1, including friend
                        // left "" after an encoding failure.
                        if ("friend".equals(friend)) {
                            share.shareWithCallback(0, content, null);
                        } else {
                            share.shareWithCallback(1, content, null);
                        }
                    } else {
                        // The push click is reported before the activity starts, so it is sent
                        // even if startActivity then throws.
                        String push = uri.getQueryParameter("push");
                        if (!TextUtils.isEmpty(push)) {
                            reportPushClick(context, push);
                        }
                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(title)) {
                            intent.putExtra("wwm_title", title);
                        }
                        // The intent carries only the URI and the optional title, so the handler
                        // is chosen from the data. If none resolves, startActivity throws into the
                        // catch below.
                        intent.setData(uri);
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtility.showToast("当前应用版本不支持该功能跳转,请升级呦！");
                }
            } else if (APP_STORE.equals(url)) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The review request goes out before the launch, so it is sent even when no
                    // store app handles the intent.
                    submitAppReview(context);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtility.showToast("没有安装应用市场！");
                }
            } else if (OPEN_WECHAT.equals(url)) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // The next call then throws, and the catch shows the not-installed toast.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtility.showToast("没有安装微信！");
                }
            } else if (OPEN_WEIBO.equals(url)) {
                try {
                    // Same launch steps as the previous branch, for a different package and toast.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtility.showToast("没有安装微博！");
                }
            } else if (url.contains("tel://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url.replace("//", "")));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtility.showToast("当前应用版本不支持该功能跳转,请升级呦！");
                }
            }
        }
    }

    /**
     * Sends the app review request with the loading indicator off. The result goes to an empty
     * handleEntity, so nothing is done with it. getGroup returns "TransferHelper".
     */
    private static void submitAppReview(Context context) {
        AppReviewTask mTask = new AppReviewTask(context) {

            protected void handleEntity(BaseEntity mEntity) {

            }

            @Override
            protected void onSuccess(BaseEntity data) {
                handleEntity(data);
            }

            @Override
            protected String getGroup() {
                return TransferHelper.class.getSimpleName();
            }
        };
        mTask.setShowLoading(false);
        mTask.excuteNormalRequest(BaseEntity.class);
    }

    /**
     * Works like submitAppReview, but sets the push value on the task before running it, so the
     * request carries the push parameter taken from the link.
     */
    private static void reportPushClick(Context context, String push) {
        PushClickTask task = new PushClickTask(context) {

            protected void handleEntity(BaseEntity mEntity) {

            }

            @Override
            protected void onSuccess(BaseEntity data) {
                handleEntity(data);
            }

            @Override
            protected String getGroup() {
                return TransferHelper.class.getSimpleName();
            }
        };
        task.setShowLoading(false);
        task.push = push;
        task.excuteNormalRequest(BaseEntity.class);
    }
}
