/*
 * Fetches a MyMidierListEntity from Constants.API_BASE_URL plus "midier/myindex?" without adding
 * any request parameters of its own.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MyMidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

public abstract class MidierMyindexTask extends BaseTask<MyMidierListEntity> {

    public MidierMyindexTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/myindex?";
    }
}
