/*
 * Builds GET parameters for the topicV2/search endpoint from its public fields, always adding
 * page, then hands the map to BaseTask.requestGet. Subclasses supply the handling of the
 * TopicEntity result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Searches posts (topicV2/search) for the older screens.
 */
public abstract class SearchTopicTask extends BaseTask<TopicEntity> {

    public SearchTopicTask(Context context) {
        super(context);
    }

    public String tag;
    public String q;
    public String sort;
    public String location;
    public String type;
    /**
     * Always sent; the first page is 1.
     */
    public int page = 1;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/search?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // Text values go out UTF-8 encoded; empty ones are left out, except q, which is sent
        // whenever set.
        if (!TextUtils.isEmpty(tag)) {
            putEncoded(params, "tag", tag);
        }
        // Checked only for null, so an empty q is still sent, as an empty value.
        if (q != null) {
            putEncoded(params, "q", q);
        }
        if (!TextUtils.isEmpty(sort)) {
            putEncoded(params, "sort", sort);
        }
        if (!TextUtils.isEmpty(location)) {
            putEncoded(params, "location", location);
        }
        if (!TextUtils.isEmpty(type)) {
            // type is the one text value added without URL encoding.
            params.put("type", type);
        }
        params.put("page", "" + page);
        return super.requestGet(params);
    }

    private static void putEncoded(Map<String, String> params, String key, String value) {
        try {
            params.put(key, URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
