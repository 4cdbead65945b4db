/*
 * Lists entries as MidierListEntity from midier/hotlist, with an optional size parameter.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierHotlistTask extends BaseImpTask<MidierListEntity>{
    public String size;
    public MidierHotlistTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/hotlist?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // size is a string passed through unchanged. When it is null or empty, the key is omitted.
        if(!TextUtils.isEmpty(size)){
            map.put("size", size);
        }
        return super.requestGet(map);
    }
}
