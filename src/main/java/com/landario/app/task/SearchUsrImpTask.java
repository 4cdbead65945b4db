/*
 * Builds the user search request, putting the URL-encoded query and the page number into the
 * parameters before passing them to the base task.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SearchUsrEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchUsrImpTask extends BaseImpTask<SearchUsrEntity> {

    /**
     * 搜索条件
     */
    public String q;
    /**
     * 翻页参数
     */
    public int page;

    public SearchUsrImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/user?";
    }
    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        // An empty query is still sent; only null is skipped.
        if (q != null) {
            try {
                // The field itself is replaced by its encoded form, so "a b" becomes "a+b".
                q = URLEncoder.encode(q,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestParams.put("q", q);
        }
        if (page > 0) {
            requestParams.put("page", page + "");
        }

        return super.requestGet(requestParams);
    }
}
