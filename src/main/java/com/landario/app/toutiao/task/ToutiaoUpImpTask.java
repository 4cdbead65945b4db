/*
 * Sends an "up" for a toutiao article to toutiao/up, with the result typed as BaseEntity. The
 * article id in pid is added in request.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoUpImpTask extends BaseImpTask<BaseEntity> {
    public ToutiaoUpImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/up?";
    }

    /**
     * pid is put into the map after super.request returns, and only when it is non-empty.
     */
    protected void request(Map<String, String> data) {
        super.request(data);
        if(!TextUtils.isEmpty(pid)){
            data.put("pid",pid);
        }
    }

    public String pid;
}
