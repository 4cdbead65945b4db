/*
 * Builds the topic circle list request, parsed into a SubjectListEntity by the base task. Callers
 * set mid and page before running it, and each value is sent only when it carries something.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.SubjectListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class Topic_teamListsImpTask extends BaseImpTask<SubjectListEntity> {
    public String mid;
    public int page;

    public Topic_teamListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic_team/lists?";
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // mid is left out of the query when it is null or empty, so the request then goes
        // unfiltered by it.
        if(!TextUtils.isEmpty(mid)){
            map.put("mid",mid);
        }
        // Only a positive page is sent: page 3 becomes "3", while page 0 or below leaves the
        // parameter out.
        if(page > 0){
            map.put("page", page > 0 ? "" + page : "1");
        }
        return super.requestGet(map);
    }
}
