/*
 * Fetches one page of the user's deposit plan list from deposit/userList, with optional page and
 * type filters, and yields a MarginListEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金（微圈） --  收益计划
 */
public abstract class DepositUserListImpTask extends BaseImpTask<MarginListEntity> {

    public String type;

    /**
     * The page number is held as a string, and a null or empty value is not sent at all.
     */
    public String page;

    public DepositUserListImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/userList?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // The two keys are optional and independent, so setting only type sends type alone.
        if (!TextUtils.isEmpty(page))
            params.put("page",page);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        return super.requestGet(params);
    }

}
