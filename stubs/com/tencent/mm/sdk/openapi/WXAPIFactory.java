// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). The WeChat client counts as installed
// when its package (com.tencent.mm) is on the device, which it is not here: the API then says so and refuses to
// send. A request sent to an installed client leaves the app; an intent that carries a WeChat answer (errCode, and
// code for a sign-in) is handed to the handler the way the client's answer is.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /** Extras of an answer intent. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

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
                    return app != null && app.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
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
                return isWXAppInstalled();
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
