/*
 * Searches users via search/user. The result type is generic, so a subclass picks which BaseEntity
 * the response is typed as. q is UTF-8 URL-encoded into its own field, while page and mid are
 * added only when set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchUsrTask<T extends BaseEntity> extends BaseImpTask<T> {

    public SearchUsrTask(Context context) {
        super(context);
    }

    /**
     * Defaults to 0, which is not sent; only values above 0 reach the request.
     */
    public int page;
    public String mid;
    public String q;

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // A null q is skipped, but an empty one is still sent. After encoding, the field holds the
        // encoded form.
        if (q != null) {
            try {
                q = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("q", q);
        }
        if (page > 0) {
            params.put("page", "" + page);
        }
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/user?";
    }
}
