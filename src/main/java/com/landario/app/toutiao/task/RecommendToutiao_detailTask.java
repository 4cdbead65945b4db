/*
 * Builds the request for a recommended article's detail, with the result typed as
 * RecommendArticleEntity. It points the base task at the recommend/toutiao_detail URL and adds
 * item_id to the GET parameters.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RecommendToutiao_detailTask extends BaseTask<RecommendArticleEntity> {
    public RecommendToutiao_detailTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"recommend/toutiao_detail?";
    }
    /**
     * Puts item_id into the map only when it is neither null nor "", so an unset id sends no
     * item_id key. The same map is then handed to the base implementation.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {
        if (!TextUtils.isEmpty(item_id)) {
            data.put("item_id", item_id);
        }
        return super.requestGet(data);
    }
    /**
     * Set by the caller before the task runs. It is read only inside requestGet.
     */
    public String item_id;
}
