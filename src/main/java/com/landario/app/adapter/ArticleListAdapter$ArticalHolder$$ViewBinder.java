package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * Fills the four ArticalHolder fields. Each id must exist in article_list_item_layout, otherwise
 * findRequiredView throws.
 */
public class ArticleListAdapter$ArticalHolder$$ViewBinder<T extends ArticleListAdapter.ArticalHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_item_img, "field 'imgView'");
        target.imgView = finder.castView(view, R.id.article_item_img, "field 'imgView'");
        view = finder.findRequiredView(source, R.id.article_item_title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.article_item_title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.article_item_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.article_item_content_text, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.artical_item_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.artical_item_time_text, "field 'timeText'");
    }

    /**
     * Nulling the fields stops the holder referencing the card's views.
     */
    @Override public void unbind(T target) {
        target.imgView = null;
        target.titleText = null;
        target.contentText = null;
        target.timeText = null;
    }
}
