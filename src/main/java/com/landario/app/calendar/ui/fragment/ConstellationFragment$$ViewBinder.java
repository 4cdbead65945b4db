/*
 * Binds ConstellationFragment's ten annotated views from a root view by id and clears them again
 * on unbind. bind looks up each id in turn with findRequiredView, which fails if the id is absent,
 * then casts the view to the field's declared type. unbind sets every bound field back to null.
 */
package com.landario.app.calendar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ConstellationFragment$$ViewBinder<T extends ConstellationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the view passed to ButterKnife.bind. Every view here is required, so a layout
   * missing any of these ids fails binding instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.constellation_date_text, "field 'mConstellationDateText'");
    target.dateText = finder.castView(view, R.id.constellation_date_text, "field 'mConstellationDateText'");
    view = finder.findRequiredView(source, R.id.constellation_lucky_color_text, "field 'mConstellationLuckyColorText'");
    target.luckyColorText = finder.castView(view, R.id.constellation_lucky_color_text, "field 'mConstellationLuckyColorText'");
    view = finder.findRequiredView(source, R.id.constellation_love_text, "field 'mConstellationLoveText'");
    target.loveText = finder.castView(view, R.id.constellation_love_text, "field 'mConstellationLoveText'");
    view = finder.findRequiredView(source, R.id.constellation_lucky_number_text, "field 'mConstellationLuckyNumberText'");
    target.luckyNumberText = finder.castView(view, R.id.constellation_lucky_number_text, "field 'mConstellationLuckyNumberText'");
    view = finder.findRequiredView(source, R.id.constellation_health_text, "field 'mConstellationHealthText'");
    target.healthText = finder.castView(view, R.id.constellation_health_text, "field 'mConstellationHealthText'");
    view = finder.findRequiredView(source, R.id.constellation_wealth_number_text, "field 'mConstellationWealthNumberText'");
    target.wealthNumberText = finder.castView(view, R.id.constellation_wealth_number_text, "field 'mConstellationWealthNumberText'");
    view = finder.findRequiredView(source, R.id.constellation_magnate_text, "field 'mConstellationMagnateText'");
    target.magnateText = finder.castView(view, R.id.constellation_magnate_text, "field 'mConstellationMagnateText'");
    view = finder.findRequiredView(source, R.id.constellation_des_text, "field 'mConstellationDesText'");
    target.desText = finder.castView(view, R.id.constellation_des_text, "field 'mConstellationDesText'");
    // The two layouts bound last are the containers that refreshView switches between for
    // short-range and long-range fortunes.
    view = finder.findRequiredView(source, R.id.constellation_1_style_layout, "field 'mConstellation1StyleLayout'");
    target.style1Layout = finder.castView(view, R.id.constellation_1_style_layout, "field 'mConstellation1StyleLayout'");
    view = finder.findRequiredView(source, R.id.constellation_2_style_layout, "field 'mConstellation2StyleLayout'");
    target.style2Layout = finder.castView(view, R.id.constellation_2_style_layout, "field 'mConstellation2StyleLayout'");
  }

  /**
   * Clears every field that bind set, so nothing touches views after the fragment's view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.dateText = null;
    target.luckyColorText = null;
    target.loveText = null;
    target.luckyNumberText = null;
    target.healthText = null;
    target.wealthNumberText = null;
    target.magnateText = null;
    target.desText = null;
    target.style1Layout = null;
    target.style2Layout = null;
  }
}
