/*
 * Sends a favourite request for one auction item, identified by cpid, to c2c_product/fav and reads
 * the result as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 拍品收藏
 */
public abstract class C2c_productFavTask extends BaseTask<BaseEntity> {

    public String cpid;

    public C2c_productFavTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/fav?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // cpid is added after the base parameters and only when non-empty. Otherwise no item id is
        // sent.
        if(!TextUtils.isEmpty(cpid)){
            param.put("cpid", cpid);
        }
    }
}
