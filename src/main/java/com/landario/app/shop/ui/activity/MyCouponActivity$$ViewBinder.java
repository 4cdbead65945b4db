/*
 * Links MyCouponActivity's tab layout and view pager to their views by ID and clears the links
 * again. bind looks each ID up as a required view and casts it to the field's type; unbind sets
 * both fields back to null, so the activity no longer holds those views.
 */
package com.landario.app.shop.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tabLayout = ((SlidingTabLayout)finder.castView((View)finder.findRequiredView(source, R.id.my_coupon_sliding_tab_layout, "field 'tabLayout'"), R.id.my_coupon_sliding_tab_layout, "field 'tabLayout'"));
    target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.my_coupon_view_pager, "field 'mViewPager'"), R.id.my_coupon_view_pager, "field 'mViewPager'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
