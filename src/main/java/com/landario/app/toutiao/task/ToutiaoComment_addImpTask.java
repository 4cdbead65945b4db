/*
 * Submits a new comment to toutiao/comment_add, with the reply typed as CommentBean. The caller
 * sets the public fields, and request copies each non-empty one into the parameter map after
 * BaseImpTask's request has run. Only the content and the ids set by the caller are sent; fields
 * left null are omitted.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoComment_addImpTask extends BaseImpTask<CommentBean> {
    public ToutiaoComment_addImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/comment_add?";
    }

    protected void request(Map<String, String> data) {
        // The base request runs first, and the comment fields are put into the same map only after
        // it returns.
        super.request(data);
        // Each field is checked on its own, so any subset can be sent. For example, pid and
        // content alone give a map with just those two keys added.
        if(!TextUtils.isEmpty(pid)){
            data.put("pid",pid);
        }
        if(!TextUtils.isEmpty(content)){
            data.put("content",content);
        }
        if(!TextUtils.isEmpty(tocid)){
            data.put("tocid",tocid);
        }
        if(!TextUtils.isEmpty(reuid)){
            data.put("reuid",reuid);
        }
        if(!TextUtils.isEmpty(pics)){
            data.put("pics",pics);
        }
        if(!TextUtils.isEmpty(recid)){
            data.put("recid",recid);
        }
    }

    public String pid;

    public String content;

    public String tocid;

    public String reuid;

    public String pics;

    public String recid;
}
