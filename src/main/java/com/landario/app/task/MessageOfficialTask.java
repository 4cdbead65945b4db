/*
 * Requests one page of message/official, parsed as OfficialEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.OfficialEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MessageOfficialTask extends BaseTask<OfficialEntity> {

    public MessageOfficialTask(Context mContext) {
        super(mContext);
    }

    public int page;  //分页页数

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/official?";
    }

    /**
     * page is always sent, with no range check; if it is left unset it keeps the int default, so
     * the query carries page=0.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        //页数
        requestMap.put("page", page + "");

        return super.requestGet(requestMap);
    }
}
