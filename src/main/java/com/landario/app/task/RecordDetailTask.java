/*
 * Fetches one record as a TopicBean from topicV2/record, putting the record id into the parameters
 * when one is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RecordDetailTask extends BaseImpTask<TopicBean> {

    /**
     * Starts empty rather than null, so the isEmpty check below skips it until a caller assigns an
     * id.
     */
    public String rid = "";

    public RecordDetailTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/record?";
    }

    /**
     * Adds rid before handing the map to the base requestGet, and returns whatever that call
     * returns.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        return super.requestGet(params);
    }
}
