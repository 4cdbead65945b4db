/*
 * Binds the views of an AllSearchActivity layout into that activity's fields and releases them
 * again, following the ButterKnife ViewBinder contract. bind and unbind only cast the untyped
 * target and forward to bindViews and unbindViews. bindViews looks up each id in the source
 * through the finder and casts the result to the field's type. unbindViews nulls the same fields,
 * so the activity keeps no view references after unbinding.
 */
package com.landario.app.search.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AllSearchActivity$$ViewBinder<T extends AllSearchActivity> implements ButterKnife.ViewBinder {

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) { bindViews(finder, (T) target, source); }

  @Override
  public void unbind(Object target) { unbindViews((T) target); }

  /**
   * Each lookup is a required lookup. The description string goes to the finder, which uses it to
   * report a view that is missing or has the wrong type, so binding fails at once instead of
   * leaving a null field.
   */
  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    target.appBarLayout = finder.castView((View) finder.findRequiredView(source,
        R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
    target.inputEdit = finder.castView((View) finder.findRequiredView(source,
        R.id.search_input_edit, "field 'inputEdit'"), R.id.search_input_edit, "field 'inputEdit'");
    target.delLayout = finder.castView((View) finder.findRequiredView(source,
        R.id.search_delete_layout, "field 'delLayout'"), R.id.search_delete_layout, "field 'delLayout'");
    target.slidingTabLayout = finder.castView((View) finder.findRequiredView(source,
        R.id.sliding_tab_layout, "field 'slidingTabLayout'"), R.id.sliding_tab_layout, "field 'slidingTabLayout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source,
        R.id.all_search_view_pager, "field 'mViewPager'"), R.id.all_search_view_pager, "field 'mViewPager'");
    target.cancelText = finder.castView((View) finder.findRequiredView(source,
        R.id.search_cancle_text, "field 'cancleText'"), R.id.search_cancle_text, "field 'cancleText'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source,
        R.id.search_history_recycler_view, "field 'mRecyclerView'"), R.id.search_history_recycler_view, "field 'mRecyclerView'");
    // The two focus-menu fields are declared as plain View, so the found view is assigned directly
    // without the castView step.
    target.focusMenuParentView = (View) finder.findRequiredView(source,
        R.id.focus_menu_parent_layout, "field 'focusMenuParentView'");
    target.focusMenuLayout = (View) finder.findRequiredView(source,
        R.id.focus_menu_layout, "field 'focusMenuLayout'");
    target.chatLayout = finder.castView((View) finder.findRequiredView(source,
        R.id.chat_layout, "field 'chatLayout'"), R.id.chat_layout, "field 'chatLayout'");
    target.cancelFocusBtn = finder.castView((View) finder.findRequiredView(source,
        R.id.btn_cancle_focus, "field 'cancleFocusBtn'"), R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
    target.chatBtn = finder.castView((View) finder.findRequiredView(source,
        R.id.btn_chat, "field 'chatBtn'"), R.id.btn_chat, "field 'chatBtn'");
    target.cancelBtn = finder.castView((View) finder.findRequiredView(source,
        R.id.cancle, "field 'cancleBtn'"), R.id.cancle, "field 'cancleBtn'");
  }

  /**
   * This must clear exactly the fields that bindViews sets. A field bound above but not cleared
   * here would keep its view referenced after unbind.
   */
  public void unbindViews(T target) {
    target.appBarLayout = null;
    target.inputEdit = null;
    target.delLayout = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.cancelText = null;
    target.recyclerView = null;
    target.focusMenuParentView = null;
    target.focusMenuLayout = null;
    target.chatLayout = null;
    target.cancelFocusBtn = null;
    target.chatBtn = null;
    target.cancelBtn = null;
  }
}
