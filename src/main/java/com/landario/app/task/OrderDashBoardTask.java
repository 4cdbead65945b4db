/*
 * Requests order/dashboard and types the response as OrderDashBoardEntity. It adds no parameters
 * beyond those of the base task.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.OrderDashBoardEntity;
import com.landario.library.util.Constants;

public abstract class OrderDashBoardTask extends BaseImpTask<OrderDashBoardEntity> {
    public OrderDashBoardTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/dashboard?";
    }
}
