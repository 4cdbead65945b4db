/*
 * Loads a page of toutiao posts from toutiao/posts, with the result typed as
 * ToutiaoActicleListEntity. The caller can filter by author (mpuid) and category (catid), and
 * requestGet adds each non-empty value to the GET parameters before delegating.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ToutiaoPostsImpTask extends BaseImpTask<ToutiaoActicleListEntity> {
    public ToutiaoPostsImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/posts?";
    }
    /**
     * Each filter is optional and checked on its own. For example, setting only catid "5" and page
     * "1" sends just those two keys.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {
        if(!TextUtils.isEmpty(page)){
            data.put("page",page);
        }
        if(!TextUtils.isEmpty(mpuid)){
            data.put("mpuid",mpuid);
        }
        if (!TextUtils.isEmpty(catid)){
            data.put("catid",catid);
        }

        return super.requestGet(data);
    }

    public String page;

    public String mpuid;

    public String catid;
}
