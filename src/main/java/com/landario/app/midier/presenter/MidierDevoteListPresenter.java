/*
 * Fetches a paged board for a fixed mid and type, lets the user follow people listed on it, and
 * passes the results to a MidierDevoteListContract.View. Each task reports this presenter's tag as
 * its group, so stop cancels them together. start sets page to 1 and loads that page with the
 * loading indicator shown.
 */
package com.landario.app.midier.presenter;

import com.landario.app.bean.FocusEntity;
import com.landario.app.midier.contract.MidierDevoteListContract;
import com.landario.app.midier.modle.MidierBoardEntity;
import com.landario.app.midier.task.MidierBoardImpTask;
import com.landario.app.task.FocusImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

public class MidierDevoteListPresenter implements MidierDevoteListContract.Presenter {

    private BaseActivity activity;
    private MidierDevoteListContract.View view;
    private String mid;
    private String type;
    /**
     * Set to 1 by start; loadPage takes its page as an argument and never updates this field.
     */
    private int page;

    public MidierDevoteListPresenter(BaseActivity activity, MidierDevoteListContract.View view, String mid, String type) {
        this.activity = activity;
        this.view = view;
        this.mid = mid;
        this.type = type;
    }

    @Override
    public void loadPage(boolean show, int page) {
        MidierBoardImpTask task = new MidierBoardImpTask(activity) {
            @Override
            protected void onSuccess(MidierBoardEntity entity) {
                handleBoard(entity);
            }

            @Override
            protected String getGroup() {
                return MidierDevoteListPresenter.this.getTag();
            }

            protected void handleBoard(MidierBoardEntity entity) {
                // There is no activity-alive or code check, so any non-null reply is shown. With
                // no onError override, a failed board request makes no view call.
                if (entity == null) return;
                if (MidierDevoteListPresenter.this.view != null)  MidierDevoteListPresenter.this.view.showBoard(entity);
            }
        };
        task.setShowLoading(show);
        // mid and type come from the constructor, so every page this presenter loads queries the
        // same board.
        task.mid = mid;
        task.type = type;
        task.page = page;
        task.excuteGetRequest(MidierBoardEntity.class);
    }

    @Override
    public void followUser(String touid) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity entity) {
                handleFocus(entity);
            }

            @Override
            protected String getGroup() {
                return MidierDevoteListPresenter.this.getTag();
            }

            protected void handleFocus(FocusEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierDevoteListPresenter.this.activity)) {
                    return;
                }
                if (MidierDevoteListPresenter.this.view == null || entity == null) return;
                // Only code "200" reaches showFocus. Other codes make no view call, and with no
                // onError override neither do request errors.
                if ("200".equals(entity.code))
                    MidierDevoteListPresenter.this.view.showFocus(entity);
            }
        };
        task.setShowLoading(false);
        task.touid = touid;
        // dir is always "add" here, so this presenter only sends that direction.
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        page = 1;
        loadPage(true,page);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
