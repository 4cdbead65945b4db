/*
 * Sends an operation to midier/operate and is generic over the BaseEntity subtype the caller
 * expects. The type field picks the action and may hold one of the two ACTION_TYPE constants,
 * while mid and touid name the targets. Each value is added to the requestGet map only when
 * non-empty, and then the base task processes the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierOperateTask<T extends BaseEntity> extends BaseImpTask<T> {

    /** 封禁 */
    public static final String ACTION_TYPE_BLOCK = "block";
    /** 提权 */
    public static final String ACTION_TYPE_PROMOTE = "promote";

    /** 操作类型 */
    public String type;
    /** 目标米者 */
    public String mid;
    /** 目标用户 */
    public String touid;

    public MidierOperateTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // Nothing here checks that type matches one of the constants; any non-empty string is
        // forwarded as is.
        if (!TextUtils.isEmpty(mid))
            requestMap.put("mid", mid);
        if (!TextUtils.isEmpty(type))
            requestMap.put("type", type);
        if (!TextUtils.isEmpty(touid))
            requestMap.put("touid", touid);
        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/operate?";
    }
}
