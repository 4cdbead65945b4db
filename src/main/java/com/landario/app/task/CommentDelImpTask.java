/*
 * Deletes a comment through comment/delete with a BaseEntity result, adding cid after the base
 * class fills the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentDelImpTask extends BaseImpTask<BaseEntity> {

    /**
     * Defaults to "", which the isEmpty check below treats as unset, so cid is sent only once the
     * caller assigns one.
     */
    public String cid = "";//评论id

    public CommentDelImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/delete?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        if (!TextUtils.isEmpty(cid))
            parameters.put("cid", cid);
    }

}
