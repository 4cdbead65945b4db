/*
 * Connects a screen to a paged auction list, and to a request that sets or clears a mark on one
 * item by its id. Each call builds a fresh anonymous task, fills in its fields and fires it.
 * Results come back through the task's onSuccess or onError overrides. They reach the view only
 * when the view is non-null, and success also needs a non-null entity. start() does nothing, so
 * the view must ask for the first page itself.
 */
package com.landario.app.shop.presenter;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.shop.contract.MyAuctionRecommendConstract;
import com.landario.app.shop.task.C2c_productStrickyTask;
import com.landario.app.shop.task.C2c_productStricky_listTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MyAuctionRecommendPresenter implements MyAuctionRecommendConstract.Presenter {

    private BaseActivity activity;
    private MyAuctionRecommendConstract.View view;

    public MyAuctionRecommendPresenter(BaseActivity activity, MyAuctionRecommendConstract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag() {
        // Gives the simple class name, here "MyAuctionRecommendPresenter", which stop() hands to
        // HttpUtils to cancel requests.
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Cancels the requests filed under getTag(); tasks whose getGroup returns that same name
        // are the ones dropped.
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void loadAuctions(boolean showLoading, int page) {
        // The task sends the page passed, so page 2 asks for the second page.
        C2c_productStricky_listTask task = new C2c_productStricky_listTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                handleAuctionList(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            //推荐列表
            protected void handleAuctionList(MicAuctionListEntity entity) {
                // A null entity is dropped silently, so the view gets neither a list nor a failure
                // call in that case.
                if(entity!=null && view!=null) {
                    view.showAuctionList(entity);
                }
            }

            @Override
            protected void onError(JSONObject object) {
                // The base error handling runs before the view is told, and it runs even when the
                // view is null.
                super.onError(object);
                if(view!=null){
                    view.onLoadFailed();
                }
            }
        };
        // Loading indicator and page are set on the task before the request is fired.
        task.setShowLoading(showLoading);
        task.page = page;
        task.excuteGetRequest(MicAuctionListEntity.class);

    }

    @Override
    public void cancelRecommend(String cpid) {
        C2c_productStrickyTask task = new C2c_productStrickyTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // The reply goes to the view whatever its code, so the view decides whether the
                // change took effect.
                if(entity!=null && view!=null){
                    view.onActionResult(entity);
                }
            }
        };
        // cpid is the only request field set on this task.
        task.cpid=cpid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void addRecommend(String cpid) {
        C2c_productStrickyTask task = new C2c_productStrickyTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            // The reply is not forwarded, so addRecommend gives the view no result.
            @Override
            protected void onSuccess(BaseEntity entity) {

            }
        };
        task.cpid=cpid;
        task.excutePostRequest(BaseEntity.class);
    }
}
