/*
 * Requests one page of message/notice as a NoticeEntity, optionally narrowed by a type value.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.NoticeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class NoticeTask extends BaseTask<NoticeEntity> {

    public NoticeTask(Context mContext) {
        super(mContext);
    }

    public int page;  //分页页数
    public String type;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/notice?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        //页数
        requestMap.put("page", page + "");

        // Unlike page, which is always sent and is 0 when unset, type is added only when it is
        // non-empty.
        if(!TextUtils.isEmpty(type)){
            requestMap.put("type", type);
        }

        return super.requestGet(requestMap);
    }
}
