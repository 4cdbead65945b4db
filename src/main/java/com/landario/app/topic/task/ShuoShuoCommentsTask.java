package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentsEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShuoShuoCommentsTask extends BaseImpTask<CommentsEntity> {


    /**
     * Starts at 1, so the page parameter is sent unless a caller sets it to 0 or below.
     */
    public int  pageNumber = 1;
    public String shuoshuoId;

    public ShuoShuoCommentsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo/comments?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        if (pageNumber > 0) {
            map.put("page", pageNumber + "");
        }
        // A null or empty id sends the request without ssid.
        if (!TextUtils.isEmpty(shuoshuoId)){
            map.put("ssid",shuoshuoId);
        }
        return super.requestGet(map);
    }
}
