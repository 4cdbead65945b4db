/*
 * Fills the avatar, nickname and publish-time fields of an ArticleDetailAdapter.UserHolder from
 * its row view, and nulls them on unbind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ArticleDetailAdapter$UserHolder$$ViewBinder<T extends ArticleDetailAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails for any id missing from the layout, and castView turns each found
     * view into its field's type, such as RoundedImageView for userImg.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_user_img, "field 'userImg'");
        target.userImg = finder.castView(view, R.id.article_user_img, "field 'userImg'");
        view = finder.findRequiredView(source, R.id.article_user_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.article_user_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.article_puttime_text, "field 'pubtimeText'");
        target.pubtimeText = finder.castView(view, R.id.article_puttime_text, "field 'pubtimeText'");
    }

    @Override public void unbind(T target) {
        target.userImg = null;
        target.nameText = null;
        target.pubtimeText = null;
    }
}
