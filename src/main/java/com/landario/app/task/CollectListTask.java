/*
 * Fetches a page of a user's favourite posts from topic/fav_list as a CollectionEntity, sending
 * uid and page as query parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CollectionEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 帖子收藏列表
 */
public abstract class CollectListTask extends BaseTask<CollectionEntity> {

    public String uid;
    public int page;

    public CollectListTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        if(!TextUtils.isEmpty(uid)){
            param.put("uid", uid);
        }

        // page defaults to 0 and the check is >= 0, so an unset page is sent as "0". The map is
        // then returned as is, without calling the base requestGet.
        if(page>=0){
            param.put("page", page+"");
        }
        return param;
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/fav_list?";
    }
}
