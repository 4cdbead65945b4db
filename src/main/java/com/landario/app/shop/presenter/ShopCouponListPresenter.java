/*
 * Lists the coupons the shop has posted, page by page, and deletes one by its id, updating the
 * view after each. A deletion hands the deleted id back to the view only when the server replies
 * with code "200", so the view can drop that item locally. The list task has no onError override,
 * so a failed load sends no failure call to the view. start() loads nothing.
 */
package com.landario.app.shop.presenter;

import com.landario.app.shop.contract.ShopCouponListConstract;
import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.shop.task.CouponV2DelTask;
import com.landario.app.shop.task.CouponV2PostedTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

public class ShopCouponListPresenter implements ShopCouponListConstract.Presenter {
    BaseActivity activity;
    ShopCouponListConstract.View view;

    public ShopCouponListPresenter(BaseActivity activity, ShopCouponListConstract.View view) {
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
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void loadCoupons(boolean showLoading, int page) {
        CouponV2PostedTask task = new CouponV2PostedTask(activity) {
            @Override
            protected void onSuccess(ShopCouponEntity entity) {
                handleCoupons(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleCoupons(ShopCouponEntity entity) {
                // A null entity is dropped, with no call to the view.
                if (entity != null && view != null) {
                    view.showCoupons(entity);
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page;
        // The page is sent as given; nothing here checks its range.
        task.excuteGetRequest(ShopCouponEntity.class);
    }

    @Override
    public void deleteCoupon(final String scid) {
        CouponV2DelTask task = new CouponV2DelTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && view != null) {
                    // With any other code, for example "500", nothing is called on the view and
                    // the list stays as it was.
                    if("200".equals(entity.code)) {
                        view.onCouponDeleted(scid);
                    }
                }
            }
        };
        task.scid=scid;
        task.excutePostRequest(BaseEntity.class);
    }
}
