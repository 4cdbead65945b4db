// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK). No Weibo client is installed here:
// the API says so, and a share request is answered at once as cancelled through the activity's new intent,
// the way the client answers.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    /** Extras of the answer intent. */
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || response == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
                baseResponse.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                baseResponse.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                response.onResponse(baseResponse);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Intent answer = new Intent(activity, activity.getClass());
                answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                answer.putExtra(EXTRA_ERR_CODE, 1);
                answer.putExtra(EXTRA_ERR_MSG, "Weibo is not installed");
                answer.putExtra(EXTRA_TRANSACTION, request.transaction);
                activity.startActivity(answer);
                return false;
            }
        };
    }
}
