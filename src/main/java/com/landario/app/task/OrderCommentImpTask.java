/*
 * Posts a review of an order to order/comment. orderid, stars, pics and content are each added as
 * strings to the request map after the base entries.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderCommentImpTask extends BaseImpTask<BaseEntity> {

    public String orderid;
    public String stars;
    public String pics;
    public String content;

    public OrderCommentImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/comment?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);

        // Each field is checked on its own, so any subset can be sent. stars stays text, such as
        // "5", and is not range-checked here.
        if(!TextUtils.isEmpty(orderid)){
            requestMap.put("orderid", orderid);
        }
        if(!TextUtils.isEmpty(stars)){
            requestMap.put("stars", stars);
        }
        if(!TextUtils.isEmpty(pics)){
            requestMap.put("pics", pics);
        }
        if(!TextUtils.isEmpty(content)){
            requestMap.put("content", content);
        }

    }
}
