/*
 * Requests the combined search and parses the reply into an AllSearchEntity. A caller sets query
 * on a subclass instance. requestGet then URL-encodes it as UTF-8 into the q parameter before the
 * base task takes the map.
 */
package com.landario.app.search.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.search.bean.AllSearchEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchAllsearchTask extends BaseImpTask<AllSearchEntity> {
    public String query;

    public SearchAllsearchTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        try {
            // A null or empty query adds no q parameter.
            if (!TextUtils.isEmpty(query)) {
                // The field is overwritten with the encoded text, so after a request it holds the
                // encoded form.
                query = URLEncoder.encode(query, "UTF-8");
                requestParams.put("q", query);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.requestGet(requestParams);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/allsearch?";
    }
}
