/*
 * Requests one page of RecordEntity items from topicV2/recordlist, adding the topic id and page
 * number to the parameters only when they are set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.RecordEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RecordListTask extends BaseImpTask<RecordEntity> {

    public String tid = "";
    /**
     * Left at 0 by default. A value of 0 or below is not sent, while 2 is sent as "2".
     */
    public int page;

    public RecordListTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/recordlist?";
    }

    /**
     * Fills tid and page first, then returns the base requestGet's result for the filled map.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (page > 0) {
            params.put("page", "" + page);
        }
        return super.requestGet(params);
    }
}
