/*
 * Binds nine views of the upgrade-tip layout into UpgradeTipActivity fields: the parent, content
 * and image layouts, the share and level texts, the close, badge and background images, and the
 * flower view. Each findRequiredView fails when its id is missing from the layout, and the
 * description string passed with it is used in that failure message. unbind nulls all nine fields,
 * so the activity no longer refers to any of these views after unbinding.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class UpgradeTipActivity$$ViewBinder<T extends UpgradeTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upgrade_parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.upgrade_parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.upgrade_share_text, "field 'shareText'");
    target.shareText = finder.castView(view, R.id.upgrade_share_text, "field 'shareText'");
    view = finder.findRequiredView(source, R.id.upgrade_close_image, "field 'closeImage'");
    target.closeImage = finder.castView(view, R.id.upgrade_close_image, "field 'closeImage'");
    // The view with id upgrade_layout fills contentLayout; the activity later reads its size and
    // window position to set up the flower view.
    view = finder.findRequiredView(source, R.id.upgrade_layout, "field 'layout'");
    target.contentLayout = finder.castView(view, R.id.upgrade_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.upgrade_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.upgrade_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.upgrade_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.upgrade_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.upgrade_grade_text, "field 'lvText'");
    target.lvText = finder.castView(view, R.id.upgrade_grade_text, "field 'lvText'");
    view = finder.findRequiredView(source, R.id.upgrade_flower_view, "field 'mFlowerView'");
    target.flowerView = finder.castView(view, R.id.upgrade_flower_view, "field 'mFlowerView'");
    view = finder.findRequiredView(source, R.id.upgrade_bg_image, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.upgrade_bg_image, "field 'bgImage'");
  }

  @Override
  public void unbind(T target) {
    target.parentLayout = null;
    target.shareText = null;
    target.closeImage = null;
    target.contentLayout = null;
    target.imageLayout = null;
    target.imageView = null;
    target.lvText = null;
    target.flowerView = null;
    target.bgImage = null;
  }
}
