/*
 * Deletes one comment, identified by cid, through comment/delete and reads the reply as a
 * BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 删除评论
 */
public abstract class CommentDelTask extends BaseTask<BaseEntity> {

    public String cid = "";

    public CommentDelTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/delete?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // cid defaults to an empty string and is skipped while empty, so an unset cid sends no id.
        if (!TextUtils.isEmpty(cid)) {
            param.put("cid", cid);
        }
    }
}
