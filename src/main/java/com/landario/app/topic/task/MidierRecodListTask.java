package com.landario.app.topic.task;

import android.content.Context;

import com.landario.app.topic.modle.MidierRecordListEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

/**
 * Requests the midier record list with no parameters of its own; only what the base task adds is
 * sent.
 */
public abstract class MidierRecodListTask extends BaseTask<MidierRecordListEntity> {

    public MidierRecodListTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/recolist?";
    }
}
