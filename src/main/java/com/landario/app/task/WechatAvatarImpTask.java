/*
 * Binds a WeChat account by sending an authorization code and an avatar value, with the reply
 * parsed as a WeChatEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.WeChatEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * @description 微信绑定
 */
public abstract class WechatAvatarImpTask extends BaseImpTask<WeChatEntity> {

    public String code;
    public String avatar;

    public WechatAvatarImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/wechat_bind?";
    }

    /**
     * Both fields are added before super.requestGet runs, so the map it receives already carries
     * them. Each is skipped when null or empty, so a caller may send either one alone or neither.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        return super.requestGet(params);
    }
}
