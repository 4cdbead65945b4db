/*
 * Lists users for a midier from midier/users, with optional mid, type and page. It is generic over
 * the response type.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierUsrTask<T extends BaseEntity> extends BaseImpTask<T> {

    /** 米者ID */
    public String mid;
    /** 页码，大于 0 时才传 */
    public int page;
    /** 查询的用户类型 */
    public String type;

    public MidierUsrTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // With the field left at its default of 0, no page key is sent; a page of 3 goes out as
        // "3".
        if (page > 0)
            requestMap.put("page", page + "");
        if (!TextUtils.isEmpty(mid))
            requestMap.put("mid", mid);
        if (!TextUtils.isEmpty(type))
            requestMap.put("type", type);
        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/users?";
    }
}
