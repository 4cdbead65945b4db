/*
 * Task for shop/saling that asks which items a shop has on sale and parses them into a
 * ShopSalingEntity.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.shop.modle.ShopSalingEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShopSalingImpTask extends BaseImpTask<ShopSalingEntity> {

    public String uid;

    public ShopSalingImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop/saling?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // With a null or empty uid no uid key is added, and the get map goes to the base class as
        // it came in.
        if (!TextUtils.isEmpty(uid)) {
            getMap.put("uid", uid);
        }
        return super.requestGet(getMap);
    }
}
