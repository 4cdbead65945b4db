/*
 * Pages notices as NoticeEntity from message/notice, with an optional type filter.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.NoticeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class NoticeImpTask extends BaseImpTask<NoticeEntity> {

    public int page;
    public String type;

    public NoticeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/notice?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // Unlike type, page is always included, so its default of 0 is sent as "0".
        map.put("page", page + "");
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        return super.requestGet(map);
    }
}
