/*
 * Loads a paged article list filtered by a category id and an author id, loads the author's
 * profile, and lets the user follow that author. Both ids are fixed by the constructor and sent
 * with every list request, while the author id also drives the profile and follow requests. Each
 * request is a one-off task whose callbacks pass results to the view. start loads page 1 with a
 * loading dialog, and stop cancels requests under this presenter's tag.
 */
package com.landario.app.toutiao.presenter;

import com.landario.app.toutiao.contract.ToutiaoListContract;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.app.toutiao.task.ToutiaoAuthorImpTask;
import com.landario.app.toutiao.task.ToutiaoFollowImpTask;
import com.landario.app.toutiao.task.ToutiaoPostsImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class ToutiaoListPresenter implements ToutiaoListContract.Presenter {

    ToutiaoListContract.View view;
    BaseActivity activity;

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * 头条列表
     **/
    private String categoryId;
    /**
     * The author id is sent as mpuid for the list, the author profile and the follow request. The
     * category id goes only to the list.
     */
    private String authorId;

    public ToutiaoListPresenter(BaseActivity activity, ToutiaoListContract.View view,
                                String categoryId,
                                String mpuid) {
        this.view = view;
        this.activity = activity;
        this.categoryId = categoryId;
        this.authorId = mpuid;
    }

    /**
     * 页
     **/
    @Override
    public void loadPage(boolean showLoadingDlg, final int index) {
        ToutiaoPostsImpTask task = new ToutiaoPostsImpTask(activity) {

            @Override
            protected void onSuccess(ToutiaoActicleListEntity entity) {
                showPosts(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showPosts(ToutiaoActicleListEntity entity) {
                if (view == null) return;
                // A null body or any code other than "200" is handled the same as a network error:
                // the view only gets onArticlesLoadFailed.
                if (entity == null || !"200".equals(entity.code))
                    view.onArticlesLoadFailed();
                else view.showArticleList(entity);
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) view.onArticlesLoadFailed();
            }
        };
        task.setShowLoading(showLoadingDlg);
        task.catid = categoryId;
        task.mpuid = authorId;
        // The page number is sent as a string, so index 3 becomes "3". catid and mpuid are sent
        // with every page.
        task.page = "" + index;
        task.excuteGetRequest(ToutiaoActicleListEntity.class);
    }

    /**
     * 作者信息
     **/
    @Override
    public void loadAuthor(boolean showLoadingDlg) {
        ToutiaoAuthorImpTask task = new ToutiaoAuthorImpTask(activity) {
            @Override
            protected void onSuccess(AuthorEntity entity) {
                showAuthor(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showAuthor(AuthorEntity entity) {
                // A null body, a code other than "200" or a failed request leaves the view
                // untouched. Unlike loadPage, there is no onError override here.
                if (view == null || entity == null || !"200".equals(entity.code)) return;
                view.showAuthor(entity);
            }
        };
        task.mpuid = authorId;
        task.setShowLoading(showLoadingDlg);
        task.excuteGetRequest(AuthorEntity.class);
    }

    @Override
    public void followAuthor() {
        // The follow request uses the author id from the constructor. The view gets any non-null
        // result whatever its code, and a failure produces no view call.
        ToutiaoFollowImpTask task = new ToutiaoFollowImpTask(activity) {
            @Override
            protected void onSuccess(ToutiaoFollowEntity entity) {
                showFollowStatus(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showFollowStatus(ToutiaoFollowEntity entity) {
                if (view == null || entity == null) return;
                view.showFollowStatus(entity);
            }
        };
        task.mpuid = authorId;
        task.excutePostRequest(ToutiaoFollowEntity.class);
    }

    @Override
    public void start() {
        // Only the first list page is loaded at start. The author profile is requested separately
        // through loadAuthor.
        loadPage(true, 1);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }

}
