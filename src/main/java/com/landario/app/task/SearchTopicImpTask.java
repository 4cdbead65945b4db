/*
 * Searches topics through topicV2/search. tag, q, sort and location are each URL-encoded as UTF-8
 * and written back into their fields; type is sent as is, and the page number is always included.
 * Each encode sits in its own try with the put after it, so a value would go out raw only if
 * encoding failed.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchTopicImpTask extends BaseImpTask<TopicEntity> {

    public SearchTopicImpTask(Context context) {
        super(context);
    }

    public String tag;
    public String q;
    public String sort;
    public String location;
    public String type;
    /**
     * Starts at 1 and is sent without any check, even when it is 0 or negative.
     */
    public int page = 1;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/search?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(tag)) {
            try {
                tag = URLEncoder.encode(tag, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("tag", tag);
        }
        // Unlike the other text fields, q is checked only for null, so an empty string still goes
        // out as an empty q.
        if (q != null) {
            try {
                q = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("q", q);
        }

        if (!TextUtils.isEmpty(sort)) {
            try {
                sort = URLEncoder.encode(sort, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(location)) {
            try {
                location = URLEncoder.encode(location, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // Always added, so a fresh task requests page "1".
        params.put("page", "" + page);
        return super.requestGet(params);
    }
}
