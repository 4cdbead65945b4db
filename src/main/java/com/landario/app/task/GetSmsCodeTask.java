/*
 * Requests an SMS code from sms/request for a mobile number. The mobile and type come in through
 * the constructor, while smstype is an optional public field.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class GetSmsCodeTask extends BaseTask<BaseEntity> {


    public interface Type {

        String REGISTER = "register";
        String FORGET = "forget";
        String BINDMOBILE = "bindmobile";
        String CHANGEMOBILE = "changemobile";
    }

    public String smstype;


    public GetSmsCodeTask(Context mContext, String mobile, String type) {
        super(mContext);
        this.mobile = mobile;
        this.type = type;
    }

    private String mobile;
    private String type;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "sms/request?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // mobile and type are put without an emptiness check, so a null passed to the constructor
        // is put as-is, unlike smstype, which is skipped when empty.
        requestMap.put("mobile", mobile);
        requestMap.put("type", type);
        if (!TextUtils.isEmpty(smstype)) {
            requestMap.put("smstype", smstype);
        }
    }
}
