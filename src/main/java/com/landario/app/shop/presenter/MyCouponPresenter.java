/*
 * Fetches pages of coupons filtered by a status string and hands each page to the view. A task is
 * built per call, grouped under the presenter's tag, and reports back through onSuccess or
 * onError. stop() cancels by that tag. start() does nothing, so the view must call loadCoupons
 * itself.
 */
package com.landario.app.shop.presenter;

import com.landario.app.shop.contract.MyCouponConstract;
import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.shop.task.CouponV2ReceivedTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MyCouponPresenter implements MyCouponConstract.Presenter {
    private BaseActivity activity;
    private MyCouponConstract.View view;

    public MyCouponPresenter(BaseActivity activity, MyCouponConstract.View view) {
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
    public void loadCoupons(boolean showLoading, int page, String status) {
        CouponV2ReceivedTask task = new CouponV2ReceivedTask(activity) {
            @Override
            protected void onSuccess(ShopCouponEntity entity) {
                handleCoupons(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleCoupons(ShopCouponEntity entity) {
                // A null entity is dropped, with no failure call to the view.
                if(entity!=null && view!=null) {
                    view.showCoupons(entity);
                }
            }

            @Override
            protected void onError(JSONObject object) {
                // Base error handling runs first; the view is told only if it is non-null.
                super.onError(object);
                if(view!=null){
                    view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page;
        // status is passed on unchanged; nothing here checks it for null or empty.
        task.status = status;
        task.excuteGetRequest(ShopCouponEntity.class);
    }
}
