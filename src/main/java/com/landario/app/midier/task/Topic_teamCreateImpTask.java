/*
 * Request task for topic_team/create, parsed into a SubjectEntity. It works through request
 * instead of requestGet. Each of pic, name, intro and mid is put into the parameter map only when
 * non-empty, so a field left unset is not sent at all rather than sent as an empty value.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class Topic_teamCreateImpTask extends BaseImpTask<SubjectEntity> {

    public String pic;
    public String name;
    public String intro;
    public String mid;

    public Topic_teamCreateImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic_team/create?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);

        if(!TextUtils.isEmpty(pic)) {
            params.put("pic", pic);
        }

        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        if(!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }

        if(!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
    }


}
