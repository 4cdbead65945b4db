/*
 * Fetches one listing from c2c_product/show as a MicAuctionBean; requestGet adds cpid and an
 * encoded trace_id when they are set, then returns what super.requestGet makes of the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productShowImpTask extends BaseImpTask<MicAuctionBean> {

    public String cpid;

    public String trace_id;

    public C2C_productShowImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/show?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {

        if (!TextUtils.isEmpty(cpid)) {
            parameters.put("cpid", cpid);
        }

        if (!TextUtils.isEmpty(trace_id)) {
            // Uri.encode percent-escapes the id, so "a b" becomes "a%20b". This differs from the
            // '+' that URLEncoder gives for q in the list task.
            String trace = Uri.encode(trace_id);
            if (!TextUtils.isEmpty(trace))
                parameters.put("trace_id", trace);
        }

        return super.requestGet(parameters);
    }

}
