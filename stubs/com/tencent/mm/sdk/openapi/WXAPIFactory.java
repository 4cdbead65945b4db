// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). The WeChat client counts as installed
// when its package (com.tencent.mm) is on the device, which it is not here: the API then says so and refuses to
// send. A request sent to an installed client leaves the app, as an intent to the client's package carrying it; an
// intent that carries a WeChat answer (errCode, and code for a sign-in) is handed to the handler the way the
// client's answer is.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {
    /** Extras of an answer intent. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    /** The WeChat client's package. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        final Context app = context == null ? null : context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    return app != null && app.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
                } catch (android.content.pm.PackageManager.NameNotFoundException notInstalled) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                // the request goes to the client: its transaction and kind, and a shared message's scene and content
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("transaction", req.transaction).putExtra("type", req.getType());
                if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                    WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                    intent.putExtra("scene", ((SendMessageToWX.Req) req).scene).putExtra("title", message.title)
                            .putExtra("description", message.description).putExtra("thumbData", message.thumbData);
                    if (message.mediaObject instanceof WXWebpageObject) {
                        intent.putExtra("webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
                    } else if (message.mediaObject instanceof WXImageObject) {
                        intent.putExtra("imageData", ((WXImageObject) message.mediaObject).imageData);
                    }
                }
                app.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = authResp;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return 2;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
