/*
 * Fetches the current ranking of one board from event/board, chosen by boardid, and yields a
 * ChartsEntity, the same result type the event top task uses.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ChartsEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 文玩排行榜
 */
public abstract class EventBoardImpTask extends BaseImpTask<ChartsEntity> {

    //块的ID
    public String boardid;

    public EventBoardImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/board?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // An empty boardid sends no board key, so the request carries only what super.requestGet
        // supplies.
        if (!TextUtils.isEmpty(boardid))
            params.put("boardid", boardid);
        return super.requestGet(params);
    }

}
