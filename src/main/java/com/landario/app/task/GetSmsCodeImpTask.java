/*
 * Requests an SMS verification code from sms/request for a mobile number and a purpose such as
 * registration, binding, changing the phone or recovering a password. mobile and type are fixed by
 * the constructor, and smstype may be set afterwards.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 请求验证(注册，绑定，变更手机)
 */
public abstract class GetSmsCodeImpTask extends BaseImpTask<BaseEntity> {

    /**
     * Holds the accepted values for the constructor's type argument.
     */
    public interface Type {
        public final static String REGISTER = "register"; //请求验证（注册）
        public final static String BINDMOBILE = "bindmobile";// 请求验证（绑定）
        public final static String CHANGEMOBILE = "changemobile";//请求验证（变更手机）
        public final static String FORGET = "forget";//找回密码
    }

    //手机号码
    private String mobile;
    //类型  请求验证（注册），请求验证（绑定），请求验证（变更手机）
    private String type;
    public String smstype;

    public GetSmsCodeImpTask(Context context, String mobile, String type) {
        super(context);
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "sms/request?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // mobile and type are put without an emptiness check, unlike smstype, so both keys are
        // always present.
        params.put("mobile", mobile);
        params.put("type", type);
        if (!TextUtils.isEmpty(smstype))
            params.put("smstype", smstype);
    }

}
