/*
 * Request task for midier/nodes, parsed into a MidierCategoryEntity. The only parameter it adds is
 * type, and only when non-empty, before the base class builds the rest of the GET parameters.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierCategoryEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierNodesImpTask extends BaseImpTask<MidierCategoryEntity> {

    public String type;

    public MidierNodesImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/nodes?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }
}
