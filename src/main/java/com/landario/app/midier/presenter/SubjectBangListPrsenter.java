/*
 * Loads the member board of one team, named by the teamId given at construction, into the view
 * page by page. start() fetches page 1 with the loading indicator, and later pages go through
 * loadPage. stop() cancels the requests grouped under getTag().
 */
package com.landario.app.midier.presenter;

import com.landario.app.midier.contract.SubjectBangListContract;
import com.landario.app.midier.modle.BangUserEntity;
import com.landario.app.midier.task.Topic_teamBoardTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class SubjectBangListPrsenter implements SubjectBangListContract.Presenter {

    private BaseActivity activity;
    private String teamId;

    private SubjectBangListContract.View view;

    public SubjectBangListPrsenter(BaseActivity activity, String teamId, SubjectBangListContract.View view) {
        this.activity = activity;
        this.teamId = teamId;
        this.view = view;
    }

    @Override
    public void loadPage(boolean showLoading, int pageNo) {
        Topic_teamBoardTask task = new Topic_teamBoardTask(activity) {

            @Override
            protected void onSuccess(BangUserEntity result) {
                showBoard(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showBoard(BangUserEntity result) {
                // The other presenters here also check the response code and whether the activity
                // is alive; this one checks neither, so any non-null result goes to the view.
                if (result == null || view == null) {
                    return;
                }
                view.showUsers(result);
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                if(view != null) {
                    view.showNoData();
                }
            }
        };
        task.setShowLoading(showLoading);
        // The page number is sent as a string, so 1 becomes "1". That string is never empty, so
        // page is always sent.
        task.page = pageNo + "";
        // A null or empty teamId leaves ttid out of the request.
        task.ttid = teamId;
        task.excuteGetRequest(BangUserEntity.class);
    }


    @Override
    public String getTag() {
        return SubjectBangListPrsenter.class.getSimpleName();
    }

    @Override
    public void start() {
        loadPage(true, 1);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
