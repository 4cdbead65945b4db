/*
 * Copies the twelve views of the inflated input layout into the matching package-private fields of
 * an InputWidget, and clears those fields again. bind finds each view by id with findRequiredView
 * on the given source, then passes it to castView, which returns it as the type of the field being
 * assigned. unbind sets the same twelve fields back to null so the target no longer holds the
 * views.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class InputWidget$$ViewBinder<T extends InputWidget> implements ButterKnife.ViewBinder<T> {

  /**
   * Every id must be present under source, because each lookup uses findRequiredView. The quoted
   * text is only the description the finder puts in its error and is not used to find the field,
   * so it need not match the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is assigned to its field straight
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.input_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.input_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.input_picture_image, "field 'imageView'");
    target.pictureImage = finder.castView(view, R.id.input_picture_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.input_picture_del_img, "field 'delImg'");
    target.delImage = finder.castView(view, R.id.input_picture_del_img, "field 'delImg'");
    view = finder.findRequiredView(source, R.id.input_comment_edit, "field 'inputEdit'");
    target.commentEdit = finder.castView(view, R.id.input_comment_edit, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.input_face_image, "field 'faceImage'");
    target.faceImage = finder.castView(view, R.id.input_face_image, "field 'faceImage'");
    view = finder.findRequiredView(source, R.id.input_send_text, "field 'sendText'");
    target.sendText = finder.castView(view, R.id.input_send_text, "field 'sendText'");
    view = finder.findRequiredView(source, R.id.face_layout, "field 'faceLayout'");
    target.facePanel = finder.castView(view, R.id.face_layout, "field 'faceLayout'");
    view = finder.findRequiredView(source, R.id.face_item_layout, "field 'faceItemLayout'");
    target.faceItemLayout = finder.castView(view, R.id.face_item_layout, "field 'faceItemLayout'");
    view = finder.findRequiredView(source, R.id.face_view_pager, "field 'faceViewPager'");
    target.faceViewPager = finder.castView(view, R.id.face_view_pager, "field 'faceViewPager'");
    view = finder.findRequiredView(source, R.id.dot_view_layout, "field 'dotViewLayout'");
    target.dotLayout = finder.castView(view, R.id.dot_view_layout, "field 'dotViewLayout'");
    view = finder.findRequiredView(source, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");
    target.faceScrollView = finder.castView(view, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");
    view = finder.findRequiredView(source, R.id.face_add_layout, "field 'faceAddLayout'");
    target.faceAddLayout = finder.castView(view, R.id.face_add_layout, "field 'faceAddLayout'");
  }

  /**
   * Nulls exactly the fields that bind set; after this the widget's view fields cannot be used
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imageLayout = null;
    target.pictureImage = null;
    target.delImage = null;
    target.commentEdit = null;
    target.faceImage = null;
    target.sendText = null;
    target.facePanel = null;
    target.faceItemLayout = null;
    target.faceViewPager = null;
    target.dotLayout = null;
    target.faceScrollView = null;
    target.faceAddLayout = null;
  }
}
