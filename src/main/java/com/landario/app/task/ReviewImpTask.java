/*
 * Creates a review through review/create from five optional string fields: content, pics, stars,
 * price and sellerinfo. stars and price are held and sent as text, so their format is whatever the
 * caller puts in.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReviewImpTask extends BaseImpTask<BaseEntity> {

    public ReviewImpTask(Context context) {
        super(context);
    }

    public String content;
    public String pics;
    public String stars;
    public String price;
    public String sellerinfo;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "review/create?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first; each field is then added only when it is non-null and
        // non-empty.
        super.request(params);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
        if (!TextUtils.isEmpty(stars)) {
            params.put("stars", stars);
        }
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }
        if (!TextUtils.isEmpty(sellerinfo)) {
            params.put("sellerinfo", sellerinfo);
        }
    }

}
