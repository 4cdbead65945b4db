/*
 * Request task for the midier/alllists endpoint, parsed into a MidierListEntity. Callers subclass
 * it and set page and type. requestGet then adds page only when above 0 and type only when
 * non-empty, and hands the map to the base class.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierAlllistsImpTask extends BaseImpTask<MidierListEntity> {

    public int page;
    public String type;

    public MidierAlllistsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/alllists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // page defaults to 0, so leaving it unset omits the parameter.
        if (page > 0) {
            params.put("page", "" + page);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }
}
