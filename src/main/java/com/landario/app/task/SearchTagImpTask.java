/*
 * Searches tags through search/tag for SearchTagEntity results. The query q is UTF-8 URL-encoded
 * in place before it becomes the q parameter.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SearchTagEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchTagImpTask extends BaseImpTask<SearchTagEntity> {

    public SearchTagImpTask(Context context) {
        super(context);
    }

    public String q;

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // An empty q is left out. After this runs the field keeps the encoded text, so reading q
        // afterwards gives the encoded form rather than the text originally assigned.
        if (!TextUtils.isEmpty(q)) {
            try {
                q = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("q", q);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/tag?";
    }
}
