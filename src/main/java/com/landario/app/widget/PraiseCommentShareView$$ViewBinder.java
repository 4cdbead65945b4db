/*
 * A ButterKnife binder that fills the six annotated view fields of a PraiseCommentShareView from a
 * source view and clears them again. bind looks up each view by id with findRequiredView, whose
 * message carries the field name if the view is missing, then casts it to the field's type. unbind
 * sets the same fields back to null.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PraiseCommentShareView$$ViewBinder<T extends PraiseCommentShareView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }


    /**
     * Each field is looked up on its own in source, which here is the inflated layout passed to
     * ButterKnife.bind, so the order does not matter.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        target.praiseImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.praise_image, "field 'praiseImage'"), R.id.praise_image, "field 'praiseImage'");
        target.praiseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'"), R.id.praise_text, "field 'praiseText'");
        target.praiseLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'"), R.id.praise_layout, "field 'praiseLayout'");
        target.commentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_text, "field 'commentText'"), R.id.comment_text, "field 'commentText'");
        target.commentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'"), R.id.comment_layout, "field 'commentLayout'");
        target.shareLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'"), R.id.share_layout, "field 'shareLayout'");
    }


    /**
     * After this runs, the target's null checks in setCounts and setPraiseVisible log errors
     * instead of updating views.
     */
    public void unbindViews(T target) {
        target.praiseImage = null;
        target.praiseText = null;
        target.praiseLayout = null;
        target.commentText = null;
        target.commentLayout = null;
        target.shareLayout = null;
    }
}
