/*
 * Sends cpid to the c2c_product/fav endpoint and expects a BaseEntity, filling the map in the same
 * order as the delete task: base class first, then cpid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productFavImpTask extends BaseImpTask<BaseEntity> {

    public String cpid;

    public C2C_productFavImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/fav?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // An unset cpid omits the key instead of sending an empty value.
        if (!TextUtils.isEmpty(cpid)) {
            parameters.put("cpid", cpid);
        }
    }

}
