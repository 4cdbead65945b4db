/*
 * Loads one page of saved topics from topic/fav_list as a CollectionEntity, adding uid and page in
 * requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CollectionEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CollectListImpTask extends BaseImpTask<CollectionEntity> {

    public String uid;
    public int page;


    public CollectListImpTask(Context context) {
        super(context);
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {
        if (!TextUtils.isEmpty(uid))
            parameters.put("uid", uid);

        // page is an int that defaults to 0, and 0 passes the >= 0 test, so page "0" is sent
        // unless the caller sets a negative value. CouponMineImpTask uses > 0 and would omit 0.
        if (page >= 0)
            parameters.put("page", page + "");
        // Returns the filled map itself instead of passing it through super.requestGet, as the
        // dynamic and coupon list tasks do.
        return parameters;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/fav_list?";
    }

}
