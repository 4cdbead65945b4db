/*
 * Fetches past rankings for one board from event/board_history, chosen by boardid, and yields a
 * BoardEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BoardEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 文玩排行榜历史
 */
public abstract class EventBoardHistoryImpTask extends BaseImpTask<BoardEntity> {

    //块的ID
    public String boardid;

    public EventBoardHistoryImpTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // boardid goes into the query only when non-empty, before super.requestGet adds the shared
        // parameters.
        if (!TextUtils.isEmpty(boardid))
            params.put("boardid", boardid);
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/board_history?";
    }

}
