/*
 * Sends a comment "up" to toutiao/comment_up for the comment id in cid, with the result typed as a
 * plain BaseEntity. The parameter is added in request rather than requestGet.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoComment_upImpTask extends BaseImpTask<BaseEntity> {
    public ToutiaoComment_upImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/comment_up?";
    }

    /**
     * cid is put into the map after the base request returns; a null or empty cid adds nothing.
     */
    protected void request(Map<String, String> data) {
        super.request(data);
        if(!TextUtils.isEmpty(cid)){
            data.put("cid",cid);
        }
    }

    public String cid;
}
