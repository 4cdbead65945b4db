/*
 * Drives a midier selection screen. start() fetches the full list from the lists endpoint and
 * caches it. search() either sends a search query or, for an empty query, shows that cached list
 * again. Each request is an anonymous task subclass whose getGroup returns getTag(), and stop()
 * cancels the requests grouped under that tag. Every callback first checks that the activity is
 * alive, the view is set and the result is non-null, and only a "200" code reaches the view's list
 * methods.
 */
package com.landario.app.midier.presenter;

import android.text.TextUtils;

import com.landario.app.midier.contract.MiderSelectContract;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.task.MidierListsImpTask;
import com.landario.app.midier.task.SearchMidierImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MidierSelectPresenter implements MiderSelectContract.Presenter {

    private BaseActivity activity;
    private MiderSelectContract.View view;


    /**
     * Holds the last list from start() that came back with code "200". It stays null until that
     * reply arrives, so an empty search before then passes null to showList.
     */
    private MidierListEntity midierList;

    private HashMap<String, ArrayList<MidierProfile>> profilesByKey = new HashMap<>();

    public MidierSelectPresenter(BaseActivity activity, MiderSelectContract.View view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void search(String query) {
        if (view == null) return;

        // A null or empty query makes no request and restores the cached list instead.
        if (!TextUtils.isEmpty(query)) {

            // Searches always start from page 1, with the loading indicator shown.
            loadList(true, 1, query);

        } else {
            view.showList(midierList);
        }
    }

    @Override
    public void loadList(boolean showLoading, int page, String query) {

        SearchMidierImpTask task = new SearchMidierImpTask(activity) {

            @Override
            protected void onSuccess(MidierListEntity result) {
                showSearchResult(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showSearchResult(MidierListEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                // Any code other than "200", including a null code, shows the no-data state.
                if ("200".equals(result.code)) {
                    ArrayList<Object> objs = new ArrayList<>();
                    objs.addAll(result.list);
                    // q here is the task's own field, which requestGet has already replaced with
                    // its URL-encoded form.
                    view.showSearchResult(q, objs);

                } else {
                    view.showNoData();
                }
            }


            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                if (!ContextUtil.isActivityAlive(activity) || view == null) {
                    return;
                }
                view.showNoData();
            }
        };
        task.q = query;
        // A page of 0 or below is not sent as a parameter.
        task.page = page;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    public void start() {
        MidierListsImpTask listTask = new MidierListsImpTask(activity) {
            @Override
            protected void onSuccess(MidierListEntity result) {
                handleList(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleList(MidierListEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                // On a non-"200" code nothing is shown, and any earlier cached list is kept.
                if ("200".equals(result.code)) {
                    midierList = result;
                    view.showList(midierList);
                }
            }
        };
        listTask.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
