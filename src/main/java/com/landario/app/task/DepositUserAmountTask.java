/*
 * Fetches the user's deposit total from deposit/userAmount as a MarginAmountBean, passing type
 * when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginAmountBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金总额
 */
public abstract class DepositUserAmountTask extends BaseTask<MarginAmountBean> {

    public String type;

    public DepositUserAmountTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/userAmount?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // type is added to the query before handing over, so the base requestGet receives it. A
        // null or empty type leaves it out.
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }

        return super.requestGet(param);
    }

}
