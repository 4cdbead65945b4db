/*
 * Task for the shop/follows list, parsed into ShopFollowEntity; unlike the other tasks here it
 * extends BaseTask rather than BaseImpTask.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.shop.modle.ShopFollowEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShopFollowsTask extends BaseTask<ShopFollowEntity> {

    public String uid;
    public int page;

    public ShopFollowsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop/follows?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // uid is sent only if non-empty and page only if above 0, both added before the base class
        // handles the get map.
        if (!TextUtils.isEmpty(uid)) {
            getMap.put("uid", uid);
        }
        if (page > 0) {
            getMap.put("page", page + "");
        }
        return super.requestGet(getMap);
    }
}
