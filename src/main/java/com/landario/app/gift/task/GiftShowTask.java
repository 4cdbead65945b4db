/*
 * An abstract request task that fetches one gift's detail, typed as GiftDetailEntity, from the
 * gift/show endpoint under the base API URL. Set giftId before the request runs so that it is sent
 * as a query parameter.
 */
package com.landario.app.gift.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class GiftShowTask extends BaseTask<GiftDetailEntity> {
    public String giftId;

    public GiftShowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/show?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // A null or empty giftId sends no gid parameter at all, and the map passes straight to the
        // base class.
        if (!TextUtils.isEmpty(giftId)) {
            map.put("gid", giftId);
        }
        return super.requestGet(map);
    }
}
