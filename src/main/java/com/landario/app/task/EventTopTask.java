/*
 * Queries the event/top endpoint for ChartsEntity results, optionally filtered by a tag that is
 * URL-encoded as UTF-8 before it enters the query map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ChartsEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class EventTopTask extends BaseTask<ChartsEntity> {

    public EventTopTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        if (!TextUtils.isEmpty(tag)) {
            try {
                // The field itself is overwritten with the encoded form, so "new year" becomes
                // "new+year" and stays that way after the call.
                tag = URLEncoder.encode(tag, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestMap.put("tag", tag);
        }

        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/top?";
    }

    public String tag;
}
