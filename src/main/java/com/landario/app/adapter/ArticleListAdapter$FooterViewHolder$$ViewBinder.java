package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * common_footer_layout must contain common_load_more_layout, otherwise findRequiredView throws.
 */
public class ArticleListAdapter$FooterViewHolder$$ViewBinder<T extends ArticleListAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_load_more_layout, "field 'loadMoreLayout'");
        target.loadMoreLayout = finder.castView(view, R.id.common_load_more_layout, "field 'loadMoreLayout'");
    }

    @Override public void unbind(T target) {
        target.loadMoreLayout = null;
    }
}
