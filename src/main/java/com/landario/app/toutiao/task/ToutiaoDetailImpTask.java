/*
 * Fetches one toutiao article's detail from toutiao/detail, with the result typed as
 * ToutiaoArticleBean. The article id in pid is added as a GET parameter before delegating to the
 * base class.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoDetailImpTask extends BaseImpTask<ToutiaoArticleBean> {
    public ToutiaoDetailImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/detail?";
    }

    /**
     * pid is added only when non-empty. Without it the map reaches the base class with no article
     * id.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {

        if(!TextUtils.isEmpty(pid)){
            data.put("pid",pid);
        }
        return super.requestGet(data);
    }

    public String pid;
}
