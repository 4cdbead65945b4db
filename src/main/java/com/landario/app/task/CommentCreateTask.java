/*
 * Posts a comment to comment/create and reads the saved comment as a CommentBean. Every value
 * except tocid comes through the constructor and is kept in a private field. tocid is public and
 * may be set before the request runs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 评论
 */
public abstract class CommentCreateTask extends BaseTask<CommentBean> {

    private String tid;
    private String rid;
    private String content;
    private String pics;
    private String reuid;
    public String tocid;

    public CommentCreateTask(Context context, String tid, String rid, String pics, String content, String reuid) {
        super(context);
        this.tid = tid;
        this.rid = rid;
        this.pics = pics;
        this.content = content;
        this.reuid = reuid;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/create?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // Only one of tid and rid is sent. rid is used when tid is empty, with no check of its
        // own, and tid wins when both are given.
        if(TextUtils.isEmpty(tid)) {
            param.put("rid", rid);
        } else {
            param.put("tid", tid);
        }
        // content is put without an emptiness check, so whatever the constructor received is
        // passed to the map.
        param.put("content", content);
        if(!TextUtils.isEmpty(pics)){
            param.put("pics", pics);
        }
        if (!TextUtils.isEmpty(reuid)) {
            param.put("reuid", reuid);
        }
        if (!TextUtils.isEmpty(tocid)) {
            param.put("tocid", tocid);
        }
    }
}
