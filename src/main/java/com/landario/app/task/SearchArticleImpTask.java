/*
 * Searches articles via search/article. key and term are URL-encoded as UTF-8 and stored back into
 * their fields before going into the map as q and term, while page is passed through as given.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ArticleEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchArticleImpTask extends BaseImpTask<ArticleEntity> {

    public SearchArticleImpTask(Context context) {
        super(context);
    }

    public String key;
    public String page;
    public String term;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/article?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        try {
            // Only null is skipped, so an empty key is still sent as an empty q. The field is
            // overwritten with the encoded text, so "a b" becomes "a+b" and keeps that value after
            // the call.
            if (key != null) {
                key = URLEncoder.encode(key, "UTF-8");
                params.put("q", key);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // UTF-8 must be supported on every Java platform, so neither catch is expected to run. If
        // one did, the put inside the same try would be skipped.
        try {
            if (term != null) {
                term = URLEncoder.encode(term, "UTF-8");
                params.put("term", term);
            }
        } catch (UnsupportedEncodingException e1) {
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        return super.requestGet(params);
    }
}
