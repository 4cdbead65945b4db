/*
 * Task that loads a shop's info from the shop endpoint into a ShopInfoEntity, choosing the shop by
 * uid.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShopImpTask extends BaseImpTask<ShopInfoEntity> {

    public String uid;
    public String from;

    public ShopImpTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        if (!TextUtils.isEmpty(uid)) {
            getMap.put("uid", uid);
        }

        // The from field travels under the short key "f"; like uid, it is dropped when null or
        // empty.
        if (!TextUtils.isEmpty(from)) {
            getMap.put("f", from);
        }
        return super.requestGet(getMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop?";
    }
}
