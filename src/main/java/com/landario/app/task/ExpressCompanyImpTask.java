/*
 * Requests the list of express delivery companies from express/company and yields an
 * ExpressCompanyEntity; it sends no extra parameters, and only the URL is set here.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.library.util.Constants;

/**
 * 快递公司信息
 */
public abstract class ExpressCompanyImpTask extends BaseImpTask<ExpressCompanyEntity> {

    public ExpressCompanyImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/company?";
    }

}
