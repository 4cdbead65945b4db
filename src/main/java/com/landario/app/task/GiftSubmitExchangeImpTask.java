/*
 * Submits a gift exchange to gift/submit_exchange and yields a BaseEntity, sending the gift id
 * plus the recipient fields of an AddressBean.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 提交收货信息（进行兑换）
 */
public abstract class GiftSubmitExchangeImpTask extends BaseImpTask<BaseEntity> {

    public String giftid;

    //地址
    public AddressBean bean;

    public GiftSubmitExchangeImpTask(Context context) {
        super(context);
    }


    @Override
    protected void request(Map<String, String> params) {
        // The base fills the map first; this override then adds giftid and the address parts, each
        // only when non-empty.
        super.request(params);
        if (!TextUtils.isEmpty(giftid))
            params.put("giftid", giftid);
        // With no bean, only giftid is sent; with one, the same six address fields used by the
        // order address update are copied.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.fullname))
                params.put("fullname",bean.fullname);
            if (!TextUtils.isEmpty(bean.detail))
                params.put("detail",bean.detail);
            if (!TextUtils.isEmpty(bean.mobile))
                params.put("mobile",bean.mobile);
            if (!TextUtils.isEmpty(bean.province))
                params.put("province",bean.province);
            if (!TextUtils.isEmpty(bean.city))
                params.put("city", bean.city);
            if (!TextUtils.isEmpty(bean.district))
                params.put("district", bean.district);
        }
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/submit_exchange?";
    }
}
