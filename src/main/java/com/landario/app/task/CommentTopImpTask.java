/*
 * Sends a comment id to comment/operate with a BaseEntity result, putting the base parameters
 * first and then cid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentTopImpTask extends BaseImpTask<BaseEntity> {

    public String cid = "";//评论id

    public CommentTopImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/operate?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // With cid left at its default "", the key is omitted.
        if (!TextUtils.isEmpty(cid))
            parameters.put("cid", cid);
    }

}
