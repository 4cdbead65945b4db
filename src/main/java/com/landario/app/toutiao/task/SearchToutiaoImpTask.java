/*
 * Builds a search request against search/toutiao, with the result typed as
 * ToutiaoActicleListEntity. The caller sets q and page, and requestGet copies the non-empty ones
 * into the parameter map before delegating to BaseImpTask.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchToutiaoImpTask extends BaseImpTask<ToutiaoActicleListEntity> {

    public SearchToutiaoImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"search/toutiao?";
    }

    /**
     * Fills q and page independently, so either can be sent without the other.
     */
    protected Map<String, String> requestGet(Map<String, String> data) {
        try {
            if (!TextUtils.isEmpty(q)) {
                // Overwrites the field with its URL-encoded form, so a second call encodes it
                // again. For example, "a b" becomes "a+b" on the first call and "a%2Bb" on the
                // next. If encoding throws, only the stack trace is printed and q is left out.
                q = URLEncoder.encode(q, "UTF-8");
                data.put("q", q);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // page is passed as the caller's string, unchanged and without encoding.
        if (!TextUtils.isEmpty(page)) {
            data.put("page", page);
        }
        return super.requestGet(data);
    }

    public String q;

    public String page;
}
