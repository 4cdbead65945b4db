/*
 * Request task for topic_team/board, parsed into a BangUserEntity and built on the library
 * BaseTask. SubjectBangListPrsenter sets ttid and page, both strings, and each is added to the GET
 * parameters only when non-empty.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.BangUserEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class Topic_teamBoardTask extends BaseTask<BangUserEntity> {
    public String ttid;
    public String page;

    public Topic_teamBoardTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic_team/board?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(ttid)) {
            params.put("ttid", this.ttid);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        return super.requestGet(params);
    }
}
