package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.app.utils.Constants;

/**
 * Adds no parameters of its own and requests Constants.apiUrl plus "midier/lists?".
 */
public abstract class MidierListsTask extends BaseTask<MidierListEntity> {

    public MidierListsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.apiUrl + "midier/lists?";
    }
}
