/*
 * Names the express/company endpoint, whose response is parsed as ExpressCompanyEntity; it adds no
 * query parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.library.util.Constants;

/**
 * 物流公司列表接口
 */
public abstract class ExpressCompanyTask extends BaseTask<ExpressCompanyEntity> {

    public ExpressCompanyTask(Context mContext) {
        super(mContext);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/company?";
    }
}
