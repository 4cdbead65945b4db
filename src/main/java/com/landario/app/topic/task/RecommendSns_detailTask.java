package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

@Deprecated
public abstract class RecommendSns_detailTask extends BaseTask<TopicEntity> {

    public String itemId;
    public String pageNumber;

    public RecommendSns_detailTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "recommend/sns_detail?";
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // Null or empty fields are left out of the map instead of sent as blank values, and the
        // map then goes to the base implementation.
        if (!TextUtils.isEmpty(itemId)) {
            map.put("item_id", itemId);
        }
        if (!TextUtils.isEmpty(pageNumber)) {
            map.put("page", pageNumber);
        }
        return super.requestGet(map);
    }
}
