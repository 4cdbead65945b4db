/*
 * Request task for midier/lists, parsed into a MidierListEntity. It adds no parameters of its own;
 * MidierSelectPresenter uses it to fetch the full list.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class MidierListsImpTask extends BaseImpTask<MidierListEntity> {

    public MidierListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/lists?";
    }
}
