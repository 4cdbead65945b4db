/*
 * Builds a GET list request whose endpoint depends on the type passed to the constructor.
 * "subscribe" or "bid" selects c2c_product/myfav, and any other value, including null, selects
 * c2c_product/falllists. Callers set the public fields, and requestGet adds each as a query
 * parameter only when it is non-empty, so unset filters are left out.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productFalllistsImpTask extends BaseImpTask<MicAuctionListEntity> {

    /**
     * Used only to pick the URL and never sent. The public type field is separate and becomes the
     * type query parameter.
     */
    private String mType;
    public C2C_productFalllistsImpTask(Context mContext, String type) {
        super(mContext);
        this.mType = type;
    }

    public String page;
    public String type;
    public String sk;
    public String sb;
    public String classid;

    @Override
    protected String getRequestUrl() {
        if("subscribe".equals(mType) || "bid".equals(mType)) {
            return Constants.API_BASE_URL + "c2c_product/myfav?";
        }
        return Constants.API_BASE_URL + "c2c_product/falllists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(sk)) {
            params.put("sk", sk);
        }
        if (!TextUtils.isEmpty(sb)) {
            params.put("sb", sb);
        }
        if (!TextUtils.isEmpty(classid)) {
            params.put("classid", classid);
        }
        return super.requestGet(params);
    }

}
