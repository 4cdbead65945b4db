/*
 * Connects BrowseRecordImageActivity's six view fields to the views in its layout. bind looks up
 * each required view by resource id in source, casts it, and stores it on the target. unbind sets
 * the same fields back to null. The activity's ButterKnife.bind(this) and ButterKnife.unbind(this)
 * calls reach this binder, which ButterKnife finds by the activity class name plus "$$ViewBinder".
 */
package com.landario.app.record.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BrowseRecordImageActivity$$ViewBinder<T extends BrowseRecordImageActivity>
    implements ButterKnife.ViewBinder {

  @Override
  public void bind(final ButterKnife.Finder finder, final Object target, Object source) {
    // The unchecked cast relies on ButterKnife passing a BrowseRecordImageActivity, or a subclass,
    // as target.
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is missing
    // from the layout, so every one of these six views must exist.
    view = finder.castView((View) finder.findRequiredView(source, R.id.browse_view_pager, "field 'mViewPager'"), R.id.browse_view_pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.browse_image_num_text, "field 'numText'"), R.id.browse_image_num_text, "field 'numText'");
    target.numText = (TextView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_content_text, "field 'textView'"), R.id.img_content_text, "field 'textView'");
    target.contentText = (TextView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.browse_image_time_text, "field 'timeText'"), R.id.browse_image_time_text, "field 'timeText'");
    target.timeText = (TextView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.browse_delete_text, "field 'deleteText'"), R.id.browse_delete_text, "field 'deleteText'");
    target.deleteText = (TextView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.browse_save_text, "field 'saveText'"), R.id.browse_save_text, "field 'saveText'");
    target.saveText = (TextView) view;
  }

  /**
   * Clearing the fields lets the activity drop its view references; the activity reaches this
   * through ButterKnife.unbind in onDestroy.
   */
  public void unbindViews(T target) {
    target.viewPager = null;
    target.numText = null;
    target.contentText = null;
    target.timeText = null;
    target.deleteText = null;
    target.saveText = null;
  }
}
