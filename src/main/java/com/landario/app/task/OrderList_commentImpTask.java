/*
 * Fetches order reviews as ProductCommentEntity. touid and orderId are fixed at construction,
 * while filter and page can be changed afterwards. One touid test picks the endpoint, and a second
 * decides whether touid is sent. A task with a touid therefore reads order/list_comment, and a
 * task without one reads order/comment_detail.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductCommentEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 订单评价列表或评价详情的请求任务
 */
public abstract class OrderList_commentImpTask extends BaseImpTask<ProductCommentEntity> {

    private String touid;
    private String orderId;
    /**
     * filter defaults to "10" and is sent unless it is set to null or empty.
     */
    public String filter = "10";
    public String page;

    public OrderList_commentImpTask(Context context, String touid,String orderId) {
        super(context);
        this.touid = touid;
        this.orderId = orderId;
    }

    @Override
    protected String getRequestUrl() {
        if(!TextUtils.isEmpty(touid)){
            return Constants.API_BASE_URL + "order/list_comment?";
        }else{
            return Constants.API_BASE_URL + "order/comment_detail?";
        }

    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }
        if(!TextUtils.isEmpty(touid)){
            map.put("touid", touid);
        }
        if(!TextUtils.isEmpty(orderId)){
            // The orderId constructor argument is sent under the lowercase key orderid.
            map.put("orderid", orderId);
        }
        if(!TextUtils.isEmpty(filter)){
            map.put("filter", filter);
        }
        return super.requestGet(map);
    }
}
