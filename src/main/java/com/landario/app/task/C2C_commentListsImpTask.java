/*
 * Loads comments from c2c_comment/lists as CommentsEntity via GET, with page, type and cpid as
 * optional query values.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentsEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_commentListsImpTask extends BaseImpTask<CommentsEntity> {
    public C2C_commentListsImpTask(Context context) {
        super(context);
    }


    /**
     * Page is a string sent as given; leaving it unset omits the page parameter entirely.
     */
    public String page;
    public String type;
    public String cpid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"c2c_comment/lists"+"?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {

        // All three values are put before super.requestGet, so the base call works with the full
        // map.
        if(!TextUtils.isEmpty(page)){
            params.put("page",page);
        }
        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        if(!TextUtils.isEmpty(cpid)){
            params.put("cpid",cpid);
        }

        return super.requestGet(params);
    }
}
