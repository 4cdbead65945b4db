/*
 * Requests one page of income/lists, parsed as InComeEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InComeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 收益明细列表接口
 */
public abstract class IncomeListsTask extends BaseTask<InComeEntity> {

    public IncomeListsTask(Context mContext) {
        super(mContext);
    }


    public String page;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "income/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // page is a String here, so it is sent exactly as given, e.g. "2", and left out entirely
        // when null or empty rather than defaulting to 0.
        if (!TextUtils.isEmpty(page)) {
            requestMap.put("page", page);
        }

        return super.requestGet(requestMap);
    }
}
