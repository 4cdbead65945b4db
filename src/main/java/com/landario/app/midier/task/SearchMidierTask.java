/*
 * Searches through the "search/midier?" endpoint and parses the hits as MidierListEntity. The page
 * number and the query q go into the GET parameters, with q URL-encoded as UTF-8 first.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 搜索弩友
 */
public abstract class SearchMidierTask extends BaseTask<MidierListEntity> {

    public SearchMidierTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/midier?";
    }

    public String q;
    public int page;

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // page is sent only when it is above zero.
        if (page > 0) {
            map.put("page", page + "");
        }
        if (q != null) {
            try {
                // The encoded form replaces q itself, so an input of "a b" leaves the field
                // holding "a+b".
                q = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If encoding throws, the stack trace is printed and q goes into the map unchanged; an
            // empty q is still sent.
            map.put("q", q);
        }
        return super.requestGet(map);
    }
}
