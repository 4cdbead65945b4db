/*
 * Pairs a collection list view with its presenter. The presenter loads pages by number and deletes
 * collections named in one ids string, and the view receives a page, an empty state or the delete
 * result.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.CollectionEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface CollectionListContract {

    interface View extends BaseView {
        void showCollectionList(CollectionEntity collection);
        void showEmptyView();
        void showDeleteResult(BaseEntity result);
    }

    interface Presenter extends BasePresenter {
        void loadCollectionPage(boolean showLoading, int page);
        void deleteCollections(String ids);
    }
}
