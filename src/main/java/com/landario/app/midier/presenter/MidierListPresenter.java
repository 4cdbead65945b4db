/*
 * Supplies midier lists from three sources to a MidierListContract.View: one user's lists, a
 * keyword search, and the hot list. Each loader builds its own task with the same handling. A
 * reply is dropped if the activity is gone or the view is null, shown on code "200" and otherwise
 * turned into no-data, and request errors also end in showNoData. Tasks group under the simple
 * class name, which stop uses to cancel them. start loads the user's first page with the loading
 * indicator on.
 */
package com.landario.app.midier.presenter;

import com.landario.app.midier.contract.MidierListContract;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.task.MidierAlllistsImpTask;
import com.landario.app.midier.task.MidierUserListsImpTask;
import com.landario.app.midier.task.SearchMidierImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

public class MidierListPresenter implements MidierListContract.Presenter {

    private BaseActivity activity;
    private MidierListContract.View view;
    /**
     * Sent only by loadPage; the search and hot requests do not use it.
     */
    private String uid;

    public MidierListPresenter(BaseActivity activity, MidierListContract.View view, String uid) {
        this.activity = activity;
        this.view = view;
        this.uid = uid;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void loadPage(boolean show, int page) {
        MidierUserListsImpTask task = new MidierUserListsImpTask(activity) {
            @Override
            protected void onSuccess(MidierListEntity entity) {
                handleList(entity);
            }

            @Override
            protected String getGroup() {
                return MidierListPresenter.this.getTag();
            }

            protected void handleList(MidierListEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view == null || entity == null) {
                    return;
                }
                // Any other code ends in showNoData even if a list is present; for example, a
                // "500" reply never shows partial results.
                if ("200".equals(entity.code)) {
                    MidierListPresenter.this.view.showList(entity);
                } else {
                    MidierListPresenter.this.view.showNoData();
                }
            }

            @Override
            protected void onError(JSONObject e) {
                // super.onError runs before the alive check, so base error handling still happens
                // after the activity ends; only the view call is skipped.
                super.onError(e);
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view != null) {
                    MidierListPresenter.this.view.showNoData();
                }
            }
        };
        task.setShowLoading(show);
        // The user-list task gets page as a string, built by concatenation so that 2 becomes "2".
        // The search and hot tasks are given the int directly.
        task.page = "" + page;
        task.uid = uid;
        task.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    public void loadFiltered(boolean show, int page, String key) {
        SearchMidierImpTask task = new SearchMidierImpTask(activity) {
            @Override
            protected void onSuccess(MidierListEntity entity) {
                handleList(entity);
            }

            @Override
            protected String getGroup() {
                return MidierListPresenter.this.getTag();
            }

            protected void handleList(MidierListEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view == null || entity == null) return;
                if ("200".equals(entity.code)) {
                    MidierListPresenter.this.view.showList(entity);
                } else {
                    MidierListPresenter.this.view.showNoData();
                }
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view != null) {
                    MidierListPresenter.this.view.showNoData();
                }
            }
        };
        // The key is passed on as given; a null or empty key is not filtered out here.
        task.q = key;
        task.page = page;
        task.setShowLoading(show);
        task.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    public void loadHotPage(boolean show, int page) {
        MidierAlllistsImpTask task = new MidierAlllistsImpTask(activity) {
            @Override
            protected void onSuccess(MidierListEntity entity) {
                handleList(entity);
            }

            @Override
            protected String getGroup() {
                return MidierListPresenter.this.getTag();
            }

            protected void handleList(MidierListEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view == null || entity == null) {
                    return;
                }
                if ("200".equals(entity.code)) {
                    MidierListPresenter.this.view.showList(entity);
                } else {
                    MidierListPresenter.this.view.showNoData();
                }
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if (!ContextUtil.isActivityAlive(MidierListPresenter.this.activity)) {
                    return;
                }
                if (MidierListPresenter.this.view != null) {
                    MidierListPresenter.this.view.showNoData();
                }
            }
        };
        // loadHotPage always queries the "hot" list and does not use uid.
        task.type = "hot";
        task.setShowLoading(show);
        task.page = page;
        task.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    public void start() {
        // Only the user's lists load on start; search and hot lists load only when the view asks
        // for them.
        loadPage(true, 1);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
