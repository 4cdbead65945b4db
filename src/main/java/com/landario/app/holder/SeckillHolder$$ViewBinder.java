/*
 * Looks up the five views of a SeckillHolder row: the description text, the hour, minute and
 * second texts, and a nested RecyclerView. Each is cast to its holder field's type and assigned;
 * unbind nulls all five. Any id missing from the layout makes bind fail with an error that carries
 * the quoted description.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class SeckillHolder$$ViewBinder<T extends SeckillHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seckill_desc_text, "field 'mSeckillDescText'");
    target.descText = finder.castView(view, R.id.seckill_desc_text, "field 'mSeckillDescText'");
    view = finder.findRequiredView(source, R.id.seckill_hour_text, "field 'mSeckillHourText'");
    target.hourText = finder.castView(view, R.id.seckill_hour_text, "field 'mSeckillHourText'");
    view = finder.findRequiredView(source, R.id.seckill_minute_text, "field 'mSeckillMinuteText'");
    target.minuteText = finder.castView(view, R.id.seckill_minute_text, "field 'mSeckillMinuteText'");
    view = finder.findRequiredView(source, R.id.seckill_second_text, "field 'mSeckillSecondText'");
    target.secondText = finder.castView(view, R.id.seckill_second_text, "field 'mSeckillSecondText'");
    view = finder.findRequiredView(source, R.id.seckill_recycler_view, "field 'mSeckillRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.seckill_recycler_view, "field 'mSeckillRecyclerView'");
  }

  /**
   * After unbind the holder's view fields are null, so its bind method must not run until the
   * views are bound again.
   */
  @Override public void unbind(T target) {
    target.descText = null;
    target.hourText = null;
    target.minuteText = null;
    target.secondText = null;
    target.recyclerView = null;
  }
}
