package com.landario.app.shop.task;

import android.content.Context;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

/**
 * Adds no parameters of its own. The list response is parsed into MicAuctionListEntity.
 */
public abstract class C2c_productStricky_listTask extends BaseImpTask<MicAuctionListEntity> {


    public C2c_productStricky_listTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/stricky_list?";
    }
}
