/*
 * Searches shops page by page, and the reply is parsed into a ShopListEntity. A caller sets query
 * and page on a subclass instance. requestGet adds them as the q and page parameters before the
 * base task takes the map.
 */
package com.landario.app.search.task;

import android.content.Context;

import com.landario.app.search.bean.ShopListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 功能描述：搜索店铺
 */
public abstract class SearchShopTask extends BaseImpTask<ShopListEntity> {

    public int page;
    public String query;

    public SearchShopTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/shop?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        // Only null is skipped, so an empty string is still sent as an empty q.
        if (query != null) {
            try {
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestParams.put("q", query);

        }
        // The default page of 0 leaves the parameter out; for example, page 3 is sent as "3".
        if (page > 0) {
            requestParams.put("page", page + "");
        }

        return super.requestGet(requestParams);
    }
}
