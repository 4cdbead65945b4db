package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierCategoryEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Declares a category screen: the presenter has one parameterless load, and the view shows the
 * category entity or hides its loading state.
 */
public interface MidierCategoryContract {
    interface View extends BaseView {
        void showCategories(MidierCategoryEntity entity);

        void hideLoading();
    }


    interface Presenter extends BasePresenter {
        void loadCategories();
    }
}
