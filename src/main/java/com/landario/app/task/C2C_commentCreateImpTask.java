/*
 * Creates a comment through c2c_comment/create and parses the reply as CommentBean. Each of the
 * seven public fields is added under its own name only when non-empty, so callers set just the
 * fields a given comment needs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_commentCreateImpTask extends BaseImpTask<CommentBean>{

    public C2C_commentCreateImpTask(Context context) {
        super(context);
    }

    public String cpid;
    public String type;
    public String content;
    public String tocid;
    public String reuid;
    public String pics;
    public String recid;



    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"c2c_comment/create"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so a field with a same-named key would overwrite one.
        super.request(params);
        // TextUtils.isEmpty treats null and "" alike, so neither is ever sent for these keys.
        if(!TextUtils.isEmpty(cpid)){
            params.put("cpid",cpid);
        }
        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        if(!TextUtils.isEmpty(content)){
            params.put("content",content);
        }
        if(!TextUtils.isEmpty(tocid)){
            params.put("tocid",tocid);
        }
        if(!TextUtils.isEmpty(reuid)){
            params.put("reuid",reuid);
        }
        if(!TextUtils.isEmpty(pics)){
            params.put("pics",pics);
        }
        if(!TextUtils.isEmpty(recid)){
            params.put("recid",recid);
        }
    }
}
