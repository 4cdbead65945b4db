package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShuoshuoComment_likeTask extends BaseImpTask<BaseEntity>{
    public String commentId;

    public ShuoshuoComment_likeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo/comment_like?";
    }

    @Override
    protected void request(Map<String, String> map) {
        super.request(map);
        // A null or empty commentId leaves cid out of the map.
        if (!TextUtils.isEmpty(commentId)){
            map.put("cid",commentId);
        }
    }

}
