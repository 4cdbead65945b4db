/*
 * Task for shop/modify that sends the shop fields to change and reads back a BaseEntity;
 * FixShopNameActivity sets uid and shopname on an anonymous subclass and calls excutePostRequest.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShopModifyImpTask extends BaseImpTask<BaseEntity> {

    public String uid;
    public String shopname;
    public String local;
    public String contact;


    public ShopModifyImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop/modify?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        // Base parameters go in first; each of the four fields then follows only if non-empty, so
        // an empty shopname leaves the name out of the request.
        super.request(requestMap);
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("uid", uid);
        }

        if (!TextUtils.isEmpty(shopname)) {
            requestMap.put("shopname", shopname);
        }

        if (!TextUtils.isEmpty(local)) {
            requestMap.put("local", local);
        }

        if (!TextUtils.isEmpty(contact)) {
            requestMap.put("contact", contact);
        }
    }
}
