/*
 * Loads a page of comments from toutiao/comments, with the result typed as CommentsEntity. The
 * caller sets page, pid and sort as strings, and requestGet forwards each non-empty one as a GET
 * parameter before BaseImpTask handles the map.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentsEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoCommentsImpTask extends BaseImpTask<CommentsEntity> {
    public ToutiaoCommentsImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/comments?";
    }

    /**
     * The three checks are independent, so unset fields are dropped rather than sent empty. For
     * example, page "2" with no sort adds only page and pid.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {
        if(!TextUtils.isEmpty(page)){
            data.put("page",page);
        }
        if(!TextUtils.isEmpty(pid)){
            data.put("pid",pid);
        }
        if (!TextUtils.isEmpty(sort)){
            data.put("sort",sort);
        }
        return super.requestGet(data);
    }

    public String page;

    public String pid;

    public String sort;
}
