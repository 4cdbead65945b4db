/*
 * Deletes messages through message/delete and gets back only a BaseEntity result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MessageDeleteImpTask extends BaseImpTask<BaseEntity> {
    /**
     * ids is sent unchanged as a single string value.
     */
    public String ids;

    public MessageDeleteImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/delete?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // This is put after super.request and skipped when ids is null or empty.
        if(!TextUtils.isEmpty(ids)){
            requestMap.put("ids", ids);
        }
    }
}
