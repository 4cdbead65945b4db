/*
 * Fetches a list parsed as MidierListEntity from the "midier/alllists?" endpoint. Callers set the
 * public page and type fields before the request runs, and requestGet copies them into the GET
 * parameters before handing the map to the base class.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 弩友列表
 */
public abstract class MidierAlllistsTask extends BaseTask<MidierListEntity> {

    public MidierAlllistsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        // Full endpoint is Constants.API_BASE_URL followed by "midier/alllists?".
        return Constants.API_BASE_URL + "midier/alllists?";
    }

    public String type;
    public int page;

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // page is sent only when it is above zero, so the default 0 leaves it out; type is sent
        // only when it is neither null nor empty.
        if (page > 0) {
            map.put("page", page + "");
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        return super.requestGet(map);
    }
}
