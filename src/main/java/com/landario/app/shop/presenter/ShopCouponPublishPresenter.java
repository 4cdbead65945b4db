/*
 * Sends a new coupon's settings to the server and passes the reply to the view. All six values go
 * out as strings, exactly as given. Nothing here parses or checks them, so ranges such as minus
 * against over, or start time against end time, are not enforced in this class. start() does
 * nothing.
 */
package com.landario.app.shop.presenter;

import com.landario.app.shop.contract.ShopCouponPublishContract;
import com.landario.app.shop.task.CouponV2CreateTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

public class ShopCouponPublishPresenter implements ShopCouponPublishContract.Presenter {
    BaseActivity activity;
    ShopCouponPublishContract.View view;

    public ShopCouponPublishPresenter(BaseActivity activity, ShopCouponPublishContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {

    }

    @Override
    public void publishCoupon(String productType, String over, String minus, String startTime, String endTime, String totalNums) {
        CouponV2CreateTask task = new CouponV2CreateTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && view != null) {
                    // The reply is passed whatever its code, so the view decides whether
                    // publishing succeeded.
                    view.onPublishResult(entity);

                }
            }
        };
        // The task fields are filled in before the POST is fired.
        task.product_type = productType;
        task.over = over;
        task.minus = minus;
        task.starttime = startTime;
        task.endtime = endTime;
        task.total_nums = totalNums;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void stop() {
        // Cancels a pending publish request grouped under this presenter's tag.
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
