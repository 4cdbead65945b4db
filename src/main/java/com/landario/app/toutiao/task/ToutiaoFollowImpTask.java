/*
 * Follows an author through toutiao/follow, with the result typed as ToutiaoFollowEntity. The
 * author id in mpuid is added in request after the base request has run.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoFollowImpTask extends BaseImpTask<ToutiaoFollowEntity> {
    public ToutiaoFollowImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/follow?";
    }

    /**
     * Takes a raw Map, so the put is unchecked. mpuid is only added when it is non-empty.
     */
    protected void request(Map data) {
        super.request(data);
        if (!TextUtils.isEmpty(mpuid)){
            data.put("mpuid",mpuid);
        }
    }

    public String mpuid;
}
