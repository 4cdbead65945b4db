/*
 * Fills the query for the topic record list request with tid and page, then hands the map to the
 * base task's requestGet for any further entries.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.RecordEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RecordListImpTask extends BaseImpTask<RecordEntity> {

    public RecordListImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL
                + "topicV2/recordlist?";
    }
    /**
     * Defaults to empty, so no tid is sent until a caller sets one.
     */
    public String tid = "";

    public int page;

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        if (!TextUtils.isEmpty(tid)) {
            requestParams.put("tid", tid);
        }

        if(page > 0){
            requestParams.put("page", page + "");
        }

        return super.requestGet(requestParams);
    }


}
