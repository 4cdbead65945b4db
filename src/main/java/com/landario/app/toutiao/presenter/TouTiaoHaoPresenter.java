/*
 * Loads paged notices of type "toutiao" for a view and cancels them on stop. loadNotices builds a
 * one-off NoticeImpTask whose callbacks forward a parsed NoticeEntity to view.showNotice, or call
 * view.showEmpty on error. start asks for page 1 with a loading dialog, and stop cancels requests
 * by the presenter's tag.
 */
package com.landario.app.toutiao.presenter;

import com.landario.app.bean.NoticeEntity;
import com.landario.app.task.NoticeImpTask;
import com.landario.app.toutiao.contract.TouTiaoHaoContract;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class TouTiaoHaoPresenter implements TouTiaoHaoContract.Presenter {

    private TouTiaoHaoContract.View view;
    private BaseActivity activity;

    public TouTiaoHaoPresenter(BaseActivity activity, TouTiaoHaoContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadNotices(boolean showLoadingDlg, int index) {
        // Each call creates a new task and results come back only through the overridden
        // callbacks. A null view or null entity is dropped without any view call.
        NoticeImpTask task = new NoticeImpTask(activity) {
            @Override
            protected void onSuccess(NoticeEntity entity) {
                showNotices(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showNotices(NoticeEntity entity) {
                if (view == null || entity == null) return;
                view.showNotice(entity);
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) view.showEmpty();
            }
        };
        task.setShowLoading(showLoadingDlg);
        task.page = index;
        task.type = "toutiao";
        task.excuteGetRequest(NoticeEntity.class);
    }

    @Override
    public String getTag() {
        // This is the simple class name, TouTiaoHaoPresenter. stop passes it to
        // HttpUtils.cancelRequestsForTag, and the task's getGroup override returns getTag().
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        loadNotices(true, 1);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
