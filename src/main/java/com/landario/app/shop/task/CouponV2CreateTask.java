/*
 * Request task for couponV2/create that parses the reply into a BaseEntity. A caller sets the six
 * string fields and then runs the task; request lets the base class fill the map first and then
 * adds each field under its own name.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponV2CreateTask extends BaseImpTask<BaseEntity> {


    public String product_type;
    public String over;
    public String minus;
    public String starttime;
    public String endtime;
    public String total_nums;


    public CouponV2CreateTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "couponV2/create?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // Each field is checked on its own: null or empty values are left out, so a caller who
        // sets only over and minus sends just those two keys.
        if (!TextUtils.isEmpty(product_type)) {
            requestMap.put("product_type", product_type);
        }
        if (!TextUtils.isEmpty(over)) {
            requestMap.put("over", over);
        }
        if (!TextUtils.isEmpty(minus)) {
            requestMap.put("minus", minus);
        }
        if (!TextUtils.isEmpty(starttime)) {
            requestMap.put("starttime", starttime);
        }
        if (!TextUtils.isEmpty(endtime)) {
            requestMap.put("endtime", endtime);
        }
        if (!TextUtils.isEmpty(total_nums)) {
            requestMap.put("total_nums", total_nums);
        }
    }
}
