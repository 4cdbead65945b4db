/*
 * Creates a comment through comment/create and expects a CommentBean. The constructor fixes the
 * target ids, pics, content and reuid, and request adds them after super.request. tocid and recid
 * stay public and can be set afterwards. Exactly one of tid or rid is sent as the target key.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentCreateImpTask extends BaseImpTask<CommentBean> {

    private String tid;
    private String rid;
    private String pics;
    private String content;
    private String reuid;
    public String tocid;
    public String recid;// 回复评论id

    /**
     * recid can come from this argument or be reassigned later through its public field; whichever
     * value is present when request runs is the one sent.
     */
    public CommentCreateImpTask(Context context, String tid, String rid, String pics, String content, String reuid, String recid) {
        super(context);
        this.tid = tid;
        this.rid = rid;
        this.pics = pics;
        this.content = content;
        this.reuid = reuid;
        this.recid = recid;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/create?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // tid takes priority: with tid set, rid is not sent; with tid null or empty, rid is put
        // even when it is also empty.
        if (TextUtils.isEmpty(tid))
            parameters.put("rid", rid);
        else
            parameters.put("tid", tid);
        // content is put with no emptiness check, unlike the optional keys below, so the content
        // key is always present.
        parameters.put("content", content);

        if (!TextUtils.isEmpty(pics))
            parameters.put("pics", pics);
        if (!TextUtils.isEmpty(reuid))
            parameters.put("reuid", reuid);
        // tocid has no constructor argument and is sent only if the caller sets it on the field.
        if (!TextUtils.isEmpty(tocid))
            parameters.put("tocid", tocid);
        if (!TextUtils.isEmpty(recid))
            parameters.put("recid", recid);
    }

}
