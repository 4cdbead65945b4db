/*
 * Exchanges a WeChat authorization code for a WeChatEntity through the wechat_login endpoint.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.WeChatEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * @description 微信登录
 */
public abstract class WeChatLoginImpTask extends BaseImpTask<WeChatEntity> {

    public String code;

    public WeChatLoginImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/wechat_login?";
    }

    /**
     * This task fills requestGet rather than request, and adds the code before delegating, so the
     * base implementation receives a map that already holds it.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // A null or empty code is skipped, and the request then goes out without a code key.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        return super.requestGet(params);
    }
}
