/*
 * Fetches a page of comments from comment/listedv2 as a CommentsEntity. requestGet adds whichever
 * of page, tid, rid, cid, nextcid and sort the caller set. It then returns the map itself without
 * going through super.requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentsEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentsTask extends BaseImpTask<CommentsEntity> {

    public String nextcid;
    public String cid;//评论id
    public int page;
    public String tid;//帖子id
    public String rid;//圈子id
    public String sort;//排序方式

    public CommentsTask(Context context) {
        super(context);
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {

        // page 0, the int default, is left out, and so is any negative page; page 2 is sent as
        // "2".
        if (page > 0)
            parameters.put("page", "" + page);
        if (!TextUtils.isEmpty(tid))
            parameters.put("tid", tid);
        if (!TextUtils.isEmpty(rid))
            parameters.put("rid", rid);
        if (!TextUtils.isEmpty(cid))
            parameters.put("cid", cid);
        // nextcid and page are independent checks, so both keys go out together if the caller sets
        // both.
        if (!TextUtils.isEmpty(nextcid))
            parameters.put("nextcid", nextcid);
        if (!TextUtils.isEmpty(sort))
            parameters.put("sort", sort);

        return parameters;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/listedv2?";
    }

}
