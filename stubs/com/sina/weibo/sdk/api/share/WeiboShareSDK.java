// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK): sharing to Weibo. The Weibo client counts
// as installed when its package (com.sina.weibo) is on the device, which it is not in a plain start: a share request
// is then answered at once as failed (您尚未安装微博！) through the activity's new intent. With it installed, the share
// goes to the client (an intent to its package with the app key, the request's transaction, what the message holds:
// text, image, page title, description, url, thumb; and answerTo, the activity to answer). The client answers by
// starting that activity again; handleWeiboResponse hands the handler what its answer's extras say: "error" as
// failed, "result" "ok" as done, anything else as cancelled. An intent with neither extra is no answer.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {
    /** The Weibo client's package. */
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || response == null || !intent.hasExtra("error") && !intent.hasExtra("result")) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errMsg = intent.getStringExtra("error");
                baseResponse.errCode = baseResponse.errMsg != null ? 2 : "ok".equals(intent.getStringExtra("result")) ? 0 : 1;
                baseResponse.transaction = intent.getStringExtra("transaction");
                response.onResponse(baseResponse);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!isWeiboAppInstalled()) {
                    Intent answer = new Intent(activity, activity.getClass());
                    answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    answer.putExtra("error", "您尚未安装微博！");
                    answer.putExtra("transaction", request.transaction);
                    activity.startActivity(answer);
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
                intent.putExtra("appKey", appKey);
                intent.putExtra("transaction", request.transaction);
                intent.putExtra("answerTo", activity.getComponentName());
                WeiboMultiMessage message = request.multiMessage;
                if (message.textObject != null) {
                    intent.putExtra("text", message.textObject.text);
                }
                if (message.imageObject != null) {
                    intent.putExtra("image", message.imageObject.imageData);
                }
                if (message.mediaObject != null) {
                    intent.putExtra("title", message.mediaObject.title);
                    intent.putExtra("description", message.mediaObject.description);
                    intent.putExtra("url", message.mediaObject.actionUrl);
                    intent.putExtra("thumb", message.mediaObject.thumbData);
                }
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
