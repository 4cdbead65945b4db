/*
 * Requests one page of gift/orders, parsed as OrderEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.OrderEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 礼品兑换记录列表接口
 * page  //int 页数
 */
public abstract class GiftOrdersTask extends BaseTask<OrderEntity> {

    public GiftOrdersTask(Context mContext) {
        super(mContext);
    }


    public int page;

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // page is always sent, with no range check; if it is left unset it keeps the int default,
        // so the query carries page=0.
        requestMap.put("page", page + "");
        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/orders?";
    }
}
