package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShuoshuoCommentCreateTask extends BaseImpTask<CommentBean> {
    /**
     * 资源id
     */
    public String shuoshuoId;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 	回复评论id
     */
    public String replyId;
    /**
     * 上传图片内容
     */
    public String pics;
    /**
     * 多级评论id
     */
    public String toCommentId;
    /**
     * 回复用户id
     */
    public String replyUid;


    public ShuoshuoCommentCreateTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo/comment_add?";
    }

    @Override
    protected void request(Map<String, String> map) {
        // Each field below is optional on this side: null or empty values are left out of the map,
        // which the base request has already received.
        super.request(map);
        if (!TextUtils.isEmpty(shuoshuoId)){
            map.put("ssid",shuoshuoId);
        }
        if (!TextUtils.isEmpty(content)){
            map.put("content",content);
        }
        if (!TextUtils.isEmpty(pics)){
            map.put("pics",pics);
        }
        if (!TextUtils.isEmpty(replyUid)){
            map.put("reuid",replyUid);
        }
        if (!TextUtils.isEmpty(toCommentId)){
            map.put("tocid",toCommentId);
        }
        if (!TextUtils.isEmpty(replyId)){
            map.put("recid",replyId);
        }
    }



}
