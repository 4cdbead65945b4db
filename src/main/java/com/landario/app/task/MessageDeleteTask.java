/*
 * Calls message/delete, passing the ids string as one parameter, and expects a BaseEntity back.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MessageDeleteTask extends BaseTask<BaseEntity> {

    public MessageDeleteTask(Context mContext) {
        super(mContext);
    }

    public String ids;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/delete?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        // ids goes in as a single value after the base request returns; when it is empty, no ids
        // key is sent.
        super.request(requestMap);

        if (!TextUtils.isEmpty(ids)) {
            requestMap.put("ids", ids);
        }

    }

}
