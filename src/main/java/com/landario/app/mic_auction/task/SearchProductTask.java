/*
 * Runs an auction search against search/product and returns a MicAuctionListEntity. The caller
 * fills query, page and type before the request is built. Each is sent only when non-empty, and
 * the query goes out URL-encoded under the key q.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 搜索拍卖列表
 */
public abstract class SearchProductTask extends BaseTask<MicAuctionListEntity> {
    public String type;
    public String page;
    public String query;

    public SearchProductTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(query)) {
            try {
                // The encoded text replaces the field itself, so an input of "red vase" leaves
                // query holding "red+vase". UTF-8 is a charset every Java platform must support.
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("q", query);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/product?";
    }
}
