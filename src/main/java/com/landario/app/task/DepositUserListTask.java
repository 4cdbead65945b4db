/*
 * Fetches a page of the user's deposit records from deposit/userList as a MarginListEntity,
 * filtered by type when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金列表
 */
public abstract class DepositUserListTask extends BaseTask<MarginListEntity> {

    public String page;
    public String type;

    public DepositUserListTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/userList?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // page is a string here, so any non-empty text, including "0", is sent. page and type are
        // checked separately.
        if (!TextUtils.isEmpty(page)) {
            param.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }

        return super.requestGet(param);
    }
}
