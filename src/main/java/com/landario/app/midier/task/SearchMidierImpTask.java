/*
 * Request task for search/midier, parsed into a MidierListEntity. MidierSelectPresenter sets q and
 * page before sending it, and a page of 0 or below is left out.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchMidierImpTask extends BaseImpTask<MidierListEntity> {
    public int page;
    public String q;

    public SearchMidierImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/midier?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (page > 0) {
            params.put("page", "" + page);
        }
        // q is URL-encoded as UTF-8 and stored back into the field, so "a b" becomes "a+b" both in
        // the request and in q afterwards. A null q leaves the parameter out.
        if (null != q) {
            try {
                q = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("q", q);
        }
        return super.requestGet(params);
    }
}
