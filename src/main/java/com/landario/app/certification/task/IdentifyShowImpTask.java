/*
 * Fetches the user's current identity record from identify/show as an IdentifyEntity, with the
 * caller supplying onSuccess and the group.
 */
package com.landario.app.certification.task;

import android.content.Context;

import com.landario.app.bean.IdentifyEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class IdentifyShowImpTask extends BaseImpTask<IdentifyEntity>{

    public IdentifyShowImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/show?";
    }
}
