/*
 * Fetches event data from event/top and yields a ChartsEntity, filtered by a tag that is
 * URL-encoded before it is sent.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ChartsEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 文玩活动数据
 */
public abstract class EventTopImpTask extends BaseImpTask<ChartsEntity> {

    public String tag;

    public EventTopImpTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(tag)) {
            try {
                // The tag is form-encoded as UTF-8, so "a b&c" becomes "a+b%26c"; the encoded text
                // replaces the field's value and is what gets sent.
                tag = URLEncoder.encode(tag,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, the stack trace is printed and the tag is sent unencoded.
                e.printStackTrace();
            }
            params.put("tag", tag);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "event/top?";
    }


}
