/*
 * Abstract task that fetches one user's auction list from c2c_product/listByUser, parsed as
 * MicAuctionListEntity. The caller sets uid, type and page beforehand.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_productListByUserTask extends BaseTask<MicAuctionListEntity> {
    public String uid;
    public String type;
    public String page;

    public C2c_productListByUserTask(Context mContext) {
        super(mContext);
    }

    /**
     * Adds only the non-empty fields to the given map, then lets BaseTask finish the parameters.
     * An unset uid sends no uid key.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/listByUser?";
    }
}
