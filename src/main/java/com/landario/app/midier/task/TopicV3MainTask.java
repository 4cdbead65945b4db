/*
 * Request task for topicV3/main, parsed into a MainEntity. page defaults to 1, so it is sent
 * unless the caller sets 0 or below. cursor is sent only when non-empty, so a request can carry
 * both a page number and a cursor.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MainEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicV3MainTask extends BaseImpTask<MainEntity> {

    public int page = 1;
    public String cursor;

    public TopicV3MainTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV3/main?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (page > 0) {
            params.put("page", "" + page);
        }
        if (!TextUtils.isEmpty(cursor)) {
            params.put("cursor", cursor);
        }
        return super.requestGet(params);
    }
}
