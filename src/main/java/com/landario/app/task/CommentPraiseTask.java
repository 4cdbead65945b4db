/*
 * Sends an up-vote for the comment cid to comment/up and reads the reply as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 评论赞
 */
public abstract class CommentPraiseTask extends BaseTask<BaseEntity> {

    public String cid = "";

    public CommentPraiseTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/up?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // Unlike in the delete task, cid is put here without any check, so its default empty
        // string is sent when it is not set.
        param.put("cid", cid);
    }
}
