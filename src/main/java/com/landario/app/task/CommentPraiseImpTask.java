/*
 * Sends cid to comment/up and expects a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentPraiseImpTask extends BaseImpTask<BaseEntity> {

    public String cid = "";//评论id

    public CommentPraiseImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/up?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

       // Unlike the delete and top tasks, cid is put without a check, so the default "" is sent as
       // an empty value if the caller never sets it.
       parameters.put("cid", cid);
    }

}
