/*
 * Connects the five view fields of a BangAdapter.HeaderViewHolder, the event banner row with its
 * intro and counts, to the views under that row, and clears them on unbind. The typed bindViews
 * and unbindViews do the work; bind and unbind only cast the target and delegate.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BangAdapter$HeaderViewHolder$$ViewBinder<T extends BangAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // Lookups are required: a missing id aborts binding with the quoted field description, and
    // castView converts each view to the declared type.
    target.headViewLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.head_view_layout, "field 'headViewLayout'"), R.id.head_view_layout, "field 'headViewLayout'");
    target.contentText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.stagger_head_content_text, "field 'contentText'"), R.id.stagger_head_content_text, "field 'contentText'");
    target.topicNumText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.stagger_topic_num_text, "field 'topicNumText'"), R.id.stagger_topic_num_text, "field 'topicNumText'");
    target.usrNumText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.stagger_head_usr_num, "field 'usrNumText'"), R.id.stagger_head_usr_num, "field 'usrNumText'");
    target.headerImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.stagger_head_image_view, "field 'headerImage'"), R.id.stagger_head_image_view, "field 'headerImage'");
  }

  public void unbindViews(T target) {
    // After this the holder's fields are null, so it has no views until it is bound again.
    target.headViewLayout = null;
    target.contentText = null;
    target.topicNumText = null;
    target.usrNumText = null;
    target.headerImage = null;
  }
}
