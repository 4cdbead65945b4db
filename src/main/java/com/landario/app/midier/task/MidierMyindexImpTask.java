/*
 * Request task for midier/myindex, parsed into a MyMidierListEntity. It sets only the endpoint and
 * leaves every parameter to the base task.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MyMidierListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class MidierMyindexImpTask extends BaseImpTask<MyMidierListEntity> {
    public MidierMyindexImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/myindex?";
    }
}
