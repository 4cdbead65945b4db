/*
 * Pages orders as OrderListEntity. The role field chooses between the buyer and seller list
 * endpoints, and page and type are added when set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderListTask extends BaseImpTask<OrderListEntity> {

    /**
     * 要读取的页码
     */
    public String page;

    /**
     * Only the exact strings "buyer" and "seller" are recognised, and the match is case-sensitive.
     */
    public String role;
    public String type;

    public OrderListTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        if ("buyer".equals(role)) {
            return Constants.API_BASE_URL + "order/buylist?";
        } else if ("seller".equals(role)) {
            return Constants.API_BASE_URL + "order/selllist?";
        }
        // Any other role, including null, yields an empty URL.
        return "";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        return super.requestGet(map);
    }
}
