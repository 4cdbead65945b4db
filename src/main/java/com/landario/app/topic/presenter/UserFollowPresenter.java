/*
 * Loads pages of a user's follow list and follows users for a follow-list screen, passing each
 * result to the view. Each request is an anonymous task subclass whose getGroup() returns
 * getTag(), so stop() cancels both kinds of request together. start() does nothing, so the view
 * has to call loadFollowPage itself.
 */
package com.landario.app.topic.presenter;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.FollowBean;
import com.landario.app.bean.FollowEntity;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.FollowListImpTask;
import com.landario.app.topic.contract.UserFollowContract;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class UserFollowPresenter implements UserFollowContract.Presenter {

    private BaseActivity activity;
    private UserFollowContract.View view;

    public UserFollowPresenter(BaseActivity activity, UserFollowContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadFollowPage(boolean showLoading, final int page, String uid) {
        // The "follow" string passed to the constructor is the only list selector given here; uid
        // and page pick whose list and which page.
        FollowListImpTask task = new FollowListImpTask(activity, "follow") {
            @Override
            protected void onSuccess(FollowEntity result) {
                handleFollowList(result);
            }

            @Override
            protected String getGroup() {
                return UserFollowPresenter.this.getTag();
            }

            protected void handleFollowList(FollowEntity resultEntity) {
                if (resultEntity != null && view != null) {
                    view.showFollowList(resultEntity);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    // Any load error makes the view show its empty state, including an error on a
                    // later page.
                    view.showEmptyView();
                }
            }

        };
        task.uid = uid;
        task.page = page;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(FollowEntity.class);
    }

    @Override
    public void followUser(final FollowBean bean) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity result) {
                handleFocus(result);
            }

            @Override
            protected String getGroup() {
                return UserFollowPresenter.this.getTag();
            }

            protected void handleFocus(FocusEntity entity) {
                if (entity != null && view != null) {
                    view.showFocusResult(entity);
                }
            }

        };
        // Only touid is set; the task's dir field is left at whatever default the task holds, and
        // the loading indicator keeps its default too.
        task.touid = bean.uid;
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public String getTag() {
        // The simple class name, so all instances share one tag and one stop() cancels requests
        // for every instance.
        return getClass().getSimpleName();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
