/*
 * Pairs a view that shows notices or an empty state with a presenter that loads notices by page.
 */
package com.landario.app.toutiao.contract;

import com.landario.app.bean.NoticeEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface TouTiaoHaoContract {
    interface View extends BaseView {
        void showNotice(NoticeEntity entity);

        void showEmpty();
    }

    interface Presenter extends BasePresenter {
        void loadNotices(boolean showLoading, int page);
    }
}
