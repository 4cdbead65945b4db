package com.landario.app.topic.task;

import android.content.Context;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 删除说说评论
 */
public abstract class ShuoshuoComment_delTask extends BaseImpTask<BaseEntity>{
    public String commentId;

    public ShuoshuoComment_delTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo/comment_del?";
    }

    @Override
    protected void request(Map<String, String> map) {
        super.request(map);
        // Only a null id is skipped; unlike the other tasks here, an empty string is still put as
        // cid.
        if (commentId != null){
            map.put("cid",commentId);
        }
    }

}
