/*
 * Loads a paged list for the user id given at construction and shows it in the view. start()
 * begins from page 1. The uid stays fixed for the presenter's life and is sent with every page
 * request. Load failures reach the view through onLoadFailed. stop() cancels requests by the
 * presenter's tag.
 */
package com.landario.app.shop.presenter;

import com.landario.app.shop.contract.ShopFollowContract;
import com.landario.app.shop.modle.ShopFollowEntity;
import com.landario.app.shop.task.ShopFollowsTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class ShopFollowPresenter implements ShopFollowContract.Presenter {

    /**
     * Set once in the constructor and sent with every page request, so a different user needs a
     * new presenter.
     */
    private String uid;

    private BaseActivity activity;

    private ShopFollowContract.View view;

    public ShopFollowPresenter(BaseActivity activity, ShopFollowContract.View view, String uid) {
        this.uid = uid;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadFollowList(boolean showLoading, int page) {
        ShopFollowsTask task = new ShopFollowsTask(activity) {
            @Override
            protected void onSuccess(ShopFollowEntity entity) {
                handleFollowList(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleFollowList(ShopFollowEntity entity) {
                // A null entity is dropped, with no failure call to the view.
                if(entity != null && view != null){
                    view.showFollowList(entity);
                }
            }

            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                if(view!=null){
                    // The view is told of the failure whatever page was asked for, including
                    // later pages.
                    view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page;
        task.uid = uid;
        task.excuteGetRequest(ShopFollowEntity.class);

    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {

        // Page numbers start at 1 here, and the first load shows the loading indicator.
        loadFollowList(true, 1);

    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
