/*
 * Sends a favourite request for the post identified by tid to topic/fav and reads the reply as a
 * CollectEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CollectEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 帖子收藏
 */
public abstract class CollectTask extends BaseTask<CollectEntity> {

    public String tid;

    public CollectTask(Context context) {
        super(context);
    }
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/fav?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // tid is added only when non-empty, after the base parameters.
        if(!TextUtils.isEmpty(tid)){
            param.put("tid", tid);
        }
    }
}
