/*
 * Binds the ten view fields of NewPublishPopupWindow from its inflated layout and clears them
 * again; ButterKnife.bind(this, view) in that class finds this binder by its $$ViewBinder name.
 * Each field is looked up by id, cast to its declared widget type and assigned straight into the
 * package-visible field.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class NewPublishPopupWindow$$ViewBinder<T extends NewPublishPopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails binding with
     * an error naming the field in the quoted text, instead of leaving a null. castView then
     * checks the view against the field's type, such as ImageView or RelativeLayout.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        target.leftImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.left_image, "field 'leftImage'"), R.id.left_image, "field 'leftImage'");
        target.leftText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_text, "field 'leftText'"), R.id.left_text, "field 'leftText'");
        target.leftLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'"), R.id.left_layout, "field 'leftLayout'");
        target.centerImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.center_image, "field 'centerImage'"), R.id.center_image, "field 'centerImage'");
        target.centerText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.center_text, "field 'centerText'"), R.id.center_text, "field 'centerText'");
        target.centerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'"), R.id.center_layout, "field 'centerLayout'");
        target.rightImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.right_image, "field 'rightImage'"), R.id.right_image, "field 'rightImage'");
        target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
        target.rightLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'"), R.id.right_layout, "field 'rightLayout'");
        target.publishLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'"), R.id.publish_layout, "field 'publishLayout'");
    }

    /**
     * Sets all ten bound fields back to null, the same set bindViews fills, so the target no
     * longer holds the inflated views.
     */
    public void unbindViews(T target) {
        target.leftImage = null;
        target.leftText = null;
        target.leftLayout = null;
        target.centerImage = null;
        target.centerText = null;
        target.centerLayout = null;
        target.rightImage = null;
        target.rightText = null;
        target.rightLayout = null;
        target.publishLayout = null;
    }
}
