/*
 * ButterKnife binder that fills FollowFragment's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.landario.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView fails with the quoted field description if the id is absent, so every
      // view listed here must exist in the layout.
      view = finder.findRequiredView(source, R.id.empty_follow_layout, "field 'emptyLayout'");
      target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_follow_layout, "field 'emptyLayout'");
      view = finder.findRequiredView(source, R.id.follow_fragment_add_layout, "field 'frameLayout'");
      target.addLayout = (FrameLayout) finder.castView(view, R.id.follow_fragment_add_layout, "field 'frameLayout'");
      view = finder.findRequiredView(source, R.id.recommend_follow_text, "field 'recFollowText'");
      target.recFollowText = (TextView) finder.castView(view, R.id.recommend_follow_text, "field 'recFollowText'");
   }

   @Override
   public void unbind(T target) {
      // Clearing the fields drops the view references once the fragment's view goes away.
      target.emptyLayout = null;
      target.addLayout = null;
      target.recFollowText = null;
   }
}
