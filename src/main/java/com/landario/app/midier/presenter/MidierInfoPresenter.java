/*
 * Loads the details for one mid and sends follow requests, reporting the results to a
 * MidierInfoContract.View. start fires the info request, while toggleFollow may be called with any
 * mid, independent of the one given to the constructor. Both tasks group under this class's simple
 * name, so stop can cancel them by that tag.
 */
package com.landario.app.midier.presenter;

import com.landario.app.midier.contract.MidierInfoContract;
import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.app.midier.task.MidierFollowImpTask;
import com.landario.app.midier.task.MidierInfoImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

public class MidierInfoPresenter implements MidierInfoContract.Presenter {

    private BaseActivity activity;
    private MidierInfoContract.View view;
    private String mid;

    public MidierInfoPresenter(BaseActivity activity, MidierInfoContract.View view, String mid) {
        this.activity = activity;
        this.view = view;
        this.mid = mid;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * This private loader always uses the constructor's mid. The public toggleFollow(String) sends
     * the follow request.
     */
    private void loadInfo() {
        MidierInfoImpTask task = new MidierInfoImpTask(activity) {
            @Override
            protected void onSuccess(MidierInfoEntity entity) {
                handleInfo(entity);
            }

            @Override
            protected String getGroup() {
                return MidierInfoPresenter.this.getTag();
            }

            protected void handleInfo(MidierInfoEntity entity) {
                // The alive check comes first, so a reply that arrives after the activity has
                // ended never touches the view.
                if (!ContextUtil.isActivityAlive(MidierInfoPresenter.this.activity)) {
                    return;
                }
                if (MidierInfoPresenter.this.view == null || entity == null) {
                    return;
                }
                // Non-200 replies are dropped, and there is no onError override, so the view gets
                // no empty or error state from this loader.
                if ("200".equals(entity.code)) {
                    MidierInfoPresenter.this.view.showInfo(entity);
                }
            }
        };
        task.mid = mid;
        task.excuteGetRequest(MidierInfoEntity.class);
    }

    @Override
    public void start() {
        loadInfo();
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }

    /**
     * Posts a follow request for the given mid and reports a 200 reply through onFollowToggled.
     * Errors and other codes produce no view call.
     */
    @Override
    public void toggleFollow(String mid) {
        MidierFollowImpTask task = new MidierFollowImpTask(activity) {
            @Override
            protected String getGroup() {
                return MidierInfoPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Unlike handleInfo, this handler has no activity-alive check; only the null
                // checks and the code check guard the view call.
                if (entity != null && MidierInfoPresenter.this.view != null && "200".equals(entity.code)) {
                    MidierInfoPresenter.this.view.onFollowToggled();
                }
            }
        };
        // Only mid is set, so the loading indicator is left at whatever default the task has.
        task.mid = mid;
        task.excutePostRequest(BaseEntity.class);
    }
}
