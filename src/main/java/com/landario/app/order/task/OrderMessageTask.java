/*
 * Sends the message text left on one order to the order/message endpoint. Unlike the two tasks
 * beside it, it extends BaseTask directly.
 */
package com.landario.app.order.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderMessageTask extends BaseTask<BaseEntity> {

    public String orderid;

    public String leavemsg;

    public OrderMessageTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/message?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // A null or empty orderid or leavemsg is omitted rather than sent blank. The leave-message
        // screen trims the text before setting it.
        super.request(params);
        if (!TextUtils.isEmpty(orderid))
        {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(leavemsg))
        {
            params.put("leavemsg", leavemsg);
        }
    }
}
