/*
 * Builds the query for the event/board endpoint and parses the reply as ChartsEntity; a caller
 * sets boardid before the request is made.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ChartsEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class EventBoardTask extends BaseTask<ChartsEntity> {

    public EventBoardTask(Context mContext) {
        super(mContext);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/board?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {

        // boardid goes in only when it is non-null and non-empty, so an unset board leaves the key
        // out; the map is then handed on to BaseTask.requestGet.
        if (!TextUtils.isEmpty(boardid)) {
            requestMap.put("boardid", boardid);
        }

        return super.requestGet(requestMap);
    }

    public String boardid;

}
