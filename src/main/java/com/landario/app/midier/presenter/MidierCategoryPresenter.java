/*
 * Loads the categories for one type and hands them to a MidierCategoryContract.View. start fires
 * the single request, whose task group is this presenter's tag, and stop cancels by that tag. A
 * non-null reply goes to showCategories whatever its code, and a request error only hides the
 * loading indicator.
 */
package com.landario.app.midier.presenter;

import com.landario.app.midier.contract.MidierCategoryContract;
import com.landario.app.midier.modle.MidierCategoryEntity;
import com.landario.app.midier.task.MidierNodesImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MidierCategoryPresenter implements MidierCategoryContract.Presenter {

    private BaseActivity activity;
    private MidierCategoryContract.View view;
    private String type;

    public MidierCategoryPresenter(BaseActivity activity, MidierCategoryContract.View view, String type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    @Override
    public void loadCategories() {
        MidierNodesImpTask task = new MidierNodesImpTask(activity) {
            @Override
            protected void onSuccess(MidierCategoryEntity entity) {
                handleCategories(entity);
            }

            @Override
            protected String getGroup() {
                return MidierCategoryPresenter.this.getTag();
            }

            protected void handleCategories(MidierCategoryEntity entity){
                // There is no code check or activity-alive check here, so any non-null entity is
                // passed to showCategories whatever its code value.
                if(entity == null) return;
                if(MidierCategoryPresenter.this.view != null) MidierCategoryPresenter.this.view.showCategories(entity);
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if(MidierCategoryPresenter.this.view != null) MidierCategoryPresenter.this.view.hideLoading();
            }
        };
        task.type = type;
        task.excuteGetRequest(MidierCategoryEntity.class);
    }

    @Override
    public String getTag() {
        // getName gives the fully qualified class name, while the other presenters here use simple
        // names as their tags.
        return getClass().getName();
    }

    @Override
    public void start() {
        loadCategories();
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
