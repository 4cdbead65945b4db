/*
 * Reads the display state of the auction tabs from c2c_product/tabshow as an
 * AuctionTabStateEntity. It adds no parameters beyond the base task's.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AuctionTabStateEntity;
import com.landario.library.util.Constants;

/**
 * 拍品标签显示状态
 */
public abstract class C2c_productTabshowTask extends BaseTask<AuctionTabStateEntity> {

    public C2c_productTabshowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/tabshow?";
    }

}
