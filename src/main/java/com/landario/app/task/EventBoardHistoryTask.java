/*
 * Fetches a past event board from event/board_history as a BoardEntity, chosen by boardid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BoardEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 往期活动榜
 */
public abstract class EventBoardHistoryTask extends BaseTask<BoardEntity> {

    public String boardid;

    public EventBoardHistoryTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // boardid goes into the query map before the base requestGet runs. When it is empty the
        // request names no board.
        if (!TextUtils.isEmpty(boardid)) {
            param.put("boardid", boardid);
        }
        return super.requestGet(param);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/board_history?";
    }
}
