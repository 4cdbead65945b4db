/*
 * Connects BangActivity's annotated view fields to the views in its inflated layout, and releases
 * them again. bind resolves each view by resource id through the finder, which fails when a
 * required view is missing, and then casts the view to the field's declared type. unbind clears
 * the same fields so the activity no longer holds the views. bind must run after the layout is
 * set, which BangActivity does by calling ButterKnife.bind right after setContentView.
 */
package com.landario.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.utils.DoubleClickRelativelayout;

public class BangActivity$$ViewBinder<T extends BangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is cast and stored at once,
    // so its value between the pairs of lines doesn't matter.
    View view;
    view = finder.findRequiredView(source, R.id.bang_back_image, "field 'backImage'");
    target.backImage = (ImageView) finder.castView(view, R.id.bang_back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.bang_title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.bang_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.bang_share_image, "field 'shareImage'");
    target.shareImage = (ImageView) finder.castView(view, R.id.bang_share_image, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.bang_menu_image, "field 'menuImage'");
    target.menuImage = (ImageView) finder.castView(view, R.id.bang_menu_image, "field 'menuImage'");
    view = finder.findRequiredView(source, R.id.bang_recycler_view, "field 'mRecyclerView'");
    target.bangRecyclerView = (RecyclerView) finder.castView(view, R.id.bang_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.menu_recycler_view, "field 'menuRecyclerView'");
    target.menuRecyclerView = (RecyclerView) finder.castView(view, R.id.menu_recycler_view, "field 'menuRecyclerView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.bang_title_layout, "field 'titleLayout'");
    target.titleLayout = (DoubleClickRelativelayout) finder.castView(view, R.id.bang_title_layout, "field 'titleLayout'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target can be
   * bound again later without holding old views.
   */
  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.titleText = null;
    target.shareImage = null;
    target.menuImage = null;
    target.bangRecyclerView = null;
    target.menuRecyclerView = null;
    target.drawerLayout = null;
    target.titleLayout = null;
  }
}
