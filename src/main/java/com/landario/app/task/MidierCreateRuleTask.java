/*
 * Requests midier/applyinfo and types the response as MidierApplyEntity. It adds no parameters
 * beyond those the base task supplies.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.MidierApplyEntity;
import com.landario.library.util.Constants;

public abstract class MidierCreateRuleTask extends BaseImpTask<MidierApplyEntity> {
    public MidierCreateRuleTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/applyinfo?";
    }
}
