/*
 * Defines the calls between an article list screen and its presenter. The presenter loads pages of
 * articles and an author, and follows that author. The view receives the list, the author, a
 * follow status or a load failure.
 */
package com.landario.app.toutiao.contract;

import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface ToutiaoListContract {
    interface View extends BaseView {
        void showArticleList(ToutiaoActicleListEntity entity);

        void onArticlesLoadFailed();

        void showAuthor(AuthorEntity authorEntity);

        void showFollowStatus(ToutiaoFollowEntity entity);
    }

    interface Presenter extends BasePresenter {
        void loadAuthor(boolean showLoading);

        void followAuthor();

        void loadPage(boolean showLoading, int page);

    }
}
