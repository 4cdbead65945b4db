/*
 * Loads a paged auction list parsed as MicAuctionListEntity, choosing the endpoint by the mType
 * given to the constructor. "subscribe" or "bid" go to c2c_product/myfav, and anything else,
 * including null, goes to c2c_product/falllists. The caller sets the public type, classid, sk, sb
 * and page fields, and requestGet adds each one to the query only when it is non-empty.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 拍卖主列表（包括关注和出价）
 */
public abstract class C2c_productFalllistsTask extends BaseTask<MicAuctionListEntity> {
    public String type;
    public String classid;
    public String sk;
    public String sb;
    public String page;
    private String mType;

    public C2c_productFalllistsTask(Context mContext, String mType) {
        super(mContext);
        this.mType = mType;
    }

    @Override
    protected String getRequestUrl() {
        // mType only picks the endpoint and is never sent. For example, "bid" yields the myfav
        // URL, while null yields falllists because equals is called on the literal.
        if ("subscribe".equals(mType) || "bid".equals(mType)) {
            return Constants.API_BASE_URL + "c2c_product/myfav?";
        } else {
            return Constants.API_BASE_URL + "c2c_product/falllists?";
        }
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
