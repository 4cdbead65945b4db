/*
 * Submits a gift exchange to gift/submit_exchange, sending the gift id from giftid and the
 * delivery address from an AddressBean, and receives a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * giftid  //兑换礼品的Id
 * fullname  //收货人
 * detail  //详细地址
 * mobile  //收货电话
 * province  //省份
 * city  //城市
 * district  //区域
 */
public abstract class GiftSubmitExchangeTask extends BaseTask<BaseEntity> {

    public GiftSubmitExchangeTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/submit_exchange?";
    }

    /**
     * Must be assigned before request runs, because request reads bean.fullname and the other
     * fields directly, and a null bean throws NullPointerException there.
     */
    public AddressBean bean;
    public String giftid;

    @Override
    protected void request(Map<String, String> requestMap) {
        // The base request runs first; giftid and the address keys are added only after it
        // returns.
        super.request(requestMap);

        if (!TextUtils.isEmpty(giftid)) {
            requestMap.put("giftid", giftid);
        }
        // Six address fields are copied from the bean under the same key names, each only when
        // non-empty, so a partly filled AddressBean sends just its filled parts.
        if (!TextUtils.isEmpty(bean.fullname)) {
            requestMap.put("fullname", bean.fullname);
        }
        if (!TextUtils.isEmpty(bean.detail)) {
            requestMap.put("detail", bean.detail);
        }
        if (!TextUtils.isEmpty(bean.mobile)) {
            requestMap.put("mobile", bean.mobile);
        }
        if (!TextUtils.isEmpty(bean.province)) {
            requestMap.put("province", bean.province);
        }
        if (!TextUtils.isEmpty(bean.city)) {
            requestMap.put("city", bean.city);
        }
        if (!TextUtils.isEmpty(bean.district)) {
            requestMap.put("district", bean.district);
        }
    }
}
