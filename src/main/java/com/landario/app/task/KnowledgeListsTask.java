/*
 * Searches knowledge/lists for ArticleEntity results, filtered by a type id, a page and a
 * free-text name. The name is URL-encoded as UTF-8 before it is put into the query.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ArticleEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class KnowledgeListsTask extends BaseTask<ArticleEntity> {

    public KnowledgeListsTask(Context mContext) {
        super(mContext);
    }

    public String type;  //类型ID
    public String page;  //分页页数
    public String name;  //搜索内容


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "knowledge/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        if (!TextUtils.isEmpty(type)) {
            requestMap.put("type", type);
        }

        if (!TextUtils.isEmpty(page)) {
            requestMap.put("page", page);
        }

        if (!TextUtils.isEmpty(name)) {
            try {
                // The name field is replaced by its encoded form, so "soil test" is sent, and kept
                // afterwards, as "soil+test"; type and page go in unencoded.
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestMap.put("name", name);
        }

        return super.requestGet(requestMap);
    }
}
