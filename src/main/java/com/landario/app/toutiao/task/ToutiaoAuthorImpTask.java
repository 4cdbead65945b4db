/*
 * Requests an author's profile from toutiao/author, with the result typed as AuthorEntity. The
 * caller sets mpuid, and requestGet forwards it as a GET parameter before the base class takes
 * over.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoAuthorImpTask extends BaseImpTask<AuthorEntity> {
    public ToutiaoAuthorImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/author?";
    }

    /**
     * An empty or null mpuid adds nothing, so the request goes out with only what the base class
     * adds.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {

        if(!TextUtils.isEmpty(mpuid)){
            data.put("mpuid",mpuid);
        }
        return super.requestGet(data);
    }

    public String mpuid;
}
