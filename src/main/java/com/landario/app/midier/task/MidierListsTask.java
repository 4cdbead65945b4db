package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

/**
 * Adds no parameters of its own and requests Constants.API_BASE_URL plus "midier/lists?".
 */
public abstract class MidierListsTask extends BaseTask<MidierListEntity> {

    public MidierListsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/lists?";
    }
}
